/*
 * Background job that tells the server an item was removed from the user's collection. The adapter
 * starts it on a new thread only when it finds the network up, and run posts a UTF-8 form with the
 * item id and the IMEI to the adapter's remove-collection URL. Any failure is printed and the task
 * ends, with no retry and no result passed back.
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
import org.apache.http.protocol.HTTP;

class CollectionRemoveTask implements Runnable{
	final TopicsAdapter adapter;
	private final int commonId;
	private final String imei;
	CollectionRemoveTask(TopicsAdapter adapter,int commonId,String imei){
		this.adapter = adapter;
		this.commonId = commonId;
		this.imei = imei;
	}
	@Override
	public void run() {
		try{
			HttpPost post = new HttpPost(adapter.removeCollectionUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("commonId", (""+commonId)));
			// String concatenation sends a null imei as the text "null".
			params.add(new BasicNameValuePair("imei", (""+imei)));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			//Build an HttpClient and set up its connection timeout
			HttpClient client = new DefaultHttpClient();
			// Both limits are in milliseconds: 6 seconds to connect, and 6 seconds of silence
			// while reading.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
			//set up data transfer timeout
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
			HttpResponse httpResponse = client.execute(post);
			httpResponse.getStatusLine().getStatusCode();
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch(ClientProtocolException e){
			// ClientProtocolException and UnsupportedEncodingException both extend IOException, so
			// their catches must come before the IOException catch or the code would not compile.
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	
}
