/*
 * Checks the first-run guide. Dragging past the last of its three pages starts MainActivity,
 * finishes the guide and sets isFirst to false, after which a new guide goes straight to
 * MainActivity.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void swipePastLastPageOpensMainOnceAndForAll() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Runs the pending main-thread work before the pager is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, guide.viewPager.getAdapter().getCount());

		// Jumps to the last page without animation; an empty fake drag from there counts as
		// swiping past it.
		guide.viewPager.setCurrentItem(2, false);
		guide.viewPager.beginFakeDrag();
		guide.viewPager.endFakeDrag();

		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// isFirst defaults to true when absent, so reading false proves the guide wrote it.
		assertFalse(guide.getSharedPreferences("vibrate", 0).getBoolean("isFirst", true));

		GuideActivity later = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertTrue(later.isFinishing());
	}
}
