/*
 * Runnable that loads the first page of collected items for this device from offset 0 and posts
 * the result to the activity's handler.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.FeedbackLoader;

class CollectionLoadTask implements Runnable {

	final CollectionActivity activity;

	CollectionLoadTask(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FeedbackLoader.loadFeedbacks(0, activity.pageSize, activity.title, activity.handler, activity.deviceId);
	}

}
