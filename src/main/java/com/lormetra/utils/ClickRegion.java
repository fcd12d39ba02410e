package com.lormetra.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Named rectangle with an id. Edges are set one at a time and drawn as given, with no check that
 * left <= right or top <= bottom.
 */
public class ClickRegion {

	  private float left, top, right, bottom;
	  private String name;
	  private int id;

	  public ClickRegion(){
	    
	  }
	  public ClickRegion(String name, int id) {
	    this.name = name;
	    this.id = id;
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
	  public int getId() {
	    return id;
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
