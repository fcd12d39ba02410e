/*
 * Shows MenuItem content as text rows in a ListView, coloured by a choice saved in preferences.
 * getView inflates a fresh row on each call, sets the item's content, then reads the "color"
 * entry. Because the preference is read per row, a changed colour appears on the next redraw
 * without rebuilding the adapter.
 */
package com.lormetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormetra.bean.MenuItem;
import com.lormetra.regimenlock.R;

import java.util.List;

/**
 * Rows show MenuItem content strings as text, tinted by the colour name stored in preferences.
 */
public class LockCommonAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Expected to hold MenuItem objects; any other element type makes getView throw
   * ClassCastException, and a null list makes getCount throw.
   */
  private List items;
  
  public LockCommonAdapter(Context context, List items)
  {
    this.inflater = LayoutInflater.from(context);
    this.items = items;
    this.context = context;
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  @SuppressLint({"ResourceAsColor"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is ignored, so every call inflates a new row.
    View itemView = this.inflater.inflate(R.layout.lock_common_item, null);
    TextView textView = (TextView)itemView.findViewById(R.id.lock_common_item_id);
    textView.setText(((MenuItem)this.items.get(position)).getContent());
    // The colour name comes from the "vibrate" preferences in private mode; a missing key falls
    // back to "white".
    SharedPreferences preferences = this.context.getSharedPreferences("vibrate", Context.MODE_PRIVATE);
    preferences.edit();
    String color = preferences.getString("color", "white");
    // Names are matched exactly and case-sensitively; an unlisted value sets no colour, so the
    // text keeps the colour from the lock_common_item layout.
    if (color.equals("white")) {
      textView.setTextColor(Color.WHITE);
    } else if (color.equals("black")) {
      textView.setTextColor(Color.BLACK);
    } else if (color.equals("blue")) {
      textView.setTextColor(Color.BLUE);
    } else if (color.equals("orange")) {
      // Literal ints here are packed ARGB colours passed straight to setTextColor.
      textView.setTextColor(-23296);
    } else if (color.equals("wine")) {
      textView.setTextColor(-1349514);
    } else if (color.equals("green")) {
      textView.setTextColor(Color.GREEN);
    } else if (color.equals("yellow")) {
      textView.setTextColor(Color.YELLOW);
    } else if (color.equals("purple")) {
      textView.setTextColor(-5600580);
    }
    return itemView;
  }
}
