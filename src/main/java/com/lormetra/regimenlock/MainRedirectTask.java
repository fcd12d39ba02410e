package com.lormetra.regimenlock;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Opens RecordActivity with the given intent once; it does nothing while navigating is set.
 */
class MainRedirectTask extends TimerTask{
	
	final MainActivity activity;
	private final Intent intent;
	
	MainRedirectTask(MainActivity activity, Intent intent){
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		if (!activity.navigating) {
			intent.setClass(activity, RecordActivity.class);
			activity.startActivity(intent);
			activity.navigating = true;
			activity.finish();
		}
	}
}
