/*
 * Groups one row's content view, count views and button views with a back-reference to its
 * TopicsAdapter.
 */
package com.lormetra.utils;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Caches a row's child views so reused rows skip findViewById.
 */
class TopicsViewHolder {
	/**
	 * Fixed at construction; the view fields are assigned afterwards by the holder's user.
	 */
	final TopicsAdapter adapter;
	TextView contentView;
	TextView smileCountView;
	TextView depressedCountView;
	ImageButton smileButton;
	ImageButton depressButton;
	ImageButton startButton;
	
	TopicsViewHolder(TopicsAdapter adapter){
		this.adapter = adapter;
	}
}
