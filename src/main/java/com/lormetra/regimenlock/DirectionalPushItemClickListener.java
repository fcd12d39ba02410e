package com.lormetra.regimenlock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class DirectionalPushItemClickListener implements AdapterView.OnItemClickListener {

	final DirectionalPushActivity2 activity;

	DirectionalPushItemClickListener(DirectionalPushActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The toggle runs first. Afterwards the second image's visibility decides: if it equals
		// View.VISIBLE, the category at this position is added; otherwise it is removed.
		activity.toggleItemCheck(position, view);
		if (((ImageView) view.findViewById(R.id.directional_push_item_image02)).getVisibility() == View.VISIBLE) {
			activity.addCategory(position);
		} else {
			activity.removeCategory(position);
		}
	}

}
