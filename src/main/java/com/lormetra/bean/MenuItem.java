/*
 * Plain mutable holder with no logic: each setter stores its argument unchanged and each getter
 * returns it. There is no validation and no equals or hashCode override, so two items with the
 * same id are still different objects.
 */
package com.lormetra.bean;

/**
 * One common row: its id, content, category, add time, vote counts and flags. LockCommonAdapter
 * shows content as the row's text; int fields read as 0 until set.
 */
public class MenuItem
{
  /**
   * isCollection and isDelete are ints rather than booleans, so any int is accepted and callers
   * decide what each value means.
   */
  private int isCollection;
  private int bad;
  /**
   * addTime is kept as a string and never parsed, so its format is whatever the caller supplied.
   */
  private String addTime;
  private int categoryId;
  private String content;
  private int isDelete;
  private int good;
  private int id;
  
  public int getIsCollection()
  {
    return this.isCollection;
  }
  
  public int getBad()
  {
    return this.bad;
  }
  
  public String getAddTime()
  {
    return this.addTime;
  }
  
  public int getCategoryId()
  {
    return this.categoryId;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public int getIsDelete()
  {
    return this.isDelete;
  }
  
  public int getGood()
  {
    return this.good;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public void setIsCollection(int isCollection)
  {
    this.isCollection = isCollection;
  }
  
  public void setBad(int bad)
  {
    this.bad = bad;
  }
  
  public void setAddTime(String addTime)
  {
    this.addTime = addTime;
  }
  
  public void setCategoryId(int categoryId)
  {
    this.categoryId = categoryId;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public void setIsDelete(int isDelete)
  {
    this.isDelete = isDelete;
  }
  
  public void setGood(int good)
  {
    this.good = good;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
}
