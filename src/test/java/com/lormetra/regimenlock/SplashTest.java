/*
 * Tests for the splash screen. They cover the first-run database copy, the enter button, the
 * no-network dialog, the Wi-Fi sync of tips into the common table, and the two background services
 * that restart each other. Each test sets the network type before building MainActivity, because
 * the splash decides between dialog, sync and timer from it. count reads the app database directly
 * and tolerates the sync rebuilding a table.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.lormetra.service.ProtectService;
import com.lormetra.service.screenOnOff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private static int count(MainActivity main, String sql) {
		SQLiteDatabase db = main.openOrCreateDatabase(main.getString(R.string.dataBaseName), 0, null);
		try (Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} catch (SQLiteException e) {
			// -1 is never a real count, so a caller waiting for 18 simply keeps waiting.
			return -1; // the sync drops and creates the table again while it runs
		} finally {
			db.close();
		}
	}

	@Test
	public void firstRunCopiesDatabaseAndEnterOpensRecordOnce() {
		TestSupport.network(ConnectivityManager.TYPE_MOBILE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// "load" defaults to true, so false shows the first-run copy has happened.
		assertFalse(main.getSharedPreferences("vibrate", 0).getBoolean("load", true));
		assertEquals(0, count(main, "select count(*) from collection"));

		main.findViewById(R.id.guide_enter).performClick();
		assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Waiting 3.5 s past the click shows the splash timer never opens a second RecordActivity
		// after enter did.
		long timerDone = System.currentTimeMillis() + 3500;
		TestSupport.until(() -> System.currentTimeMillis() > timerDone);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkTheDialogOffersSettingsOrCancels() {
		TestSupport.network(-1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否设置网络？", shadowOf(dialog).getMessage().toString());
		// The positive button opens the wireless settings screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		// The dialog is shown again so the negative button can be tested; that button only
		// dismisses it.
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("否", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onWifiServerItemsFillCommonTableThenTimerOpensRecord() {
		TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sync is done once all 18 server tips are in the table; row 18 must carry category 4.
		TestSupport.until(() -> count(main, "select count(*) from common") == 18);
		assertEquals(1, count(main, "select count(*) from common where id = 18 and categoryId = 4"));
		// navigating turns true when the timer leaves the splash for RecordActivity.
		TestSupport.until(() -> main.navigating);
		assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashStartsBothServicesWhichStartEachOther() {
		TestSupport.network(-1);
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		TestSupport.until(() -> app.getAllStartedServices().size() == 2);
		// The splash starts screenOnOff first, then ProtectService.
		assertEquals(screenOnOff.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals(ProtectService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		// Starting screenOnOff starts ProtectService and registers one receiver for screen-off.
		Robolectric.buildService(screenOnOff.class).create().startCommand(0, 1).get();
		assertEquals(ProtectService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals(1, app.getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());

		// Creating ProtectService alone is enough to start screenOnOff again.
		Robolectric.buildService(ProtectService.class).create();
		assertEquals(screenOnOff.class.getName(), app.getNextStartedService().getComponent().getClassName());
	}
}
