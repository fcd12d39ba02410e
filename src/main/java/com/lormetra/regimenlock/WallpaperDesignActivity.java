/*
 * Previews a lock wallpaper chosen from two keys in the vibrate preferences. onCreate parses
 * wallpaperTemp as a number. A positive value picks one of eight bundled drawables through
 * setPresetWallpaper; otherwise bitmapWallpaperTemp goes to setWallpaperFromUri. Both paths set
 * the background of the same designWallpaper view. The set control moves on to DesignActivity and
 * cancel returns to LockWallpaperActivity; either way this activity unregisters and finishes.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.InputStream;

@ContentView(R.layout.wallpaper_design)
public class WallpaperDesignActivity extends BaseActivity {
	public static WallpaperDesignActivity instance = null;
	 private Drawable wallpaperDrawable;//锁屏壁纸Drawable对象
	 
	private  @ViewInject(R.id.design_walpaper) ImageView designWallpaper;
	/**
	 * Application resources, assigned in onCreate before either setter runs; both setters depend
	 * on it.
	 */
	private Resources resources;
	
	/**
	 * Values 1 to 8 select the matching bundled wallpaper, and any other value, such as 0 or 9,
	 * falls back to wallpaper 1. onCreate only passes positive values.
	 */
	@SuppressLint("NewApi")
    void setPresetWallpaper(int resourceId){
    	//使用预设背景
		{
			switch (resourceId) {
			case 1:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper1);
				break;
			case 2:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper2);
				break;
			case 3:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper3);
				break;
			case 4:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper4);
				break;
			case 5:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper5);
				break;
			case 6:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper6);
				break;
			case 7:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper7);
				break;
			case 8:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper8);
				break;
			default:
				wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper1);
				break;
			}
			    // setBackground needs API 16, which is why the method suppresses NewApi.
			    designWallpaper.setBackground(wallpaperDrawable);
	      }
    }
		 
	/**
	 * The string "1" selects bundled wallpaper 1, and it is also the default onCreate passes when
	 * bitmapWallpaperTemp is missing. Any other string is parsed as a Uri and read through the
	 * ContentResolver.
	 */
	@SuppressLint("NewApi")
    void setWallpaperFromUri(String wallpaperUri){
		 if(wallpaperUri == null && wallpaperUri == "" && wallpaperUri.equals(""))
			 wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper1);
		 else if("1".equals(wallpaperUri))
			 wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper1);
		else{
	        	  ContentResolver cr = this.getContentResolver();
	        	  Uri bitmapUri = Uri.parse(wallpaperUri);
	        	  try {
					// Decodes the whole image at its stored size. An IOException while opening or
					// closing the stream falls back to wallpaper 1.
					InputStream stream = cr.openInputStream(bitmapUri);
					Bitmap bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
					wallpaperDrawable = new BitmapDrawable(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
					wallpaperDrawable = this.resources.getDrawable(R.drawable.unlock_wallpaper1);
				}
		}
	    designWallpaper.setBackground(wallpaperDrawable);
	}
	 
	/**
	 * Both buttons swap this screen for another, unregister it and finish. The one Intent is
	 * reused, and only its target class differs.
	 */
	@OnClick({R.id.design_set,R.id.design_cencle})
	public void click(View view){
		Intent intent = new Intent();
		switch(view.getId()){
		case R.id.design_set:
			intent.setClass(WallpaperDesignActivity.this, DesignActivity.class);
			startActivity(intent);  
			removeActivity(WallpaperDesignActivity.this);
			WallpaperDesignActivity.this.finish();
			break;
		case R.id.design_cencle:
			 intent.setClass(WallpaperDesignActivity.this, LockWallpaperActivity.class);					
			 startActivity(intent);		
			 removeActivity(WallpaperDesignActivity.this);
			 WallpaperDesignActivity.this.finish();
			 break;
		 default:
			 break;
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ViewUtils.inject(this);
		instance = this;
		addActivity(this);
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		this.resources = this.getApplicationContext().getResources();

		SharedPreferences settings = getSharedPreferences("vibrate", MODE_PRIVATE);

		// Example: a stored "3" shows bundled wallpaper 3, while a missing key gives "0", which
		// takes the Uri path. A non-numeric value makes parseInt throw NumberFormatException.
		String wallpaper = settings.getString("wallpaperTemp", "0");
		int resourceId = Integer.parseInt(wallpaper);
		if(resourceId>0)
			//使用预设背景
			setPresetWallpaper(resourceId);
		else{
			   String wallpaperUri = settings.getString("bitmapWallpaperTemp", "1");
			   setWallpaperFromUri(wallpaperUri);
	       }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeActivity(this);
}
}
