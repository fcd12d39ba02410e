/*
 * Holds a note's title, content and time as plain strings with no parsing or checks, so time keeps
 * whatever format the caller gives and unset fields read as null.
 */
package com.lormetra.bean;

public class Note
{
  private String content;
  private String time;
  private String title;
  
  public String getContent()
  {
    return this.content;
  }
  
  public String getTime()
  {
    return this.time;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public void setTime(String time)
  {
    this.time = time;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
}
