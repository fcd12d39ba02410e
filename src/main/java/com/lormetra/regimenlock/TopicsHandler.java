package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 1 replaces topics and 2 appends a page; both redraw the list. 3 (no more data) ends load-more,
 * but 4 (no network) does not call onLoadFinished.
 */
class TopicsHandler extends Handler {

	final TopicsActivity activity;

	TopicsHandler(TopicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				ArrayList topics = (ArrayList) msg.obj;
				activity.topics = topics;
				activity.updateList();
				break;
			case 2:
				ArrayList moreTopics = (ArrayList) msg.obj;
				activity.topics.addAll(moreTopics);
				activity.updateList();
				activity.topicsList.onLoadFinished();
				break;
			case 3:
				Toast.makeText(activity, activity.getString(R.string.noMoreData), Toast.LENGTH_SHORT).show();
				activity.topicsList.onLoadFinished();
				break;
			case 4:
				Toast.makeText(activity, activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
				break;
		}
	}

}
