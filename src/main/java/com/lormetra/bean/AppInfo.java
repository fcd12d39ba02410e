package com.lormetra.bean;

import android.graphics.Bitmap;

/**
 * Describes a magazine issue for display; the icon field holds a Bitmap reference, so each instance keeps
 * that bitmap's pixel data reachable.
 */
public class AppInfo
{
  private String date;
  private String webPath;
  private String description;
  private Bitmap icon;
  private String name;
  
  public String getWebPath()
  {
    return this.webPath;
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
  
  public String getDate()
  {
    return this.date;
  }
  
  public void setWebPath(String webPath)
  {
    this.webPath = webPath;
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
  
  public void setDate(String date)
  {
    this.date = date;
  }
}
