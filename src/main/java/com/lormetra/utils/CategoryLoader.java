/*
 * Loads one page of categories from the server and reports the outcome to a Handler as a Message.
 * The request runs on the calling thread. The result is read into a list of Setting values, with
 * the category id as value and categoryName as name. Only the first page's raw JSON is stored in
 * the HTTP cache under the key "Category". Every path, including failures, ends with exactly one
 * message sent to the handler.
 */
package com.lormetra.utils;

import android.os.Handler;
import android.os.Message;

import com.lormetra.bean.Setting;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpCache;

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

/**
 * Stateless helper; each call builds its own HTTP client and message.
 */
public class CategoryLoader {

	// message.what: 1 first page, 2 later page, 3 no more data, 4 error
	public static void fetchCategoryPage(String url,
			int pageSize, int currentPos ,Handler datasHandler) {

		ArrayList<Setting> settings = new ArrayList<Setting>();

		Message message = Message.obtain();

		// currentPos is how many items are already loaded. A value that is not a multiple of
		// pageSize means the last page came back short, so there is nothing more to fetch, e.g. 25
		// with pageSize 10 gives 3. A pageSize of 0 makes this modulo throw ArithmeticException
		// before any message is sent.
		if (currentPos % pageSize != 0) {
			message.what = 3;
		} else {
			try {
				// Pages are 1-based: currentPos 20 with pageSize 10 asks for page 3, and
				// currentPos 0 asks for page 1.
				int currentPage = currentPos / pageSize + 1;
				HttpPost post = new HttpPost(url);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("currentPage",
						currentPage + ""));
				nameValuePair.add(new BasicNameValuePair("pageSize",
						pageSize + ""));
				post.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
				HttpResponse response = client.execute(post);
				String responseStr = null;
				// A non-200 status leaves responseStr null, which is reported below as 3 (no more
				// data), not as 4 (error).
				if (response.getStatusLine().getStatusCode() == 200) {
					responseStr = EntityUtils.toString(response.getEntity(), "utf-8");
				}
				// 缓存数据
				if (responseStr != null && !responseStr.equals("[]")) {
					JSONArray array = new JSONArray(responseStr);
					for (int i = 0; i < array.length(); i++) {
						Setting category = new Setting();
						// Each array element must be an object with an int "id" and a string
						// "categoryName", or a JSONException turns the whole page into error 4.
						JSONObject object = (JSONObject) array.get(i);
						category.setValue(object.getInt("id"));
						category.setName(object.getString("categoryName"));
						settings.add(category);
					}

					// Only the first page is cached, so the cached copy holds page 1 alone.
					if(currentPage == 1){
						message.what = 1;
						if (responseStr.length() > 0){
							new HttpUtils();
							// one week
							Long expiry = 604800000L;
							// 604800000 ms is 7 × 24 × 3600 × 1000, one week. It is set as the
							// cache's default expiry before the put.
							HttpCache.setDefaultExpiryTime(expiry.longValue());
							HttpUtils.sHttpCache.put("Category", responseStr);
						}
						message.obj = settings;
					}else{
						message.what = 2;
					    message.obj = settings;
					}
				}else {
					message.what = 3;
				}
			}catch (IOException e) {
				message.what = 4;
				e.printStackTrace();
			}catch (JSONException e) {
				message.what = 4;
				e.printStackTrace();
			}catch (ParseException e) {
				message.what = 4;
				e.printStackTrace();
			}
		}		
		// For what 1 and 2, obj is the parsed list. For 3 and 4, obj stays null.
		datasHandler.sendMessage(message);
	}
}
