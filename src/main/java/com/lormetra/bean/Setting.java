/*
 * Pairs a name with an int value; setters store values unchecked, and value reads 0 until set.
 */
package com.lormetra.bean;

public class Setting
{
  private String name;
  private int value;
  
  public String getName()
  {
    return this.name;
  }
  
  public int getValue()
  {
    return this.value;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setValue(int value)
  {
    this.value = value;
  }
}
