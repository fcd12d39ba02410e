/*
 * Saves a number as regimenNum in the vibrate preferences. The radio group, the custom radio
 * button and the spinner each get a listener class built with this activity. The submit button
 * commits whatever the static selectedMethod holds at that moment, shows a toast and finishes. The
 * back control opens SetupActivity instead and unregisters this activity.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.unlock_method)
public class UnlockMethodActivity extends BaseActivity {

	public static UnlockMethodActivity instance = null;
	
	/**
	 * Static and package-visible, so the listener classes in this package can reach it and it
	 * outlives a single screen instance. It starts at 1 and onCreate does not reload it from
	 * preferences.
	 */
	static  int selectedMethod =1;
	@ViewInject(R.id.radioGroup)
	private RadioGroup methodGroup;
	@ViewInject(R.id.radioMethodOne)
	RadioButton radioMethodOne ;
	@ViewInject(R.id.radioMethodThree)
	RadioButton radioMethodThree;
	@ViewInject(R.id.radioMethodFive)
	RadioButton radioMethodFive ;
	@ViewInject(R.id.customRadio)
	RadioButton customRadio;
	@ViewInject(R.id.spinner)
	Spinner spinner;
	
	@OnClick({R.id.back,R.id.unlockwall_submit})
	public void click(View view){
		switch (view.getId()) {
		case R.id.back:
			Intent intent = new Intent(this,SetupActivity.class);
			this.startActivity(intent);
			removeActivity(this);
			this.finish();
			break;
		// Commits synchronously, then finishes without opening SetupActivity, unlike the back
		// case.
		case R.id.unlockwall_submit:
			SharedPreferences.Editor editor = this.getSharedPreferences("vibrate", MODE_PRIVATE).edit();
			editor.putInt("regimenNum", selectedMethod);
			editor.commit();
			//显示提示信息
			Toast.makeText(getApplicationContext(), 
			getString(R.string.setupSuccess), Toast.LENGTH_SHORT).show();
			this.finish();
			break;
		}
		
	}
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		instance = this;
		addActivity(this);
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		
		
		// Starts disabled; nothing in this class enables it again.
		this.spinner.setEnabled(false);
		
		// Five string resources become the spinner items at positions 0 to 4.
		String[] times   = new String[]{getString(R.string.one),getString(R.string.two),getString(R.string.three),getString(R.string.four),getString(R.string.five)};
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,times);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner.setAdapter(adapter);
		//监听单选按钮
		methodGroup.setOnCheckedChangeListener(new UnlockMethodCheckListener(this));
		//设置自定义单选按钮监听器
		customRadio.setOnClickListener(new UnlockMethodClickListener(this));
		
		spinner.setOnItemSelectedListener(new UnlockMethodItemSelectedListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeActivity(this);
}
	
}
