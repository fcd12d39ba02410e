/*
 * Applies collection results on the main thread: it replaces or extends the activity's items and
 * ends the list's load-more state on codes 2 and 3. Code 5 clears items and loads again from
 * scratch.
 */
package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

class CollectionHandler extends Handler {

	final CollectionActivity activity;

	CollectionHandler(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:// 初次获取用户收藏主题后
				ArrayList pageInit = (ArrayList) msg.obj;
				activity.items = pageInit;
				activity.showCollections();
				break;
			case 2:// 正在获取已收藏主题数据后，使用获取成功的已收藏主题刷新主题列表
				ArrayList pageMore = (ArrayList) msg.obj;
				// items must already hold a list from code 1, or this append throws.
				activity.items.addAll(pageMore);
				activity.showCollections();
				activity.listView.onLoadFinished();
				break;
			case 3:// 没有更多数据
				Toast.makeText(activity, activity.getString(R.string.noMoreData), Toast.LENGTH_SHORT)
						.show();
				activity.listView.onLoadFinished();
				break;
			// Unlike code 3, this does not call onLoadFinished.
			case 4:// 网络未连接
				Toast.makeText(activity,
						activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:// 更新收藏列表
				// items is set to null before loadCollections runs.
				activity.items = null;
				activity.loadCollections();
				break;
		}
	}
}
