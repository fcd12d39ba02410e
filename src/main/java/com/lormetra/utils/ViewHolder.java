package com.lormetra.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's four views so MagazineAdapter rebinds recycled rows without lookups.
 */
class ViewHolder{
	TextView title,introduce,date;
	ImageView image;
	final MagazineAdapter adapter;
    ViewHolder(MagazineAdapter adapter) {
        this.adapter = adapter;
    }
}
