/*
 * Downloads entries from the URL in the qulCommonByCategoryId string resource and stores them in
 * the local database, on a worker thread started by RegimenLoader. Each JSON object becomes a
 * MenuItem appended to the loader's shared regimens list. When that list is non-empty, it is
 * passed with its size to syncCommon. A failure sends what 4, but the sync of items parsed before
 * the error still runs and the success message still follows, so the handler can receive 4 and
 * then 1.
 */
package com.lormetra.service;

import android.os.Message;

import com.lormetra.bean.MenuItem;
import com.lormetra.regimenlock.R;
import com.lormetra.utils.RegimenDbHelper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class RegimenLoadTask implements Runnable 
{
	final RegimenLoader owner;
	RegimenLoadTask(RegimenLoader owner)
	{
		this.owner = owner;
	}
	public void run() {
		String url=owner.context.getString(R.string.qulCommonByCategoryId);
		HttpGet httpGet=new HttpGet(url);
		String jsonString="";
		HttpClient httpClient=new DefaultHttpClient();
		HttpResponse response;
			try {
	            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6000);
	            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 6000);
				response=httpClient.execute(httpGet);
				if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
				{
					jsonString=EntityUtils.toString(response.getEntity(),"utf-8");
				}
				// A non-200 status leaves "", which fails to parse here and takes the what-4 path
				// with no items added.
				JSONArray jsonArray=new JSONArray(jsonString);
	            for(int i=0;i<jsonArray.length();i++)
	            {	
	            	MenuItem item=new MenuItem();
	            	JSONObject jb=(JSONObject)jsonArray.get(i);	
	            	item.setId(jb.getInt("id"));
	            	item.setContent(jb.getString("content"));
                	item.setCategoryId(jb.getInt("categoryId"));
                	item.setAddTime(jb.getString("addTime"));
                	item.setBad(jb.getInt("bad"));
                	item.setGood(jb.getInt("good"));
                	item.setIsDelete(jb.getInt("isDelete"));
	            	owner.regimens.add(item);
	            }
	            
			} catch (Exception e) {
				owner.handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			// The helper is stored on the loader rather than in a local, so the loader keeps the
			// reference after the task ends.
			owner.helper=new RegimenDbHelper(owner.context);
			if(owner.regimens.size()>0)
			{
				owner.helper.syncCommon(owner.context,owner.regimens.size(),owner.regimens);
			}
			
			Message message=new Message();
			// Uses the loader's successWhat, which is 1, so a caller can match this result against
			// RegimenLoader's value.
			message.what=owner.successWhat;
			owner.handler.sendMessage(message);
	}
	
}
