/*
 * A field-only holder with no behaviour; whoever uses it fills and reads nameView.
 */
package com.lormetra.utils;

import android.widget.TextView;

/**
 * Holds a row's name TextView so recycled rows skip findViewById.
 */
class CategoryViewHolder {
	TextView nameView;
}
