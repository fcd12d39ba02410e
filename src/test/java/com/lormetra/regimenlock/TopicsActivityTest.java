package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicsActivityTest {

	static final String DEVICE = "860000000000001";

	private BackendServer server;

	/** Opens the topics of category 1 as the category screen does, on this device, and waits for the first page. */
	private TopicsActivity open() {
		server = TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		TestSupport.deviceId(DEVICE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsActivity.class)
				.putExtra("categoryName", "饮食养生").putExtra("categoryId", 1).putExtra("goal", false);
		TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, intent).setup().get();
		TestSupport.until(() -> topics.topics != null && topics.topicsList.getChildCount() > 2);
		return topics;
	}

	private static View row(TopicsActivity topics, int position) {
		return topics.topicsList.getChildAt(position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int star(View row) {
		return shadowOf(row.findViewById(R.id.topics_item_start).getBackground()).getCreatedFromResId();
	}

	private String sent(String endpoint) {
		StringBuilder out = new StringBuilder();
		for (JSONObject row : server.stored(endpoint)) {
			out.append(row.optString("id")).append(row.optString("commonId")).append(':')
					.append(row.optString("good")).append(row.optString("bad")).append(row.optString("imei")).append(' ');
		}
		return out.toString().trim();
	}

	private static Cursor localRow(TopicsActivity topics, int id) {
		SQLiteDatabase db = topics.openOrCreateDatabase("RegimenDB.db", Context.MODE_PRIVATE, null);
		Cursor cursor = db.rawQuery("select isCollection, content from collection where id=?", new String[] {"" + id});
		cursor.moveToFirst();
		return cursor;
	}

	@Test
	public void topicsPageVoteCollectOpenDetailAndBack() {
		TopicsActivity topics = open();
		assertEquals("饮食养生", ((TextView) topics.findViewById(R.id.topicsName)).getText().toString());
		assertEquals(5, topics.topics.size());
		assertEquals("每天吃够五种颜色的蔬果，营养更均衡。", text(row(topics, 1), R.id.commonContent));
		assertEquals(R.drawable.topics_item_start_selected, star(row(topics, 0)));

		TestSupport.restAtEnd(topics.topicsList);
		TestSupport.until(() -> topics.topics.size() == 8);
		TestSupport.restAtEnd(topics.topicsList);
		TestSupport.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(8, topics.topics.size());

		View row = row(topics, 1);
		row.findViewById(R.id.topics_smile_image).performClick();
		assertEquals("9", text(row, R.id.expression_smile_count));
		TestSupport.until(() -> sent("addCommonGoodOrBad").equals("2:10"));

		row.findViewById(R.id.topics_item_start).performClick();
		assertEquals(R.drawable.topics_item_start_selected, star(row));
		TestSupport.until(() -> sent("addCollection").equals("2:" + DEVICE));
		assertEquals(1, localRow(topics, 2).getInt(0));

		row.findViewById(R.id.commonContent).performClick();
		Intent detail = shadowOf(topics).getNextStartedActivity();
		assertEquals(CollectionContentActivity.class.getName(), detail.getComponent().getClassName());
		CollectionContentActivity shown = Robolectric.buildActivity(CollectionContentActivity.class, detail).setup().get();
		TestSupport.until(() -> "每天吃够五种颜色的蔬果，营养更均衡。".equals(shown.commonName.getText().toString()));

		topics.findViewById(2131361922).performClick();
		assertEquals(CategoryActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
		assertTrue(topics.isFinishing());

		topics.topicsList.getAdapter().getView(2, row, topics.topicsList);
		assertTrue("vote buttons enabled on a recycled row", row.findViewById(R.id.topics_smile_image).isEnabled());
	}

	@Test
	public void secondTapOnOtherButtonMovesTheVote() {
		View row = row(open(), 1);
		row.findViewById(R.id.topics_depress_image).performClick();
		TestSupport.until(() -> sent("addCommonGoodOrBad").equals("2:01"));
		row.findViewById(R.id.topics_smile_image).performClick();
		assertEquals("9", text(row, R.id.expression_smile_count));
		assertEquals("0", text(row, R.id.expression_depressed_count));
		TestSupport.until(() -> sent("addCommonGoodOrBad").equals("2:01 2:1-1"));
	}

	@Test
	public void uncollectKeepsLocalRowWithFlagZero() {
		TopicsActivity topics = open();
		View row = row(topics, 1);
		row.findViewById(R.id.topics_item_start).performClick();
		TestSupport.until(() -> server.stored("addCollection").size() == 1);
		row.findViewById(R.id.topics_item_start).performClick();
		assertEquals(R.drawable.topics_item_start, star(row));
		TestSupport.until(() -> sent("delCollectionById").equals("2:" + DEVICE));
		Cursor local = localRow(topics, 2);
		assertEquals(0, local.getInt(0));
		assertEquals("每天吃够五种颜色的蔬果，营养更均衡。", local.getString(1));
	}

	@Test
	public void offlineShowsToastAndSendsNothing() {
		TopicsActivity topics = open();
		View row = row(topics, 1);
		TestSupport.network(-1);
		for (int id : new int[] {R.id.topics_smile_image, R.id.topics_item_start, R.id.commonContent}) {
			ShadowToast.reset();
			row.findViewById(id).performClick();
			assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("8", text(row, R.id.expression_smile_count));
		assertEquals(R.drawable.topics_item_start, star(row));
		assertNull(shadowOf(topics).getNextStartedActivity());

		ShadowToast.reset();
		TopicsActivity offline = Robolectric.buildActivity(TopicsActivity.class, topics.getIntent()).setup().get();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertNull(offline.topics);
		assertEquals("", sent("addCommonGoodOrBad") + sent("addCollection"));
	}
}
