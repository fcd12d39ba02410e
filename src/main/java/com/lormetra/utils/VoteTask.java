/*
 * Background job that sends one vote change for an item to the server. sendVote in the adapter
 * starts it on a new thread once the network is up. run posts a UTF-8 form with the item id and
 * the good and bad deltas to the adapter's vote URL. Errors are printed and the task ends, with no
 * retry and no result.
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

class VoteTask implements Runnable{
	final TopicsAdapter adapter;
	private final int commonId;
	/**
	 * good and bad are changes, not totals: a first smile sends 1 and 0, while moving a vote from
	 * bad to good sends 1 and -1.
	 */
	private final int good;
	private final int bad;
	VoteTask(TopicsAdapter adapter,int commonId,int good,int bad){
		this.adapter = adapter;
		this.commonId = commonId;
		this.good = good;
		this.bad = bad;
	}
	@Override
	public void run() {
		try{
			HttpPost post = new HttpPost(adapter.voteUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", (""+commonId)));
			params.add(new BasicNameValuePair("good", (""+good)));
			params.add(new BasicNameValuePair("bad", (""+bad)));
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
