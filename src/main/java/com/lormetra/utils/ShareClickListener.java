package com.lormetra.utils;

import android.view.View;

import com.lormetra.regimenlock.R;

/**
 * Routes the share dialog's five buttons. shareToWeixin and shareToFriends call shareToWeChat with
 * scene 0 or 1, the other two pass their own id name to shareToApp, and cancel dismisses the
 * dialog.
 */
class ShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

	ShareClickListener(ShareDialog dialog){
		this.dialog=dialog;
		
	}
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.shareToWeixin:
			dialog.shareToWeChat(0);
			break;
		case R.id.shareToFriends:
			dialog.shareToWeChat(1);
			break;
		case R.id.shareToSinaWeibo:
			dialog.shareToApp("shareToSinaWeibo");
			break;
		case R.id.shareToQQzone:
			dialog.shareToApp("shareToQQzone");
			break;
		case R.id.shareCancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
		
	}

}
