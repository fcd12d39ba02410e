/*
 * Starts a MagazineTask on a new thread and returns at once the list that task fills, empty at
 * first; the handler's message tells the caller when entries have been added.
 */
package com.lormetra.utils;

import android.os.Handler;

import java.util.ArrayList;

public class MagazineLoader {
	static String TAG = "GetGsonData";
	static String BASE_URL = "http://203.0.113.10:8080/app/healthunlock/";

	public static ArrayList fetchMagazines(int offset, int pageSize,
			String url, Handler handler, String keyword) {
		ArrayList magazines = new ArrayList();
		new Thread(new MagazineTask(offset, pageSize, url, keyword, handler,
				magazines)).start();
		return magazines;
	}
}
