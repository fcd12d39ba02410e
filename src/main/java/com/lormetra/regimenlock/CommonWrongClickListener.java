/*
 * Handles the wrong-report screen's back and submit buttons. Back starts SetupActivity, calls
 * CommonWrongActivity.removeActivity and finishes. Submit with non-empty text adds it as a user
 * row to activity.messages, clears the input and scrolls to the end. Then, on Wi-Fi or mobile, it
 * passes the addCommonWrong string, activity.handler, the text and the device id to
 * ReportUploadStarter. The row is shown whether or not the report is sent.
 */
package com.lormetra.regimenlock;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lormetra.service.ReportUploadStarter;
import com.lormetra.utils.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

class CommonWrongClickListener implements OnClickListener {

    final CommonWrongActivity activity;

    CommonWrongClickListener(CommonWrongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            Intent intent = new Intent(activity, SetupActivity.class);
            activity.startActivity(intent);
            CommonWrongActivity.removeActivity(activity);
            activity.finish();
            break;
        case R.id.commonwrong_submit:
            String content = activity.inputText.getText().toString();
            // if empty, display toast
            if ((content == "" || content.equals(""))) {
                Toast t = Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.contentNotNull), Toast.LENGTH_SHORT);
                t.show();
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                // Same keys as the reply row CommonWrongHandler adds, which sets imagetType to the
                // sys string rather than user.
                map.put("content", content);
                map.put("imagetType", activity.getString(R.string.user));
                activity.messages.add(map);
                activity.adapter.setItems(activity.messages);
                activity.adapter.notifyDataSetChanged();
                // content already holds the text, so clearing the field here does not affect what
                // is reported below.
                activity.inputText.setText(null);

                // set last visible
                activity.listView.setSelection(activity.messages.size());
                // A fresh NetworkHelper replaces the activity's earlier one on each submit.
                activity.networkUtil = new NetworkHelper(activity.getApplicationContext());
                String network = activity.networkUtil.getNetworkType();
                // TYPE_OTHER and any other value skip both branches, so the report is neither sent
                // nor followed by a toast.
                if (network == "TYPE_WIFI" || network == "TYPE_MOBILE") {
                    TelephonyManager telephonyManager;
                    try {
                        telephonyManager = (TelephonyManager) activity
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        // getDeviceId needs phone-state permission. A SecurityException lands in
                        // the catch, and the report is skipped with the network toast.
                        String deviceId = telephonyManager.getDeviceId();
                        ReportUploadStarter report = new ReportUploadStarter();
                        report.startUpload(activity.getString(R.string.addCommonWrong), activity.handler,
                                content, deviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.netnotGood),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (network == "TYPE_NONE") {
                    Toast t = Toast.makeText(activity, activity.getString(R.string.netnotGood),
                            Toast.LENGTH_SHORT);
                    t.show();
                }
            }
            break;
        }
    }

}
