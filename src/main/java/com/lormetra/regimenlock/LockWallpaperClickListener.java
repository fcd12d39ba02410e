/*
 * Click listener that calls the activity's pickImage for whatever view it is attached to.
 */
package com.lormetra.regimenlock;

import android.view.View;

class LockWallpaperClickListener implements View.OnClickListener {

	final LockWallpaperActivity activity;

	LockWallpaperClickListener(LockWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickImage();
	}
}
