package com.lormetra.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Named rectangle with a value. Edges are set one at a time and drawn as given, with no check that
 * left <= right or top <= bottom.
 */
public class ClickRegion {

	  private float left, top, right, bottom;
	  private String name;
	  private int value;

	  public ClickRegion(){
	    
	  }
	  public ClickRegion(String name, int value) {
	    this.name = name;
	    this.value = value;
	  }
	  public String getName() {
	    return name;
	  }
	  public void setLeft(float left) {
	    this.left = left;
	  }
	  public void draw(Canvas canvas, Paint paint) {
	    canvas.drawRect(left, top, right, bottom, paint);
	  }
	  public int getValue() {
	    return value;
	  }
	  public void setTop(float top) {
	    this.top = top;
	  }
	  public void setRight(float right) {
	    this.right = right;
	  }
	  public void setBottom(float bottom) {
	    this.bottom = bottom;
	  }
}
