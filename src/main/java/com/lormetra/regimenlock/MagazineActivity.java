/*
 * Shows the recommended-magazine list with keyword search and pull-up paging. loadMagazines first
 * shows any list cached under "magazine" in the xUtils HTTP cache. Then, on WiFi or mobile data,
 * it asks MagazineLoader for the first page of pageSize items; load-more asks for the next page
 * starting at the current list size. Results arrive through the handler built around this
 * activity, and finishLoading ends the footer's loading state. Back must be pressed twice to exit,
 * and the bottom menu is built by BottomMenu, as in MagazineContentActivity.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lormetra.bean.AppInfo;
import com.lormetra.utils.DoubleBackExit;
import com.lormetra.utils.LoadListView;
import com.lormetra.utils.LoadListener;
import com.lormetra.utils.MagazineAdapter;
import com.lormetra.utils.MagazineLoader;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 杂志主页列表
 */
@ContentView(R.layout.magazine_menu)
public class MagazineActivity extends BaseActivity implements LoadListener {

	static String TAG = "GetGsonData";
	static String baseUrl = "http://203.0.113.10:8080/framework/healthunlock/";

	public static MagazineActivity instance = null;
	@ViewInject(R.id.magazine_lsit)
	private LoadListView listView;
	@ViewInject(R.id.magazine_keyword)
	private EditText keywordInput;
	/**
	 * Items currently shown; the adapter receives this list, and fetchMagazines replaces it with
	 * the loader's return value.
	 */
	ArrayList magazines = new ArrayList();
	/**
	 * Holds the list returned for the latest load-more request.
	 */
	ArrayList moreItems;
	private MagazineAdapter adapter;
	private String defaultKeyword = "";
	/**
	 * Stays null unless the starting intent carries "keyword" or the user searches.
	 */
	private String keyword = null;
	private int pageSize = 5;
	NetworkHelper networkUtil;

	@ViewInject( R.id.menu_magazine)
	private ImageView menuIcon;
	@ViewInject( R.id.BottomMenu)
	private View bottomMenu;
	private BottomMenu menuHelper;
	// 退出应用
	private DoubleBackExit exitHelper = new DoubleBackExit();

	/**
	 * 推荐看杂志缓存大小
	 */
	int maxCacheSize = 10 * 1024 * 1024;
	/**
	 * The limit is 10 * 1024 * 1024 = 10485760, measured in whatever units the cache's sizeOf
	 * returns.
	 */
	android.support.v4.util.LruCache cache = new android.support.v4.util.LruCache(
			maxCacheSize);

	@SuppressLint("HandlerLeak")
	private Handler handler = new MagazineHandler(this);

	/**
	 * 从缓存或网络加载推荐杂志列表
	 */
	private void loadMagazines() {
		// Cached items are shown first, so the list is filled even when the network check below
		// fails.
		loadCachedMagazines();
		if ("TYPE_WIFI".equals(networkUtil.getNetworkType())
				|| "TYPE_MOBILE".equals(networkUtil.getNetworkType())) {
			fetchMagazines();
		} else {
			Toast.makeText(this, getString(R.string.netnotGood),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从缓存加载推荐杂志列表
	 */
	private void loadCachedMagazines() {
		// Both null and the literal "[]" mean there is no cached list.
		String magazineStr = HttpUtils.sHttpCache.get("magazine");
		if (magazineStr != null && !magazineStr.equals("[]")) {
			try {
				JSONArray jsonArray = new JSONArray(magazineStr);
				// Each element needs "title", "introduce", "createDate", "imgPath" and "webPath".
				// A missing key throws into the catch below, which keeps the items already added
				// but skips refreshList.
				for (int i = 0; i < jsonArray.length(); i++) {
					AppInfo magazine = new AppInfo();
					JSONObject item = (JSONObject) jsonArray.get(i);
					magazine.setName(item.getString("title"));
					magazine.setDescription(item.getString("introduce"));
					magazine.setDate(item.getString("createDate"));
					item.getString("imgPath");
					magazine.setWebPath(item.getString("webPath"));

					magazines.add(magazine);
				}
				refreshList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新推荐杂志列表
	 */
	final void refreshList() {
		// The first call looks up the list view, sets this activity as its load listener and binds
		// a new adapter; later calls hand the current list to setItems.
		if (adapter == null) {
			listView = (LoadListView) findViewById(R.id.magazine_lsit);
			listView.setLoadListener(this);
			adapter = new MagazineAdapter(this, magazines);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(magazines);
		}
	}

	/**
	 * 从网络取推荐杂志列表
	 */
	private void fetchMagazines() {
		// The offset is 0, so this always requests the first page, and the returned list becomes
		// the shown one.
		magazines = MagazineLoader.fetchMagazines(0, this.pageSize,
				this.defaultKeyword, this.handler, this.keyword);
	}

	/**
	 * 从网络取更多推荐杂志列表
	 */
	private void fetchMoreMagazines() {
		if ("TYPE_WIFI".equals(networkUtil.getNetworkType())
				|| "TYPE_MOBILE".equals(networkUtil.getNetworkType())) {
			// The offset is the current count. Example: with 5 items shown, the next request
			// starts at 5 and asks for 5 more.
			moreItems = MagazineLoader.fetchMagazines(magazines.size(),
					this.pageSize, this.defaultKeyword, this.handler,
					this.keyword);
		} else {
			// Ends the footer's loading state so the user can pull again after reconnecting.
			listView.onLoadFinished();
			Toast.makeText(this, getString(R.string.netnotGood),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoad() {
		fetchMoreMagazines();
	}

	/**
	 * 完成上拉加载更多
	 * 
	 * @param isOverCommand
	 * @param text
	 */
	public void finishLoading(boolean isOverCommand, String text) {

		// The text is shown only when isOverCommand is true; the footer is reset either way.
		if (isOverCommand) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

		}
		listView.onLoadFinished();

	}

	/**
	 * 添加事件监听器
	 * 
	 * @param view
	 */
	@OnClick( { R.id.magazine_search })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.magazine_search:
			// The keyboard is hidden first so the refreshed list is visible.
			InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			if ("TYPE_WIFI".equals(networkUtil.getNetworkType())
					|| "TYPE_MOBILE".equals(networkUtil.getNetworkType())) {
				// The new keyword is set and the list cleared before reloading. The reload reads
				// the cache again before fetching from the network.
				keyword = keywordInput.getText().toString();
				magazines.clear();
				loadMagazines();
			} else {
				Toast.makeText(this, getString(R.string.netnotGood),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before ViewUtils.inject, which sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		ViewUtils.inject(this);
		instance = this;
		addActivity(this);
		// remove activity slide animation
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		defaultKeyword = getString(R.string.findMagazineByKeyword);

		networkUtil = new NetworkHelper(this);
		menuIcon.setImageResource(R.drawable.menu_magazine_selected);

		// Another screen can open this one with a preset "keyword" extra; without it the value is
		// null.
		keyword = getIntent().getStringExtra("keyword");

		menuHelper = new BottomMenu(this);

		menuHelper.initMenu(bottomMenu);

		// Runs after the network helper and menu are set up, since loadMagazines uses networkUtil.
		loadMagazines();

		// magazine item click listener
		listView
				.setOnItemClickListener(new MagazineItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeActivity(this);
	}

	/**
	 * 双击返回退出
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is routed to exitHelper, and super is not called for it.
			exitHelper.exitOnDoublePress(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * activity resume 加入翻页动画
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// The fade transition is set on every resume, not only on creation.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		super.onResume();
	}
}
