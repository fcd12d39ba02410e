/*
 * Handler for the network prompt's negative button; a click cancels and closes that dialog.
 */
package com.lormetra.utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final NetworkHelper owner;
	
	CancelClickListener(NetworkHelper owner){
		this.owner= owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
