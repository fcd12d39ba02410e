/*
 * Fetches one page of feedback entries with a blocking form POST and reports them to the handler
 * as one Message holding a list of LockConfig objects. Unlike the offset-based loaders, the page
 * number is sent exactly as given; code 1 marks page 0 and any other page gets code 2, code 3
 * means a non-200 status or a "[]" body, and code 4 an I/O, JSON or parse failure.
 */
package com.lormetra.utils;

import android.os.Handler;
import android.os.Message;

import com.lormetra.bean.LockConfig;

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

public class FeedbackLoader {

	public static void loadFeedbacks(int currentPage, int pageSize,
			String url, Handler handler, String imei) {
		ArrayList feedbackItems = new ArrayList();
		Message msg = Message.obtain();

		HttpResponse httpResponse = null;
		String response = null;
		try {
			HttpPost httpRequest = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));
			params.add(new BasicNameValuePair("currentPage", "" + currentPage));
			params.add(new BasicNameValuePair("imei", imei));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					6000);
			httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				response = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");

			}
			// A non-200 reply leaves response null and lands in the code 3 branch together with an
			// empty page.
			if (response != null && !response.equals("[]")) {
				JSONArray feedbacks = new JSONArray(response);

				for (int i = 0; i < feedbacks.length(); i++) {
					LockConfig feedback = new LockConfig();
					JSONObject item = (JSONObject) feedbacks.get(i);
					feedback.setContent(item.getString("content"));
					// The server id fills both mode and id.
					feedback.setMode(item.getInt("id"));
					feedback.setId(item.getInt("id"));
					feedback.setGood(item.getInt("good"));
					feedback.setBad(item.getInt("bad"));
					feedback.setIsCollection(item.getInt("isDelete"));
					feedbackItems.add(feedback);

				}
				// Page 0 is treated as the refresh, so a caller that numbers pages from 1 gets
				// code 2 even for its first page.
				if (currentPage == 0) {
					msg.what = 1;// 通知更新
					msg.obj = feedbackItems;
				} else {
					msg.what = 2;// 加载更多
					msg.obj = feedbackItems;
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

		// On code 3 or 4 the message carries no obj, so the handler must not expect a list then.
		handler.sendMessage(msg);
	}
}
