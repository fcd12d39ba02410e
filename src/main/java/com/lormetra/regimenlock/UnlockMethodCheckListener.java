/*
 * When a preset radio is chosen, unchecks the custom option, disables its spinner and sets the
 * shared static selectedMethod.
 */
package com.lormetra.regimenlock;

import android.widget.RadioGroup;

class UnlockMethodCheckListener implements RadioGroup.OnCheckedChangeListener {

	final UnlockMethodActivity activity;

	UnlockMethodCheckListener(UnlockMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		activity.customRadio.setChecked(false);
		activity.spinner.setEnabled(false);

		if (checkedId == activity.radioMethodOne.getId()) {
			UnlockMethodActivity.selectedMethod = 1;
		} else if (checkedId == activity.radioMethodThree.getId()) {
			UnlockMethodActivity.selectedMethod = 3;
		} else {
			// Any id other than the first two, including radioMethodFive, maps to 5.
			UnlockMethodActivity.selectedMethod = 5;
		}
	}
}
