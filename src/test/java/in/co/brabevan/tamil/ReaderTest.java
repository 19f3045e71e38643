package in.co.brabevan.tamil;

import static in.co.brabevan.tamil.NewsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FlipAsyncContentActivity, the reader: pages, pruning and flipping; and FlipWebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	@Before
	public void setUp() throws Exception {
		useNewsServer();
	}

	private static String text(Activity reader, int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	@Test
	public void showsStoredPostsOnePageEachNewestFirst() throws Exception {
		storePost(11, 2, "older", "");
		storePost(12, 0, "newest", "");
		storePost(13, 1, "middle", "");
		Activity reader = Robolectric.buildActivity(FlipAsyncContentActivity.class).setup().get();
		assertEquals("Tamil News", reader.getTitle().toString());
		assertEquals("newest", text(reader, R.id.title));
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(daysAgo(0))),
				text(reader, R.id.barrel_postedTime));
		assertEquals("Source 12", text(reader, R.id.barrel_writtenByActual));
		assertEquals("newest text", text(reader, R.id.description));
		flip(reader);
		assertEquals("middle", text(reader, R.id.title));
		flip(reader);
		assertEquals("older", text(reader, R.id.title));
	}

	private static boolean loading(ImageView photo) {
		return photo.getDrawable() != null && photo.getDrawable().getClass().getSimpleName().equals("AsyncDrawable");
	}

	private static ImageView photoOfReaderWith(String imgurl) {
		new DatabaseHelper(app()).getWritableDatabase().execSQL("UPDATE Table_Hindi SET imgurl = ?", new Object[] {imgurl});
		return Robolectric.buildActivity(FlipAsyncContentActivity.class).setup().get().findViewById(R.id.photo);
	}

	@Test
	public void photoShowsPlaceholderThenLoadsFromImgurlIsCachedAndIsReadFromCacheNextTime() throws Exception {
		storePost(40021, 0, "with photo", "");
		try (ServerSocket silent = new ServerSocket(0)) {
			ImageView waiting = photoOfReaderWith("http://127.0.0.1:" + silent.getLocalPort() + "/40021.png");
			assertTrue(loading(waiting));
			assertNotNull(((BitmapDrawable) waiting.getDrawable()).getBitmap());
		}
		ImageView photo = photoOfReaderWith(System.getProperty("blog.server") + "/photos/40021.png");
		waitFor("photo", () -> !loading(photo));
		assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
		File folder = new File(Environment.getExternalStorageDirectory(), "NewsoTamil/" + daysAgo(0));
		assertTrue(new File(folder, "40021.jpg").length() > 0);
		assertTrue(new File(folder, ".nomedia").exists());

		ImageView cached = photoOfReaderWith("http://127.0.0.1:1/40021.png");
		waitFor("cached photo", () -> !loading(cached));
		assertNotNull(cached.getDrawable());
	}

	@Test
	public void startingPrunesPostsOlderThanFiveDaysWithTheirPhotoFolders() throws Exception {
		storePost(31, 6, "old", "");
		storePost(32, 5, "kept", "");
		File base = new File(Environment.getExternalStorageDirectory(), "NewsoTamil");
		File oldFolder = new File(base, daysAgo(6));
		File keptFolder = new File(base, daysAgo(5));
		assertTrue(oldFolder.mkdirs() && new File(oldFolder, "31.jpg").createNewFile() && keptFolder.mkdirs());
		Robolectric.buildActivity(FlipAsyncContentActivity.class).setup();
		assertEquals(0, count("guid = 31"));
		assertEquals(1, count("guid = 32"));
		assertFalse(oldFolder.exists());
		assertTrue(keptFolder.exists());
	}

	@Test
	public void flippingToPageFiveOnlineStoresOlderPosts() throws Exception {
		for (int guid = 130; guid < 136; guid++) {
			storePost(guid, 0, "post " + guid, "");
		}
		Activity reader = Robolectric.buildActivity(FlipAsyncContentActivity.class).setup().get();
		for (int page = 1; page <= 5; page++) {
			flip(reader);
		}
		waitFor("older posts", () -> count("guid < 130") > 0);
		assertEquals(0, count("guid < 130 AND date(postdate) < date('" + daysAgo(10) + "')"));
		assertEquals(count("guid BETWEEN 101 AND 129") , count("guid < 130"));
	}

	@Test
	public void webViewLoadsRequestUrlWithZoom() {
		Intent intent = new Intent(app(), FlipWebViewActivity.class).putExtra("request_url", "http://news.example.com/1.html");
		Activity page = Robolectric.buildActivity(FlipWebViewActivity.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://news.example.com/1.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getBuiltInZoomControls());
	}
}
