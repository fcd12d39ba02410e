/*
 * Opens TopicsActivity for the tapped category, passing its name, its numeric id and a goal flag
 * of false as extras.
 */
package com.lormetra.regimenlock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lormetra.bean.Setting;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryActivity activity;

	CategoryItemClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> itemList, View view, int position,
							long id) {
		// position indexes categories directly, so the list must match the rows the adapter shows.
		Setting category = (Setting) activity.categories.get(position);
		String categoryName = category.getName();
		int categoryId = category.getValue();
		Intent intent = new Intent();
		intent.putExtra("categoryName", categoryName);
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("goal", false);
		intent.setClass(activity, TopicsActivity.class);
		// REORDER_TO_FRONT brings an existing TopicsActivity forward instead of creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
