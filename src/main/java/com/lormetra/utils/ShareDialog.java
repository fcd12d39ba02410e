package com.lormetra.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lormetra.regimenlock.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dialog that shares a link through five buttons, all wired in onCreate to one ShareClickListener
 * that calls back into shareToWeChat or shareToApp. shareToWeChat wraps url in a webpage message,
 * takes the title and description from string resources and the launcher icon as thumbnail, and
 * sends it through the SDK client that onCreate registers. shareToApp looks for an installed
 * plain-text ACTION_SEND activity whose app label matches one of two fixed labels, and starts it
 * with shareText.
 */
public class ShareDialog extends Dialog{

   
    private ImageButton cancelButton;
    private ImageButton weiboButton;
    private ImageButton qqZoneButton;
    private ImageButton weixinButton;
    private ImageButton friendsButton;
    private Context context;
    private String url;
    private IWXAPI wxApi;
    private String shareText="";
	public ShareDialog(Context context,String url) {
		super(context);
		this.context=context;
		this.url=url;
		this.shareText=context.getString(R.string.WeChatMsg);
	}
	
	/**
	 * Lists every activity that accepts a plain-text ACTION_SEND in the default category;
	 * shareToApp then filters these by app label.
	 */
	private List queryShareApps(){
		Intent intent= new Intent(android.content.Intent.ACTION_SEND,null);
		intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		List<ResolveInfo> list =context.getPackageManager().queryIntentActivities(intent, 0);
		return list;
	}

	void shareToWeChat(int scene){
		
		// A separate client is created only for the install check. When the app is missing, a
		// toast is shown and nothing is sent.
		boolean isInstalled=WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",false).isWXAppInstalled();
		if(!isInstalled){
			Toast.makeText(context, "您还没有安装该应用！", Toast.LENGTH_SHORT).show();
		}else{
		WXWebpageObject object=new WXWebpageObject();
		object.webpageUrl=url;
		Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
		WXMediaMessage msg=new WXMediaMessage(object);
		msg.title=context.getString(R.string.WeChatMsgTitle);
		msg.description=shareText;
		msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		SendMessageToWX.Req req=new SendMessageToWX.Req();
		// The transaction is tagged with the current time in milliseconds.
		req.transaction=String.valueOf(System.currentTimeMillis());
		req.message=msg;
		// 0: chat session, 1: timeline
		req.scene=scene==0?
				0:1;
		// Any scene other than 0 is sent as 1, and the request goes through the client registered
		// in onCreate.
		wxApi.sendReq(req);
		}
	}
	
	void shareToApp(String appName){
		// map holds at most one ResolveInfo per matched label, and a later activity with the same
		// label overwrites an earlier one.
		Map<String,ResolveInfo> map = new HashMap<String,ResolveInfo>();
		List<ResolveInfo> list=queryShareApps();
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				 ResolveInfo resolveInfo=list.get(i);
				 String label=resolveInfo.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
				 if(label.equals("QQ空间")){
					 map.put(label, resolveInfo);
				 }
				 if(label.equals("微博")){
					 map.put(label, resolveInfo);
				 }
			}
			}
		 // target is set only when the requested button and an installed matching label agree. For
		 // example, shareToQQzone with only the other label found leaves target null and shows the
		 // notInstallAPP toast.
		 String target = null;
		 Set set = map.keySet();
		 Iterator i =set.iterator();
		 while(i.hasNext()){
			 String shareName = (String) i.next();
			 if(shareName.equals("QQ空间") && appName.equals("shareToQQzone")){
				 target = "shareToQQzone";
			 }
			 if(shareName.equals("微博") && appName.equals("shareToSinaWeibo")){
				 target = "shareToSinaWeibo";
			 }
		 }

		final Intent intent = new Intent();
		intent.setAction("android.intent.action.SEND");
		if(target != null){
			if(target.equals("shareToQQzone")){
				intent.setComponent(new ComponentName(map.get("QQ空间").activityInfo.packageName,map.get("QQ空间").activityInfo.name));
			}
			if(target.equals("shareToSinaWeibo")){
				intent.setComponent(new ComponentName(map.get("微博").activityInfo.packageName,map.get("微博").activityInfo.name));
			}
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT,shareText);
			// FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else{
		    Toast.makeText(context, context.getString(R.string.notInstallAPP), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		// The client is created and registered here, before any button can call shareToWeChat.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");  
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		cancelButton=(ImageButton) findViewById(R.id.shareCancel);
		friendsButton=(ImageButton) findViewById(R.id.shareToFriends);
		qqZoneButton=(ImageButton) findViewById(R.id.shareToQQzone);
		weiboButton=(ImageButton) findViewById(R.id.shareToSinaWeibo);
		weixinButton=(ImageButton) findViewById(R.id.shareToWeixin);
		ShareClickListener listener=new ShareClickListener(this);
		cancelButton.setOnClickListener(listener);
		friendsButton.setOnClickListener(listener);
		qqZoneButton.setOnClickListener(listener);
		weiboButton.setOnClickListener(listener);
		weixinButton.setOnClickListener(listener);
	
	}

	
	
}
