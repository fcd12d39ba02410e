/*
 * Writes an int setting into the private "vibrate" preferences as its decimal string and commits
 * synchronously, matching the string reads in AppSettings.
 */
package com.lormetra.service;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceWriter {
	public static void putIntPreference(Context context,String paramName,int paramValue)
	{
		SharedPreferences sp=context.getSharedPreferences("vibrate", Context.MODE_PRIVATE);
	    SharedPreferences.Editor tempEditor=sp.edit();
	    tempEditor.putString(paramName,String.valueOf(paramValue));
	    tempEditor.commit();
	}
}
