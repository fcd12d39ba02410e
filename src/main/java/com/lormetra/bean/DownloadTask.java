package com.lormetra.bean;

/**
 * One common of a collected category as the server sends it. Setters accept any value, and nothing
 * ties position to count or checks good and bad, so callers must keep them consistent.
 */
public class DownloadTask
{
  private int good;
  private int bad;
  private String categoryName;
  private int position;
  private int count;
  private int id;
  private String content;
  
  public int getGood()
  {
    return this.good;
  }
  
  public int getBad()
  {
    return this.bad;
  }
  
  public String getCategoryName()
  {
    return this.categoryName;
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public int getCount()
  {
    return this.count;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public void setGood(int good)
  {
    this.good = good;
  }
  
  public void setBad(int bad)
  {
    this.bad = bad;
  }
  
  public void setCategoryName(String categoryName)
  {
    this.categoryName = categoryName;
  }
  
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
}
