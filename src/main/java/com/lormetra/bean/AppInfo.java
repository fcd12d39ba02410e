package com.lormetra.bean;

import android.graphics.Bitmap;

/**
 * Describes an app for display; the icon field holds a Bitmap reference, so each instance keeps
 * that bitmap's pixel data reachable.
 */
public class AppInfo
{
  private String version;
  private String author;
  private String description;
  private Bitmap icon;
  private String name;
  
  public String getAuthor()
  {
    return this.author;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public Bitmap getIcon()
  {
    return this.icon;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getVersion()
  {
    return this.version;
  }
  
  public void setAuthor(String author)
  {
    this.author = author;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setIcon(Bitmap icon)
  {
    this.icon = icon;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setVersion(String version)
  {
    this.version = version;
  }
}
