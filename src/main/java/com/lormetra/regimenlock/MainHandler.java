/*
 * Reacts to two codes. Code 2 copies the database from assets using the vibrate preferences, and
 * code 4 shows the no-network toast. Codes 0 and 1, and any others, do nothing.
 */
package com.lormetra.regimenlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what != 0 && msg.what != 1) {
			if (msg.what == 2) {
				SharedPreferences preferences = activity.getSharedPreferences("vibrate", Context.MODE_PRIVATE);
				activity.copyDatabaseFromAssets(preferences);
			} else if (msg.what == 4) {// 网络未连接
				// Uses the application context, so the toast does not depend on the activity's
				// window.
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
