/*
 * Lists categories (Setting items) with a text and one of two marker images. The marker comes from
 * two sources applied in order. The selectionMap maps a row position to 0, which shows image01, or
 * to any other value, which shows image02. Then any category whose value is in the saved
 * "categoryId" string set of the "Category" preferences is forced to show image02.
 */
package com.lormetra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetra.bean.Setting;
import com.lormetra.regimenlock.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DirectionalPushAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Keys are Integer row positions and values are Integer flags; update replaces the whole map.
	 */
	private Map selectionMap=new HashMap();
	private List items;
	
	public DirectionalPushAdapter(Context context, List list,Map selectionMap){
		this.inflater = LayoutInflater.from(context);
		this.items=list;
		this.selectionMap=selectionMap;
	}
	
	public void update(List list,Map selectionMap){
			this.items=list;
			this.selectionMap=selectionMap;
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored, so each row starts
		// from the layout's default image visibility.
		view=inflater.inflate(R.layout.directional_push_item, null);
		TextView textView=(TextView)view.findViewById(R.id.directional_push_txt);
		ImageView imageView01=(ImageView)view.findViewById(R.id.directional_push_item_image01);
		ImageView imageView02=(ImageView)view.findViewById(R.id.directional_push_item_image02);
		// Scans the keys for this position. If the position is absent, the layout defaults stay.
		Iterator it=selectionMap.keySet().iterator();
		while(it.hasNext()){
			if((position)==(Integer)it.next()){
				// The int position is boxed to Integer for the lookup, matching the Integer keys.
				int value=(Integer)selectionMap.get(position);
				if(value==0){
					imageView01.setVisibility(View.VISIBLE);
					imageView02.setVisibility(View.GONE);
				}else{
						imageView01.setVisibility(View.GONE);
						imageView02.setVisibility(View.VISIBLE);
					}
			}
		}

		SharedPreferences pref=inflater.getContext().getSharedPreferences("Category", Context.MODE_PRIVATE);
		pref.edit();
		 Set<String> set=new HashSet<String>();
		 // A null set means nothing was saved, and only the map applies.
		 set=pref.getStringSet("categoryId", null);
		// categories saved as selected are always shown as selected
		if( null != set ){
			for(String key :set){
				// Saved ids must be numeric strings. Example: with {"3"} saved, the item with
				// value 3 shows image02 even if the map says 0.
				int keyInt=Integer.parseInt(key);
				if(keyInt==((Setting)items.get(position)).getValue()){
					imageView01.setVisibility(View.GONE);
					imageView02.setVisibility(View.VISIBLE);
				}
			}
		}
		
		textView.setText(((Setting)items.get(position)).getName());	
		return view;
	}

}
