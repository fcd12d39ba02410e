/*
 * Posts the form fields "content" and "imei" to the given URL and sends one handler message for
 * the result. The body is read as a JSON array, and the "flag" string of its first object decides
 * the message: "true" sends what 1, and any other value sends what 0. Request and parse errors
 * also send what 0. The response field links the request step to the parse step.
 */
package com.lormetra.service;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SyncUploadTask implements Runnable {
    final SyncUploadStarter owner;
    private final String url;
    private final String content;
    private final String imei;

	private final Handler handler;
    /**
     * Starts as "", holds the body after a 200 reply, and becomes null after a request exception.
     */
    String response;
    SyncUploadTask(SyncUploadStarter owner,String url,String content,String imei , Handler handler) {
        this.owner = owner;
        this.url = url;
        this.content = content;
        this.imei = imei;
        response="";
        this.handler = handler;

    }

    public void run() {
        try{
         HttpPost httpPost = new HttpPost(url);
		 List<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>();
	     params.add(new BasicNameValuePair("content",content));
	     params.add(new BasicNameValuePair("imei",imei));
	     // Encoding the form with the utf-8 charset keeps non-ASCII sync content intact in the
	     // request body.
	     UrlEncodedFormEntity entity=new UrlEncodedFormEntity(params,"utf-8");
	     httpPost.setEntity(entity);
         HttpClient httpClient = new DefaultHttpClient();
         // The connect and read timeouts are 6000 ms each. Exceeding either throws into the catch
         // below, which sends what 0.
         HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6000);
         HttpConnectionParams.setSoTimeout(httpClient.getParams(), 6000);
         HttpResponse httpResponse=httpClient.execute(httpPost);
         if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
        	 this.response=EntityUtils.toString(httpResponse.getEntity(),"utf-8");
         }
        }catch(Exception e){
        	e.printStackTrace();
        	// response is set to null here, so the parse below is skipped. A failed request
        	// therefore yields one 0 message.
        	handler.sendEmptyMessage(0);
        	response=null;
        }
        // A non-200 status leaves "", whose parse throws and sends 0. A "[]" body is
        // skipped, so it sends nothing.
        if(response!=null&&!response.equals("[]")){
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(response);

		        
					// Only the first element is read. A missing "flag" or an empty array throws
					// JSONException and sends 0.
					JSONObject jb=(JSONObject)jsonArray.get(0);
					String flag=jb.getString("flag");
				// Example: a body of [{"flag":"true"}] sends what 1, while [{"flag":"false"}]
				// sends what 0.
				Message message=Message.obtain();
				if(flag=="true"||flag.equals("true")){
		        message.what=1;
		        handler.sendMessage(message);
				}
				else{
					handler.sendEmptyMessage(0);
				}

		            } catch (JSONException e1) {
		                e1.printStackTrace();
		                handler.sendEmptyMessage(0);
		            }
			
		}
        
    }

}
