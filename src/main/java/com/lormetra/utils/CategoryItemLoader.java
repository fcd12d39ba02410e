/*
 * Fetches one page of category entries with a blocking form POST, turns the JSON array into
 * MenuItem objects and reports the outcome to the given handler as a single Message. The what code
 * is 1 with the list for the first page, 2 with the list for a later page, 3 when the offset is
 * not on a page boundary or nothing usable came back, and 4 on I/O, JSON or parse failures.
 */
package com.lormetra.utils;

import android.os.Handler;
import android.os.Message;

import com.lormetra.bean.MenuItem;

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

public class CategoryItemLoader {

	public static void loadCategoryItems(int offset, int pageSize, String url,
			Handler handler, int type, String imei) {
		ArrayList items = new ArrayList();
		Message msg = Message.obtain();

		// The offset must be a whole number of pages: offset 20 with pageSize 10 asks for page 3,
		// while offset 25 sends code 3 without any request.
		if ((offset % pageSize) != 0) {
			msg.what = 3;
		} else {
			HttpResponse httpResponse = null;
			String response = null;
			try {
				int currentPage = offset / pageSize + 1;
				HttpPost httpRequest = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("categoryId", ""+type));
				params.add(new BasicNameValuePair("pageSize", "" + pageSize));
				params.add(new BasicNameValuePair("currentPage", ""
						+ currentPage));
				params.add(new BasicNameValuePair("imei", imei));
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						6000);
				httpResponse = client.execute(httpRequest);
				// Any other status leaves response null, which is reported as code 3, the same as
				// an empty page, not as an error.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					response = EntityUtils.toString(httpResponse.getEntity(),
							"utf-8");

				}
				// Only the exact text "[]" counts as empty; an empty array written any other way
				// parses and is sent as code 1 or 2 with an empty list.
				if (response != null && !response.equals("[]")) {
					JSONArray categories = new JSONArray(response);

					for (int i = 0; i < categories.length(); i++) {
						MenuItem item = new MenuItem();// 分类的一项
						JSONObject object = (JSONObject) categories.get(i);
						// A missing or mistyped field throws JSONException, so the whole page is
						// reported as code 4 and the entries read so far are dropped.
						item.setId(object.getInt("id"));
						item.setContent(object.getString("content"));
						item.setGood(object.getInt("good"));
						item.setBad(object.getInt("bad"));
						item.setIsCollection(object.getInt("flag"));
						items.add(item);
					}
					if (currentPage == 1) {
						msg.what = 1;// 通知更新
						msg.obj = items;
					} else {
						msg.what = 2;// 加载更多
                        msg.obj = items;
					}

				} else {
					msg.what = 3;// 加载完毕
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
