package in.co.brabevan.tamil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

/** Starts the news server stand-in once for all tests and drives the app as a user would. */
final class NewsTestSupport {

	private static String server;

	private NewsTestSupport() {
	}

	/** Points blog.server and rss.server at the stand-in server from stubs/, started on a free port. */
	static void useNewsServer() throws Exception {
		if (server == null) {
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"stubs/NewsServer.java", String.valueOf(port))
					.redirectErrorStream(true).redirectOutput(new File("target/news-server.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			long end = System.currentTimeMillis() + 30000;
			while (true) {
				try (Socket ignored = new Socket("127.0.0.1", port)) {
					break;
				} catch (Exception e) {
					assertTrue("news server did not start", System.currentTimeMillis() < end && process.isAlive());
					Thread.sleep(100);
				}
			}
			server = "http://127.0.0.1:" + port;
		}
		System.setProperty("blog.server", server);
		System.setProperty("rss.server", server);
	}

	/** Answers every request with this body from a free loopback port; returns the server's address. */
	static String serve(String body) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Takes the device offline; returns the network it had, to give back with {@link #online}. */
	static NetworkInfo offline() {
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		return network;
	}

	static void online(NetworkInfo network) {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	/** Clicks a dialog button; the dialog hands the click on through the main looper. */
	static void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background tasks and threads go on. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** Waits until the latest activity started from anywhere in the app is this one and takes its intent. */
	static Intent nextStarted(String className) throws InterruptedException {
		return nextStartedWhen(className, intent -> intent.getComponent() != null
				&& intent.getComponent().getClassName().endsWith(className));
	}

	static Intent nextStartedWithAction(String action) throws InterruptedException {
		return nextStartedWhen(action, intent -> action.equals(intent.getAction()));
	}

	private static Intent nextStartedWhen(String what, Predicate<Intent> test) throws InterruptedException {
		waitFor(what, () -> {
			Intent intent = shadowOf(app()).peekNextStartedActivity();
			return intent != null && test.test(intent);
		});
		return shadowOf(app()).getNextStartedActivity();
	}

	static String daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	static void storePost(int guid, int daysAgo, String title, String imgurl) {
		ContentValues values = new ContentValues();
		values.put("guid", guid);
		values.put("title", title);
		values.put("description", "<b>" + title + "</b> text");
		values.put("author", "");
		values.put("postdate", daysAgo(daysAgo));
		values.put("imgurl", imgurl);
		values.put("readed", 0);
		values.put("source_title", "Source " + guid);
		values.put("source_link", "http://news.example.com/" + guid + ".html");
		values.put("news_from", 1);
		new DatabaseHelper(app()).InsertData("Table_Hindi", values, null);
	}

	static int count(String where) {
		try (Cursor cursor = new DatabaseHelper(app()).getWritableDatabase()
				.rawQuery("SELECT count(*) FROM Table_Hindi WHERE " + where, null)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		}
	}

	/** Swipes up on the reader's flip view, which moves it one page on. */
	static void flip(Activity reader) {
		View flipView = reader.findViewById(R.id.flipView);
		long now = SystemClock.uptimeMillis();
		flipView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		flipView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
