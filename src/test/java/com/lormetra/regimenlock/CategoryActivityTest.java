/*
 * Robolectric tests of the category grid against the test server. Online, the grid shows a first
 * page and loads further pages when scrolled to the end until the server runs out. Tapping a cell
 * opens the topics screen for it. Offline, the grid falls back to the cached first page and shows
 * the network toast.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	/** Opens the screen on Wi-Fi and waits for the server's first page (after any cached one). */
	private static CategoryActivity openOnline() {
		TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class).create();
		CategoryActivity category = controller.get();
		// The list is compared by reference, so the wait ends only when a new list object has been
		// assigned, not when the cached list is reused.
		ArrayList cached = category.categories;
		controller.start().resume().visible();
		TestSupport.until(() -> category.categories != cached && grid(category).getAdapter() != null);
		return category;
	}

	private static GridView grid(CategoryActivity category) {
		return category.findViewById(R.id.gridview);
	}

	/**
	 * A fresh row is built with a null convertView, so the text comes from the adapter rather than
	 * from any on-screen row.
	 */
	private static String name(CategoryActivity category, int position) {
		GridView grid = grid(category);
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.categoryName)).getText().toString();
	}

	@Test
	public void gridPagesFromServerAndOpensTopics() {
		CategoryActivity category = openOnline();
		GridView grid = grid(category);
		assertEquals(14, grid.getAdapter().getCount());
		assertEquals("饮食养生", name(category, 0));

		// Scrolling to the end requests the next page: 14 + 4 = 18, so the second page adds four
		// cells.
		TestSupport.restAtEnd(grid);
		TestSupport.until(() -> grid.getAdapter().getCount() == 18);
		assertEquals("戒烟限酒", name(category, 17));
		// A second scroll finds nothing more. The expected toast appears and the count stays at
		// 18.
		TestSupport.restAtEnd(grid);
		TestSupport.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(18, grid.getAdapter().getCount());

		// Position 2 is the third cell, and the topics screen built from the resulting intent
		// reports categoryId 3.
		grid.performItemClick(null, 2, 2);
		Intent intent = shadowOf(category).getNextStartedActivity();
		assertEquals(TopicsActivity.class.getName(), intent.getComponent().getClassName());
		TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, intent).setup().get();
		assertEquals("睡眠调理", ((TextView) topics.findViewById(R.id.topicsName)).getText().toString());
		assertEquals(3, topics.categoryId);
	}

	@Test
	public void firstPageIsCachedAndShownOfflineWithToast() {
		// The online run fills the cache, so the offline screen then shows the same 14 cells and
		// the same first name.
		openOnline();
		TestSupport.network(-1);
		CategoryActivity offline = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals(14, grid(offline).getAdapter().getCount());
		assertEquals("饮食养生", name(offline, 0));
	}
}
