/*
 * Holds the three text views of one comment row for reuse by CommentAdapter.
 */
package com.lormetra.utils;

import android.widget.TextView;

class CommentViewHolder {
	final CommentAdapter adapter;
	TextView userNameView;
	TextView commentView;
	TextView dateView;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
