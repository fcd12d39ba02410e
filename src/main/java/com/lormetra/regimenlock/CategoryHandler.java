/*
 * Applies category results on the main thread. Code 1 replaces the activity's categories, and 2
 * appends a page and clears loaded. Codes 3 and 4 only show a toast, and any other code is
 * ignored.
 */
package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

class CategoryHandler extends Handler {

	final CategoryActivity activity;

	CategoryHandler(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				ArrayList pageInit = (ArrayList) msg.obj;
				activity.categories = pageInit;
				activity.showCategories();
				break;
			case 2:
				ArrayList pageMore = (ArrayList) msg.obj;
				// categories must already hold a list from code 1, or this append throws.
				activity.categories.addAll(pageMore);
				// Clearing loaded lets CategoryScrollListener request the next page.
				activity.loaded = false;
				activity.showCategories();
				break;
			case 3:// 无更多数据
				Toast.makeText(activity, activity.getString(R.string.noMoreData), Toast.LENGTH_SHORT).show();
				break;
			case 4:// 网络未连接
				Toast.makeText(activity, activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
