/*
 * Robolectric tests of the collection list. Online, the list pages from the test server, and a
 * smile tap raises the shown count and posts a vote. The star button un-collects and posts a
 * removal with the device id, tapping the text opens the detail screen with the item id, and a
 * recycled row has enabled vote buttons. Offline, the list comes from the local collection table
 * and keeps only rows marked collected. The static helpers device, open, label and sent are reused
 * by CollectionContentActivityTest.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lormetra.bean.LockConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

	/**
	 * Registered through TestSupport.deviceId, then compared against the imei field the server
	 * stored.
	 */
	static final String DEVICE = "860000000000001";

	/** This device, with the bundled database copied as the splash does on first run. */
	static void device() {
		// Only get() is used on MainActivity, not setup(), so the database copy runs without the
		// activity's lifecycle.
		Context app = RuntimeEnvironment.getApplication();
		TestSupport.deviceId(DEVICE);
		Robolectric.buildActivity(MainActivity.class).get().copyDatabaseFromAssets(app.getSharedPreferences("vibrate", 0));
	}

	/** Starts the screen; onCreate and onResume each load the list, so both answers are awaited. */
	static CollectionActivity open(Intent intent) {
		ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class, intent).create();
		CollectionActivity collection = controller.get();
		// The first wait is for the onCreate load. Its list object is kept so the second wait can
		// require a different list from the onResume load.
		TestSupport.until(() -> collection.items != null);
		Object first = collection.items;
		controller.start().postCreate(null).resume().visible();
		// getChildCount() > 1 also requires laid-out rows, because the test reads child views
		// directly.
		TestSupport.until(() -> collection.items != first && collection.listView.getChildCount() > 1);
		return collection;
	}

	static String label(CollectionActivity collection, int position) {
		// Assumes every entry in items is a LockConfig.
		return ((LockConfig) collection.items.get(position)).getContent();
	}

	/** What was posted to the endpoint, as id:values, one entry a request. */
	static String sent(BackendServer server, String endpoint) {
		StringBuilder out = new StringBuilder();
		// Fields a request lacks become empty strings through optString, so one format serves both
		// vote posts (id, good, bad) and collection posts (commonId, imei). For example, id 3 with
		// good 1 and bad 0 gives "3:10".
		for (JSONObject row : server.stored(endpoint)) {
			out.append(row.optString("id")).append(row.optString("commonId")).append(':')
					.append(row.optString("good")).append(row.optString("bad")).append(row.optString("imei")).append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void collectedItemsPageVoteUncollectAndOpenDetail() {
		BackendServer server = TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		device();
		CollectionActivity collection = open(new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class));
		// The first page holds 5 items and the next scroll brings the total to 7. A third scroll
		// only produces the toast.
		assertEquals(5, collection.items.size());
		TestSupport.restAtEnd(collection.listView);
		TestSupport.until(() -> collection.items.size() == 7);
		assertEquals("春捂秋冻，换季时注意增减衣物。", label(collection, 6));
		TestSupport.restAtEnd(collection.listView);
		TestSupport.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		// Child 1 holds item 3, as its text and the later commonId extra show.
		View row = collection.listView.getChildAt(1);
		TextView text = row.findViewById(R.id.commonContent);
		assertEquals("晚饭七分饱，肠胃负担小，睡得也更香。", text.getText().toString());
		row.findViewById(R.id.topics_smile_image).performClick();
		// The shown count changes at once, before the POST is seen. The server then receives good
		// 1 and bad 0 for item 3, not the new total of 16.
		assertEquals("16", ((TextView) row.findViewById(R.id.expression_smile_count)).getText().toString());
		TestSupport.until(() -> sent(server, "addCommonGoodOrBad").equals("3:10"));

		row.findViewById(R.id.topics_item_start).performClick();
		// After un-collecting, the star background is the topics_item_start drawable, and a
		// removal for item 3 carrying the device id reaches the server.
		assertEquals(R.drawable.topics_item_start, shadowOf(row.findViewById(R.id.topics_item_start).getBackground()).getCreatedFromResId());
		TestSupport.until(() -> sent(server, "delCollectionById").equals("3:" + DEVICE));

		text.performClick();
		Intent detail = shadowOf(collection).getNextStartedActivity();
		assertEquals(CollectionContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("commonId"));

		// Rebinding the same row view to position 2 checks that state left by the vote tap does
		// not carry over into the recycled row.
		collection.listView.getAdapter().getView(2, row, collection.listView);
		assertTrue("vote buttons enabled on a recycled row", row.findViewById(R.id.topics_smile_image).isEnabled());
	}

	@Test
	public void offlineListReadsOnlyCollectedLocalRows() {
		TestSupport.network(-1);
		device();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("RegimenDB.db", Context.MODE_PRIVATE, null);
		// Rows 1 and 3 are marked collected and row 2 is not, so exactly two rows should be
		// listed, in id order.
		for (int id = 1; id <= 3; id++) {
			ContentValues row = new ContentValues();
			row.put("id", id);
			row.put("content", "条目" + id);
			row.put("good", id);
			row.put("bad", 0);
			row.put("isCollection", id == 2 ? 0 : 1);
			db.insert("collection", "_id", row);
		}
		db.close();
		// The reset keeps the toast assertion from passing on a toast left over from earlier
		// setup.
		ShadowToast.reset();
		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals(2, collection.items.size());
		assertEquals("条目1", label(collection, 0));
		assertEquals("条目3", label(collection, 1));
	}
}
