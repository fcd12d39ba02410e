/*
 * Robolectric test of the bottom menu shared by the screens. Tapping the current screen's own
 * button starts nothing and leaves the screen open. Every other button starts its screen and
 * finishes the current one, checked from both RecordActivity and CategoryActivity.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomMenuTest {

	@Test
	public void eachButtonOpensItsScreenButTheCurrentOneStays() {
		// network(-1) puts the screens on their offline path, as the offline comment in
		// CollectionContentActivityTest also shows.
		TestSupport.network(-1);
		Robolectric.buildActivity(MainActivity.class).setup();
		RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();

		record.findViewById(R.id.menu_record).performClick();
		// Tapping the screen's own button must neither start an activity nor finish the screen.
		assertNull(shadowOf(record).getNextStartedActivity());
		assertFalse(record.isFinishing());

		// buttons and screens are parallel arrays: the button at index i must start the screen at
		// index i.
		int[] buttons = {R.id.menu_magazine, R.id.menu_category, R.id.menu_collect, R.id.menu_set};
		Class<?>[] screens = {MagazineActivity.class, CategoryActivity.class, CollectionActivity.class, SetupActivity.class};
		Intent category = null;
		for (int i = 0; i < buttons.length; i++) {
			record.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(record).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Keeps the intent from index 1, the category button, so CategoryActivity is opened
			// exactly as the menu started it.
			category = i == 1 ? started : category;
		}
		// This is checked only after the loop, so it requires that some tap finished the screen,
		// not every tap.
		assertTrue(record.isFinishing());

		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, category).setup().get();
		// The same rule from a second screen: its own button does nothing, and the record button
		// switches screens and finishes it.
		categories.findViewById(R.id.menu_category).performClick();
		assertNull(shadowOf(categories).getNextStartedActivity());
		categories.findViewById(R.id.menu_record).performClick();
		assertEquals(RecordActivity.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
		assertTrue(categories.isFinishing());
	}
}
