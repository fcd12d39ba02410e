/*
 * Watches the list's scroll. When scrolling stops with the last row on screen, it starts a
 * CategoryLoader thread with activity.handler, or shows the noMoreData toast while
 * activity.loading is true. Wi-Fi passes the allCategory label, mobile and other networks pass an
 * empty string, and no network only shows a toast. Any fling shows bottomProgress.
 */
package com.lormetra.regimenlock;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

import com.lormetra.service.CategoryLoader;

/**
 * scroll listener for directional list view
 * 
 */
class DirectionalPushScrollListener implements OnScrollListener {
    
    final DirectionalPushActivity activity;
    
    DirectionalPushScrollListener(DirectionalPushActivity activity){
        this.activity = activity;
    }
    
    /**
     * Saved by onScroll for onScrollStateChanged, which gets no positions; both start at 0, so an
     * idle event before any scroll counts as the end.
     */
    private int lastVisibleItem;

    private int totalItems;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible index: first 10 with 5 visible gives 15, which equals a total
        // of 15 only when the final row shows.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItems = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (this.totalItems == this.lastVisibleItem)
                && (scrollState == OnScrollListener.SCROLL_STATE_IDLE)) {
            if (!activity.loading) {
                activity.allCategoryLabel = activity.getString(R.string.allCategory);
                String networkType = activity.networkUtil.getNetworkType();
                if (networkType == "TYPE_WIFI") {
                    new Thread(new CategoryLoader(activity.handler, activity.allCategoryLabel)).start();
                } else if (networkType == "TYPE_MOBILE") {
                    new Thread(new CategoryLoader(activity.handler, "")).start();
                } else if (networkType == "TYPE_OTHER") {
                    new Thread(new CategoryLoader(activity.handler, "")).start();
                } else if (networkType == "TYPE_NONE") {
                    Toast.makeText(activity, activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.noMoreData),
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            activity.bottomProgress.setVisibility(View.VISIBLE);
        }
    }
}
