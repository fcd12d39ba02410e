/*
 * Reads lock-screen settings from the private "vibrate" preferences file and starts database work
 * for the regimen screens. getWallpaper uses a user-picked image, stored as a content URI string
 * under "bitmapWallpaper", when one is set. Otherwise it uses one of eight bundled wallpapers
 * chosen by the "wallpaper" number. loadCommon passes this instance to a CommonLoadTask, which
 * fills the commons field from a worker thread, so commons should be read only after the handler's
 * what 1 message arrives.
 */
package com.lormetra.service;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import com.lormetra.regimenlock.R;
import com.lormetra.utils.RegimenDbHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppSettings {
	


/**
 * When the URI string is non-empty, the image is decoded from the content resolver. A
 * FileNotFoundException while opening it falls back to the first bundled wallpaper.
 */
@SuppressLint("CommitPrefEdits")
public static Drawable getWallpaper(Context context)
{
	SharedPreferences sp=context.getSharedPreferences("vibrate", Context.MODE_PRIVATE);
    SharedPreferences.Editor tempEditor=sp.edit();
	String wallpaperName="";
	Resources r=context.getResources();
	Drawable wallPaper=null;
	String bitmapWallpaperPath=sp.getString("bitmapWallpaper", "");
	if(bitmapWallpaperPath!="")
	{
		ContentResolver resolver = context.getContentResolver();
		Uri original = Uri.parse(bitmapWallpaperPath);
		InputStream input;
		try {
			input = resolver.openInputStream(original);
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			wallPaper = new BitmapDrawable( bitmap );
			input.close();
		} catch (FileNotFoundException e) {
			wallPaper=r.getDrawable(R.drawable.unlock_wallpaper1);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	else
	{
		// Values are stored as strings (PreferenceWriter.putIntPreference writes String.valueOf),
		// so the number is parsed here. A missing key defaults to "7", and any number outside 1 to
		// 8 gets wallpaper 1. Example: "3" gives unlock_wallpaper3 and "9" gives
		// unlock_wallpaper1.
		wallpaperName=sp.getString("wallpaper", "7");
	int wallpaperNumber=Integer.parseInt(wallpaperName);	
	switch(wallpaperNumber)
	{
	case 1:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper1);
		break;
	case 2:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper2);
		break;
	case 3:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper3);
		break;
	case 4:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper4);
		break;
	case 5:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper5);
		break;
	case 6:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper6);
		break;
	case 7:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper7);
		break;
	case 8:
		wallPaper=r.getDrawable(R.drawable.unlock_wallpaper8);
		break;
		default:
			wallPaper=r.getDrawable(R.drawable.unlock_wallpaper1);
			break;
	}
	}
	
	return wallPaper;
}




/**
 * An absent "vibrate" key counts as on; any stored string other than "on" turns vibration off.
 */
public static boolean  isVibrateOn(Context context)
{
	SharedPreferences sp=context.getSharedPreferences("vibrate", Context.MODE_PRIVATE);
    SharedPreferences.Editor tempEditor=sp.edit();
    String vibrateOn=sp.getString("vibrate", "on");
    if(vibrateOn=="on"||vibrateOn.equals("on"))
    {
    	return true;
    }
    else
    return false;

}



/**
 * Returns at once after starting the worker thread; the rows reach the caller as handler message
 * what 1 and in commons.
 */
public void loadCommon(Context context,Handler handler,String categoryIds,int limit)
{         
      new Thread(new CommonLoadTask(this,context,categoryIds,limit,handler)).start();
}





/**
 * Replaced by CommonLoadTask from its worker thread with the list that queryRandom returns.
 */
List commons=new ArrayList();



/**
 * Passes the stored "regimenNum" (default 1) and the regimen text to updateStatistics, then
 * returns false in every case.
 */
public  boolean applyRegimen(Context context,String regimen,boolean isCustom)
{
	SharedPreferences sp=context.getSharedPreferences("vibrate", Context.MODE_PRIVATE);
    SharedPreferences.Editor tempEditor=sp.edit();
	int tempRegimenNum=0;
	// If the key holds a non-int value, getInt throws ClassCastException and the number stays 0.
	try{
	tempRegimenNum=sp.getInt("regimenNum", 1);
	}catch(Exception e){e.printStackTrace();}
	RegimenDbHelper regimenDb=new RegimenDbHelper(context);
    regimenDb.updateStatistics(context,tempRegimenNum,regimen);
	
return false;
}


}
