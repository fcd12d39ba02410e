/*
 * Runnable that fetches the first category page from offset 0 and posts the result to the
 * activity's handler.
 */
package com.lormetra.regimenlock;

import com.lormetra.utils.CategoryLoader;

class CategoryLoadTask implements Runnable {

	final CategoryActivity activity;

	CategoryLoadTask(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CategoryLoader.fetchCategoryPage(activity.title, activity.pageSize, 0, activity.handler);
	}
}
