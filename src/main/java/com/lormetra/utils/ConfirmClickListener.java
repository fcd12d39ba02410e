/*
 * A dialog button handler that opens the system wireless settings screen through the owning
 * NetworkHelper's context, whichever button was pressed.
 */
package com.lormetra.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system network settings from the network dialog.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener{
	final NetworkHelper owner;
	
	ConfirmClickListener(NetworkHelper owner){
		this.owner= owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
	
}
