/*
 * Tests for the daily unlock statistics. They check RecordActivity's today, best-day and total
 * figures, the bars its ChartView draws, and how RegimenDbHelper.updateStatistics either adds to
 * today's row or starts a new one. Each test first runs MainActivity offline so the app database
 * exists. The helpers then write and read the Statistics table directly through the app's database
 * name.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetra.service.AppSettings;
import com.lormetra.utils.ChartView;
import com.lormetra.utils.DateFormatUtil;
import com.lormetra.utils.RegimenDbHelper;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class RecordTest {

	private static final String IMEI = "860000000000001";
	private final Application app = RuntimeEnvironment.getApplication();
	private final String today = DateFormatUtil.formatDate(new Date());

	@Before
	public void installDatabase() {
		// Offline, the splash installs the database without any server sync changing it.
		TestSupport.network(-1);
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Rows of earlier days, as earlier unlocks left them: date, count, total, maxCount. */
	private void earlierDay(int daysAgo, int count, int total, int maxCount) {
		SQLiteDatabase db = app.openOrCreateDatabase(app.getString(R.string.dataBaseName), 0, null);
		// Rows are dated daysAgo * 86400000 ms before now; for example, daysAgo 2 gives the date
		// two days back. Columns follow the order date, count, total, maxCount.
		db.execSQL("insert into Statistics(count,uploadFlag,date,total,maxCount,imei,isDelete) values(?,0,?,?,?,?,1)",
				new Object[] {count, DateFormatUtil.formatDate(new Date(System.currentTimeMillis() - daysAgo * 86400000L)),
						total, maxCount, IMEI});
		db.close();
	}

	private String rows() {
		SQLiteDatabase db = app.openOrCreateDatabase(app.getString(R.string.dataBaseName), 0, null);
		StringBuilder rows = new StringBuilder();
		try (Cursor c = db.rawQuery("select date, count, total, maxCount from Statistics order by date", null)) {
			while (c.moveToNext()) {
				// Today's rows print as "today" and all others as "before". Ordering by date puts
				// the oldest first, so the expected strings do not depend on the real date.
				rows.append(c.getString(0).equals(today) ? "today" : "before").append(' ').append(c.getInt(1)).append(' ')
						.append(c.getInt(2)).append(' ').append(c.getInt(3)).append(';');
			}
		} finally {
			db.close();
		}
		return rows.toString();
	}

	@Test
	public void recordShowsTodayBestDayTotalAndBarsOfNewestDays() {
		earlierDay(2, 4, 4, 4);
		earlierDay(1, 8, 12, 8);
		// With regimenNum 3, the expected figures follow from two unlocks: today 3 + 3 = 6, total
		// 12 + 6 = 18, best day 8, because yesterday's 8 beats today's 6.
		app.getSharedPreferences("vibrate", 0).edit().putInt("regimenNum", 3).commit();
		new AppSettings().applyRegimen(app, IMEI, true);
		new AppSettings().applyRegimen(app, IMEI, true);

		RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
		assertEquals("6", ((TextView) record.findViewById(R.id.todayConut)).getText().toString());
		assertEquals("8", ((TextView) record.findViewById(R.id.dayMax)).getText().toString());
		assertEquals("18", ((TextView) record.findViewById(R.id.dayCount)).getText().toString());

		Point size = new Point();
		record.getWindowManager().getDefaultDisplay().getSize(size);
		assertEquals("480X800", size.x + "X" + size.y);
		ViewGroup chartContainer = record.findViewById(R.id.chart);
		assertEquals(1, chartContainer.getChildCount());
		Canvas canvas = new Canvas();
		((ChartView) chartContainer.getChildAt(0)).draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		// One bar for each stored day: two earlier days and today.
		assertEquals(3, drawn.getRectPaintHistoryCount());
		// Bars sit 32 px apart and are 17 px wide, all with bottom 142. Their heights are 142 - 86
		// = 56, 142 - 30 = 112 and 142 - 58 = 84, which is 14 px per unlock for 4, 8 and 6.
		float[][] bars = {{92, 86}, {124, 30}, {156, 58}};
		for (int i = 0; i < 3; i++) {
			ShadowCanvas.RectPaintHistoryEvent bar = drawn.getDrawnRect(i);
			assertEquals(bars[i][0], bar.left, 0.01);
			assertEquals(bars[i][0] + 17, bar.right, 0.01);
			assertEquals(bars[i][1], bar.top, 0.01);
			assertEquals(142, bar.bottom, 0.01);
		}
		// The third text drawn is today's date with its first five characters dropped and '-'
		// turned into '/'.
		assertEquals(today.substring(5).replace('-', '/'), drawn.getDrawnTextEvent(2).text);
	}

	@Test
	public void statisticsAddUpWithinADayAndStartANewRowOnANewDay() {
		earlierDay(1, 5, 5, 5);
		RegimenDbHelper helper = new RegimenDbHelper(app);
		// The first call creates today's row: count 3, total 5 + 3 = 8, maxCount stays at
		// yesterday's 5. The second call makes count 6 and total 11, and maxCount becomes 6
		// because 6 > 5.
		helper.updateStatistics(app, 3, IMEI);
		assertEquals("before 5 5 5;today 3 8 5;", rows());
		helper.updateStatistics(app, 3, IMEI);
		assertEquals("before 5 5 5;today 6 11 6;", rows());
	}
}
