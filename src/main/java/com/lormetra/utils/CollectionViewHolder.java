/*
 * Caches the views of one collection row so that CollectionAdapter can rebind a recycled row
 * without searching for its views again.
 */
package com.lormetra.utils;

import android.widget.ImageButton;
import android.widget.TextView;

class CollectionViewHolder {    
	 TextView contentView;
	 TextView smileCountView;
	 TextView depressCountView;
	 ImageButton smileButton;
	 ImageButton depressButton;
	 ImageButton startButton;
	final CollectionAdapter adapter;
   	CollectionViewHolder(CollectionAdapter adapter){
   		this.adapter=adapter;
   	}
}
