/*
 * Opens MagazineContentActivity for the tapped magazine when networkUtil reports a Wi-Fi or mobile
 * connection. Otherwise it shows the no-network toast.
 */
package com.lormetra.regimenlock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lormetra.bean.AppInfo;

class MagazineItemClickListener implements AdapterView.OnItemClickListener {

	final MagazineActivity activity;

	MagazineItemClickListener(MagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any other type string, including null, counts as offline. Calling equals on the literal
		// avoids a null check.
		if ("TYPE_WIFI".equals(activity.networkUtil.getNetworkType()) || "TYPE_MOBILE".equals(activity.networkUtil.getNetworkType())) {// 网络已连接
			// position indexes magazines directly, so the list must match the adapter's rows.
			AppInfo magazine = (AppInfo) activity.magazines.get(position);
			Intent intent = new Intent();
			// The page address is passed as "webPath" and the name as "title".
			String webPath = magazine.getWebPath();
			String title = magazine.getName();
			intent.putExtra("webPath", webPath);
			intent.putExtra("title", title);
			intent.setClass(activity, MagazineContentActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, activity.getString(R.string.netnotGood), Toast.LENGTH_SHORT).show();
		}
	}
}
