/*
 * Shows a splash screen with the loading text in a bundled font, then closes it. The main-thread
 * handler runs FlipAsyncContentActivity.showInterstitial after 2.9 s, and a background thread
 * finishes the activity after 3 s. onDestroy removes the pending runnable, so an activity closed
 * early does not trigger it.
 */
package in.co.brabevan.tamil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingActivity extends Activity {

	LinearLayout mainLayout;
	public static final String TAG = LoadingActivity.class.getSimpleName();
	Intent intent;
	Typeface custom_font;
	/**
	 * Static, so each onCreate replaces the handler and runnable of any earlier instance.
	 */
	public static Handler handler = null;
	public static Runnable myRunnable = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_loading);

		custom_font = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Helvetica-Condensed.otf");

		mainLayout = findViewById(R.id.LoadingActivity_linearLayout);
		TextView loadingText = findViewById(R.id.LoadingActivity_loadingText);
		loadingText.setTypeface(custom_font);

		handler = new Handler();
		myRunnable = new Runnable(){
			@Override
			public void run() {
				FlipAsyncContentActivity.showInterstitial();
			}
		};

		// The handler, created on the main thread, posts there. 2900 ms lands 100 ms before the
		// 3000 ms finish, so normally the runnable runs before onDestroy removes it.
		handler.postDelayed(myRunnable,2900);

		// Thread for splash screen
		new Thread() {

			@Override
			public void run() {
				while (true) {
					try {
						// An interrupted sleep goes round the loop again and starts a full 3 s
						// wait.
						sleep(3000);
						finish();
						return;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(myRunnable);
		super.onDestroy();
	}

}
