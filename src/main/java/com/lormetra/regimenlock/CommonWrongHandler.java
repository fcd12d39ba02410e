package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class CommonWrongHandler extends Handler {

    final CommonWrongActivity activity;

    CommonWrongHandler(CommonWrongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message whose what equals sReplyCode appends the system reply row. This test runs
        // before the switch, so codes 1 and 2 can match both.
        if (msg.what == CommonWrongActivity.sReplyCode) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", activity.getString(R.string.replayWrong));
            map.put("imagetType", activity.getString(R.string.sys));
            activity.messages.add(map);
            activity.adapter.setItems(activity.messages);
            activity.adapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged so the new row exists when the list scrolls to the
            // end.
            activity.listView.setSelection(activity.messages.size());
        }
        switch (msg.what) {
        case 1:

            break;
        case 2:

            break;
        }
    }

}
