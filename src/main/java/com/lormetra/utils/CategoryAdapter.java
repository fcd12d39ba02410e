/*
 * Adapter that shows a list of Setting objects as category menu rows. Each row is inflated from
 * category_menu_item, given a fixed height read from a dimension string and one of eight
 * backgrounds by position, and reused through a holder kept in its tag. setItems swaps the backing
 * list and notifies observers so the list view refreshes.
 */
package com.lormetra.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormetra.bean.Setting;
import com.lormetra.regimenlock.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list whose elements getView casts to Setting; getCount and getItem read it directly, so
	 * it must not be null.
	 */
	ArrayList items;
	LayoutInflater inflater;

	public CategoryAdapter(Context c, ArrayList items) {
		inflater = LayoutInflater.from(c);
		this.items = items;
		this.context = c;
		
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CategoryViewHolder holder = null;
		Setting setting = (Setting) items.get(position);
		if (convertView == null) {
			holder = new CategoryViewHolder();
			convertView = inflater.inflate(R.layout.category_menu_item,
					null);
			// Takes the dimension text up to the first 'p', parses it as a float and truncates it;
			// for "48.0px" that gives "48.0" and a height of 48. The number is used as raw pixels
			// in the layout params.
			int menuItemHeight = (int) Float.parseFloat(context
					.getString(R.dimen.categoryHeight)
					.split("p")[0]);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, menuItemHeight));
			// 按位置循环使用8种背景
			if (position%8 == 0){
				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg1);
			}
			if (position%8 == 1){
				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg2);
			}
			if (position%8 == 2)
				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg3);
			if (position%8 == 3){

				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg4);
			}
			if (position%8 == 4){
				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg5);
			}
			if (position%8 == 5){
				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg6);
			}
			if (position%8 == 6){
				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg7);
			}
			if (position%8 == 7){
				convertView
						.setBackgroundResource(R.drawable.category_menu_item_bg8);
			}
			
			holder.nameView = (TextView) convertView
					.findViewById(R.id.categoryName);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		holder.nameView.setText(setting.getName());
		return convertView;
	}

}
