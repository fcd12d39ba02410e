/*
 * Ends the guide when the user tries to swipe past its last page. It opens MainActivity, stores
 * isFirst as false, commits and finishes. guideShown follows the scroll states so that normally
 * arriving on the last page does not end the guide.
 */
package com.lormetra.regimenlock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;
	private final SharedPreferences.Editor editor;

	GuidePageChangeListener(GuideActivity activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// A drag sets guideShown false, and settling sets it true. Drag, settle, idle onto
				// the last page therefore does nothing. A drag on the last page that cannot move
				// goes straight to idle with guideShown still false, so the guide ends.
				if ((activity.viewPager.getCurrentItem() == activity.viewPager.getAdapter().getCount() - 1) && !activity.guideShown) {
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					editor.putBoolean("isFirst", false);
					editor.commit();
					activity.finish();
				}
				activity.guideShown = true;
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				activity.guideShown = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				activity.guideShown = true;
				break;
		}
	}

}
