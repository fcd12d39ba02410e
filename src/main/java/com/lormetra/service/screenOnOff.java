/*
 * A service that keeps the lock screen in place. Each start registers a receiver for screen-on,
 * screen-off and user-present broadcasts, then disables the system keyguard. On creation it looks
 * for a running protectService process and, if none is listed, starts ProtectService through its
 * own binder, so the two services can start each other. CallStateListener writes callState and
 * ScreenStateReceiver reads it. onDestroy unregisters the receiver and stops call-state listening.
 */
package com.lormetra.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.List;

public class screenOnOff extends Service {
	/**
	 * 0 means no call, and 1 means ringing or off-hook. ScreenStateReceiver shows the lock screen
	 * only at 0.
	 */
	int callState=0;
	private ScreenStateReceiver receiver;
	private CallStateListener callListener;
private static boolean locked=false;
private void registerScreenReceiver() {
	try{
		IntentFilter itIntentFilter = new IntentFilter();
		// The receiver object is reused across starts, but registerReceiver runs again on each
		// onStartCommand. Errors are printed and ignored.
		if(receiver==null)
		{
			receiver=new ScreenStateReceiver(this);
		}
		itIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		itIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		itIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, itIntentFilter);
	}catch(Exception e)
	{e.printStackTrace();}

}
/**
 * Static, written by checkProtectProcess and read by onCreate right after that call.
 */
private static boolean protectRunning=false;
/**
 * Sets protectRunning when a process named "com.lormetra.RegimenLock:protectService" is listed,
 * else resets it to false.
 */
public static void checkProtectProcess(Context context)
{
	protectRunning=false;
	ActivityManager am = (ActivityManager) context
	.getSystemService(Context.ACTIVITY_SERVICE);
	List<RunningAppProcessInfo> procList=am.getRunningAppProcesses();
	for (Iterator iter = procList.iterator(); iter.hasNext();) {
		RunningAppProcessInfo info = (RunningAppProcessInfo) iter
		.next();
		if (info.processName
				.equals("com.lormetra.RegimenLock:protectService")) {
			protectRunning=true;
		}
	}
}
final void listenCallState()
{
	TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    
    // The null check registers the listener with TelephonyManager once per service instance, even
    // though each screen-off calls this method.
    if(callListener==null)
    {
    	callListener=new CallStateListener(this);
    	tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
private com.lormetra.aidl.IScreenOnOff binder = new ScreenServiceBinder(screenOnOff.this);

@Override
public IBinder onBind(Intent intent)
{
    return (IBinder) binder;
}
@Override
public int onStartCommand(Intent intent, int flags, int startId) { 
	registerScreenReceiver();
    KeyguardManager mKeyguardManager=(KeyguardManager) screenOnOff.this.getSystemService(Context.KEYGUARD_SERVICE);
	KeyguardLock mKeyguardLock=mKeyguardManager.newKeyguardLock("screenOnOff");
	mKeyguardLock.disableKeyguard();// 解锁 
		// START_REDELIVER_INTENT asks the system to recreate the service and deliver the last
		// intent again if its process is killed.
		return Service.START_REDELIVER_INTENT;
		
	} 

@Override
public void onCreate() {
	
  checkProtectProcess(this);
  if(!protectRunning){
	try {
		binder.toggleScreen();
	} catch (RemoteException e) {
		e.printStackTrace();
	}
  }
}
@Override
public void onDestroy() {
	// Both stay null until first use, so each is released only if it was created.
	if(receiver!=null)
		unregisterReceiver(receiver);
	if(callListener!=null)
		((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
	super.onDestroy();

}

}
