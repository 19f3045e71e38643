package in.co.brabevan.tamil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void offlineWithStoredNewsOpensReader() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		ContentValues v = new ContentValues();
		v.put("guid", 5); v.put("title", "t"); v.put("postdate", "2026-12-17"); v.put("news_from", 1);
		new DatabaseHelper(context).InsertData("Table_Hindi", v, null);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(3500);
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(FlipAsyncContentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(c.get().isFinishing());
	}
}
