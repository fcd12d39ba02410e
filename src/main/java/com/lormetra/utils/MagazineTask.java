/*
 * Runnable that fetches one page of magazines by keyword with a blocking form POST on its own
 * thread and appends AppInfo entries to the list handed in by MagazineLoader, which the caller
 * already holds. Results are not put in messages; the handler receives only an empty message with
 * a code and must read the shared list. Request and parsing are two separate steps, so a network
 * failure returns before any entry is added. Each entry's icon is downloaded during parsing, and
 * the raw first page is stored in the xUtils HTTP cache under the key "magazine".
 */
package com.lormetra.utils;

import android.os.Handler;

import com.lormetra.bean.AppInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpCache;

import java.io.IOException;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MagazineTask implements Runnable {
	private final int pageSize;
	private final int offset;
	private final Handler handler;
	int currentPage;
	private final ArrayList magazines;
	private final String url;
	private final String keyword;

	String response;

	MagazineTask(int offset, int pageSize, String url, String keyword,
			Handler handler, ArrayList magazines) {
		this.offset = offset;
		this.pageSize = pageSize;
		this.url = url;
		this.keyword = keyword;
		this.handler = handler;
		this.magazines = magazines;
		this.response = "";
	}

	@Override
	public void run() {
		// Codes sent: 3 for an offset that is not a multiple of pageSize, 0 for "[]", 1 for page
		// 1, 2 for later pages, and 4 for network errors, error statuses and malformed bodies.
		if ((offset % pageSize) != 0) {
			handler.sendEmptyMessage(3);
		} else {
			
			try {
				HttpResponse httpResponse = null;
				// Pages are numbered from 1: offset 40 with pageSize 20 requests page 3; pageSize
				// must not be zero.
				currentPage = offset / pageSize + 1;
				HttpPost httpRequest = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("keyword", keyword));
				params.add(new BasicNameValuePair("currentPage", ""
						+ currentPage));
				params.add(new BasicNameValuePair("pageSize", "" + pageSize));
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
						6000);
				// Blocks this worker thread for up to 6000 ms to connect and 6000 ms per read.
				httpResponse = client.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {

					response = EntityUtils.toString(httpResponse.getEntity(),
							"utf-8");
				}
			} catch (ClientProtocolException e) {
				handler.sendEmptyMessage(4);
				e.printStackTrace();
				return;
			} catch (IOException e) {
				handler.sendEmptyMessage(4);
				e.printStackTrace();
				return;
			}
			try {
				if (response != null && !response.equals("[]")) {
					JSONArray array = new JSONArray(response);
					// Entries are added to the shared list one by one, so if a later entry fails
					// to parse the earlier ones stay in the list even though code 4 is sent.
					for (int i = 0; i < array.length(); i++) {
						AppInfo magazine = new AppInfo();
						JSONObject object = (JSONObject) array.get(i);
						magazine.setName(object.getString("title"));
						magazine.setDescription(object.getString("introduce"));
						magazine.setDate(object.getString("issuingTime"));
						// The bitmap is fetched inside the loop on this thread, so each icon adds
						// its download time before the next entry is read.
						magazine.setIcon(BitmapProcess.loadBitmap(object
								.getString("imgPath")));
						magazine.setWebPath(object.getString("webPath"));
						magazines.add(magazine);
					}
					if (currentPage == 1) {
						if((response.length()>0)){
							// 缓存首页数据，有效期一周
							new HttpUtils();
							// Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000,
							// which still fits in int before the widening cast; it is set as the
							// cache default before the page is stored.
							Long maxage = (long) (7 * 24 * 3600 * 1000);
							HttpCache.setDefaultExpiryTime(maxage);
							HttpUtils.sHttpCache.put("magazine",response);
						}
						

						handler.sendEmptyMessage(1);// 更新完成
					} else {
						handler.sendEmptyMessage(2);// 加载更多
					}
				} else {
					handler.sendEmptyMessage(0);// 加载完毕
				}

			} catch (JSONException e) {
				// A non-200 status leaves the body empty, which lands here like a malformed one.
				handler.sendEmptyMessage(4);
				e.printStackTrace();
			}
		}

	}

}
