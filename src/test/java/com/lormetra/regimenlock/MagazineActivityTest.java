/*
 * Robolectric tests for the magazine list screen working against the test backend. They cover
 * paging at the end of the list, keyword search, a failing page request, the cached first page,
 * offline behaviour, and opening an article in MagazineContentActivity. Most tests begin with
 * openOnline. The list fills asynchronously, so every content check waits on TestSupport.until
 * with shows() as the condition instead of asserting at once.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.lormetra.utils.LoadListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MagazineActivityTest {

	/** Opens the screen on Wi-Fi and waits until the list shows the server's first page. */
	private static MagazineActivity openOnline() {
		TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		MagazineActivity magazine = Robolectric.buildActivity(MagazineActivity.class).setup().get();
		// Five articles is the first page every test in this class builds on; paging then takes
		// the count to seven.
		TestSupport.until(() -> shows(magazine, 5));
		return magazine;
	}

	/** The list shows the screen's current list of n articles (not an earlier one). */
	private static boolean shows(MagazineActivity magazine, int n) {
		LoadListView list = list(magazine);
		// The adapter must report one row more than there are articles. Comparing item n-1 by
		// identity proves the adapter is bound to the screen's current list and not to a stale
		// copy. For n = 5: five articles, adapter count 6, and adapter item 4 is the same object
		// as magazines.get(4).
		return magazine.magazines.size() == n && list.getAdapter() != null
				&& list.getAdapter().getCount() == n + 1 && list.getAdapter().getItem(n - 1) == magazine.magazines.get(n - 1);
	}

	private static LoadListView list(MagazineActivity magazine) {
		return magazine.findViewById(R.id.magazine_lsit);
	}

	private static String title(MagazineActivity magazine, int position) {
		// getView is called with no convertView, so it inflates a fresh row and can read any
		// position, even one not laid out on screen.
		return text(list(magazine).getAdapter().getView(position, null, list(magazine)), R.id.magazine_item_title);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listPagesFromServerAndOpensArticle() {
		MagazineActivity magazine = openOnline();
		LoadListView list = list(magazine);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("护眼从日常开始", text(first, R.id.magazine_item_title));
		assertEquals("长时间看屏幕，眼睛需要休息。", text(first, R.id.magazine_item_introduce));
		// The expected date formats the same epoch milliseconds in the local zone, so the
		// assertion holds in any time zone; trim drops the padding around the shown date.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1402538400000L)),
				text(first, R.id.magazine_item_date).trim());
		assertNotNull(((ImageView) first.findViewById(R.id.magazine_item_image)).getDrawable());

		// Resting at the end of the list asks for the next page, which brings two more articles (5
		// to 7).
		TestSupport.restAtEnd(list);
		TestSupport.until(() -> shows(magazine, 7));
		assertEquals("春季养肝正当时", title(magazine, 6));
		// A second rest at the end finds nothing more: the toast appears and the list stays at
		// seven.
		TestSupport.restAtEnd(list);
		TestSupport.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, magazine.magazines.size());

		// Position 1 is the second article. The intent it starts must carry that article's title
		// and page URL into the article screen.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(magazine).getNextStartedActivity();
		MagazineContentActivity article = Robolectric.buildActivity(MagazineContentActivity.class, intent).setup().get();
		assertEquals("失眠怎么办", ((TextView) article.findViewById(R.id.magazine_item_title)).getText().toString());
		assertEquals("http://127.0.0.1:18080/framework/healthunlock/article/6.html",
				shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
		// The back control only finishes the article screen; nothing is started.
		article.findViewById(R.id.magazine_back).performClick();
		assertTrue(article.isFinishing());
	}

	@Test
	public void serverErrorOnMoreEndsLoadingWithToast() {
		MagazineActivity magazine = openOnline();
		// defaultKeyword is pointed at a backend path that answers with an error, so the next page
		// request fails and must end with the toast.
		ReflectionHelpers.setField(magazine, "defaultKeyword", BackendServer.ROOT + "/app/none");
		TestSupport.restAtEnd(list(magazine));
		TestSupport.until(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void keywordSearchShowsOnlyMatches() {
		MagazineActivity magazine = openOnline();
		((EditText) magazine.findViewById(R.id.magazine_keyword)).setText("润肺");
		magazine.findViewById(R.id.magazine_search).performClick();
		// The search replaces the list rather than appending to it, so exactly one matching
		// article remains.
		TestSupport.until(() -> shows(magazine, 1));
		assertEquals("秋燥润肺吃什么", title(magazine, 0));
	}

	@Test
	public void firstPageIsCachedAndShownBeforeTheServerAnswers() {
		openOnline();
		// Only create() runs, without start or resume. The six rows (five articles plus the extra
		// row) can therefore only come from what the first screen stored.
		MagazineActivity again = Robolectric.buildActivity(MagazineActivity.class).create().get();
		assertEquals(6, list(again).getAdapter().getCount());
		assertEquals("护眼从日常开始", title(again, 0));
	}

	@Test
	public void offlineShowsToastKeepsListAndSendsNothing() {
		MagazineActivity magazine = openOnline();
		// -1 means no active network for the rest of the test.
		TestSupport.network(-1);

		TestSupport.restAtEnd(list(magazine));
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		// moreItems staying null shows that no page request was built while offline.
		assertNull(magazine.moreItems);
		ShadowToast.reset();
		((EditText) magazine.findViewById(R.id.magazine_keyword)).setText("润肺");
		magazine.findViewById(R.id.magazine_search).performClick();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		// A failed search leaves the earlier five-article list in place.
		assertTrue(shows(magazine, 5));
		ShadowToast.reset();
		// A click with a null view still goes through the network check first, so no article
		// screen is started.
		list(magazine).performItemClick(null, 0, 0);
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(magazine).getNextStartedActivity());

		ShadowToast.reset();
		// A new screen opened offline shows the toast but still fills its list from the stored
		// first page.
		MagazineActivity offline = Robolectric.buildActivity(MagazineActivity.class).setup().get();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals("护眼从日常开始", title(offline, 0));
	}
}
