/*
 * Handles the share-link request for the setup screen. On success it reads shareLink from the
 * first object of a JSON array, stores it in the activity and shows a ShareDialog at a fixed
 * position and size. If parsing fails, the same dialog shows a fixed fallback link. A network
 * failure shows no dialog.
 */
package com.lormetra.regimenlock;

import android.view.Window;
import android.view.WindowManager;

import com.lormetra.utils.ShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SetupShareCallback extends RequestCallBack<String> {
	final SetupActivity activity;

	SetupShareCallback(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			JSONArray jsonArray = new JSONArray(result.result);
			// An empty array or a missing shareLink key throws JSONException, which takes the
			// fallback path.
			JSONObject jsonObject = (JSONObject) jsonArray.get(0);
			activity.shareUrl = jsonObject.getString("shareLink");
			ShareDialog shareDialog = new ShareDialog(
					activity, activity.shareUrl);
			Window dialogWindow = shareDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The window position and size are in pixels.
			lp.x = 0; // 新位置X坐标
			lp.y = 870; // 新位置Y坐标
			lp.width = 690; // 宽度
			lp.height = 338; // 高度
			dialogWindow.setAttributes(lp);
			// Requested before show, since window features cannot be requested once content has
			// been added.
			shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
			shareDialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
			ShareDialog shareDialog = new ShareDialog(
					activity, "http://www.sharelink.example");
			Window dialogWindow = shareDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0; // 新位置X坐标
			lp.y = 870; // 新位置Y坐标
			lp.width = 690; // 宽度
			lp.height = 338; // 高度
			dialogWindow.setAttributes(lp);
			shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
			shareDialog.show();
		}
	}
}
