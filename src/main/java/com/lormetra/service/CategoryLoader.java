/*
 * Fetches a JSON array of categories over HTTP on whatever thread runs it and reports the result
 * to a handler. Each element's "id" and "categoryName" become a Setting's value and name. A
 * non-empty result is also stored as raw JSON in the xUtils HTTP cache under "directionCategory".
 * The list goes out as message what 1, and any failure sends what 4.
 */
package com.lormetra.service;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryLoader implements Runnable 
{
	private  static int successWhat=1;
	private String url="";
	private Handler handler;
	private List categories;
	public CategoryLoader(Handler handler,String url)
	{
		this.handler=handler;
		this.url=url;
	}
	
	public void run() 
	{
		String categoryJson="";
		HttpGet httpGet=new HttpGet(url);
		HttpClient httpClient=new DefaultHttpClient();
		HttpResponse response;
			try 
			{
	            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6000);
	            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 6000);
				response=httpClient.execute(httpGet);
				// On a non-200 status the body stays "", the JSONArray parse below throws, and the
				// caller gets what 4 instead of a list.
				if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
				{
					categoryJson=EntityUtils.toString(response.getEntity(),"utf-8");
				}
				JSONArray jsonArray=new JSONArray(categoryJson);
	            categories=new ArrayList();
	            for(int i=0;i<jsonArray.length();i++)
	            {	
	            	com.lormetra.bean.Setting category=new com.lormetra.bean.Setting();
	            	JSONObject jb=(JSONObject)jsonArray.get(i);	
	            	category.setValue(jb.getInt("id"));
	            	category.setName(jb.getString("categoryName"));
	            	categories.add(category);
	            }
	            // An empty array skips caching but still sends what 1 with an empty list.
	            if(categories!=null&&categories.size()>0)
	            {
	            	// keep the raw category list in the HTTP cache for one week
	            	new HttpUtils();
	            	HttpCache.setDefaultExpiryTime(7*24*60*60*1000);
	            	HttpUtils.sHttpCache.put("directionCategory",categoryJson);
	            }
				
	            // Message.obtain takes a message from the pool; obj carries the list over to the
	            // handler's thread.
	            Message message=Message.obtain();
	            message.obj=categories;
	        	message.what=successWhat;
	            handler.sendMessage(message);
			} 
			catch (Exception e) 
			{
				handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
			
			
	}

}
