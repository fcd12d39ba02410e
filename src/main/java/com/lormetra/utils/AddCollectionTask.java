/*
 * Sends a background POST telling the server that this device has collected the item with the
 * given id. CollectionAdapter.addCollection builds it and runs it on a new thread. It reads the
 * target address from the adapter's addCollectionUrl at run time. Failures are only printed, and
 * nothing is reported back to the adapter or the UI.
 */
package com.lormetra.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Runs once per thread, on a worker thread rather than the UI thread, because the POST blocks
 * until the server answers or a timeout expires.
 */
class AddCollectionTask implements Runnable {
	private final int commonId;
	final CollectionAdapter adapter;
	private final String imei;

	AddCollectionTask(CollectionAdapter adapter, int commonId, String imei) {
		this.adapter = adapter;
		this.commonId = commonId;
		this.imei = imei;
	}

	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(adapter.addCollectionUrl);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("commonId",
					String.valueOf(commonId)));
			// String.valueOf turns a null imei into the text "null" rather than throwing.
			nameValuePair.add(new BasicNameValuePair("imei", String.valueOf(imei)));
			// Both fields are form-encoded as UTF-8 into the request body, like
			// "commonId=12&imei=...".
			post.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
			HttpClient client = new DefaultHttpClient();
			// The connect timeout and the socket read timeout are each 6000 ms, so one attempt
			// blocks for at most about six seconds per phase before an IOException ends the run.
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					6000);
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
