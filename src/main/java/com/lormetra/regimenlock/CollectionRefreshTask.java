package com.lormetra.regimenlock;

import java.util.ArrayList;

import com.lormetra.bean.LockConfig;
import com.lormetra.utils.FeedbackLoader;

class CollectionRefreshTask implements Runnable {

	final CollectionActivity activity;

	CollectionRefreshTask(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int count = 0;
		// The offset counts only items whose isCollection is 1, so 12 items with 8 such items gives 8.
		// items must not be null here.
		for (LockConfig lockConfig : (ArrayList<LockConfig>) activity.items) {
			if (lockConfig.getIsCollection() == 1) {
				count++;
			}
		}
		FeedbackLoader.loadFeedbacks(count, activity.pageSize, activity.title, activity.handler, activity.deviceId);
	}

}
