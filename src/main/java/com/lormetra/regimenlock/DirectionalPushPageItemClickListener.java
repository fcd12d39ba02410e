/*
 * Toggles a row's checked state when it is tapped and keeps two pieces of activity state in step
 * with how the row looks. A tap swaps which of the row's two images is visible and writes 0 or 1
 * for the position into checkedStates. It then adds or removes the row's Setting value in
 * categoryIds, stored as the value's decimal string. checkedStates is keyed by position while
 * categoryIds is keyed by value, so both depend on selectedList keeping the same order as the
 * rows.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.lormetra.bean.Setting;

/**
 * click listener for directional push item
 * 
 *
 */
class DirectionalPushPageItemClickListener implements OnItemClickListener {
    
    /**
     * The owner whose checkedStates, selectedList and categoryIds are changed on every tap.
     */
    final DirectionalPushActivity activity;
    
    DirectionalPushPageItemClickListener(DirectionalPushActivity activity){
        this.activity = activity;
    }

    /**
     * The suppression only silences lint's suggestion to use a sparse array for the position-keyed
     * checkedStates. It changes nothing at run time.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row layout must contain both image ids, because a row without them would throw
        // NullPointerException at getVisibility below.
        ImageView imageView = (ImageView) view.findViewById(R.id.directional_push_item_image01);
        ImageView checkedView = (ImageView) view.findViewById(R.id.directional_push_item_image02);
        // When the image's visibility equals View.GONE, the row becomes unchecked (state
        // 0); otherwise it becomes checked (state 1).
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
            checkedView.setVisibility(View.GONE);
            activity.checkedStates.put(position, 0);
        } else {
            imageView.setVisibility(View.GONE);
            checkedView.setVisibility(View.VISIBLE);
            activity.checkedStates.put(position, 1);
        }
        // When checkedView's visibility equals View.VISIBLE, the row's value is added to
        // categoryIds; otherwise it is removed.
        if (checkedView.getVisibility() == View.VISIBLE) {
            // The loop scans every stored entry rather than stopping at the first match. The flag
            // only records whether any entry matched.
            boolean contains = false;
            // position indexes selectedList, so that list must stay in the same order as the
            // adapter rows.
            Setting setting = activity.selectedList.get(position);
            if (activity.categoryIds.size() > 0) {
                for (String categoryId : activity.categoryIds) {
                    // Entries are decimal strings of getValue(). Any non-numeric entry would throw
                    // NumberFormatException here.
                    int storedId = Integer.parseInt(categoryId);
                    if (setting.getValue() == storedId) {
                        contains = true;
                    }
                }
                if (contains == false) {
                    // Added only when absent, so categoryIds holds each value at most once.
                    activity.categoryIds.add(String.valueOf(setting.getValue()));
                }
            } else {
                // When categoryIds is empty there is nothing to compare against, so the value is
                // added directly.
                activity.categoryIds.add(String.valueOf(setting.getValue()));
            }
        } else {
            boolean contains = false;
            Setting setting = activity.selectedList.get(position);
            // With an empty categoryIds, or a value that was never stored, unchecking leaves
            // categoryIds unchanged.
            if (activity.categoryIds.size() > 0) {
                for (String categoryId : activity.categoryIds) {
                    int storedId = Integer.parseInt(categoryId);
                    if (setting.getValue() == storedId) {
                        contains = true;
                    }
                }
                if (contains == true) {
                    // Matches because values are stored with the same String.valueOf formatting.
                    // remove(Object) drops that single entry.
                    activity.categoryIds.remove(String.valueOf(setting.getValue()));
                }
            }

        }

    }

}
