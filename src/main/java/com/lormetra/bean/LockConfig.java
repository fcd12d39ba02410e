package com.lormetra.bean;

/**
 * Plain holder of lock parameters; setters store values without range checks, and unset ints read
 * as 0 and the label as null.
 */
public class LockConfig
{
  private int count;
  private int duration;
  private int interval;
  private String label;
  private int level;
  private int mode;
  
  public int getCount()
  {
    return this.count;
  }
  
  public int getDuration()
  {
    return this.duration;
  }
  
  public int getInterval()
  {
    return this.interval;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public int getLevel()
  {
    return this.level;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  public void setDuration(int duration)
  {
    this.duration = duration;
  }
  
  public void setInterval(int interval)
  {
    this.interval = interval;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public void setLevel(int level)
  {
    this.level = level;
  }
  
  public void setMode(int mode)
  {
    this.mode = mode;
  }
}
