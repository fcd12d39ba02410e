/*
 * Shows counts from the Statistics table. On create and on every resume, loadRecords reads the
 * table newest first and fills three counters from the newest row. It collects up to seven rows as
 * ClickRegion points in date order, and showChart draws them in a ChartView sized to the screen.
 * The database opened in onCreate serves every reload and is closed in onDestroy. The activity
 * registers itself in the static instance and the activity list, closes SetupActivity if it is
 * open, and sends back presses to DoubleBackExit.
 */
package com.lormetra.regimenlock;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetra.utils.ChartView;
import com.lormetra.utils.ClickRegion;
import com.lormetra.utils.DoubleBackExit;
import com.lormetra.utils.RegimenDbHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;

@ContentView(R.layout.record)
public class RecordActivity extends BaseActivity {

	@ViewInject(R.id.BottomMenuR)
	private View bottomMenu;

	@ViewInject(R.id.menu_record)
	private ImageView recordMenuIcon;

	@ViewInject(R.id.todayConut)
	private TextView todayCount;

	@ViewInject(R.id.dayMax)
	private TextView dayMaxCount;

	@ViewInject(R.id.dayCount)
	private TextView dayCount;

	/**
	 * Raw list of ClickRegion items. It is created once in onCreate, and every loadRecords call
	 * clears and refills it.
	 */
	ArrayList records;

	private DoubleBackExit exit = new DoubleBackExit();

	@ViewInject(R.id.chart)
	private LinearLayout chartContainer;

	private SQLiteDatabase database;
	private String tableName = "Statistics";
	private BottomMenu menuHelper;

	public static RecordActivity instance = null;

	/**
	 * Expects at least three dash-separated parts; a value without two dashes makes the index
	 * access throw ArrayIndexOutOfBoundsException.
	 */
	private String formatDate(String oldFormat) {
		// 将“2011-02-18”转化为“02/18”
		String[] dateParts = oldFormat.split("-");
		return dateParts[1] + "/" + dateParts[2];
	}

	/**
	 * Queries only when RegimenDbHelper.ensureTable returns true. The descending sort puts the
	 * newest date first, which the counters and the reversal below depend on.
	 */
	private void loadRecords() {
		RegimenDbHelper helper = new RegimenDbHelper(this);
		if (helper.ensureTable(this, tableName)) {
			String sql = "select * from " + tableName + " ORDER BY date desc";
			Cursor cur = database.rawQuery(sql, null);

			if (records != null || records.size() > 0) {
				records.clear();
			}
			if (cur.getCount() > 0) {
				// At most seven rows become chart points. With fewer rows, the loop ends when
				// moveToNext returns false.
				int countSaved = 7;
				int count = 0;
				boolean first = true;
				while (cur.moveToNext() && count < countSaved) {
					count += 1;
					// Only the first row, which is the newest date, feeds the three counters.
					if (first) {
						first = false;
						// 今日完成数
						String todayCountText = cur.getInt(cur
								.getColumnIndex("count")) + "";
						todayCount.setText(todayCountText);
						
						// 单日完成最多数
						dayMaxCount
								.setText(cur.getInt(cur.getColumnIndex("maxCount")) + "");
						// 完成天数
						dayCount.setText(cur.getInt(cur.getColumnIndex("total")) + "");
					}
					String date = cur.getString(cur.getColumnIndex("date"));
					// Each row gives one chart point: its date relabelled as MM/DD, paired with
					// that row's count.
					ClickRegion clickRegion = new ClickRegion(formatDate(date),
							cur.getInt(cur.getColumnIndex("count")));
					records.add(clickRegion);
				}
			} else {
				// An empty table shows 0 in every counter and leaves records empty, so showChart
				// shows the no-data toast.
				todayCount.setText("0");
				// 单日完成最多数
				dayMaxCount.setText("0");
				// 完成天数
				dayCount.setText("0");			
			}
			cur.close();
		}
		// Turns newest-first into oldest-first for the chart. For example, rows 02/18, 02/17,
		// 02/16 become 02/16, 02/17, 02/18.
		Collections.reverse(records);
	}

	/**
	 * Clears the container before adding the new chart, so repeated calls from onResume do not
	 * stack charts. The screen size reaches ChartView as a string such as 1080X1920.
	 */
	@SuppressLint("NewApi")
	private void showChart() {
		if (records == null || records.size() == 0) {
			Toast.makeText(RecordActivity.this, getString(R.string.noMoreData),
					Toast.LENGTH_SHORT).show();
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			Point screenSize = new Point();
			display.getSize(screenSize);
			int screenWidth = screenSize.x;
			int screenHeight = screenSize.y;
			ChartView chart = new ChartView(this, records, screenWidth + "X"
					+ screenHeight);
			chartContainer.removeAllViews();
			chartContainer.addView(chart);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		ViewUtils.inject(this);
		
		instance = this;
		addActivity(this);
		if (SetupActivity.class != null && SetupActivity.instance != null)
			SetupActivity.instance.finish();
		
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

		recordMenuIcon.setImageResource(R.drawable.menu_record_selected);

		menuHelper = new BottomMenu(this);
		menuHelper.initMenu(bottomMenu);

		// Must exist before loadRecords, which calls clear and add on it.
		records = new ArrayList();
		// Stays open until onDestroy because onResume queries it again.
		database = openOrCreateDatabase(getString(R.string.dataBaseName),
				SQLiteDatabase.OPEN_READWRITE, null);
		loadRecords();
		showChart();
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy and before removal from the activity list.
		database.close();
		super.onDestroy();
		removeActivity(this);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called for back, so the key goes only to DoubleBackExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit.exitOnDoublePress(this);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		
		// Reloads so the counters and chart include rows written while the screen was hidden.
		// onResume also follows onCreate, so the first display loads and draws twice.
		loadRecords();
		showChart();
		super.onResume();
	}

}
