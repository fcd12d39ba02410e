/*
 * Sets the static selectedMethod to the spinner position plus one, so position 0 gives 1 and
 * position 4 gives 5. When nothing is selected, the value stays unchanged.
 */
package com.lormetra.regimenlock;

import android.view.View;
import android.widget.AdapterView;

class UnlockMethodItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final UnlockMethodActivity activity;

	UnlockMethodItemSelectedListener(UnlockMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		UnlockMethodActivity.selectedMethod = position + 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
