package in.co.brabevan.tamil;

import static in.co.brabevan.tamil.NewsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader's controls: interstitial, refresh, go to first, view more, share and back key. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	private Activity reader;

	@Before
	public void setUp() throws Exception {
		useNewsServer();
		for (int guid = 120; guid < 130; guid++) {
			storePost(guid, 0, "post " + guid, "");
		}
		reader = Robolectric.buildActivity(FlipAsyncContentActivity.class).setup().get();
	}

	@Test
	public void splashOpensOnFlipToPageFourThenEveryFiveFlips() throws Exception {
		for (int page = 1; page <= 9; page++) {
			flip(reader);
			if (page == 4 || page == 9) {
				nextStarted("LoadingActivity");
			}
		}
		Thread.sleep(500);
		assertNull(shadowOf(app()).peekNextStartedActivity());
	}

	@Test
	public void goToFirstReopensReader() throws Exception {
		flip(reader);
		reader.findViewById(R.id.main_GoToFirst).performClick();
		nextStarted("FlipAsyncContentActivity");
		waitFor("finish", reader::isFinishing);
	}

	@Test
	public void viewMoreOpensSourceLinkOnlineAndToastsOffline() throws Exception {
		reader.findViewById(R.id.view_more).performClick();
		Intent intent = nextStarted("FlipWebViewActivity");
		assertEquals("http://news.example.com/129.html", intent.getStringExtra("request_url"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Loading Full News"));

		offline();
		reader.findViewById(R.id.view_more).performClick();
		assertEquals(reader.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "ta")
	public void refreshOnlineReopensReaderWithNewPostsAndToastsOffline() throws Exception {
		reader.findViewById(R.id.main_Refresh).performClick();
		nextStarted("LoadingActivity");
		nextStarted("FlipAsyncContentActivity");
		assertEquals(7, count("news_from = 1 AND guid > 129"));
		assertEquals(6, count("news_from = 2"));

		offline();
		reader.findViewById(R.id.main_Refresh).performClick();
		assertEquals(reader.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	private void shareTo(int button, String packageName, String appName) throws Exception {
		reader.findViewById(R.id.barrel_shareButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		assertEquals(appName + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		shadowOf(reader.getPackageManager()).installPackage(app);
		reader.findViewById(R.id.barrel_shareButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Intent send = nextStartedWithAction(Intent.ACTION_SEND);
		assertEquals(packageName, send.getPackage());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("post 129\nhttp://news.example.com/129.html"));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareOpensDialogAndSharesToInstalledApps() throws Exception {
		reader.findViewById(R.id.barrel_shareButton).performClick();
		nextStarted("LoadingActivity");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.close_imageview).performClick();
		assertFalse(dialog.isShowing());

		shareTo(R.id.share_whatsapp, "com.whatsapp", "Whatsapp");
		shareTo(R.id.share_facebook, "com.facebook.katana", "Facebook");
		reader.findViewById(R.id.barrel_shareButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_more).performClick();
		Intent chooser = nextStartedWithAction(Intent.ACTION_CHOOSER);
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	/** A media store that takes no picture, as when storage may not be written. */
	public static class RefusingMediaStore extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void shareGoesOnWithoutPictureWhenMediaStoreTakesNone() throws Exception {
		Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
		reader.findViewById(R.id.barrel_shareButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_more).performClick();
		Intent send = nextStartedWithAction(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private String rated() {
		try (Cursor cursor = new DatabaseHelper(app()).getDefaultRateUsInfo()) {
			cursor.moveToFirst();
			return cursor.getString(1);
		}
	}

	private AlertDialog back() {
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksForRatingYesStoresRatedAndOpensStore() throws Exception {
		click(back(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("yes", rated());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=in.co.brabevan.tamil"),
				nextStartedWithAction(Intent.ACTION_VIEW).getData());
		nextStarted("LoadingActivity");
	}

	@Test
	public void backNoFinishesAndNeverStoresRated() throws Exception {
		click(back(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(reader.isFinishing());
		assertEquals("no", rated());

		reader = Robolectric.buildActivity(FlipAsyncContentActivity.class).setup().get();
		click(back(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(reader.isFinishing());
		assertEquals("yes", rated());

		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		reader = Robolectric.buildActivity(FlipAsyncContentActivity.class).setup().get();
		assertSame(shown, back());
		assertTrue(reader.isFinishing());
	}

	@Test
	public void splashClosesAfterThreeSecondsAndDestroyedReaderRemovesInterstitialCall() throws Exception {
		long start = System.currentTimeMillis();
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertTrue(LoadingActivity.handler.hasCallbacks(LoadingActivity.myRunnable));
		Robolectric.buildActivity(FlipAsyncContentActivity.class).setup().destroy();
		assertFalse(LoadingActivity.handler.hasCallbacks(LoadingActivity.myRunnable));
		waitFor("splash closes", splash::isFinishing);
		assertTrue(System.currentTimeMillis() - start >= 3000);
	}
}
