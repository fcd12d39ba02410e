/*
 * Fetches the next category page, using the current list size as the offset, so 20 loaded
 * categories request from 20.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.CategoryLoader;

class CategoryReloadTask implements Runnable {

	final CategoryActivity activity;

	CategoryReloadTask(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CategoryLoader.fetchCategoryPage(activity.title, activity.pageSize, activity.categories.size(), activity.handler);
	}
}
