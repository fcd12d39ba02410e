/*
 * Exits the app when back is pressed twice within five seconds. The first press shows a hint and
 * records the time. A second press inside the window finishes the given activity, requests a kill
 * of the app's background processes, calls finishAll and ends the process.
 */
package com.lormetra.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.lormetra.regimenlock.BaseActivity;
import com.lormetra.regimenlock.R;

public class DoubleBackExit extends BaseActivity{
	/**
	 * Starts at 0, so the first call always falls into the hint branch.
	 */
	private long lastBackPressTime=0;
	private Activity activity;
	
	@SuppressLint("NewApi")
	public void exitOnDoublePress(Context context){
		// The window is 5 × 1000 = 5000 ms. A press 6 seconds after the last hint shows the hint
		// again and restarts the window.
		if(System.currentTimeMillis()-lastBackPressTime>(5*1000)){
			Toast.makeText(context, context.getString(R.string.oneMorePress), Toast.LENGTH_SHORT).show();
			lastBackPressTime=System.currentTimeMillis();
		}else{				
			// The context must be an Activity, or this cast throws.
			activity=(Activity)context;	
			activity.finish();
			try{
				ActivityManager activityManager=(ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
				// Any exception from this call is swallowed, so the exit continues regardless.
				activityManager.killBackgroundProcesses("com.lormetra.regimenlock");
			}catch(Exception e){}				
			finishAll();
			// Ends the JVM process with status 0 after the activities are finished.
			System.exit(0);
		}		
	}
}
