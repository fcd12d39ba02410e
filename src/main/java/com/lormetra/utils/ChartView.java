package com.lormetra.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * Bar chart view with one label per bar
 */
public class ChartView extends View {
 /**
  * Compared case-insensitively in onDraw. Only the first four strings have a drawing branch.
  */
 private static String RESOLUTION_480X800 = "480X800";
 private static String RESOLUTION_540X960 = "540X960";
 private static String RESOLUTION_720X1280 = "720X1280";
 private static String RESOLUTION_800X1280 = "800X1280";
 private static String RESOLUTION_768X1280 = "768X1280";
 private static String RESOLUTION_1080X1920 = "1080X1920";
 private static String RESOLUTION_1536X2560 = "1536X2560";
 private static String RESOLUTION_1440X2560 = "1440X2560";
 private static String RESOLUTION_1200X1920 = "1200X1920";
 private static String RESOLUTION_1600X2560 = "1600X2560";
 /** Based on the bar chart*/
 private ArrayList bars; 
 /** Paint box*/
 private Paint paint; 
 /** Current bar*/
 private ClickRegion bar;
 /** Screen resolution*/
 private String resolution;
 
 /**
  * Each bar's getName is its label. resolution picks the layout, for
  * example "720X1280".
  */
 public ChartView(Context context, ArrayList bars,String resolution) {     
  super(context);  
  this.bars = bars;    
  paint = new Paint();      
  paint.setAntiAlias(true);
  this.resolution = resolution;
 } 
 /**
  * Gets the maximum bar value
  * @return the maximum bar value
  */
 private int maxValue(){
  // Starting at 1 means negative values never raise max, and an empty or all-zero list returns 1,
  // so the bar heights divided by it are 0 rather than NaN.
  int max = 1;    
  for (int i = 0; i < bars.size(); i++) {    
   bar = (ClickRegion) bars.get(i);    
   if (max < bar.getValue()) {
    max = bar.getValue();      
   }      
  }    
  return max; 
 }
 /**
  * Draw small bar chart
  * @param canvas
  */
 private void drawBarsSmall(Canvas canvas){
  // Get the maximum value
  int max = maxValue();
  // Set the color of the paint brush    
  paint.setColor(Color.argb(0xff, 0xf3, 0x6f, 0x5a));
  // Small layout: first bar at x=92, 17 px wide, 32 px step, baseline y=142, tallest bar 112 px.
  float left = 92;
  for (int i = 0; i < bars.size(); i++) {    
   bar = (ClickRegion) bars.get(i);    
   // Scales each bar against the largest. For example, with max 80, a value of 40 is 56 px tall,
   // with its top at 86.
   float height = bar.getValue()*112f/max;      
   bar.setTop(142-height);    
   // Shifts the value text right by digit count: one digit +6, two +2, three or more 0. It is
   // drawn 5 px above the bar top.
   if(bar.getValue()<10){
     canvas.drawText(bar.getValue()+"", left+3*2, 142-height-5, paint);
    }
   else if(bar.getValue()>=100){
    canvas.drawText(bar.getValue()+"", left, 142-height-5, paint);
   }else{
    canvas.drawText(bar.getValue()+"", left+2, 142-height-5, paint);
   }
   // Bounds are stored on the bar itself before bar.draw renders it.
   bar.setLeft(left);      
   bar.setRight(left+17);      
   bar.setBottom(142);      
   bar.draw(canvas, paint);      
   left += 32; 
  }
 }
 /**
  * Draw a row of labels
  * @param canvas
  * @param startLeft X of the first label
  * @param startTop Y of the labels
  * @param step each label spacing
  */
 private void drawLabelRow(Canvas canvas, float startLeft, float startTop, float step){
  // Labels are spaced by the fixed step, whatever their text width.
  float leftNew = startLeft;
  for (int i = 0; i < bars.size(); i++) {    
   bar = (ClickRegion) bars.get(i);
   canvas.drawText(bar.getName(), leftNew, startTop, paint);      
   leftNew += step;    
  } 
 }
 /**
  * Draw small labels
  * @param canvas
  */
 private void drawLabelsSmall(Canvas canvas){
  paint.setColor(Color.BLACK);
  paint.setTextSize(10);
  // Starts 5 px left of the first bar (87 vs 92) with the same 32 px step, so each label stays
  // under its bar.
  drawLabelRow(canvas,87,160,32);
 }
 /**
  * Draw intermediate labels
  * @param canvas
  */
 private void drawLabelsMedium(Canvas canvas){
  paint.setColor(Color.BLACK);
  paint.setTextSize(11);
  // 101 vs bars at 105, with a step of 40 matching drawBarsMedium.
  drawLabelRow(canvas,101,190,40);
 }
 /**
  * Draw medium bar chart
  * @param canvas
  */
 private void drawBarsMedium(Canvas canvas){
  // Get the maximum value
  int max = maxValue();  
  // Set the color of the paint brush    
  paint.setColor(Color.argb(0xff, 0xf3, 0x6f, 0x5a));
  // Medium layout: x=105, 17 px wide, 40 px step, baseline 172, tallest bar 145 px.
  float left = 105;
  for (int i = 0; i < bars.size(); i++) {    
   bar = (ClickRegion) bars.get(i);    
   float height = bar.getValue()*145f/max;      
   bar.setTop(172-height);    
   if(bar.getValue()<10){
    canvas.drawText(bar.getValue()+"", left+3*2, 172-height-5, paint);
   }
   else if(bar.getValue()>=100){
    canvas.drawText(bar.getValue()+"", left, 172-height-5, paint);
   }else{
    canvas.drawText(bar.getValue()+"", left+2, 172-height-5, paint);
   }
   bar.setLeft(left);      
   bar.setRight(left+17);      
   bar.setBottom(172);      
   bar.draw(canvas, paint);      
   left += 40; 
  } 
 }
 /**
  * Draw large bar chart
  * @param canvas
  */
 private void drawBarsLarge(Canvas canvas){
  // Get the maximum value
  int max = maxValue();  
  // Set the color of the paint brush    
  paint.setColor(Color.argb(0xff, 0xf3, 0x6f, 0x5a));
  // Large layout: x=152, 20 px wide, 50 px step, baseline 227, tallest bar 204 px. The labels step
  // 51, so they drift 1 px per bar.
  float left = 152;
  for (int i = 0; i < bars.size(); i++) {    
   bar = (ClickRegion) bars.get(i);    
   float height = bar.getValue()*204f/max;
   bar.setTop(227-height);    
   if(bar.getValue()<10){
    canvas.drawText(bar.getValue()+"", left+3*2, 227-height-5, paint);
   }
   else if(bar.getValue()>=100){
    canvas.drawText(bar.getValue()+"", left, 227-height-5, paint);
   }else{
    canvas.drawText(bar.getValue()+"", left+2, 227-height-5, paint);
   }
   bar.setLeft(left);      
   bar.setRight(left+20);      
   bar.setBottom(227);      
   bar.draw(canvas, paint);      
   left += 50; 
  } 
 }
 /**
  * Draw large labels
  * @param canvas
  */
 private void drawLabelsLarge(Canvas canvas){
  // No text size is set here, so labels keep the Paint's default size.
  paint.setColor(Color.BLACK);
  drawLabelRow(canvas,143,255,51);
 }
 /**
  * Draw large bar chart (resolution 768*1280)
  * @param canvas
  */
 private void drawBarsLargeAlt(Canvas canvas){
  // Get the maximum value
  int max = maxValue();  
  // Set the color of the paint brush    
  paint.setColor(Color.argb(0xff, 0xf3, 0x6f, 0x5a));
  // Same geometry as drawBarsLarge.
  float left = 152;
  for (int i = 0; i < bars.size(); i++) {    
   bar = (ClickRegion) bars.get(i);    
   float height = bar.getValue()*204f/max;
   bar.setTop(227-height);    
   if(bar.getValue()<10){
    canvas.drawText(bar.getValue()+"", left+3*2, 227-height-5, paint);
   }
   else if(bar.getValue()>=100){
    canvas.drawText(bar.getValue()+"", left, 227-height-5, paint);
   }else{
    canvas.drawText(bar.getValue()+"", left+2, 227-height-5, paint);
   }
   bar.setLeft(left);      
   bar.setRight(left+20);      
   bar.setBottom(227);      
   bar.draw(canvas, paint);      
   left += 50; 
  } 
 }
 /**
  * Draw large labels (resolution 768*1280)
  * @param canvas
  */
 private void drawLabelsLargeAlt(Canvas canvas){
  paint.setColor(Color.BLACK);
  drawLabelRow(canvas,143,255,51);
 }
 @Override  
 /**
  * The event handler is triggered when the Android framework is drawing a view
  * @param canvas Canvas
  */
 protected void onDraw(Canvas canvas) {
  // Each branch draws labels first and bars second. The bars then reuse the labels' text size for
  // their values. An unmatched resolution draws nothing.
  if(RESOLUTION_480X800.equalsIgnoreCase(resolution)){
   drawLabelsSmall(canvas);
   drawBarsSmall(canvas);
  }
  if(RESOLUTION_540X960.equalsIgnoreCase(resolution)){
   drawLabelsMedium(canvas);
   drawBarsMedium(canvas);
  }
  if(RESOLUTION_720X1280.equalsIgnoreCase(resolution)){
   drawLabelsLarge(canvas);
   drawBarsLarge(canvas);
  }
  if(RESOLUTION_768X1280.equalsIgnoreCase(resolution)){
   drawLabelsLargeAlt(canvas);
   drawBarsLargeAlt(canvas);
  }
  // Other resolutions are not drawn
 } 
}
