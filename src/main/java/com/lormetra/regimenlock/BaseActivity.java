/*
 * Base activity that removes the window title and can finish a group of activities together.
 * Activities join a static list only through addActivity, and finishAll calls finish on each of
 * them. openActivity starts another screen, can finish and unregister the caller, and then applies
 * a fade transition.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

	private boolean showTitleBar = false;
	/**
	 * Static, so every instance shares this one list.
	 */
	private static List activities = new ArrayList();

	public BaseActivity() {

	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Matches by reference. If the activity is not in the list, nothing changes.
	 */
	public static void removeActivity(Activity activity) {
		List currentActivities = activities;
		for (int i = 0; i < currentActivities.size(); i++) {
			if (activity == currentActivities.get(i)) {
				// remove(Object) drops the first element equal to the activity.
				activities.remove(activity);
			}
		}
	}

	/**
	 * Finishes each registered activity but leaves it in the list.
	 */
	public static void finishAll() {
		for (int i = 0; i < activities.size(); i++) {
			((Activity) activities.get(i)).finish();
		}
	}

	@SuppressLint("NewApi")
	public void openActivity(Context context, Class destActivity, boolean isClose, int flag) {
		Intent intent = new Intent(context, destActivity);
		// Only FLAG_ACTIVITY_SINGLE_TOP is applied. Any other flag value starts the intent with no
		// flags.
		if (flag == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivity(intent);
		// context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) context;

		if (isClose) {
			removeActivity(activity);
			activity.finish();
		}

		// This runs after finish when isClose is set, so the fade also covers the caller's exit.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// showTitleBar is never set to true in this class, so the title feature is always
		// requested off.
		if (!showTitleBar) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}
}
