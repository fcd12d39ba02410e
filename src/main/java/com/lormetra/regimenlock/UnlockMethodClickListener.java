/*
 * Switches to the custom unlock option: it clears the three preset radios, checks customRadio and
 * enables the spinner so that spinner choices set the method.
 */
package com.lormetra.regimenlock;

import android.view.View;

class UnlockMethodClickListener implements View.OnClickListener {

	final UnlockMethodActivity activity;

	UnlockMethodClickListener(UnlockMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.radioMethodOne.setChecked(false);
		activity.radioMethodThree.setChecked(false);
		activity.radioMethodFive.setChecked(false);
		activity.customRadio.setChecked(true);
		activity.spinner.setEnabled(true);
	}
}
