/*
 * Downloads an image over HTTP and decodes it into a Bitmap in a single blocking call on the
 * calling thread.
 */
package com.lormetra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the image at an address. Returns null when it cannot be fetched or decoded.
 */
public class BitmapProcess {
	public static Bitmap loadBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading may each wait up to 6000 ms, so a host that does not answer
			// ends in the catch and returns null rather than hanging.
			connection.setConnectTimeout(6000);
			connection.setReadTimeout(6000);
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
