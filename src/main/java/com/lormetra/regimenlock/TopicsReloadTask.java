/*
 * Loads the next page of topics using the number already held as the offset, so 10 topics request
 * from 10. topics must not be null.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.CategoryItemLoader;

class TopicsReloadTask implements Runnable {

	final TopicsActivity activity;

	TopicsReloadTask(TopicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CategoryItemLoader.loadCategoryItems(activity.topics.size(), activity.pageSize, activity.query, activity.handler, activity.categoryId, activity.deviceId);
	}

}
