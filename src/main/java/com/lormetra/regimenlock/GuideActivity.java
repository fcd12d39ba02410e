/*
 * Shows a three-page first-run guide in a ViewPager, or goes straight to MainActivity when
 * "isFirst" in the "vibrate" preferences is false. The flag defaults to true, so a fresh install
 * sees the guide. Here only the page-change listener is given the preferences editor.
 */
package com.lormetra.regimenlock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {
	@ViewInject(R.id.viewpager)
	ViewPager viewPager;
	/**
	 * One guide page per drawable; the adapter is built from this activity, so these fields are
	 * package-visible for it.
	 */
	int[] guideImages = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3};
	List pages = new ArrayList();
	boolean guideShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);

		SharedPreferences guide = getSharedPreferences("vibrate",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = guide.edit();

		// The default of true means a missing key counts as a first run.
		boolean isFirst = guide.getBoolean("isFirst", true);

		if (!isFirst) {
			Intent intent = new Intent(GuideActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing here keeps the guide out of the back stack once MainActivity starts.
			finish();
		} else {
			GuidePagerAdapter adapter = new GuidePagerAdapter(this);
			// 设置Adapter
			viewPager.setAdapter(adapter);
			// The listener receives the editor so it can update preferences while the user pages
			// through the guide.
			viewPager.setOnPageChangeListener(new GuidePageChangeListener(
					this, editor));
		}
	}

}
