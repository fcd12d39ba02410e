/*
 * On code 1, builds a LockCommonAdapter over the list in msg.obj with the application context and
 * sets it on the activity's list view. All other codes are ignored.
 */
package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;

import com.lormetra.adapter.LockCommonAdapter;

import java.util.List;

class LockActivityHandler extends Handler {

	final LockActivity activity;

	LockActivityHandler(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			List appList = (List) msg.obj;
			LockCommonAdapter appListAdapter = new LockCommonAdapter(activity.getApplicationContext(), appList);
			activity.listView.setAdapter(appListAdapter);
		} else {
			switch (msg.what) {
				default:
					break;
			}
		}
		switch (msg.what) {
			default:
				break;
		}
	}
}
