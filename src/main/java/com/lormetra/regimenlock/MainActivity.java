/*
 * Entry screen that starts a background thread from MainServiceStarter and closes any open
 * MagazineActivity or CollectionActivity. On first launch it copies the bundled database out of
 * the assets. It then branches on the reported network type: one branch starts a RegimenLoader and
 * schedules the timed redirect, two branches only schedule the redirect, and the TYPE_NONE branch
 * shows a network dialog. The enter control skips the wait and opens RecordActivity at once.
 * Destroying this activity starts the screenOnOff service.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.lormetra.service.RegimenLoader;
import com.lormetra.service.screenOnOff;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Timer;

@ContentView(R.layout.guide)
public class MainActivity extends BaseActivity {
	boolean navigating = false;

	private void scheduleNavigation() {
		Intent intent = new Intent();
		// The redirect runs on the Timer's own (daemon) thread after 3000 ms, not on the UI thread.
		// Each call creates a new Timer.
		new Timer(true).schedule(new MainRedirectTask(this, intent), 3000);
	}
	
	/**
	 * Created during field initialisation, which happens on the main thread, so the handler is
	 * bound to the main Looper. It is given to RegimenLoader in onCreate.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MainHandler(this);
	
	private NetworkHelper networkMonitor;

	/**
	 * Returns an unstarted thread, so the caller chooses its settings; onCreate marks it daemon
	 * before starting it.
	 */
	public Thread prepareDatabaseThread() {
		return new Thread(new MainServiceStarter(this));
	}

	/**
	 * Copies the asset named by R.string.dataBaseName into the app's databases directory. It then
	 * stores load=false in the given preferences and opens R.string.initDataLocation with
	 * CREATE_IF_NECESSARY to set its locale. It returns true only when every step completes; any
	 * exception is printed and the result stays false.
	 */
	public boolean copyDatabaseFromAssets(SharedPreferences preferences) {
		boolean result = false;
		String dirPath = getApplicationContext().getFilesDir()
				.getAbsolutePath();
		// Example: for /data/data/pkg/files, splitting on "files" gives /data/data/pkg/, so the
		// next line builds /data/data/pkg/databases/.
		String partialPath = dirPath.split("files")[0];
		dirPath = partialPath + "databases/";
		File file = new File(dirPath);
		// mkdir creates only this last directory, not missing parents.
		if (!file.exists())
			file.mkdir();
		try {
			InputStream is = getAssets().open(getString(R.string.dataBaseName));

			OutputStream fos = new FileOutputStream(dirPath
					+ getString(R.string.dataBaseName));
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream, which ends the loop. Each pass writes exactly
			// count bytes, so a short final chunk is copied without padding.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			// 刷新和关闭流
			fos.flush();
			fos.close();
			is.close();

			// Reached only after the copy and both closes succeed; an exception before this point
			// leaves the flag as it was.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("load", false);
			editor.commit();
			
			SQLiteDatabase db = SQLiteDatabase.openDatabase(
					getString(R.string.initDataLocation), null,
					SQLiteDatabase.CREATE_IF_NECESSARY);
			db.setLocale(Locale.CHINA);
			db.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Bound by ViewUtils to guide_enter. It opens RecordActivity straight away instead of waiting
	 * for the timer, unregisters and finishes this activity, and fades between the two.
	 */
	@OnClick(R.id.guide_enter)
	@SuppressLint("NewApi")
	public void click(View view){
		Intent intent = new Intent(this, RecordActivity.class);
		navigating = true;
		
		startActivity(intent);
		removeActivity(this);
		
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		this.finish();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
       
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

		// The thread runs alongside the rest of onCreate, including the first-run asset copy
		// further down.
		Thread databaseThread = prepareDatabaseThread();
		databaseThread.setDaemon(true);
		databaseThread.start();

		if (MagazineActivity.instance != null)
			MagazineActivity.instance.finish();
		if (CollectionActivity.instance != null)
			CollectionActivity.instance.finish();

		RegimenLoader loader = new RegimenLoader(getApplicationContext(),
				handler);

		SharedPreferences settings = getSharedPreferences("vibrate", MODE_PRIVATE);
		// The default of true means a fresh install with no stored value runs the asset copy.
		boolean isFirst = settings.getBoolean(getString(R.string.load), true);

		if (isFirst) {
			copyDatabaseFromAssets(settings);
		}
		
		// Each branch compares the string from getNetworkType. TYPE_NONE only shows the dialog and
		// schedules no redirect; any other value does nothing further.
		networkMonitor = new NetworkHelper(this);
		String networkType = networkMonitor.getNetworkType();
		if (networkType == "TYPE_WIFI") {

			loader.load();
			scheduleNavigation();
		} else if (networkType == "TYPE_MOBILE"
				|| networkType == "TYPE_OTHER") {
			scheduleNavigation();
		} else if (networkType == "TYPE_NONE") {
			networkMonitor.showNetworkDialog();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destruction, whether it came from the timer, the enter control or the
		// system.
		Intent intent = new Intent();
		intent.setClass(this, screenOnOff.class);
		startService(intent);
	}
	
}
