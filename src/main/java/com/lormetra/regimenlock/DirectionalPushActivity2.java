/*
 * Lets the user choose which categories to receive and saves the choice. onCreate copies the saved
 * id set from the "Category" preferences. If the xUtils HTTP cache entry "directionCategory" holds
 * a non-empty JSON array, it fills the list from it at once; it then starts a CategoryLoader
 * thread on any known network. addCategory, removeCategory and toggleItemCheck are public so the
 * item-click and select-all listeners, which receive this activity, can keep categoryIds and
 * checkedStates in step with the rows. saveCategories writes the set back and closes the screen.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lormetra.bean.Setting;
import com.lormetra.service.CategoryLoader;
import com.lormetra.utils.DirectionalPushAdapter;
import com.lormetra.utils.NetworkHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定向推送activity
 */
@ContentView(R.layout.directional_push)
public class DirectionalPushActivity2 extends BaseActivity {
	// ListView
	@ViewInject(R.id.push_listview)
	ListView listView;
	@ViewInject(R.id.directional_push_progressBar)
	ProgressBar progressBar;
	// bottom load progress
	@ViewInject(R.id.bottom_progress)
	ProgressBar bottomProgress;

	private NetworkHelper networkUtil;

	/**
	 * The select-all group's listener is handed the preferences and an editor in onCreate, so it
	 * can change saved state directly.
	 */
	@ViewInject(R.id.selectAll)
	private RadioGroup selectAllGroup;
	@ViewInject(R.id.allButton)
	RadioButton allButton;
	@ViewInject(R.id.notAllButton)
	RadioButton notAllButton;
	// category items
	List categoryList = new ArrayList();
	// record load page
	int page = 1;
	// page size, load file num
	private int pageSize = 8;
	int offset = 0;
	// 已选分类ID
	Set categoryIds = new HashSet();

	/**
	 * Keys are list positions, autoboxed to Integer, and values are 0 or 1 as written by
	 * toggleItemCheck; the same map is handed to the adapter.
	 */
	@SuppressLint("UseSparseArrays")
	Map checkedStates = new HashMap();
	// category load adapter
	DirectionalPushAdapter categoryAdapter;
	// all category text
	private String categoryTitle = "";

	@SuppressLint("HandlerLeak")
	private Handler handler = new DirectionalPushHandler(this);

	/**
	 * Holds the most recently created instance; it is assigned in onCreate.
	 */
	public static DirectionalPushActivity2 instance = null;

	/**
	 * 页面跳转到下一个activity，并销毁本activity
	 * 
	 * @param intent
	 * @param finish
	 */
	private void startActivityAndMaybeFinish(Intent intent, boolean finish) {
		// The next screen is started before this one is finished, so there is always a visible
		// activity during the switch.
		this.startActivity(intent);
		if (finish == true)
			this.finish();
	}

	/**
	 * 添加事件监听器
	 * 
	 * @param view
	 */
	@OnClick({ R.id.push_wancheng, R.id.back })
	public void Click(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// Saving also finishes this screen, so nothing else is needed for this case.
		case R.id.push_wancheng:
			saveCategories();
			break;
		case R.id.back:
			// Back returns explicitly to SetupActivity instead of relying on the previous
			// activity.
			intent.setClass(DirectionalPushActivity2.this, SetupActivity.class);
			startActivityAndMaybeFinish(intent, true);
			DirectionalPushActivity2.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * save selected categories
	 */
	@SuppressLint("NewApi")
	public void saveCategories() {
		// Uses the same file and key that onCreate reads, so a later visit restores this
		// selection.
		SharedPreferences category = getSharedPreferences("Category",
				MODE_PRIVATE);

		SharedPreferences.Editor editor = category.edit();
		editor.putStringSet("categoryId", categoryIds);
		// commit writes synchronously, so the set is stored before the toast and finish.
		editor.commit();
		Toast.makeText(getApplicationContext(),
				getString(R.string.setupSuccess), Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * remove a category id
	 * 
	 * @param position
	 */
	public void removeCategory(int position) {
		// position must be a valid index into categoryList, otherwise get throws; the element must
		// be a Setting for the cast to succeed.
		Setting setting = (Setting) categoryList.get(position);

		// With an empty set there is nothing to remove, so the scan is skipped.
		if (categoryIds.size() > 0) {
			boolean exists = false;
			for (Object categoryId : categoryIds) {

				// Stored ids are parsed as ints; a non-numeric entry makes parseInt throw
				// NumberFormatException.
				int catId = Integer.parseInt((String) categoryId);
				// Example: with value 12 and the set {"3","12"}, the match on "12" sets exists,
				// and "12" is removed below.
				if (setting.getValue() == catId) {
					exists = true;
				}
			}
			if (exists == true) {
				categoryIds.remove(String.valueOf(setting.getValue()));
			}
		}
	}

	/**
	 * set category item
	 * 
	 * @param position
	 * @param itemLayout
	 */
	public void toggleItemCheck(int position, View itemLayout) {
		// touch item
		ImageView check01 = (ImageView) itemLayout
				.findViewById(R.id.directional_push_item_image01);
		ImageView check02 = (ImageView) itemLayout
				.findViewById(R.id.directional_push_item_image02);
		// The two images form a pair, with exactly one visible. If check01 is hidden it is shown
		// and 0 is recorded; otherwise check02 is shown and 1 is recorded for that position.
		if (check01.getVisibility() == View.GONE) {
			check01.setVisibility(View.VISIBLE);
			check02.setVisibility(View.GONE);
			checkedStates.put(position, 0);
		} else {
			check01.setVisibility(View.GONE);
			check02.setVisibility(View.VISIBLE);
			checkedStates.put(position, 1);
		}
	}

	/**
	 * add category id
	 * 
	 * @param position
	 */
	public void addCategory(int position) {
		// Same lookup as removeCategory, so the same index and parse rules apply.
		Setting setting = (Setting) categoryList.get(position);

		if (categoryIds.size() > 0) {
			boolean exists = false;
			// Ids are compared as ints to find a match. Example: with the set {"3","7"}, value 7
			// is found and nothing is added, while value 9 adds "9".
			for (Object categoryId : categoryIds) {

				int catId = Integer.parseInt((String) categoryId);
				if (setting.getValue() == catId) {
					exists = true;
				}
			}
			if (exists == false) {
				categoryIds.add(String.valueOf(setting.getValue()));
			}
		} else {
			// An empty set cannot hold a duplicate, so the id is added without scanning.
			categoryIds.add(String.valueOf(setting.getValue()));
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before ViewUtils.inject, which sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		instance = this;
		addActivity(this);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		categoryTitle = getString(R.string.getCategorys);

		networkUtil = new NetworkHelper(this);

		// get category ids from local
		SharedPreferences category = getApplicationContext()
				.getSharedPreferences("Category", MODE_PRIVATE);
		// The editor is created here only to be handed to the select-all listener below.
		SharedPreferences.Editor editor = category.edit();
		// The stored set is copied, since the set returned by getStringSet must not be modified; a
		// missing key yields an empty set.
		categoryIds = new HashSet(category.getStringSet("categoryId", new HashSet()));

		new HttpUtils();
		// query cached categories
		String cachedCategories = HttpUtils.sHttpCache.get("directionCategory");
		// Both null and the literal "[]" count as no cache, and the progress bars then stay
		// visible.
		if (cachedCategories != null && !cachedCategories.equals("[]")) {
			progressBar.setVisibility(View.GONE);
			bottomProgress.setVisibility(View.GONE);

			try {
				JSONArray jsonArray = new JSONArray(cachedCategories);
				// A fresh list replaces the field, so the adapter below is bound to this new list.
				categoryList = new ArrayList();

				for (int i = 0; i < jsonArray.length(); i++) {
					Setting setting = new Setting();
					JSONObject item = (JSONObject) jsonArray.get(i);
					// Each element needs an int "id" and a string "categoryName", e.g.
					// {"id":5,"categoryName":"..."}. A missing key throws JSONException, which
					// stops the loop before the adapter is set.
					setting.setValue(item.getInt("id"));
					setting.setName(item.getString("categoryName"));
					categoryList.add(setting);
				}
				// The adapter receives this activity's list and checked-state map, the same
				// objects that the add, remove and toggle methods use.
				categoryAdapter = new DirectionalPushAdapter(this,
						categoryList, checkedStates);
				listView.setAdapter(categoryAdapter);
			} catch (JSONException e) {
				// On a parse error the progress bars are already hidden and no adapter is set
				// here.
				e.printStackTrace();
			}
		} 
		
		selectAllGroup
				.setOnCheckedChangeListener(new DirectionalPushCheckListener(
						this,editor,category));
		


		// WiFi, mobile and "other" start the same loader. "TYPE_NONE" only shows a toast, and any
		// other value does nothing.
		String net = networkUtil.getNetworkType();
		if (net == "TYPE_WIFI"
				|| net == "TYPE_MOBILE") {

			new Thread(new CategoryLoader(handler, categoryTitle)).start();
		} else if (net == "TYPE_OTHER") {

			new Thread(new CategoryLoader(handler, categoryTitle)).start();
		} else if (net == "TYPE_NONE") {

			Toast.makeText(this, getString(R.string.netnotGood),
					Toast.LENGTH_SHORT).show();
		}

		// register list view item click
		listView.setOnItemClickListener(new DirectionalPushItemClickListener(
				this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		removeActivity(this);
	}

}
