/*
 * Turns a list of maps into chat-style text rows for a ListView. Each map's "imagetType" value
 * picks one of two bubble backgrounds, and its "content" value is both shown and used to size the
 * row. The constructor and setItems supply the list, BaseAdapter reads it through getCount and
 * getView, and setItems makes the list redraw.
 */
package com.lormetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormetra.regimenlock.R;
import com.lormetra.utils.TextMeasure;

import java.util.List;
import java.util.Map;

public class CommonShareAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Raw list of Map entries keyed by "imagetType" and "content"; a null list makes getCount throw.
   */
  private List items;
  
  public CommonShareAdapter(Context context, List items)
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
  
  @SuppressLint({"NewApi"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A fresh row is inflated on every call and convertView is not reused.
    View itemView = this.inflater.inflate(R.layout.commonshare_item, null);
    TextView textView = (TextView)itemView.findViewById(R.id.commonshare_item_texstview);
    Resources resources = itemView.getResources();
    Drawable background;
    // The type string is compared with the R.string.sys text; a missing "imagetType" key throws
    // NullPointerException in toString.
    if (((Map)this.items.get(position)).get("imagetType").toString().equals(this.context.getString(R.string.sys)))
    {
      background = resources.getDrawable(R.drawable.advisesys);
    }
    else
    {
      background = resources.getDrawable(R.drawable.advise_user_msg_bg);
      textView.setPadding(200, 0, 0, 0);
    }
    textView.setBackground(background);
    textView.setText((CharSequence)((Map)this.items.get(position)).get("content"));
    textView.setPadding(20, 20, 20, 20);
    int lineHeight = textView.getLineHeight();
    float textSize = textView.getTextSize();
    // The width estimate is TextMeasure.measure's result times the text size: with textSize 30 and
    // a measure of 20, 600 against a 510 line width leaves a remainder, so 600/510+1 truncates to
    // 2 lines and the height becomes 4 line heights.
    float textWidth = TextMeasure.measure((String)((Map)this.items.get(position)).get("content")) * textSize;
    float lineWidth = 17.0F * textSize;
    // Line count rounded up, plus two extra lines
    float lineCount = textWidth % lineWidth > 0.0F ? textWidth / lineWidth + 1.0F : textWidth / lineWidth;
    textView.setHeight(((int)lineCount + 2) * lineHeight);
    return itemView;
  }
  
  public void setItems(List items)
  {
    this.items = items;
    notifyDataSetChanged();
  }
}
