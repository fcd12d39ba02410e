/*
 * Robolectric tests of the lock-screen path. A screen-off broadcast starts LockActivity unless a
 * call is ringing or active. The lock screen lists items from the chosen category in the chosen
 * colour over the chosen wallpaper. Sliding the seek bar to 96 vibrates, records a Statistics row
 * and finishes, while releasing at 94 snaps the bar back. A separate test checks that
 * RegimenDbHelper.queryRandom keeps its limit on a second call with the same helper.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormetra.bean.MenuItem;
import com.lormetra.service.screenOnOff;
import com.lormetra.utils.DateFormatUtil;
import com.lormetra.utils.RegimenDbHelper;

import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void installDatabaseAndScreenService() {
		// Each test starts offline, with MainActivity set up and the screenOnOff service started.
		// The service-start records left by this setup are then cleared.
		TestSupport.network(-1);
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildService(screenOnOff.class).create().startCommand(0, 1);
		shadowOf(app).clearStartedServices();
	}

	private Intent screenOff() {
		// Idling the main looper delivers the broadcast. The result is null when no activity was
		// started.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private LockActivity lockScreen() {
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		TestSupport.until(() -> lock.listView.getAdapter() != null);
		return lock;
	}

	private String statistics() {
		SQLiteDatabase db = app.openOrCreateDatabase(app.getString(R.string.dataBaseName), 0, null);
		StringBuilder rows = new StringBuilder();
		// Each row is rendered as "date count imei;", so an empty table gives an empty string.
		try (Cursor c = db.rawQuery("select date, count, imei from Statistics", null)) {
			while (c.moveToNext()) {
				rows.append(c.getString(0)).append(' ').append(c.getInt(1)).append(' ').append(c.getString(2)).append(';');
			}
		} finally {
			db.close();
		}
		return rows.toString();
	}

	@Test
	public void screenOffShowsChosenItemsAndSlideToEndCountsThem() {
		// regimenNum 2 sets how many items appear, and color blue and wallpaper 3 set the text
		// colour and background checked below.
		app.getSharedPreferences("vibrate", 0).edit().putInt("regimenNum", 2).putString("color", "blue")
				.putString("wallpaper", "3").commit();
		// Limits items to category 1, which is why each shown item's category id is asserted as 1.
		app.getSharedPreferences("Category", 0).edit().putStringSet("categoryId", Collections.singleton("1")).commit();
		TestSupport.deviceId("860000000000001");

		Intent intent = screenOff();
		assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
		LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
		TestSupport.until(() -> lock.listView.getAdapter() != null);

		ListAdapter items = lock.listView.getAdapter();
		assertEquals(2, items.getCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(1, ((MenuItem) items.getItem(i)).getCategoryId());
			TextView row = items.getView(i, null, lock.listView).findViewById(R.id.lock_common_item_id);
			assertEquals(((MenuItem) items.getItem(i)).getContent(), row.getText().toString());
			// 0xff0000ff is opaque blue in ARGB, matching the blue preference.
			assertEquals(0xff0000ff, row.getCurrentTextColor());
		}
		assertEquals(R.drawable.unlock_wallpaper3,
				shadowOf(lock.findViewById(R.id.lockView).getBackground()).getCreatedFromResId());

		SeekBar bar = lock.findViewById(R.id.seekbar);
		// Tracking starts before the progress change, as a real drag would.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(96);
		// Reaching 96 alone, without onStopTrackingTouch, vibrates for 500 ms, writes today's row
		// with count 2 (equal to the items shown) and the device id, and finishes.
		assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(DateFormatUtil.formatDate(new Date()) + " 2 860000000000001;", statistics());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void secondQueryOnOneHelperKeepsTheLimit() {
		// One helper is queried twice with limit 2, and the second call must still return exactly
		// 2 rows.
		RegimenDbHelper helper = new RegimenDbHelper(app);
		helper.queryRandom(app, "common", "", 2);
		assertEquals(2, helper.queryRandom(app, "common", "", 2).size());
	}

	@Test
	public void ringingOrActiveCallKeepsLockScreenAway() {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing and off-hook each stop the lock screen. assertSame requires the same listener
		// object after the second screen-off, and its message describes the failure case.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertNull(screenOff());
		PhoneStateListener listener = shadowOf(phone).getListener();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertNull(screenOff());
		assertSame("each screen-off registers a new call-state listener", listener, shadowOf(phone).getListener());
		// Once the call state is back to idle, the next screen-off starts LockActivity again.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(LockActivity.class.getName(), screenOff().getComponent().getClassName());
	}

	@Test
	public void releaseBelow95SnapsBackAndCountsNothing() {
		LockActivity lock = lockScreen();
		SeekBar bar = lock.findViewById(R.id.seekbar);
		SeekBar.OnSeekBarChangeListener slide = shadowOf(bar).getOnSeekBarChangeListener();
		slide.onStartTrackingTouch(bar);
		// Releasing at 94 resets progress to 0, records nothing, keeps the activity open and
		// leaves the vibrator idle.
		bar.setProgress(94);
		slide.onStopTrackingTouch(bar);

		assertEquals(0, bar.getProgress());
		assertFalse(lock.isFinishing());
		assertEquals("", statistics());
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}
}
