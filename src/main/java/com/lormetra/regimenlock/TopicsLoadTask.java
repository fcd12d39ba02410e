/*
 * Runnable that loads the first page of topics for the activity's category, query and device from
 * offset 0 and posts the result to its handler.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.CategoryItemLoader;

class TopicsLoadTask implements Runnable {

	final TopicsActivity activity;

	TopicsLoadTask(TopicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CategoryItemLoader.loadCategoryItems(0, activity.pageSize, activity.query, activity.handler, activity.categoryId, activity.deviceId);
	}

}
