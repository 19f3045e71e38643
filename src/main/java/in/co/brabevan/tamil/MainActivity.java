/*
 * Fills a local news table from two remote sources at startup, then opens
 * FlipAsyncContentActivity. If the table already has rows and the device is online, it asks the
 * blog endpoint only for posts newer than the largest stored guid. If the table has rows but the
 * device is offline, it opens the reader from the cache after three seconds. With an empty table
 * it fetches the latest posts, or shows a connection dialog when offline. Each blog task stores
 * its JSON in mBlogData and calls the matching handler, which inserts rows and then starts
 * parseMagic; parseMagic adds RSS items and launches the reader. The newData flag decides what a
 * failed feed parse leads to.
 */
package in.co.brabevan.tamil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MainActivity extends Activity {



	ProgressBar prgBar;
	/**
	 * Last response from either blog task; null means the request or its JSON parse failed, and
	 * the handlers then go straight to the RSS step.
	 */
	protected JSONObject mBlogData;
	/**
	 * The host comes from the blog.server system property when it is set. This endpoint is used by
	 * the full fetch, when the table is empty.
	 */
	private String blog_post_url = System.getProperty("blog.server", "http://203.0.113.10") + "/mysite/blog_tamil/get_latest";
	/**
	 * Used for incremental updates; GetBlogPostsTaskNew appends a guid query parameter holding the
	 * largest guid already stored.
	 */
	private String blog_post_url_new = System.getProperty("blog.server", "http://203.0.113.10") + "/mysite/blog_tamil/get_latest_new";

	/**
	 * These keys serve both as field names in the blog JSON and as column names passed to
	 * InsertData.
	 */
	private static final String KEY_GUID = "guid";
	private static final String KEY_TITLE = "title";
	private static final String POST_DATE = "postdate";
	private static final String SOURCE_TITLE = "source_title";
	private static final String SOURCE_LINK = "source_link";
	private static final String IMG_URL = "imgurl";
	private static final String KEY_AUTHOR = "author";
	private static final String KEY_DESCRIPTION = "description";
	
	DatabaseHelper dbHelper;
	/**
	 * Holds the connection dialog currently shown so that check_net_nxtstage can dismiss it.
	 */
	AlertDialog alertDialog;
	Intent readerIntent;

	Typeface custom_font;
	String currdate;
	
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	
	int first_login_startup=0;
	/**
	 * Set to true only by all_is_well_to_new. parseMagic reads it when the feed yields nothing:
	 * true opens the reader with the cached rows, false shows a retry dialog.
	 */
	boolean newData=false;
	
	public static final String TAG = MainActivity.class.getSimpleName();
	LinearLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		dbHelper = new DatabaseHelper(this.getApplicationContext());
		
		Calendar d = Calendar.getInstance();
		currdate = df.format(d.getTime());
		
		custom_font = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Helvetica-Condensed.otf");
		
		mainLayout = findViewById(R.id.mainActivity_linearLayout);
		TextView loadingText = findViewById(R.id.mainActivity_loadingText);
		loadingText.setTypeface(custom_font);
		prgBar = findViewById(R.id.mainActivity_ProgressBar);

			// A non-empty cache leads to an incremental fetch when online, or to the cached reader
			// when offline; an empty cache goes to all_is_well for a full fetch or a prompt.
			if(dbHelper.getAllHindiTableInfo().getCount()>0){
				if(isNetworkAvailable()){
					all_is_well_to_new();
				} else {
					readerIntent = new Intent(this.getApplicationContext(),
							FlipAsyncContentActivity.class);
				// offline with cached news: show it after a short delay, retrying the wait if interrupted
				Thread timer = new Thread()
				{
					public void run()
					{
						while (true){
			            try {
							sleep(3000);
							// finish() follows startActivity so that pressing back in the reader
							// does not return to this loading screen.
							startActivity(readerIntent);
							finish();
							return;
			            } catch (InterruptedException e) {
			                e.printStackTrace();
			            }
						}
					}
				};
				timer.start();
				}
			} else {
				all_is_well();
			}

	}
	
	/**
	 * An absent active network (null NetworkInfo) counts as offline, as does one that exists but
	 * is not connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Called from the OK button of either connection dialog. If the device is online now, it
	 * dismisses the dialog and restarts the full fetch. Otherwise it sends the user to the home
	 * screen and ends this activity.
	 */
	public void check_net_nxtstage(){
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			alertDialog.dismiss();
			all_is_well();
		} else {
			// no connection
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(homeIntent);
			finish();
		}
	}

	/**
	 * Runs from GetBlogPostsTask.onPostExecute. A null response skips the blog inserts. Otherwise
	 * each post becomes one row, the helper is closed, and in both cases parseMagic runs next.
	 */
	public void handleBlogResponse() {
		if (mBlogData == null) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new parseMagic().execute();
				}
			});
		} else {

			try {
				// A missing posts array, or a missing or wrongly typed field in any post, throws
				// JSONException, which the catch below handles.
				JSONArray jsonPosts = mBlogData.getJSONArray("posts");
				for (int i = 0; i < jsonPosts.length(); i++) {
					JSONObject post = jsonPosts.getJSONObject(i);

					int guid = post.getInt(KEY_GUID);
					// Html.fromHtml decodes entities and drops tags, so a title such as a &amp; b
					// is stored as a & b.
					String title = Html.fromHtml(post.getString(KEY_TITLE))
							.toString();
					// Single quotes are doubled, so O'Neil is stored as O''Neil; author and
					// postdate do not get this step.
					title = title.replaceAll("'", "''");
					String postdate = Html.fromHtml(post.getString(POST_DATE))
							.toString();
					String source_title = Html.fromHtml(post.getString(SOURCE_TITLE))
							.toString();
					source_title = source_title.replaceAll("'", "''");
					String source_link = Html.fromHtml(post.getString(SOURCE_LINK))
							.toString();
					source_link = source_link.replaceAll("'", "''");
					String imgurl = Html.fromHtml(post.getString(IMG_URL))
							.toString();
					imgurl = imgurl.replaceAll("'", "''");
					String author = Html.fromHtml(post.getString(KEY_AUTHOR))
							.toString();
					String description = Html.fromHtml(post.getString(KEY_DESCRIPTION))
							.toString();
					description = description.replaceAll("'", "''");
					// Rows start unread. news_from 1 marks blog rows, while parseMagic stores RSS
					// rows with 2.
					int readed = 0;
					int news_from = 1;

					// Inserting record in Table(TableName,dataobject)
					ContentValues values = new ContentValues();
					values.put(KEY_GUID, guid);
					values.put(KEY_TITLE, title);
					values.put(KEY_DESCRIPTION, description);
					values.put(KEY_AUTHOR, author);
					values.put(POST_DATE, postdate);
					values.put(IMG_URL, imgurl);
					values.put("readed", readed);
					values.put(SOURCE_TITLE, source_title);
					values.put(SOURCE_LINK, source_link);
					values.put("news_from", news_from);
					dbHelper.InsertData("Table_Hindi", values,null);
										
				}
				
				// Closed once this batch of inserts is done, before the RSS step is started.
				dbHelper.close();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new parseMagic().execute();
					}
				});

			} catch (JSONException e) {
				Log.e(TAG, "Exception caught!", e);
				// Dropping the response and re-entering with null lets the flow continue to the
				// RSS step. Rows inserted before the bad post stay in the table.
				mBlogData = null;
				handleBlogResponse();
			}

		}

	}
	
	//Network connectivity Alert--
		public void all_is_well() {
			// Full-fetch path. When online it starts GetBlogPostsTask. When offline it shows a
			// dialog that outside touches cannot cancel; its OK button re-checks the network
			// through check_net_nxtstage.
			if(isNetworkAvailable()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new GetBlogPostsTask().execute();
					}
				});
			} else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					alertDialog = new AlertDialog.Builder(MainActivity.this)
							.create();
					alertDialog.setTitle("Internet Connection Error");
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.setMessage(getString(R.string.no_internet));
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									check_net_nxtstage();
								}
							});
					alertDialog.show();
				}
			});
			}
		}

		/**
		 * Incremental path, reached from onCreate only when the device is online and the cache has
		 * rows. Setting newData here means a later feed failure still opens the reader with the
		 * cached rows.
		 */
		public void all_is_well_to_new() {
			newData=true;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new GetBlogPostsTaskNew().execute();
					}
				});
		}
		
		/**
		 * Maps posts to rows the same way as handleBlogResponse, with news_from 1. Unlike that
		 * method, it leaves the helper open, and on a JSON error it re-enters itself with null.
		 */
		public void handleBlogResponseNew() {
			if (mBlogData == null) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new parseMagic().execute();
					}
				});
			} else {

				try {
					JSONArray jsonPosts = mBlogData.getJSONArray("posts");
					for (int i = 0; i < jsonPosts.length(); i++) {
						JSONObject post = jsonPosts.getJSONObject(i);

						int guid = post.getInt(KEY_GUID);
						String title = Html.fromHtml(post.getString(KEY_TITLE))
								.toString();
						title = title.replaceAll("'", "''");
						String postdate = Html.fromHtml(post.getString(POST_DATE))
								.toString();
						String source_title = Html.fromHtml(post.getString(SOURCE_TITLE))
								.toString();
						source_title = source_title.replaceAll("'", "''");
						String source_link = Html.fromHtml(post.getString(SOURCE_LINK))
								.toString();
						source_link = source_link.replaceAll("'", "''");
						String imgurl = Html.fromHtml(post.getString(IMG_URL))
								.toString();
						imgurl = imgurl.replaceAll("'", "''");
						String author = Html.fromHtml(post.getString(KEY_AUTHOR))
								.toString();
						String description = Html.fromHtml(post.getString(KEY_DESCRIPTION))
								.toString();
						description = description.replaceAll("'", "''");
						int readed = 0;
						int news_from = 1;

						// Inserting record in Table(TableName,dataobject)
						ContentValues values = new ContentValues();
						values.put(KEY_GUID, guid);
						values.put(KEY_TITLE, title);
						values.put(KEY_DESCRIPTION, description);
						values.put(KEY_AUTHOR, author);
						values.put(POST_DATE, postdate);
						values.put(IMG_URL, imgurl);
						values.put("readed", readed);
						values.put(SOURCE_TITLE, source_title);
						values.put(SOURCE_LINK, source_link);
						values.put("news_from", news_from);
						dbHelper.InsertData("Table_Hindi", values,null);
											
					}
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new parseMagic().execute();
						}
					});

				} catch (JSONException e) {
					Log.e(TAG, "Exception caught!", e);
					mBlogData = null;
					handleBlogResponseNew();
				}

			}

		}
	
	
	/**
	 * Sends limit=30 as a URL-encoded form field to the latest-posts endpoint and parses the body
	 * as a JSON object. Network, protocol and JSON failures are logged and give null, which
	 * handleBlogResponse treats as no blog data.
	 */
	private class GetBlogPostsTask extends AsyncTask<Object, Void, JSONObject> {

		
		String url = blog_post_url;
		
		@Override
		protected JSONObject doInBackground(Object... params) {
			JSONObject jsonResponse = null;
			try {
				HttpClient httpclient = new DefaultHttpClient();
			        HttpPost httppost = new HttpPost(url);
			        try {
			            // Add your data
			            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			            nameValuePairs.add(new BasicNameValuePair("limit", "30"));
			            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			            // Execute HTTP Post Request
			            HttpResponse response = httpclient.execute(httppost);
			            String res = EntityUtils.toString(response.getEntity());
			            Log.d("response is",res);
			            // A body that is not a JSON object throws JSONException, which the outer
			            // catch logs.
			            jsonResponse = new JSONObject(res);
			            
			        } catch (ClientProtocolException e) {
			        	e.printStackTrace();
			        	

			        } catch (IOException e) {
			        	e.printStackTrace();
			        	

			        }
			    
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());

			}

			return jsonResponse;
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			mBlogData = result;
			handleBlogResponse();
		}

	}
	
	/**
	 * Reads the largest stored guid off the UI thread and then sends a POST with no body. For
	 * example, a maximum guid of 1520 produces a request to get_latest_new?guid=1520.
	 */
	private class GetBlogPostsTaskNew extends AsyncTask<Object, Void, JSONObject> {

		
		String url;
		
		@Override
		protected JSONObject doInBackground(Object... params) {
			
			int guid = dbHelper.getHindiLanguageMaxColumnData();
			url = blog_post_url_new + "?guid="+guid;

			JSONObject jsonResponse = null;
			try {
				HttpClient httpclient = new DefaultHttpClient();
			        HttpPost httppost = new HttpPost(url);
			        try {
			            // Execute HTTP Post Request
			            HttpResponse response = httpclient.execute(httppost);
			            String res = EntityUtils.toString(response.getEntity());
			            Log.d("response is",res);
			            jsonResponse = new JSONObject(res);
			            
			        } catch (ClientProtocolException e) {
			        	e.printStackTrace();
			        	

			        } catch (IOException e) {
			        	e.printStackTrace();
			        	

			        }
			    
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());

			}

			return jsonResponse;
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			mBlogData = result;
			handleBlogResponseNew();
		}

	}

	/**
	 * Downloads the RSS feed through xmlRequest, trims it down to its items and parses them with
	 * Bookhandler into BookData objects. On the UI thread it then inserts those items and opens
	 * the reader.
	 */
	class parseMagic extends AsyncTask<String, String, ArrayList<BookData>> {

		String response = null;

		@SuppressLint("SimpleDateFormat")
		protected ArrayList<BookData> doInBackground(String... urls) {
			// The feed host can be overridden with the rss.server system property.
			response = new xmlRequest().XMLUrlHttpRequest(System.getProperty("rss.server", "http://tamil.oneindia.com") + "/rss/tamil-news-fb.xml");
			
			System.out.println("arun response 13--" + response);
			if(response!=null){
				// keep only the items after the channel image and wrap them in a new rss root
				response = response.substring(response.indexOf("</image>")+8,response.indexOf("</channel>"));
				String rssHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\">";
				response = rssHeader + response + "</rss>";
			}
			System.out.println("arun response 1--" + response);
			
			String parsedData = "";
			ArrayList<BookData> BooksList = null;
			try {
				Log.w("AndroidParseXMLActivity", "Start");
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				Bookhandler xmlHandler = new Bookhandler();
				xr.setContentHandler(xmlHandler);
				InputSource inStream = new InputSource();
				// A null response makes the StringReader constructor throw, and the catch below
				// then leaves BooksList null.
				inStream.setCharacterStream(new StringReader(response));
				xr.parse(inStream);
				Log.w("response", response);

				int i = 0;

				// The handler's list is read only after parse returns, so any parser exception
				// leaves the result null.
				BooksList = xmlHandler.getBooksList();
				Log.w("i==", String.valueOf(i));

				Log.w("Data", parsedData);
				Log.w("ParsingXml and populating", "Done");
			} catch (Exception e) {
				Log.w("AndroidParseXMLActivity", e);
			}
			return BooksList;
		}

		protected void onPostExecute(ArrayList<BookData> BooksList) {
			// A null list means the download or the parse failed.
			if(BooksList==null){
				// On the incremental path the cache already holds rows, so the reader opens
				// anyway. On the full-fetch path the user gets a dialog whose OK button re-checks
				// the connection.
				if (newData){
					readerIntent = new Intent(getApplicationContext(),
							FlipAsyncContentActivity.class);
					Thread timer = new Thread()
					{
						public void run()
						{
									startActivity(readerIntent);
									finish();
						}

					};
					timer.start();
				}else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							alertDialog=new AlertDialog.Builder(MainActivity.this).create();
							alertDialog.setTitle("Internet Connection Issue");
							alertDialog.setCanceledOnTouchOutside(false);
							alertDialog.setMessage("Your internet connection is slow please try again.");
							alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which) {
									check_net_nxtstage();
								}
							});
							alertDialog.show();
						}
					});
				}
			}else{
			int i = 0;
			try {
				while (i < BooksList.size()) {
					BookData news = BooksList.get(i);
					
					String guid_string = news.getGuid();
					// The guid is the number between the last hyphen and the next dot. For
					// example, a guid ending in -news-123456.html gives 123456.
					String[] guid_string_arrays = guid_string.split("-");
					String guid_value = guid_string_arrays[guid_string_arrays.length-1];
					int guid = Integer.parseInt(guid_value.substring(0, guid_value.indexOf(".")));
					String date_string = news.getDate();
					 // Only the first 25 characters are kept: weekday, day, month, year and time,
					 // without any zone suffix. They are parsed with English names and the 12-hour
					 // hh field, and the day is stored as yyyy-MM-dd.
					 date_string = date_string.substring(0, 25);
				        long ms = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", Locale.ENGLISH).parse(date_string).getTime();
				        String postdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
					String title = news.getTitle();
					// Feed rows have no source title or author, so both are stored empty.
					// news_from 2 tells them apart from blog rows.
					String source_title = "";
					String source_link= news.getLink();
					String author = "";
					String description= news.getDescription();
					String imgurl= news.getImgUrl();
					int readed = 0;
					int news_from = 2;

					// Inserting record in Table(TableName,dataobject)
					ContentValues values = new ContentValues();
					values.put(KEY_GUID, guid);
					values.put(KEY_TITLE, title);
					values.put(KEY_DESCRIPTION, description);
					values.put(KEY_AUTHOR, author);
					values.put(POST_DATE, postdate);
					values.put(IMG_URL, imgurl);
					values.put("readed", readed);
					values.put(SOURCE_TITLE, source_title);
					values.put(SOURCE_LINK, source_link);
					values.put("news_from", news_from);
					dbHelper.InsertData("Table_Hindi", values,null);

					i++;
				}

				// Reached only after every item has been inserted.
				readerIntent = new Intent(getApplicationContext(),
						FlipAsyncContentActivity.class);
				Thread timer = new Thread()
				{
					public void run()
					{
								startActivity(readerIntent);
								finish();
					}

				};
				timer.start();

			} catch (ParseException e) {
				// A date that fails to parse ends the loop here. Items already inserted stay in
				// the table, and the reader is not opened.
				e.printStackTrace();
			}
			}
		}

	}

}
