/*
 * Runs the lock screen. On creation it disables the keyguard, starts the screenOnOff service and
 * sets the wallpaper background. It then asks AppSettings.loadCommon for content matching the
 * saved categories, passing them as a comma-separated id string and the stored regimenNum value.
 * Results come back through the handler built around this activity, and the seek bar listener
 * receives this activity for unlocking. The back key is consumed so it cannot leave the screen.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;

import com.lormetra.service.AppSettings;
import com.lormetra.service.screenOnOff;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashSet;
import java.util.Set;

@ContentView(R.layout.lock)
public class LockActivity extends BaseActivity {

	@ViewInject(R.id.lock_common_listview)
	ListView listView;
	@ViewInject(R.id.lockView)
	private View lockView;
	@ViewInject(R.id.seekbar)
	private SeekBar seekBar;
	AppSettings lockService;
	boolean locked = true;
	private Set categoryIds = new HashSet();
	/**
	 * Comma-separated category ids built by loadCategoryIds and passed to loadCommon.
	 */
	StringBuffer categoryIdsText = new StringBuffer();

	int unlockProgress = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new LockActivityHandler(this);

	/**
	 * get category ids from local
	 */
	@SuppressLint("NewApi")
	public void loadCategoryIds() {
		SharedPreferences category = getSharedPreferences("Category",
				MODE_PRIVATE);
		// Returns null when no categories were ever saved; the null branch below covers that.
		categoryIds = category.getStringSet("categoryId", null);
		if (categoryIds != null) {
			for (Object categoryId : categoryIds) {

				// Each stored id goes through parseInt, so a non-numeric entry throws. Example:
				// {"3","12"} becomes "3,12", in the set's iteration order.
				int catId = Integer.parseInt((String) categoryId);
				// 以，分割分类ID生成字符串categoryIdsText
				if (categoryIdsText.length() > 0) {
					// Separators go only between ids, so the text never starts with a comma.
					categoryIdsText.append("," + catId);
				} else {
					categoryIdsText.append(String.valueOf(catId));

				}
			}
		} else {
			// With nothing saved the text is left empty.
			categoryIdsText.append("");
		}
	}

	/**
	 * start screenOnOff service
	 */
	public void startScreenService() {
		Intent intent = new Intent();
		intent.setClass(LockActivity.this, screenOnOff.class);
		startService(intent);
	}

	/**
	 * disable Keyguard
	 */
	public void disableKeyguard() {
		// Uses the deprecated KeyguardLock API; the string is only a tag for the lock.
		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock key = km
				.newKeyguardLock("LockActivity");
		key.disableKeyguard();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before ViewUtils.inject, which sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (0x80000000) is also the mask, so no
		// other window flag changes.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
				WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		ViewUtils.inject(this);
		// remove activity slide animation
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		// The keyguard is disabled and the screen service started before the view content is
		// prepared.
		disableKeyguard();
		startScreenService();

		SharedPreferences settings = getSharedPreferences("vibrate",
				MODE_PRIVATE);

		// The bundled fallback drawable is loaded before the try, so it is ready if getWallpaper
		// throws.
		Drawable bitmapWallpaper = getResources().getDrawable(
				R.drawable.unlock_wallpaper1);
		// 设置解锁界面壁纸
		try {
			lockView.setBackground(AppSettings
					.getWallpaper(getApplicationContext()));
		} catch (Exception e) {
			lockView.setBackground(bitmapWallpaper);
		}

		new NetworkHelper(this);

		lockService = new AppSettings();
		// Must run before loadCommon, because it fills categoryIdsText, which is read just below.
		loadCategoryIds();

		// Defaults to 1 when the "regimenNum" key is missing.
		int regimenNum = settings.getInt("regimenNum", 1);

		lockService.loadCommon(LockActivity.this, handler,
				categoryIdsText.toString(), regimenNum);

		// 解锁滑动条
		seekBar.setOnSeekBarChangeListener(new UnlockSeekBarListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the lock screen cannot be dismissed with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
