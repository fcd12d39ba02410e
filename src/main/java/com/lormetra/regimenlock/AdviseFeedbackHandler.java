/*
 * Turns a message carrying the activity's reply code into one system entry in its chat list, then
 * refreshes the adapter and scrolls down; other message codes do nothing.
 */
package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

class AdviseFeedbackHandler extends Handler {
	final AdviseFeedbackActivity activity; 

	AdviseFeedbackHandler(AdviseFeedbackActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if(msg.what == AdviseFeedbackActivity.sReplyCode){
			Map map = new HashMap();

            map.put("content", activity.getString(R.string.replayWrong));
            map.put("imagetType", activity.getString(R.string.sys));
            activity.messages.add(map);
            activity.adapter.setItems(activity.messages);
            // The scroll runs after notifyDataSetChanged, so the list already holds the new entry
            // when it moves to the end.
            activity.adapter.notifyDataSetChanged();
            activity.listView.setSelection(activity.messages.size());
		}
		
	}
	
}
