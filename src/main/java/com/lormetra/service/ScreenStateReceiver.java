/*
 * Handles screen broadcasts for screenOnOff. On screen-off it makes sure call state is being
 * tracked. Then, if no call is ringing or active, it disables the keyguard and launches
 * LockActivity in a new task. Screen-on and user-present broadcasts are received but take no
 * action.
 */
package com.lormetra.service;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lormetra.regimenlock.LockActivity;

class ScreenStateReceiver extends  BroadcastReceiver {
	final screenOnOff service;
	ScreenStateReceiver(screenOnOff service) {
	    this.service = service;
	}
@Override
public void onReceive(Context context, Intent intent) 
{ 
	try{
	String action  =  intent.getAction(); 

	if  (action.equals(Intent.ACTION_SCREEN_ON))
	{ 
	} 
	else if  (action.equals(Intent.ACTION_SCREEN_OFF))
	{ 
		// Registers the call-state listener on the first screen-off.
		service.listenCallState();
		// show the lock screen only when no call is active
		if(service.callState==0)
		{
			KeyguardManager mKeyguardManager=(KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardLock mKeyguardLock=mKeyguardManager.newKeyguardLock("screenOnOff");
			// The system keyguard is disabled before LockActivity starts, so the system lock
			// screen does not sit above it.
			mKeyguardLock.disableKeyguard();
			final Intent newIntent=new Intent();
			newIntent.setClass(service.getApplicationContext(), LockActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity context
		// such as a service.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(newIntent);
		}
	}
	else if (action.equals(Intent.ACTION_USER_PRESENT)) {
	}
}catch(Exception e)
{
	// Any exception, such as a null action, is printed and dropped, so it does not propagate out
	// of onReceive.
	e.printStackTrace();
}
}

}
