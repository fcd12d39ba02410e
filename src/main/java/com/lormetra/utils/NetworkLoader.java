/*
 * Two blocking form-POST loaders that report to a handler through a single Message. loadCategory
 * fetches the record for a commonId and position into one DownloadTask and uses codes 1 (found), 3
 * (non-200 or "[]") and 4 (I/O, JSON or parse failure). loadComments pages through comments for a
 * commonId, builds Note objects titled from the last four characters of each poster's imei, and
 * uses its own codes: 2 for the first page, 5 for later pages, 8 for a misaligned offset or
 * nothing left, and 4 for failures.
 */
package com.lormetra.utils;

import android.os.Handler;
import android.os.Message;

import com.lormetra.bean.DownloadTask;
import com.lormetra.bean.Note;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkLoader {
	       
        public static void loadCategory(String url,String commonId,String position,Handler handler){
                Message msg = Message.obtain();
        		HttpResponse httpResponse = null;
        		String response=null;
                try {
                    HttpPost httpRequest = new HttpPost(url);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("commonId",commonId));  
                    params.add(new BasicNameValuePair("position",position)); 
                    httpRequest.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
                    HttpClient client = new DefaultHttpClient();
                    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);  
                    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);  
                    httpResponse = client.execute(httpRequest);
                    if(httpResponse.getStatusLine().getStatusCode() == 200){
                            response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                           
                    }
                    if(response!=null&&!response.equals("[]")){
                    	JSONArray categories = new JSONArray(response);
                    	// One DownloadTask is created outside the loop and overwritten by every
                    	// element, so it ends up holding the last element's values: for an array
                    	// of three records, the message carries the third.
                    	DownloadTask category = new DownloadTask();
                    	for(int i = 0;i<categories.length();i++){
                    		JSONObject item = (JSONObject) categories.get(i);
                    		category.setCategoryName(item.getString("categoryName"));
                    		category.setContent(item.getString("content"));
                    		category.setPosition(item.getInt("position"));
                    		category.setCount(item.getInt("count"));
                    		category.setGood(item.getInt("good"));
                    		category.setBad(item.getInt("bad"));
                    		category.setId(item.getInt("id"));
                    	}
                    	// The message obj is a single DownloadTask, not a list as in the other
                    	// loaders.
                    	msg.what = 1;//通知更新
                    	msg.obj = category;
                    	
                    }else {
                    	msg.what = 3;//加载完毕
                    }
                    
                } catch (IOException e) {
                	msg.what = 4;
                    e.printStackTrace();
                } catch (JSONException e) {
                	msg.what = 4;
                    e.printStackTrace();
                }catch (ParseException e) {
                	msg.what = 4;
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
        }
        
        
        public static void loadComments(String commonId, String url, int pageSize, int offset,
                Handler handler){
        	
        	
        	ArrayList notes = new ArrayList();
        	Message msg = Message.obtain();
        	// A misaligned offset reports code 8, the same code as an exhausted list, rather than
        	// the 3 the other offset-based loaders use.
        	if ((offset%pageSize) != 0) {
				msg.what = 8;
			} else {

				HttpResponse httpResponse = null;
				String response = null;
				try {
					// Offset 30 with pageSize 15 requests page 3.
					int currentPage = offset / pageSize + 1;
					HttpPost httpRequest = new HttpPost(url);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("commonId", commonId));
					params.add(new BasicNameValuePair("pageSize", ""+pageSize));
					params.add(new BasicNameValuePair("currentPage", ""+currentPage));
					
					httpRequest.setEntity(new UrlEncodedFormEntity(params,
							"utf-8"));
					HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
					client.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 6000);
					httpResponse = client.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						response = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");

					}
					// A non-200 reply leaves response null and ends as code 8, so the caller sees
					// it as the end of the list, not as a failure.
					if (response != null && !response.equals("[]")) {
						JSONArray comments = new JSONArray(response);

						for (int i = 0; i < comments.length(); i++) {
							Note note = new Note();
							JSONObject item = (JSONObject) comments.get(i);
							StringBuffer stringBuffer = new StringBuffer();
							String id = item.getString("imei");
							// Keeps the last four characters of the imei only when it is longer
							// than four: "123456789012345" becomes "2345" and the title "用户2345:",
							// while a four-character id is used whole.
							if((id.length()-4)>0){
								id = id.substring(id.length()-4, id.length());
							}
							note.setTitle(stringBuffer
									.append("用户").append(id).append(":").toString());
							note.setContent(item.getString("comment"));
							// The creation date is passed on as the server's text, unparsed.
							note.setTime(item.getString("createDate"));
							notes.add(note);
							
						}
						// The first page is code 2 and later pages code 5, unlike the 1 and 2 used
						// by the other loaders.
						if(currentPage == 1){
							msg.what = 2;//通知更新
							msg.obj = notes;
						}else {
							msg.what = 5;//加载更多
							msg.obj = notes;
						}

					} else {
						msg.what = 8;//加载完毕
					}

				} catch (IOException e) {
					msg.what = 4;
					e.printStackTrace();
				} catch (JSONException e) {
					msg.what = 4;
					e.printStackTrace();
				} catch (ParseException e) {
					msg.what = 4;
					e.printStackTrace();
				}
			}
                
        	handler.sendMessage(msg);
        }
}
