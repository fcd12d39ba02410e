/*
 * Handles three controls of the push screen. The two back controls do the same thing: open
 * SetupActivity, unregister the activity and finish it. The confirm control saves the activity's
 * categoryIds set and closes after a toast.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class DirectionalPushClickListener implements View.OnClickListener {
	final DirectionalPushActivity activity;

	DirectionalPushClickListener(final DirectionalPushActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.push_back: {
			Intent intent = new Intent(activity, SetupActivity.class);
			activity.startActivity(intent);
			DirectionalPushActivity.removeActivity(activity);
			activity.finish();
		}
			break;
		case R.id.push_backtxt: {
			Intent intent = new Intent(activity, SetupActivity.class);
			activity.startActivity(intent);
			DirectionalPushActivity.removeActivity(activity);
			activity.finish();
		}
			break;
		case R.id.push_wancheng: {
			// The set is saved under key categoryId in the Category preferences. commit writes
			// synchronously, so the set is stored before the toast and finish run.
			SharedPreferences.Editor editor = activity.getSharedPreferences("Category",
					Activity.MODE_PRIVATE).edit();
			editor.putStringSet("categoryId", activity.categoryIds);
			editor.commit();
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.setupSuccess),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}

			break;
		}

	}
}
