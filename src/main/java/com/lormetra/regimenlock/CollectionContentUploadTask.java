/*
 * Posts the given commonId and imei as a UTF-8 form to activity.collectRequest through a new
 * DefaultHttpClient, and blocks until a response or a timeout. The status line is read, but no
 * result is sent to the activity. Encoding, protocol and I/O failures only print a stack trace.
 */
package com.lormetra.regimenlock;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/**
 * collect upload task
 * 
 */
class CollectionContentUploadTask implements Runnable {
    

    final CollectionContentActivity activity;

    private final int commonId;

    private final String imei;

    CollectionContentUploadTask(CollectionContentActivity activity, int commonId, String imei) {
        this.activity = activity;
        this.commonId = commonId;
        this.imei = imei;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void run() {
        try {
            HttpPost request = new HttpPost(activity.collectRequest);
            List params = new ArrayList();
            params.add(new BasicNameValuePair("commonId", String.valueOf(commonId)));
            // String.valueOf turns a null imei into the text "null", so the field is always sent.
            params.add(new BasicNameValuePair("imei", String.valueOf(imei)));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            request.setEntity(entity);
            // 将POST请求发送到服务器
            HttpClient client = new DefaultHttpClient();
            // 设置连接超时时间
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
            // Both timeouts are in milliseconds: 6000 gives up a stalled connect or a silent read
            // after six seconds with an IOException.
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
            HttpResponse httpResponse = client.execute(request);

            // 解析服务器响应

            StatusLine statusLine = httpResponse.getStatusLine();
            statusLine.getStatusCode();
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            // ClientProtocolException and UnsupportedEncodingException both extend IOException, so
            // their catches must stay above the IOException one or the code will not compile.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
