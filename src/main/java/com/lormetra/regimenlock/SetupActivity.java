/*
 * Settings hub. It shows and toggles the vibrate preference, and it sends each row click to
 * another screen or to a share request. loadSettings must run in onCreate after ViewUtils.inject,
 * because it draws on the injected switch and creates the preferences and editor that
 * toggleVibrate reuses. The back control and the back key both return to RecordActivity and finish
 * this activity.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.setup)
public class SetupActivity extends BaseActivity   {
	
    public String shareUrl = "http://www/healthlock.example";
    
	/**
	 * Both fields are set in loadSettings, and toggleVibrate reads and writes through them, so
	 * toggling needs loadSettings to have run first.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor ;
	
	/**
	 * Loaded once in loadSettings and reused on every toggle instead of being fetched from
	 * resources again.
	 */
	private Drawable onDrawable;
	private Drawable offDrawable;
	
	@ViewInject(R.id.setup_lockshakeswitch)
	private ImageView shakeSwitch;
	
	public static SetupActivity instance = null;
	
	private void loadSettings(){
		Resources resources = this.getResources(); 
		
		onDrawable = resources.getDrawable(R.drawable.setup_on);
		offDrawable = resources.getDrawable(R.drawable.setup_off);
		preferences = this.getSharedPreferences("vibrate",MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		
		// A missing value counts as on, so a fresh install shows the switch in the on state.
		String vibrate = preferences.getString("vibrate", "on");
		
		if(vibrate == "on" || vibrate.equals("on"))
			shakeSwitch.setImageDrawable(this.onDrawable);
		else
			shakeSwitch.setImageDrawable(this.offDrawable);	
	}
	/**
	 * Sends a GET to the address in R.string.getShareLink and passes the response to
	 * SetupShareCallback, which is built with this activity.
	 */
	private  void shareToFriends(){
		final String serviceUrl = getString(R.string.getShareLink);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, serviceUrl, new SetupShareCallback(this));
	}
	/**
	 * Flips the stored value between on and off, treating a missing value as on. It commits before
	 * changing the icon, so the image matches what was saved.
	 */
	private void toggleVibrate(){
		String vibrate = preferences.getString("vibrate", "on");
		
		if(vibrate == "on" || vibrate.equals("on")){
			preferencesEditor.putString("vibrate", "off");
			preferencesEditor.commit();
			shakeSwitch.setImageDrawable(this.offDrawable);
			
		}
		else{
			preferencesEditor.putString("vibrate", "on");
			preferencesEditor.commit();
			shakeSwitch.setImageDrawable(this.onDrawable);

		}
	}
	
	/**
	 * One handler for nine controls bound by ViewUtils. Only the back case calls finish here, and
	 * it passes true to openActivity where every other case passes false.
	 */
	@OnClick({R.id.setup_share_friend,R.id.setup_share,R.id.back,R.id.setup_lockway,R.id.setup_wallpaper,R.id.setup_lockshakeswitch,R.id.setup_advisefeedback,R.id.  setup_push,R.id.setup_chooseerror})
	public void click(View view){
		new Intent();
		switch (view.getId()) {
		//分享给好友
		case R.id.setup_share_friend:
			shareToFriends();
			break;
		//分享
		case R.id.setup_share:
			openActivity(SetupActivity.this, CommonShareActivity.class, false, -1);
			break;
		case R.id.back:
			openActivity(SetupActivity.this, RecordActivity.class, true, -1);
			this.finish();
			break;
		case R.id.setup_lockway:
			openActivity(SetupActivity.this, UnlockMethodActivity.class, false, -1);
			break;
		case R.id.setup_wallpaper:
			openActivity(SetupActivity.this, LockWallpaperActivity.class, false, -1);
			break;
		case R.id.setup_lockshakeswitch:
			// Stays on this screen; only the preference and the switch image change.
			toggleVibrate();
			break;
		case R.id.setup_advisefeedback:
			openActivity(SetupActivity.this, AdviseFeedbackActivity.class, false, -1);
			break;
		case R.id.setup_push:
			openActivity(SetupActivity.this, DirectionalPushActivity2.class, false, -1);
			break;
		case R.id.setup_chooseerror:
			openActivity(SetupActivity.this, CommonWrongActivity.class, false, -1);
			break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		
		ViewUtils.inject(this);
		// RecordActivity reads this static field to close this screen when it opens.
		instance = this;
		addActivity(this);
		
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		
		// Runs after inject because it sets the image on the injected switch view.
		loadSettings();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes to RecordActivity instead of the previous screen, and super is skipped
		// so no default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.startActivity(new Intent(this, RecordActivity.class));
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
