/*
 * Handles the select-all and select-none radio buttons for push categories. Each path rewrites
 * checkedStates for every row, updates categoryIds, saves the set under the key categoryId and
 * rebuilds the adapter so the rows redraw. It commits, then replaces categoryIds with a new
 * HashSet copied from the preferences. Later edits therefore never touch the set instance handed
 * to the editor.
 */
package com.lormetra.regimenlock;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import java.util.HashSet;

import com.lormetra.bean.Setting;
import com.lormetra.utils.DirectionalPushAdapter;

class DirectionalPushCheckListener implements RadioGroup.OnCheckedChangeListener {

	final DirectionalPushActivity2 activity;
	private final SharedPreferences.Editor editor;
	private final SharedPreferences preferences;

	DirectionalPushCheckListener(DirectionalPushActivity2 activity, SharedPreferences.Editor editor, SharedPreferences preferences) {
		this.activity = activity;
		this.editor = editor;
		this.preferences = preferences;
	}

	/**
	 * Marks every row as 0 (unchecked) and empties the id set before saving.
	 */
	public void clearSelection(SharedPreferences.Editor editor) {
		for (int i = 0; i < activity.categoryList.size(); i++) {
			activity.checkedStates.put(i, 0);
		}

		activity.categoryIds.clear();
		editor.putStringSet("categoryId", activity.categoryIds);

		activity.categoryAdapter = new DirectionalPushAdapter(activity, activity.categoryList, activity.checkedStates);
		activity.listView.setAdapter(activity.categoryAdapter);
		editor.commit();
		// The copy matters because the set returned by getStringSet must not be modified.
		activity.categoryIds = new HashSet<String>(preferences.getStringSet("categoryId", activity.categoryIds));
	}

	/**
	 * Ids are the rows' category ids as text, as addCategory stores them. Ids already present
	 * stay, and the set drops duplicates.
	 */
	public void selectAll(SharedPreferences.Editor editor) {
		// Marks every row as 1 (checked), so 12 categories give 12 checked rows.
		for (int i = 0; i < activity.categoryList.size(); i++) {
			activity.checkedStates.put(i, 1);
			activity.categoryIds.add(((Setting) activity.categoryList.get(i)).getValue() + "");
		}

		editor.putStringSet("categoryId", activity.categoryIds);

		activity.categoryAdapter = new DirectionalPushAdapter(activity, activity.categoryList, activity.checkedStates);
		activity.listView.setAdapter(activity.categoryAdapter);
		editor.commit();
		activity.categoryIds = new HashSet<String>(preferences.getStringSet("categoryId", activity.categoryIds));
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId)// 监听选择
	{
		// Checks with any other id in the group change nothing.
		if (activity.allButton.getId() == checkedId) {
			selectAll(editor);
		} else if (activity.notAllButton.getId() == checkedId) {
			clearSelection(editor);
		}
	}
}
