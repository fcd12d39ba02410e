package com.lormetra.bean;

/**
 * One collected common with its vote counts; setters store values without range checks, and
 * unset ints read as 0 and the content as null.
 */
public class LockConfig
{
  private int good;
  private int isCollection;
  private int id;
  private String content;
  private int bad;
  private int mode;
  
  public int getGood()
  {
    return this.good;
  }
  
  public int getIsCollection()
  {
    return this.isCollection;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public int getBad()
  {
    return this.bad;
  }
  
  public void setGood(int good)
  {
    this.good = good;
  }
  
  public void setIsCollection(int isCollection)
  {
    this.isCollection = isCollection;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public void setBad(int bad)
  {
    this.bad = bad;
  }
  
  public void setMode(int mode)
  {
    this.mode = mode;
  }
}
