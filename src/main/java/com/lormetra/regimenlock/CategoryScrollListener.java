/*
 * Requests another category page once the list has been scrolled to its last item and comes to
 * rest. The activity's loaded flag blocks repeat requests until CategoryHandler clears it.
 */
package com.lormetra.regimenlock;

import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {
	final CategoryActivity activity;
	boolean scrolledToEnd;

	CategoryScrollListener(CategoryActivity activity) {
		this.activity = activity;
		this.scrolledToEnd = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// True when the last row is visible, for example 15 first + 5 visible = 20 total.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& totalItemCount > 0) {
			scrolledToEnd = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// scrolledToEnd is cleared only here, after a request starts.
		if (scrolledToEnd && !activity.loaded
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.refreshCategories();
			activity.loaded = true;
			scrolledToEnd = false;
		}
	}
}
