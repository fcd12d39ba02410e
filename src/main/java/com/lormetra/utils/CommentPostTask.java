package com.lormetra.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Runs on the worker thread that CommentClickListener starts, and sends the comment as a UTF-8
 * form POST to the dialog's url. The form fields are commonId, comment and imei, all read from the
 * listener's dialog. Results reach the UI only through the dialog's handler: message 6 on HTTP
 * 200, and message 4 on a protocol or I/O failure.
 */
class CommentPostTask implements Runnable{
    final CommentClickListener listener;
	private final  String content;
	
		CommentPostTask(CommentClickListener listener,String content){
			this.listener=listener;
			this.content=content;	
		}
		@Override
		public void run() {
			try {
				HttpPost request=new HttpPost(listener.dialog.url);
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("commonId",listener.dialog.commonId));
				params.add(new BasicNameValuePair("comment",content));
				params.add(new BasicNameValuePair("imei",listener.dialog.imei));
				request.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
				HttpClient client=new DefaultHttpClient();
				// The connect and read timeouts are both 6000 ms, so a stalled server ends as an
				// IOException and message 4 after about six seconds.
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
		        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
		        HttpResponse response=client.execute(request);
		        // Any status other than 200 sends no message at all.
		        if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
		        	listener.dialog.handler.sendEmptyMessage(6);
		        }
			} catch (ClientProtocolException e) {
				listener.dialog.handler.sendEmptyMessage(4);
				e.printStackTrace();
			} catch (IOException e) {
				listener.dialog.handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			
		}
	
	
		
	}
