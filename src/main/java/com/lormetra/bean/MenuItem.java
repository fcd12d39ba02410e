package com.lormetra.bean;

/**
 * Display settings for one menu entry. icon is a String, which LockCommonAdapter shows as the
 * row's text; int fields read as 0 until set.
 */
public class MenuItem
{
  private int alpha;
  private int color;
  private String icon;
  private int index;
  private String name;
  private int padding;
  private int size;
  private int type;
  
  public int getAlpha()
  {
    return this.alpha;
  }
  
  public int getColor()
  {
    return this.color;
  }
  
  public String getIcon()
  {
    return this.icon;
  }
  
  public int getIndex()
  {
    return this.index;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getPadding()
  {
    return this.padding;
  }
  
  public int getSize()
  {
    return this.size;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setAlpha(int alpha)
  {
    this.alpha = alpha;
  }
  
  public void setColor(int color)
  {
    this.color = color;
  }
  
  public void setIcon(String icon)
  {
    this.icon = icon;
  }
  
  public void setIndex(int index)
  {
    this.index = index;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setPadding(int padding)
  {
    this.padding = padding;
  }
  
  public void setSize(int size)
  {
    this.size = size;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
}
