/*
 * Shows a chat-style feedback list that starts with one system message and appends each text the
 * user submits. Click sends the submit button to submitFeedback, which rejects empty input and
 * passes the text to sendMessage. sendMessage adds the entry to the shared messages list,
 * refreshes the adapter and clears the box, then either posts or toasts depending on the type
 * NetworkHelper reports. postAdvise hands the URL, the handler, the text and the device id to
 * FlagUploadStarter, and AdviseFeedbackHandler, built with this activity, receives the result.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lormetra.adapter.FeedbackAdapter;
import com.lormetra.service.FlagUploadStarter;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.advise_feedback)
public class AdviseFeedbackActivity extends BaseActivity {
    static int sReplyCode = 1;

    @ViewInject(R.id.edittxt01)
    private EditText inputText;

    @ViewInject(R.id.advise_listview)
    ListView listView;

    FeedbackAdapter adapter;

    /**
     * Each entry is a Map with "content" and "imagetType" keys. The adapter is built on this same
     * list, whose first entry is the system message added in onCreate.
     */
    List messages = new ArrayList();
    private NetworkHelper networkUtil;

    /**
     * Set to the most recently created screen in onCreate.
     */
    public static AdviseFeedbackActivity instance = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new AdviseFeedbackHandler(this);

    private void sendMessage(String msg) {
        Map msgMap = new HashMap();
        msgMap.put("content", msg);
        msgMap.put("imagetType", getString(R.string.user));
        // The entry is added and shown before the network check, so the user's text appears in the
        // list even when it is never posted.
        messages.add(msgMap);
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
        inputText.setText(null);
        // messages.size() is one past the last index, which asks the list to scroll to its end so
        // the new entry is visible.
        listView.setSelection(messages.size());
        // A fresh helper is built on the application context for every send.
        networkUtil = new NetworkHelper(getApplicationContext());
        String network = networkUtil.getNetworkType();

        // A network type other than the three named here gets neither a post nor a toast.
        if (network == "TYPE_WIFI" || network == "TYPE_MOBILE") {
            postAdvise(msg);
        } else if (network == "TYPE_NONE") {
            Toast.makeText(this, getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the text and the device id to the addAdvise URL, and the handler receives the result.
     * Any exception, including one raised while reading the device id, is logged and shown with
     * the network toast. The entry already shown then stays in the list unsent.
     */
    private void postAdvise(String msg) {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            FlagUploadStarter uploader = new FlagUploadStarter();
            String url = getString(R.string.addAdvise);
            uploader.startUpload(url, handler, msg, imei);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.back, R.id.advise_submit})
    @SuppressLint("NewApi")
    public void Click(View v) {
        // Only the back and submit ids are bound by the @OnClick annotation. Back finishes the
        // screen, and submit validates and sends the text.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.advise_submit:
                submitFeedback();
                break;
        }
    }

    public void submitFeedback() {
        String content = inputText.getText().toString();
        // Only an exactly empty string is rejected, so text made only of spaces is still sent.
        if (content == "" || content.equals("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.contentNotNull), Toast.LENGTH_SHORT).show();
        } else {
            sendMessage(content);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before ViewUtils.inject sets the @ContentView layout, because Android
        // refuses a window feature request once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewUtils.inject(this);
        instance = this;
        addActivity(this);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The seed entry carries the sys string as its imagetType, while entries typed by the user
        // carry the user string.
        Map msgMap = new HashMap();
        msgMap.put("content", getString(R.string.adviseMsg));
        msgMap.put("imagetType", getString(R.string.sys));
        messages.add(msgMap);
        adapter = new FeedbackAdapter(getApplicationContext(), messages);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Undoes the addActivity registration made in onCreate.
        removeActivity(this);
        super.onDestroy();
    }
}
