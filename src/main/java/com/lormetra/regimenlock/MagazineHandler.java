package com.lormetra.regimenlock;

import android.os.Handler;
import android.os.Message;

/**
 * Codes: 1 redraws, 2 appends moreItems, 0 and 3 mean no more data, and 4 means no network or a
 * failed answer. Any other code is ignored.
 */
class MagazineHandler extends Handler {

	final MagazineActivity activity;

	MagazineHandler(MagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 1:
				activity.refreshList();
				break;
			case 2:
				// Data comes from activity.moreItems, not msg.obj, so that list must be filled
				// before 2 is sent.
				activity.magazines.addAll(activity.moreItems);
				activity.refreshList();
				activity.finishLoading(false, null);
				break;
			case 0:// 没有更多数据
				activity.finishLoading(true, activity.getString(R.string.noMoreData));
				break;
			case 3:
				activity.finishLoading(true, activity.getString(R.string.noMoreData));
				break;
			case 4:// 网络未连接
				activity.finishLoading(true, activity.getString(R.string.netnotGood));
				break;
		}
	}
}
