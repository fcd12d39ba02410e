/*
 * Shows Note objects as comment rows, with the title as the user name, the content as the comment
 * text and the time as a date. Row views are recycled through CommentViewHolder, stored in each
 * view's tag.
 */
package com.lormetra.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormetra.bean.Note;
import com.lormetra.regimenlock.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	
	public CommentAdapter(Context context,ArrayList list) {
		this.items=list;
		inflater=LayoutInflater.from(context);
	}
	
	public void setItems(ArrayList list) {
		this.items=list;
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Elements must be Note instances, or this cast fails.
		Note n=(Note) items.get(position);
		CommentViewHolder holder;
		// The layout is inflated only when there is no recycled view. Otherwise the holder from
		// the tag is reused.
		if(view==null){
			holder=new CommentViewHolder(this);
			view=inflater.inflate(R.layout.comment_item, null);
			holder.userNameView=(TextView)view.findViewById(R.id.userNametxt);
			holder.commentView=(TextView)view.findViewById(R.id.userCommenttxt);
			holder.dateView=(TextView)view.findViewById(R.id.commentDatetxt);
			view.setTag(holder);
		}else{
			holder=(CommentViewHolder)view.getTag();
		}
		holder.userNameView.setText(n.getTitle());
		holder.commentView.setText(n.getContent());
		// getTime must be a string of epoch milliseconds, which formatTimestamp parses.
		holder.dateView.setText(DateFormatUtil.formatTimestamp(n.getTime()));
		return view;
	}

}
