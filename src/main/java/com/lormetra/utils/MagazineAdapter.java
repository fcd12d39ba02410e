package com.lormetra.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetra.bean.AppInfo;
import com.lormetra.regimenlock.R;

import java.util.ArrayList;

/**
 * Adapter that shows AppInfo entries, one magazine_item row each, with name, description,
 * formatted date and icon. getView inflates a row only when no recycled view is offered, and
 * caches the row's four child views in a ViewHolder stored as its tag. It rebinds all four on
 * every call. setItems swaps the backing list and notifies the attached view.
 */
public class MagazineAdapter extends BaseAdapter {

	ArrayList items;
	LayoutInflater inflater;
	public MagazineAdapter(Context context, ArrayList items){
		this.items=items;
		this.inflater = LayoutInflater.from(context);
	}
	public void setItems(ArrayList items){
		this.items = items;
		this.notifyDataSetChanged();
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
		// The position doubles as the id, so an id names a slot, not an item, across setItems
		// calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The list is raw-typed, so every element must be an AppInfo or this cast throws
		// ClassCastException.
		AppInfo app = (AppInfo) items.get(position);
		if(convertView==null){
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.magazine_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.magazine_item_title);
			holder.introduce = (TextView) convertView.findViewById(R.id.magazine_item_introduce);
			holder.date = (TextView) convertView.findViewById(R.id.magazine_item_date);
			holder.image = (ImageView) convertView.findViewById(R.id.magazine_item_image);
			convertView.setTag(holder);
		}else
			holder=(ViewHolder) convertView.getTag();
		
		
		holder.title.setText(app .getName());
		holder.introduce.setText(app.getDescription());
		holder.date.setText(DateFormatUtil.formatTimestamp(app.getDate()));
		holder.image.setImageBitmap(app.getIcon());
		return convertView;
	}

}
