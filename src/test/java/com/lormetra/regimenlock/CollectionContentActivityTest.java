/*
 * Robolectric tests of the item detail screen. The screen shows one item of a category with its
 * position, pages its comments, accepts new comments and moves to the previous or next item. It
 * can also save the item as collected both locally and on the server, and return to the list or
 * the topics screen. Further tests check that the first and last items refuse to move, that
 * offline buttons do nothing, and that a blank comment sends no request.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionContentActivityTest {

	/** Opens the detail of an item as a list row does, and waits for the item. */
	private static CollectionContentActivity open(BackendServer[] server, String commonId, boolean fromTopics) {
		// The server is handed back through a one-element array because open already returns the
		// activity.
		server[0] = TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		CollectionActivityTest.device();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionContentActivity.class).putExtra("commonId", commonId);
		// The goal extra marks an entry from the topics screen; the back-arrow test expects such a
		// screen to return to TopicsActivity.
		if (fromTopics) {
			intent.putExtra("goal", true);
		}
		CollectionContentActivity detail = Robolectric.buildActivity(CollectionContentActivity.class, intent).setup().get();
		// content becomes non-null once the item has loaded.
		TestSupport.until(() -> detail.content != null);
		return detail;
	}

	private static String shown(CollectionContentActivity detail) {
		// Gives category, item text, then position/count, for example ending in 1/8 for the first
		// of eight items.
		return detail.categoryTitle.getText() + " " + detail.commonName.getText() + " " + detail.position.getText() + "/" + detail.count.getText();
	}

	private static String text(View row, int id) {
		// A null row yields null, so wait conditions evaluate to false instead of throwing while
		// the list is still empty.
		return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Dialog comment(CollectionContentActivity detail, String text) {
		detail.findViewById(R.id.commentButton).performClick();
		// The comment button's dialog is the latest one shown; its text is filled in and then
		// submitted.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commentContent)).setText(text);
		dialog.findViewById(R.id.commentPush).performClick();
		return dialog;
	}

	@Test
	public void itemNavigationCommentsCollectAndBack() {
		BackendServer[] server = new BackendServer[1];
		CollectionContentActivity detail = open(server, "1", false);
		assertEquals("饮食养生 早餐要吃好，起床先喝一杯温水唤醒肠胃。 1/8", shown(detail));
		// Comments load separately from the item: five arrive first and a scroll to the end brings
		// the total to seven.
		TestSupport.until(() -> detail.comments != null && detail.comments.size() == 5);
		TestSupport.restAtEnd(detail.commentList);
		TestSupport.until(() -> detail.comments.size() == 7);

		Dialog dialog = comment(detail, "新评论");
		// A non-blank comment closes the dialog at once, before the server answers.
		assertFalse(dialog.isShowing());
		// After posting, the comments reload from the first page, so the count drops back to five
		// with the new comment at the top.
		TestSupport.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && detail.comments.size() == 5
				&& "新评论".equals(text(detail.commentList.getChildAt(0), R.id.userCommenttxt)));
		assertEquals("用户0001:", text(detail.commentList.getChildAt(0), R.id.userNametxt));

		// Each move loads asynchronously, so each step waits for the position text before the next
		// tap.
		detail.findViewById(R.id.commentNextButton).performClick();
		TestSupport.until(() -> shown(detail).endsWith(" 2/8"));
		detail.findViewById(R.id.commentNextButton).performClick();
		TestSupport.until(() -> shown(detail).equals("饮食养生 晚饭七分饱，肠胃负担小，睡得也更香。 3/8"));
		detail.findViewById(R.id.commentPreButton).performClick();
		TestSupport.until(() -> shown(detail).equals("饮食养生 每天吃够五种颜色的蔬果，营养更均衡。 2/8"));

		// Collecting stores the item in the local collection table with isCollection 1 and posts
		// its commonId with the device id.
		detail.findViewById(R.id.collectionCommom).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		Cursor local = detail.openOrCreateDatabase("RegimenDB.db", 0, null)
				.rawQuery("select content, isCollection from collection where id=?", new String[] {"2"});
		assertTrue(local.moveToFirst());
		// Content and flag are joined so that one assertion checks both.
		assertEquals("每天吃够五种颜色的蔬果，营养更均衡。1", local.getString(0) + local.getInt(1));
		TestSupport.until(() -> CollectionActivityTest.sent(server[0], "addCollection").equals("2:" + CollectionActivityTest.DEVICE));

		// Without the goal extra, the back arrow restarts the collection list and finishes this
		// screen, and the newly collected item appears as the eighth entry after paging.
		detail.findViewById(R.id.backArrow).performClick();
		assertTrue(detail.isFinishing());
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(CollectionActivity.class.getName(), back.getComponent().getClassName());
		CollectionActivity collection = CollectionActivityTest.open(back);
		TestSupport.restAtEnd(collection.listView);
		TestSupport.until(() -> collection.items.size() == 8);
		assertEquals("每天吃够五种颜色的蔬果，营养更均衡。", CollectionActivityTest.label(collection, 7));
	}

	@Test
	public void endsOfTheCategoryStopNavigation() {
		BackendServer[] server = new BackendServer[1];
		CollectionContentActivity first = open(server, "1", false);
		first.findViewById(R.id.commentPreButton).performClick();
		assertEquals("已经是第一条了", ShadowToast.getTextOfLatestToast());
		// navigating stays false because the refused move never started a load.
		assertFalse(first.navigating);

		CollectionContentActivity last = open(server, "8", true);
		// The last three characters, 8/8, mark the final item of the category.
		assertEquals("8/8", shown(last).substring(shown(last).length() - 3));
		last.findViewById(R.id.commentNextButton).performClick();
		assertEquals("已经是最后一条了", ShadowToast.getTextOfLatestToast());
		assertFalse(last.navigating);
		last.findViewById(R.id.backArrow).performClick();
		Intent toTopics = shadowOf(last).getNextStartedActivity();
		assertEquals(TopicsActivity.class.getName(), toTopics.getComponent().getClassName());
		// The mask isolates FLAG_ACTIVITY_CLEAR_TOP from any other flags set on the intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, toTopics.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		TestSupport.network(-1); // offline, no item loads: the buttons do nothing
		// No item loads offline, so next, previous and collect are all tapped with no navigation
		// starting, and the network toast is still the latest.
		CollectionContentActivity offline = Robolectric.buildActivity(CollectionContentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CollectionContentActivity.class).putExtra("commonId", "1")).setup().get();
		for (int button : new int[] { R.id.commentNextButton, R.id.commentPreButton, R.id.collectionCommom }) {
			offline.findViewById(button).performClick();
		}
		assertFalse(offline.navigating);
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyCommentIsNotSent() {
		BackendServer[] server = new BackendServer[1];
		CollectionContentActivity detail = open(server, "1", false);
		// Whitespace-only text counts as empty: the dialog stays open and the server stores no
		// AddComment request.
		Dialog dialog = comment(detail, "   ");
		TestSupport.until(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		assertTrue(server[0].stored("AddComment").isEmpty());
	}
}
