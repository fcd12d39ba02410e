/*
 * A bound service that, when created, asks its own binder to start the screenOnOff service.
 * screenOnOff starts this service in turn when it finds no protectService process. The binder is a
 * ProtectServiceBinder that holds this instance, so protect() calls startService on this service.
 * checkScreenOnOffProcess walks the running processes and compares each name with the screenOnOff
 * process name.
 */
package com.lormetra.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Iterator;
import java.util.List;

public class ProtectService extends Service {
	private boolean serviceDisabled=false;
	private boolean bound=false;
	@Override
    public IBinder onBind(Intent intent)
    {
        return (IBinder) binder;
    }
    public static void checkScreenOnOffProcess(Context context)
	{
		ActivityManager am = (ActivityManager) context
		.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procList=am.getRunningAppProcesses();
		for (Iterator iter = procList.iterator(); iter.hasNext();) {
			RunningAppProcessInfo info = (RunningAppProcessInfo) iter
			.next();
			if (info.processName
					.equals("com.lormetra.RegimenLock:screenOnOff")) {
			}
		}
	}
	private com.lormetra.aidl.IProtectService binder = new ProtectServiceBinder(ProtectService.this);
 
	@Override
    public void onCreate() {
    	  checkScreenOnOffProcess(ProtectService.this);
    	  if(!serviceDisabled)
    		{
	    	try {
				// The binder is a local object, so protect() runs as a direct call on this thread.
				// RemoteException is still caught because the interface method declares it.
				binder.protect();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
    		}
    }

}
