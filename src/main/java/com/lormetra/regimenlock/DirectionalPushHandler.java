package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lormetra.utils.DirectionalPushAdapter;

import java.util.List;

/**
 * Handler that fills the push-category list from a background result and shows a toast when the
 * network is down.
 */
class DirectionalPushHandler extends Handler {

	final DirectionalPushActivity2 activity;

	DirectionalPushHandler(DirectionalPushActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * The server's full list replaces categoryList (and any cached list shown before it); the
	 * adapter is then rebuilt over it and the current checkedStates.
	 */
	public void applyListMessage(Message msg) {
		List settings = (List) msg.obj;
		activity.categoryList = settings;

		activity.progressBar.setVisibility(View.GONE);
		activity.bottomProgress.setVisibility(View.GONE);

		activity.categoryAdapter = new DirectionalPushAdapter(activity, activity.categoryList, activity.checkedStates);
		activity.listView.setAdapter(activity.categoryAdapter);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Only a message whose what equals activity.page is treated as list data, and its obj must
		// then be a List.
		if (msg.what == activity.page) {
			applyListMessage(msg);
		} else {
			switch (msg.what) {
				default:
					break;
			}
		}

		// Checked apart from the page test, so a what of 4 shows the toast even when it also
		// matched page.
		if (msg.what == 4) {// 网络未连接
			Toast.makeText(activity, activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
		}
	}
}
