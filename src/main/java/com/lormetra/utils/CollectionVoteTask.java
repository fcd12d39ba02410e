/*
 * Sends one vote update for an item as a blocking HTTP form POST. As a Runnable it can be handed
 * to a thread, and run returns when the request finishes or fails. The constructor captures the
 * item id and the good and bad values. run reads the endpoint from the adapter's voteUrl, encodes
 * the three fields as UTF-8 form data, and executes the request with a new DefaultHttpClient.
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
 * Posts one vote change as the form fields id, good and bad to the adapter's vote URL.
 */
class CollectionVoteTask implements Runnable{
	/**
	 * Sent as the form field id.
	 */
	private final int commonId;
	/**
	 * good and bad are sent exactly as given, each as a decimal string.
	 */
	private final int good;
	private final int bad;
	final CollectionAdapter adapter;
	CollectionVoteTask(CollectionAdapter adapter,int commonId,int good,int bad){
		this.adapter=adapter;
		this.commonId=commonId;
		this.good=good;
		this.bad=bad;
	}
	@Override
	public void run(){
		try {
			// voteUrl is read when run executes, not when the task is constructed.
			HttpPost post = new HttpPost(adapter.voteUrl);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("id", String.valueOf(commonId)));
			nameValuePair.add(new BasicNameValuePair("good", String.valueOf(good)));
			nameValuePair.add(new BasicNameValuePair("bad", String.valueOf(bad)));
			// The UnsupportedEncodingException catch below exists for this UTF-8 form-entity
			// constructor.
			post.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
			HttpClient client = new DefaultHttpClient();
			// The connect and read timeouts are both 6000 ms, so a stalled server holds this
			// thread for at most about 6 s per phase.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,6000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,6000);
			// The status code is not checked and failures are only logged. The counts already
			// shown in the row stay as they are.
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
