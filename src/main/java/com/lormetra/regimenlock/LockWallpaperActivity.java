/*
 * Lets the user choose a lock-screen wallpaper, either one of eight built-in images or a gallery
 * image. The choice is stored under "wallpaperTemp" in the "vibrate" preferences, with built-in
 * choices as 1 to 8 and a gallery pick as "0" plus its URI under "bitmapWallpaperTemp". Either
 * choice then opens WallpaperDesignActivity. Back returns to SetupActivity. The Gallery view's
 * listener receives this activity, and onActivityResult handles the picker's reply.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.lormetra.service.PreferenceWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 壁纸设置选择activity
 */
@ContentView(R.layout.lock_wallpaper)
public class LockWallpaperActivity extends BaseActivity {
	// 访问相册相关
	private final String mimeType = "image/*";
	/**
	 * Holds the most recently created instance; it is assigned in onCreate.
	 */
	public static LockWallpaperActivity instance = null;

	/**
	 * 打开背景设置界面
	 */
	private void openWallpaperDesign() {
		Intent intent = new Intent();
		intent.setClass(LockWallpaperActivity.this, WallpaperDesignActivity.class);
		startActivity(intent);
	}

	/**
	 * 从相册选取图片
	 */
	protected void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(mimeType);
		// The request code is 1, but onActivityResult does not check it: any RESULT_OK reply is
		// treated as an image pick.
		startActivityForResult(intent, 1);

	}

	/**
	 * 保存系统图库图片uri
	 * 
	 */
	public void saveWallpaperUri(Intent data) {
		// If data is null this throws, and onActivityResult catches it and shows the error toast.
		Uri uri = data.getData();
		SharedPreferences preferences = getSharedPreferences("vibrate",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// String concatenation turns a null URI into the text "null" instead of throwing.
		editor.putString("bitmapWallpaperTemp", (uri + "").trim());
		// "0" marks a gallery image, unlike the ids 1 to 8 used for built-in choices.
		editor.putString("wallpaperTemp", "0");
		editor.commit();

		Intent intent = new Intent();
		intent.setClass(LockWallpaperActivity.this, WallpaperDesignActivity.class);
		startActivity(intent);
		// Unregisters before finishing, because WallpaperDesignActivity replaces this screen.
		removeActivity(this);
		this.finish();
	}

	/**
	 * 选择壁纸并跳转至壁纸设置界面
	 * 
	 * @param wallpaperId
	 */
	public void selectWallpaper(boolean selected, int wallpaperId) {
		if (selected == true) {
			// The id is stored twice, as an int through PreferenceWriter and as a string in
			// "vibrate". For example, wallpaper3 stores 3 and "3".
			PreferenceWriter.putIntPreference(getApplicationContext(),
					"wallpaperTemp", wallpaperId);
			SharedPreferences preferences = getSharedPreferences("vibrate",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("wallpaperTemp", wallpaperId + "");
			editor.commit();
			// This path does not finish this screen, unlike the gallery and back paths.
			openWallpaperDesign();
		} else {
			// Back path: the wallpaper id passed in is ignored.
			Intent intent = new Intent(LockWallpaperActivity.this,
					SetupActivity.class);
			startActivity(intent);
			removeActivity(this);
			this.finish();
		}
	}

	/**
	 * 添加事件监听器
	 * 
	 * @param view
	 */
	@OnClick({ R.id.back, R.id.lock_wallpaper_wallpaper1,
			R.id.lock_wallpaper_wallpaper2, R.id.lock_wallpaper_wallpaper3,
			R.id.lock_wallpaper_wallpaper4, R.id.lock_wallpaper_wallpaper5,
			R.id.lock_wallpaper_wallpaper6, R.id.lock_wallpaper_wallpaper7,
			R.id.lock_wallpaper_wallpaper8 })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Only selected=false matters here, so the id 1 has no effect.
			selectWallpaper(false, 1);
			break;
		case R.id.lock_wallpaper_wallpaper1:
			selectWallpaper(true, 1);
			break;
		case R.id.lock_wallpaper_wallpaper2:
			selectWallpaper(true, 2);
			break;
		case R.id.lock_wallpaper_wallpaper3:
			selectWallpaper(true, 3);
			break;
		case R.id.lock_wallpaper_wallpaper4:
			selectWallpaper(true, 4);
			break;
		case R.id.lock_wallpaper_wallpaper5:
			selectWallpaper(true, 5);
			break;
		case R.id.lock_wallpaper_wallpaper6:
			selectWallpaper(true, 6);
			break;
		case R.id.lock_wallpaper_wallpaper7:
			selectWallpaper(true, 7);
			break;
		case R.id.lock_wallpaper_wallpaper8:
			selectWallpaper(true, 8);
			break;
		default:
			// Any other view id falls back to built-in wallpaper 1.
			selectWallpaper(true, 1);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理从相册返回后的逻辑
		if (resultCode == RESULT_OK) {
			// A failure while saving, for example missing data, shows a toast instead of crashing.
			try {
				// 通过intent保存系统图库图片内容
				saveWallpaperUri(data);
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.setWallpaper_error),
						Toast.LENGTH_SHORT).show();
			}
		}
		// The superclass is called after handling, regardless of the result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		instance = this;
		addActivity(this);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// The Gallery view is wired by hand, since it is not in the @OnClick list.
		findViewById(R.id.Gallery).setOnClickListener(
				new LockWallpaperClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeActivity(this);
	}

}
