package com.lormetra.regimenlock;

import android.content.Context;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import com.lormetra.service.AppSettings;

/**
 * Unlocks from a seek bar. Reaching 95 vibrates for 500 ms if vibration is on and, while locked,
 * passes the device id and lock state to lockService.applyRegimen. It then finishes the activity.
 * A new touch resets the bar to 0, and a release below 95 snaps it back.
 */
class UnlockSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final LockActivity activity;

	UnlockSeekBarListener(LockActivity activity) {
		this.activity = activity;
	}

	public void unlock() {// 解锁
		if (AppSettings.isVibrateOn(activity.getApplicationContext())) {// 振动功能是否打开
			Vibrator vibrator = (Vibrator) activity.getSystemService(
					Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);
		}

		if (activity.locked) {// 解锁
			// If getDeviceId throws, the exception is printed and applyRegimen still runs with
			// this initial value.
			String androidID = "";
			try {
				TelephonyManager telephonyManager = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				androidID = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result of applyRegimen becomes the activity's new lock state.
			activity.locked = activity.lockService.applyRegimen(
					activity.getApplicationContext(), androidID, activity.locked);
		}
		// Finishes whether or not the activity was locked.
		activity.finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		activity.unlockProgress = progress;
		// fromUser is not checked, so any progress of 95 or more unlocks, once: finish() ends it.
		if (progress >= 95 && !activity.isFinishing()) {
			unlock();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Each touch restarts from 0, so a single drag must cover the bar to unlock.
		seekBar.setProgress(0);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// unlockProgress holds the last progress, and below 95 the bar resets.
		if (activity.unlockProgress < 95) {
			seekBar.setProgress(0);
		}
	}
}
