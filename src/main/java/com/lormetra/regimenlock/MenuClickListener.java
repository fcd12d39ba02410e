package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Handles the bottom-menu buttons. Each of the five ids targets one screen, and a tap on the
 * screen already shown does nothing. Any other tap starts the target with SINGLE_TOP, finishes the
 * current activity and applies a fade. shouldNavigate is recomputed on each click for those five
 * ids.
 */
class MenuClickListener implements View.OnClickListener {
	private boolean shouldNavigate;
	final BottomMenu menu;
	MenuClickListener(BottomMenu menu){
		this.menu = menu;
		shouldNavigate = true;
	}
	// Activity跳转
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

			case R.id.menu_magazine:
				// The host is compared by reference with the screen's static instance, so tapping
				// the current screen's own button is a no-op.
				if (menu.context == MagazineActivity.instance) {
					shouldNavigate = false;
				} else {
					shouldNavigate = true;
				}
				intent.setClass(menu.context, MagazineActivity.class);
				break;

			case R.id.menu_record:
				if (menu.context == RecordActivity.instance) {
					shouldNavigate = false;
				} else {
					shouldNavigate = true;
				}
				intent.setClass(menu.context, RecordActivity.class);
				break;

			case R.id.menu_category:
				if (menu.context == CategoryActivity.instance) {
					shouldNavigate = false;
				} else {
					shouldNavigate = true;
				}
				intent.setClass(menu.context, CategoryActivity.class);
				break;

			case R.id.menu_collect:
				if (menu.context == CollectionActivity.instance) {
					shouldNavigate = false;
				} else {
					shouldNavigate = true;
				}
				intent.setClass(menu.context, CollectionActivity.class);
				break;

			case R.id.menu_set:
				if (menu.context == SetupActivity.instance) {
					shouldNavigate = false;
				} else {
					shouldNavigate = true;
				}
				intent.setClass(menu.context, SetupActivity.class);
				break;
		}
		if (shouldNavigate) {
			// SINGLE_TOP reuses the target if it is already on top instead of creating another.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			menu.context.startActivity(intent);
			// The cast requires the menu's context to be an Activity.
			Activity act = (Activity) menu.context;
			act.finish();
			// Called right after finish so the fade replaces the default exit animation.
			act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			shouldNavigate = true;
		}
	}
}
