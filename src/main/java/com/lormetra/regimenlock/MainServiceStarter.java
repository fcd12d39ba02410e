/*
 * Runnable that starts the screenOnOff service and then ProtectService, with the activity as the
 * context for both explicit intents. Each run sends both services a new start request.
 */
package com.lormetra.regimenlock;

import android.content.Intent;

import com.lormetra.service.ProtectService;
import com.lormetra.service.screenOnOff;

class MainServiceStarter implements Runnable{
	final MainActivity activity;
	MainServiceStarter(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent onOffIntent = new Intent();
		Intent intent = new Intent();
		onOffIntent.setClass(activity, screenOnOff.class);
		intent.setClass(activity, ProtectService.class);
		activity.startService(onOffIntent);
		activity.startService(intent);
	}
	
}
