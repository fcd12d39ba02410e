package com.lormetra.bean;

/**
 * Mutable state of one download. Setters accept any value, and nothing ties position to total or
 * checks state and flags, so callers must keep them consistent.
 */
public class DownloadTask
{
  private int code;
  private int flags;
  private String path;
  private int position;
  private int state;
  private int total;
  private String url;
  
  public int getCode()
  {
    return this.code;
  }
  
  public int getFlags()
  {
    return this.flags;
  }
  
  public String getPath()
  {
    return this.path;
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  public int getTotal()
  {
    return this.total;
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public void setCode(int code)
  {
    this.code = code;
  }
  
  public void setFlags(int flags)
  {
    this.flags = flags;
  }
  
  public void setPath(String path)
  {
    this.path = path;
  }
  
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  public void setState(int state)
  {
    this.state = state;
  }
  
  public void setTotal(int total)
  {
    this.total = total;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
}
