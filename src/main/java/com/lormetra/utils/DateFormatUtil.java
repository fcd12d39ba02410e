/*
 * Formats times as year-month-day strings in the device's default time zone.
 */
package com.lormetra.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {
	
	@SuppressLint("SimpleDateFormat")
	public static String formatTimestamp(String timestamp){		
		Calendar cal=Calendar.getInstance();
		// The text must parse as a long number of milliseconds, or NumberFormatException is
		// thrown.
		cal.setTimeInMillis(Long.parseLong(timestamp));
		// This pattern ends with a space, so the result has a trailing blank, unlike formatDate's.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd ");
		Date date=cal.getTime();
		String dateString=sdf.format(date);
		return dateString;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String dateString=sdf.format(date);
		return dateString;
	}
}
