/*
 * Shows one magazine article. It reads the "webPath" and "title" extras from the starting intent,
 * shows the title and loads the page into the WebView. The back view uses this activity as its
 * click listener, and onClick does not check which view was clicked, so any view using this
 * listener closes the screen. The shared bottom menu is built by BottomMenu, with the magazine
 * icon shown as selected.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 推荐看某一篇文章详细内容
 */
@ContentView(R.layout.magazine_content)
public class MagazineContentActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	public static MagazineContentActivity instance = null;
	@ViewInject( R.id.webView)
	private WebView webView;
	@ViewInject( R.id.magazine_item_title)
	private TextView titleView;
	@ViewInject( R.id.menu_magazine)
	private ImageView menuIcon;
	@ViewInject( R.id.BottomMenuC)
	private View bottomMenu;
	@ViewInject( R.id.magazine_back)
	private View backButton;
	private BottomMenu menuHelper;

	@Override
	public void onClick(View v) {
		// Unregisters before finishing, keeping the activity list in step with what is open.
		removeActivity(this);
		this.finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come before ViewUtils.inject, which sets the content view.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		ViewUtils.inject(this);
		instance = this;
		addActivity(this);
		backButton.setOnClickListener(this);
		menuIcon.setImageResource(R.drawable.menu_magazine_selected);
		menuHelper = new BottomMenu(this);
		menuHelper.initMenu(bottomMenu);
		// Both extras are read without checks; a missing one is null.
		Intent intent = getIntent();
		// 获取网页地址
		String webPath = intent.getStringExtra("webPath");
		String title = intent.getStringExtra("title");

		titleView.setText(title);
		// 加载网页
		webView.loadUrl(webPath);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		removeActivity(this);
	}
}
