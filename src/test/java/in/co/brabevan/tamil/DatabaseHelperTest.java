package in.co.brabevan.tamil;

import static in.co.brabevan.tamil.NewsTestSupport.*;
import static org.junit.Assert.*;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DatabaseHelper's queries and statements on a freshly created database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final DatabaseHelper db = new DatabaseHelper(app());

	@Test
	public void queriesFindTheirTablesAndColumns() {
		storePost(41, 1, "older", "");
		storePost(42, 0, "newer", "");
		assertEquals(0, db.getBarrelMaxColumnData());
		assertEquals(1, db.MaxBarrelTableInfo().getCount());
		assertEquals(0, db.getFirstLoginInfo().getCount());
		assertEquals("41", db.getHindiLanguageStoryId("41"));
		assertEquals("0", db.getHindiUnreadStatus("41"));
		assertEquals(0, db.getHindi_newStoryStatusCount().getCount());
		assertEquals(daysAgo(1), db.getHindiLastPublishDate());
		assertEquals("42", db.getHindi_1stStoryId());
	}

	@Test
	public void deleteCountsRowsAndUpdateBindsWhereArgs() {
		storePost(43, 0, "first", "");
		storePost(44, 0, "second", "");
		ContentValues read = new ContentValues();
		read.put("readed", 1);
		assertEquals(1, db.UpdateData("Table_Hindi", read, "guid = ?", new String[] {"44"}));
		assertEquals(1, count("guid = 44 AND readed = 1"));
		assertEquals(1, db.getHindiLanguageDeleteColumnData(db.getHindiLanguageMinColumnData() + 1));
		assertEquals(0, count("guid = 43"));
	}
}
