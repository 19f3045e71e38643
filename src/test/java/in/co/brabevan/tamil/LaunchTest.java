package in.co.brabevan.tamil;

import static in.co.brabevan.tamil.NewsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** MainActivity, the launcher: launches with and without stored news, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		useNewsServer();
	}

	@Test
	@Config(qualifiers = "ta")
	public void firstLaunchOnlineStoresPostsAndFeedThenOpensReader() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		nextStarted("FlipAsyncContentActivity");
		assertTrue(main.isFinishing());
		assertEquals(30, count("news_from = 1"));
		assertEquals(1, count("news_from = 1 AND guid = 107"));
		assertEquals(6, count("news_from = 2 AND guid BETWEEN 5001 AND 5006 AND imgurl LIKE '%/photos/f%'"));
	}

	@Test
	public void laterLaunchFetchesOnlyPostsAboveHighestGuid() throws Exception {
		storePost(130, 0, "stored", "");
		Robolectric.buildActivity(MainActivity.class).setup();
		nextStarted("FlipAsyncContentActivity");
		assertEquals(7, count("news_from = 1"));
		assertEquals(6, count("news_from = 1 AND guid > 130"));
		assertEquals(6, count("news_from = 2"));
	}

	@Test
	public void launchWithStoredNewsOfflineOpensReaderAfterThreeSeconds() throws Exception {
		offline();
		storePost(5, 0, "stored", "");
		long start = System.currentTimeMillis();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		nextStarted("FlipAsyncContentActivity");
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertTrue(main.isFinishing());
	}

	@Test
	public void firstLaunchOfflineShowsErrorDialogAndOkChecksAgain() throws Exception {
		offline();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Connection Error", shadowOf(dialog).getTitle().toString());
		assertEquals(main.getString(R.string.no_internet), shadowOf(dialog).getMessage().toString());

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(main.isFinishing());
	}

	@Test
	public void okOnceOnlineFetchesNews() throws Exception {
		NetworkInfo network = offline();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		online(network);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		nextStarted("FlipAsyncContentActivity");
		assertEquals(30, count("news_from = 1"));
	}

	@Test
	public void firstLaunchWhoseFeedFailsShowsIssueDialog() throws Exception {
		System.setProperty("rss.server", "http://127.0.0.1:1");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Internet Connection Issue", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(30, count("news_from = 1"));
	}

	@Test
	public void feedWithChannelTagsAfterImageIsRead() throws Exception {
		String feed = serve("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n"
				+ "<image><url>http://n/logo.png</url><title>Tamil News</title><link>http://n/</link></image>\n"
				+ "<title>Tamil News</title><link>http://n/</link><description>Latest</description>\n"
				+ "<item><title>Feed story</title><link>http://n/story-7001.html</link><guid>http://n/story-7001.html</guid>"
				+ "<description>text</description><pubDate>Mon, 14 Dec 2026 10:00:00 +0530</pubDate></item>\n"
				+ "  </channel>\n</rss>\n");
		assertTrue(new xmlRequest().XMLUrlHttpRequest(feed).startsWith("<?xml"));
		System.setProperty("rss.server", feed);
		Robolectric.buildActivity(MainActivity.class).setup();
		nextStarted("FlipAsyncContentActivity");
		assertEquals(1, count("news_from = 2 AND guid = 7001 AND title = 'Feed story' AND postdate = '2026-12-14'"));
	}

	@Test
	public void blogReplyWithoutPostsStillReadsFeedAndOpensReader() throws Exception {
		System.setProperty("blog.server", serve("{}"));
		Robolectric.buildActivity(MainActivity.class).setup();
		nextStarted("FlipAsyncContentActivity");
		assertEquals(6, count("news_from = 2"));

		Robolectric.buildActivity(MainActivity.class).setup();
		nextStarted("FlipAsyncContentActivity");
		assertEquals(12, count("news_from = 2"));
	}
}
