/*
 * Shows news stories as pages in a flip view, backed by a local SQLite table and a static
 * in-memory list in Travels. onCreate builds that list from the database, wires the flip, refresh
 * and go-to-first controls, and prunes stories older than five days along with their cached
 * images. Newer stories come from a JSON endpoint when refresh is tapped; if that returns nothing
 * usable, an RSS feed is read instead and the activity restarts to reload. Flipping to certain
 * pages fetches older stories and appends them directly. The adapter loads each page's photo on a
 * background task with a disk cache, and can share a screenshot of the page through a dialog of
 * share targets.
 */
package in.co.brabevan.tamil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aphidmobile.flip.FlipViewController;
import com.aphidmobile.utils.IO;
import com.aphidmobile.utils.UI;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import in.co.brabevan.tamil.data.Travels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class FlipAsyncContentActivity extends Activity {
	
	public static final String TAG = FlipAsyncContentActivity.class.getSimpleName();
	static Intent readerIntent;
	static String folder_name="NewsoTamil";
	public static Activity activity=null;
	private static InterstitialAd mInterstitialAd;
	static void showInterstitial() {
	  if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
		  
		  mInterstitialAd.show();
	  	 }
	}
	    private void requestNewInterstitial() {
	      AdRequest adRequest = new AdRequest.Builder()
	    .build();
	    	    mInterstitialAd.loadAd(adRequest);}
	    /**
	     * Counts flips since the last LoadingActivity launch; it starts at 4 so the first launch
	     * happens on page 4, then resets to 0 once adOpened is set.
	     */
	    int adLocation=4;
	    /**
	     * Set once the first LoadingActivity launch happens; after that adLocation is incremented
	     * on every flip.
	     */
	    boolean adOpened=false;
	DatabaseHelper dbHelper;
	private FlipViewController flipView;
	private MyBaseAdapter newsadapter;
	ImageView mainRefresh,mainGoToFirst;
	/**
	 * Both dates use the yyyy-MM-dd form of df; startDateForData is sent with requests for older
	 * stories.
	 */
	String deleteDate, startDateForData;
	
	/**
	 * Shared by several listeners and replaced on each use, so it only holds the most recent
	 * intent built.
	 */
	Intent intent;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
       
        dbHelper = new DatabaseHelper(getApplicationContext());
        // Each interstitial is shown at most once, so the listener below requests a fresh ad every
        // time one closes, and an ad is loaded up front.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
        		requestNewInterstitial();
        	}
	  
        	@Override
        	public void onAdLoaded() {
        		showToast("Ad loaded.");
        	}
	  
        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        		showToast(String.format ( "Ad failed to load with error code %d.",errorCode));
        	}
	  
        	private void showToast(String message) {
	  
        	}
	  
        	});
        // Load ads into Interstitial Ads
             requestNewInterstitial();
             // The adapter reads this static reference to call isNetworkAvailable from its click
             // handlers.
             activity=this;
        setTitle(R.string.activity_title);
        setContentView(R.layout.flipview_hindi_layout);
        flipView = findViewById(R.id.flipView);
        mainRefresh = findViewById(R.id.main_Refresh);
        mainGoToFirst = findViewById(R.id.main_GoToFirst);
      
        /* DataBase Settings  */
        dbHelper = new DatabaseHelper(getApplicationContext());
        // Guarantees the Rate_Us row exists before onKeyDown reads it on back.
        setDefaultRateUs();
       //get last 10 days data
        Calendar d = Calendar.getInstance();
		// Subtracting five days twice gives two cutoffs, for example ten days back from today for
		// startDateForData, since the second add works on the already shifted calendar.
		d.add(Calendar.DAY_OF_YEAR,-5);
		Date newDate = d.getTime();
    	deleteDate = df.format(newDate);
    	
    	d.add(Calendar.DAY_OF_YEAR,-5);
		Date newStartDateForData = d.getTime();
    	startDateForData = df.format(newStartDateForData);
        
    	// The list is static and outlives the activity, so it is emptied before showData refills
    	// it; otherwise a restart would show every story twice.
    	Travels.IMG_DESCRIPTIONS.clear();
    	showData();
    	// Created after showData so getCount sees the rows already loaded.
    	newsadapter = new MyBaseAdapter(FlipAsyncContentActivity.this,flipView);
    
        flipView.setAdapter(newsadapter);
        flipView.setOnViewFlipListener(new FlipViewController.ViewFlipListener() {
			
			@Override
			public void onViewFlipped(View view, int position) {
		
				// After the first launch every flip counts, so with adOpened true the next launch
				// happens when adLocation reaches 5, which is every fifth flip.
				if(adOpened)
    			{
    				adLocation++;
    			}
				// Example: starting at adLocation 4, flipping to page 4 launches LoadingActivity
				// and sets adLocation to 0; the following flips raise it to 1, 2, 3, 4, 5, and the
				// fifth flip launches again.
				if((position == adLocation&& !adOpened)||adLocation==5)
				{
					adLocation=0;
    				adOpened=true;
    		    	
    		    	intent= new Intent(getApplicationContext(),LoadingActivity.class);
    	            	
    	            new Thread() {
            		public void run() {
				startActivity(intent);
            	 		    }
	      			   }.start();
	      	
				}
				else if(position==5||	position==10 || position==15||position==20)
				
				{
				// Reached only when no launch happened on this flip; pages 5, 10, 15 and 20 each
				// request older stories, which handleBlogResponse appends to the end of the list.
				if(isNetworkAvailable()){
				runOnUiThread(new Runnable() {
				    public void run() {
				    	new GetBlogPostsTaskOld().execute();
				    }
				});}//scroll for data
				return;}
			}
		});
        
        // Refresh shows LoadingActivity and asks the server for stories newer than the highest
        // stored guid; with no connection only a toast is shown.
        mainRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent= new Intent(getApplicationContext(),LoadingActivity.class);
                startActivity(intent);
				if(isNetworkAvailable()){
				runOnUiThread(new Runnable() {
				    public void run() {
				    	new GetBlogPostsTaskNew().execute();
				    }
				});}else
				{
					Toast.makeText(v.getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        // Going to the first page is done by starting a new instance of this activity and
        // finishing this one, which also reloads the list from the database.
        mainGoToFirst.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				 readerIntent= new Intent(getApplicationContext(),FlipAsyncContentActivity.class);
    		        
    		            new Thread() {
    	            		public void run() {
    					startActivity(readerIntent);
    	            		
    			FlipAsyncContentActivity.this.finish();
    	            	}
    		            }.start();
    			
    			}
    		});
        
        // A separate five-day cutoff used for pruning; rows are counted first so
        // deleteDataBeforeDate only runs when something matches.
        Calendar d2 = Calendar.getInstance();
		
		d2.add(Calendar.DAY_OF_YEAR,-5);
		Date newDate2 = d2.getTime();
    	 String pruneDate = df.format(newDate2);
	  Cursor check_cursor = dbHelper.getHindiDataToDelete(pruneDate);
	  if(check_cursor.getCount()>0){
		  deleteDataBeforeDate(pruneDate);
	   }
	  check_cursor.close();
	}
	/**
	 * Each row from getHindiDataToDelete gives a guid in column 0 and a folder date in column 1;
	 * the row is deleted, then the image folder for that date is removed.
	 */
	private void deleteDataBeforeDate(String deleteDate) {
		 Cursor cursor = dbHelper.getHindiDataToDelete(deleteDate);
		 while (cursor.moveToNext()) {
		   
        	int deleteGuid = cursor.getInt(0);
 String folderDate = cursor.getString(1);
 dbHelper.deleteHindiData(deleteGuid);
 
 // Cached images are stored per post date under the app folder, so one story's deletion removes
 // the folder for its whole date.
 String photoDirectory = Environment.getExternalStorageDirectory().getPath() + "/"+folder_name+"/"+folderDate;
 File imgFolder = new File(photoDirectory);
 // The folder date comes from the database, so the path is checked against the app folder before
 // any recursive delete.
 if (isInsideAppFolder(imgFolder)) {
	 deleteRecursive(imgFolder);
 }
        
      }
    	cursor.close();
        	
	}
	
	/**
	 * Depth-first: children are deleted before their parent, because a directory must be empty for
	 * delete to succeed.
	 */
	private void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

		fileOrDirectory.delete();
	}
	/**
	 * Both paths are made canonical so that ".." parts and links are resolved before the prefix
	 * test.
	 */
	private static boolean isInsideAppFolder(File file) {
		try {
			String base = new File(Environment.getExternalStorageDirectory().getPath(), folder_name).getCanonicalPath();
			String path = file.getCanonicalPath();
			// Adding the separator means the base folder itself and a sibling such as a name that
			// merely starts with the base name both give false; only paths strictly under it give
			// true.
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * True only when an active network exists and reports itself connected; false when there is no
	 * active network.
	 */
	final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
             = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        
  if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){
           return true;
		    }
  else{
           return false;
       }
}
	/**
	 * Column mapping follows the constructor order used in handleBlogResponse: column 1 is the
	 * guid (also used for the image file name), 7 the read flag, 2 to 6 title, description,
	 * author, post date and image URL, 8 and 9 source title and link.
	 */
	private void showData() {
		 Cursor c = dbHelper.getAllHindiTableData();
         
	        while (c.moveToNext()) {
	        	// "no" is the infoPage value, which makes AsyncImageTask fetch the photo by URL
	        	// instead of reading it from assets.
	        	Travels.IMG_DESCRIPTIONS.add(new Travels.Data(c.getInt(1),c.getShort(7), c.getInt(1)+".jpg", c.getString(2), c.getString(3), c.getString(4), c.getString(5),c.getString(6), "no", c.getString(8), c.getString(9)));
			

	      }
	    	c.close();
		
		
}
	@Override
    protected void onResume() {
        super.onResume();
        // The flip view needs the activity's resume and pause forwarded to it.
        flipView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flipView.onPause();
    }
    @Override
    protected void onDestroy() {
    
 // Removes any callback LoadingActivity still has posted, but only when both its static handler
 // and runnable have been set.
 if(LoadingActivity.handler !=null && LoadingActivity.myRunnable !=null )
		{
			LoadingActivity.handler.removeCallbacks(LoadingActivity.myRunnable);
		}
		super.onDestroy();
    }
    
	
	  /**
	   * Placeholder drawable that remembers which AsyncImageTask is loading for the ImageView
	   * holding it; the task is held weakly so the drawable does not keep a finished task alive.
	   */
	  private static final class AsyncDrawable extends BitmapDrawable {

	        private final WeakReference<AsyncImageTask> taskRef;

	        public AsyncDrawable(Resources res, Bitmap bitmap, AsyncImageTask task) {
	            super(bitmap);

	            taskRef = new WeakReference<AsyncImageTask>(task);
	        }

	        /**
	         * Returns null when the view shows any other drawable, such as a loaded bitmap, so
	         * callers treat that view as having no load in progress.
	         */
	        public static AsyncImageTask getTask(ImageView imageView) {
	            Drawable drawable = imageView.getDrawable();
	            if (drawable instanceof AsyncDrawable) {
	                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
	                return asyncDrawable.taskRef.get();
	            }
	            return null;
	        }
	    }
	
	/**
	 * Loads one page photo off the main thread, from assets for info pages, otherwise from the
	 * disk cache or by HTTP, then puts it in the ImageView only if that view still belongs to this
	 * task.
	 */
	private static final class AsyncImageTask extends AsyncTask<Void, Void, Bitmap> {

        private final AssetManager assetManager;

        /**
         * Weak references let the view and controller be collected if the page goes away before
         * the load finishes.
         */
        private final WeakReference<ImageView> imageViewRef;

        private final WeakReference<FlipViewController> controllerRef;

        private final int pageIndex;

        private final String imageName,postdate,imgurl;
        private final String infoPage;

        public AsyncImageTask(AssetManager assetManager, ImageView imageView, FlipViewController controller,
                int pageIndex, String imageName,String postdate,String imgurl, String infoPage) {

            this.assetManager = assetManager;
            this.imageViewRef = new WeakReference<ImageView>(imageView);
            this.controllerRef = new WeakReference<FlipViewController>(controller);
            this.pageIndex = pageIndex;
            this.imageName = imageName;
            this.postdate = postdate;
            this.imgurl = imgurl;
            this.infoPage = infoPage;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public String getImageName() {
            return imageName;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
        	Bitmap bitmap=null;
        	if(infoPage  == "yes"){
                bitmap = IO.readBitmap(assetManager, imageName);
        	}else{
        		String url = imgurl;
        
        		// Cache layout is app folder / post date / image file name, the same per-date
        		// folders that deleteDataBeforeDate removes.
        		String photoDirectory = Environment.getExternalStorageDirectory().getPath() + "/"+folder_name+"/"+postdate+"/"+imageName;
                File imgFile = new  File(photoDirectory);
                // When the path would fall outside the app folder, the cache is neither read nor
                // written and the image is always downloaded.
                boolean cacheable = isInsideAppFolder(imgFile);

                if(cacheable && imgFile.exists()){
                         bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                }else{
				DefaultHttpClient client = new DefaultHttpClient();
		        HttpGet getRequest = new HttpGet(url);
		          try {
		          HttpResponse response = client.execute(getRequest);
		          int statusCode = response.getStatusLine().getStatusCode();
		          // Any status other than 200 yields no bitmap; onPostExecute then sets a null
		          // bitmap on the view.
		          if (statusCode != HttpStatus.SC_OK) {
		            Log.w("ImageDownloader", "Error " + statusCode +
		              " while retrieving bitmap from " + url);
		             return null;
		             }
		           
		          
		          
		            HttpEntity entity = response.getEntity();
		            
		            if (entity != null) {
		            InputStream inputStream = null;
		            try {
		               inputStream = entity.getContent();
		               // Decoding the stream can yield null for data that is not an image; the
		               // bitmap is returned as is.
		               bitmap = BitmapFactory.decodeStream(inputStream);
		          
		               File photoDirectory1 = new File(Environment.getExternalStorageDirectory().getPath() + "/"+folder_name+"/"+postdate+"/");
		               // The date folder and its ".nomedia" marker are created together only when
		               // the folder is new; the marker tells the media scanner to skip cached
		               // photos.
		               if(cacheable && !photoDirectory1.exists()){
		            		photoDirectory1.mkdirs();
		            		
		            		File file= new File(photoDirectory1, ".nomedia");  
		            		if(!file.exists())
		            		{
		            			try
		                		{
		            			file.createNewFile();
		                		}catch (IOException e) {
		            			    e.printStackTrace();
		            			}  	
		            		}
		               	}
		               File f1 = new File(photoDirectory1, imageName);
		               
				// An existing file is never overwritten, so the first downloaded copy is the one
				// kept; JPEG quality 75 trades size for fidelity.
				if(cacheable && f1.exists() == false)
				{
		               try
		               {
		               f1.createNewFile();
                                     try (FileOutputStream fos1 = new FileOutputStream(f1)) {
                                     bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos1);
                                     }
		               } catch (Exception e) {
		    			e.printStackTrace();
		    		  }
				}
		            } finally {
		                if (inputStream != null) {
		                    inputStream.close();
		                }
		                // Runs whether or not saving succeeded, so the connection is released
		                // after each download.
		                entity.consumeContent();
		            }
		            return bitmap;
		           }
		      } catch (Exception e) {
		          // Aborting the request drops the connection after a network or parse failure;
		          // the method then falls through and returns null.
		          getRequest.abort();
		          Log.e("ImageDownloader", "Something went wrong while" +
		              " retrieving bitmap from " + url + e.toString());
		     }
		      // Reached when the response had no entity or an exception was caught.
		      bitmap = null;
		      }

                }
        	
               
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (!isCancelled()) {
                ImageView imageView = imageViewRef.get();
                // A recycled view may already hold a newer task's placeholder; comparing the task
                // stops a late result from an earlier page overwriting it.
                if ((imageView != null) && (AsyncDrawable.getTask(imageView) == this)) {
                    imageView.setImageBitmap(bitmap);
                    FlipViewController controller = controllerRef.get();
                    if (controller != null) {
                        // Flip views render pages from snapshots, so the page is refreshed to show
                        // the bitmap that just arrived.
                        controller.refreshPage(pageIndex);
                    }
                }
            }
        }
    }	
	/**
	 * Feeds the flip view one page per entry of the static Travels list; also owns the share
	 * dialog and the screenshot being shared, kept in fields shared by all pages.
	 */
	static class MyBaseAdapter extends BaseAdapter {
        /**
         * Static and reassigned by each constructor call; click handlers use its context to start
         * activities and show toasts.
         */
        public static LayoutInflater inflater;
        private  com.aphidmobile.flip.FlipViewController controller;
        Context context;
        String appShare_PkgName;
        Typeface custom_font;
        Dialog share_dialog;
        RelativeLayout homeLayout;
        ImageView share_whatsappImage, share_facebookImage, share_moreImage, share_closeImage;
		TextView share_whatsappText, share_facebookText, share_moreText, share_windowText;
		View v1=null;
		
		Bitmap bm=null;
		String shareText=null;
		 Boolean internet;
		 View layout;
		/**
		 * Private constructor, used only by the enclosing activity.
		 */
		private MyBaseAdapter(Context context, FlipViewController controller) {
	      
	        inflater = LayoutInflater.from(context);
	        this.context=context;
	        this.controller = controller;
	    }
       
		@Override
	    public int getCount() {
	        // Reads the static list on each call, so after appending entries the caller must call
	        // notifyDataSetChanged for new pages to appear.
	        return  Travels.IMG_DESCRIPTIONS.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        // Returns the position itself; getView reads the data straight from the list instead.
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    /**
	     * Parses a yyyy-MM-dd string to epoch milliseconds at local midnight; on parse failure it
	     * returns 0, which displays as the epoch instant in the device time zone.
	     */
	    @SuppressLint("SimpleDateFormat")
		private long timeStringtoMilis(String time)
	       {
	          long timeMillis=0;
	          SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
	           try {
	            Date d = f.parse(time);
	            timeMillis = d.getTime();
	           } catch (Exception e) {
	          e.printStackTrace();
	               }
	        return timeMillis;
	       }

	   /**
	    * Fills a page view with the story at position, reusing convertView when given and
	    * inflating the page layout otherwise.
	    */
	   @SuppressLint({ "SimpleDateFormat", "InflateParams" })
	@Override
	    public View getView(int position, View convertView, ViewGroup parent)  {
	        // Stored in a field so new_appShare_Screen can find the share button of the most
	        // recently built page.
	        layout = convertView;
	    	if (layout == null) {
	            layout = inflater.inflate(R.layout.fragment_barrel, null);
	             
	        }
	    	
	    	
	    	 homeLayout = (RelativeLayout) UI.findViewById(layout, R.id.barrel_layout);
	    	
	    	
	         // Final so the click listeners below can read this story's link and title.
	         final Travels.Data data =  Travels.IMG_DESCRIPTIONS.get(position);
	         TextView textTitle = (TextView) UI.findViewById(layout, R.id.title);
	        
	         textTitle.setText(data.title);
	         long milisec = timeStringtoMilis(data.postdate);
	         TextView textDesc = (TextView) UI.findViewById(layout, R.id.barrel_postedTime);
		     // Reformats the stored year-month-day date as day-month-year for display.
		     textDesc.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(milisec)));   
		     
		     TextView authorTv = (TextView) UI.findViewById(layout, R.id.barrel_writtenByActual);
		      authorTv.setText(data.source_title);
		     TextView view_moreTv = (TextView) UI.findViewById(layout, R.id.view_more);
		     view_moreTv.setOnClickListener(new View.OnClickListener() {
			        
			        @Override
			        public void onClick(View v) {
			        	
			        	// Opens the full story link in FlipWebViewActivity only when online;
			        	// otherwise a no-internet toast appears.
			        	if (((FlipAsyncContentActivity) FlipAsyncContentActivity.activity).isNetworkAvailable()== true)
				                  {
						 
						Intent intent = new Intent(inflater.getContext(),FlipWebViewActivity.class);
					        intent.putExtra("request_url", data.source_link);
					    	inflater.getContext().startActivity(intent);	
					               Toast.makeText(inflater.getContext(), "Loading Full News.\n Double Click to Zoom Full News Page ", Toast.LENGTH_LONG).show();
				                  } 
			          else{
			                Toast.makeText(inflater.getContext(),R.string.no_internet,Toast.LENGTH_SHORT).show(); 
			        	  }   
			        }
			    });
		     
		     
		     LinearLayout shareButton = (LinearLayout) UI.findViewById(layout, R.id.barrel_shareButton);
		     // Sharing captures a screenshot of the whole window, shows the share dialog, and
		     // starts LoadingActivity in parallel.
		     shareButton.setOnClickListener(new View.OnClickListener() {
				        
				 @Override
			       
			        public void onClick(View v) 
				   {	
			        
					 // The share text puts the app promotion line first, then a blank line, the
					 // title and the story link.
					 shareText= "-For more news download news App https://play.google.com/store/apps/details?id=in.co.brabevan.tamil"+
							 "\n\n"+data.title.toString()+"\n"+data.source_link.toString();
					 if(v1!=null){
						 v1 = null;
				 			}
				 	    // The root view is captured so the screenshot includes everything on
				 	    // screen, not just this page.
				 	    v1 = homeLayout.getRootView();
				 		v1.invalidate();
				 		v1.setDrawingCacheEnabled(true);
				 		
				 		
				 		if(bm!=null){
				 			bm.isRecycled();
				 			bm=null;
				 		}
				 		// Copies from the drawing cache while it is still enabled; the cache is
				 		// turned off right after.
				 		bm = Bitmap.createBitmap(v1.getDrawingCache());
				 		
				 		v1.setDrawingCacheEnabled(false);
				 		
				 		
				 		// Set to false when there is no active or connected network, then passed
				 		// to the dialog builder.
				 		internet=true;
				 		
					   ConnectivityManager connectivityManager 
		                        = (ConnectivityManager) inflater.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				       if(activeNetworkInfo == null || !activeNetworkInfo.isConnected()){
						    
				                internet=false; 
				    
				    }
					new_appShare_Screen(shareText, internet, null);
			
					
					 final Intent intent= new Intent(context,LoadingActivity.class);
		          
			            new Thread() {
		            		public void run() {
						context.startActivity(intent);
			   
					   } }.start();
					   
				   	
				       
				   }
				 	});
		    	 
		         TextView description = (TextView) UI.findViewById(layout, R.id.description);
		         description.setText(Html.fromHtml(data.description));
	        ImageView photoView = (ImageView) UI.findViewById(layout, R.id.photo);
	        
	        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
	        // A reload is skipped only when the view's current task is for the same position and
	        // the same image name; any other task is cancelled first.
	        Boolean needReload = true;
	        AsyncImageTask previousTask = AsyncDrawable.getTask(photoView);
	        // Example: a view recycled from page 3 for page 7 still carries page 3's task, so that
	        // task is cancelled and a new one started.
	        if (previousTask != null) {
	            if ((previousTask.getPageIndex() != position)
	                    || (!previousTask.getImageName().equals(data.imageFilename))) {
	                previousTask.cancel(true);
	            } else {
	                needReload = false;
	            }
	        }

	        if (needReload) {
	            AsyncImageTask task = new AsyncImageTask(layout.getContext().getAssets(), photoView, controller, position, data.imageFilename,data.postdate,data.imgurl,data.infoPage);

	            // The placeholder shows a loading image from assets and carries the new task,
	            // which is how AsyncDrawable.getTask links the view to this load.
	            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(),IO.readBitmap(layout.getContext().getAssets(), "screen_loading.png"), task);
	            photoView.setImageDrawable(asyncDrawable);

	            task.execute();
	        }

		return layout;
	    }
	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
	 * becomes false; any other outcome counts as installed.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
	        try {
	            context.getPackageManager().getApplicationInfo(packageName, 0);
	           
	        } catch (PackageManager.NameNotFoundException e) {
	        	return false;
	        	
	        }
	       
	        return true;
	    }
	/**
	 * Builds a fresh centered dialog on each call, dismissable by touching outside or back, and
	 * wires its three share targets and close icon.
	 */
	public void new_appShare_Screen(final String shareText,Boolean internet,View source)
	{
		share_dialog = new Dialog(context);
		share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = share_dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		share_dialog.getWindow().setAttributes(lp);
		share_dialog.setCanceledOnTouchOutside(true);
		share_dialog.setContentView(R.layout.new_share_dialog);
		share_dialog.setCancelable(true);
		share_dialog.show();    
		// Re-enables the view that opened the dialog, if one was passed.
		if(source!=null)
		source.setEnabled(true);
	    // Works on the share button of the page in the layout field, the view from the latest
	    // getView call, and enables each of its children.
	    LinearLayout shareButton = (LinearLayout) UI.findViewById(layout, R.id.barrel_shareButton);
		for(int i=0;i<shareButton.getChildCount();i++)
		{
			shareButton.getChildAt(i).setEnabled(true);
		}
	
	share_whatsappImage = share_dialog.findViewById(R.id.share_whatsapp);
	share_whatsappText = share_dialog.findViewById(R.id.share_whatsappName);
	share_whatsappText.setTypeface(custom_font);
	share_facebookImage = share_dialog.findViewById(R.id.share_facebook);
	share_facebookText = share_dialog.findViewById(R.id.share_facebookName);
	share_facebookText.setTypeface(custom_font);
	share_moreImage = share_dialog.findViewById(R.id.share_more);
	share_moreText = share_dialog.findViewById(R.id.share_moreName);
	share_moreText.setTypeface(custom_font);
	share_windowText = share_dialog.findViewById(R.id.textView1);
	share_windowText.setTypeface(custom_font);
	share_closeImage = share_dialog.findViewById(R.id.close_imageview);
	share_closeImage.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			share_dialog.dismiss();
		}
	});
	 // All three targets are disabled while the screenshot is saved so a second tap cannot start
	 // another save; onPostExecute enables them again.
	 share_whatsappImage.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        // The package is checked here before saving and again in onPostExecute before sending.
	        share_whatsappImage.setEnabled(false);
			share_facebookImage.setEnabled(false);
			share_moreImage.setEnabled(false);
			
			// appShare_PkgName tells new_storyShare_loadPic which target to send to once the image
			// is saved.
			if(MyBaseAdapter.isAppInstalled(context, "com.whatsapp")){
			appShare_PkgName="Whatsapp";
			
			 new_storyShare_loadPic new_storyShareloadUrlTask = new new_storyShare_loadPic();
	           new_storyShareloadUrlTask.execute();
			    
			}
			else
			{
				share_dialog.dismiss();
				share_whatsappImage.setEnabled(true);
				share_facebookImage.setEnabled(true);
				share_moreImage.setEnabled(true);
				
				Toast.makeText(context, "Whatsapp is not currently installed on your phone", Toast.LENGTH_LONG).show();
			
			
			}
	        }
	    });
	    
	    
	    // Same flow as the first target, with its own package check and missing-app toast.
	    share_facebookImage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				share_whatsappImage.setEnabled(false);
				share_facebookImage.setEnabled(false);
				share_moreImage.setEnabled(false);
		    
				if(MyBaseAdapter.isAppInstalled(context, "com.facebook.katana")){
				appShare_PkgName="Facebook";
				
				new_storyShare_loadPic new_storyShareloadUrlTask = new new_storyShare_loadPic();
	            new_storyShareloadUrlTask.execute();
				}
				else
				{
				 share_dialog.dismiss();
				 share_whatsappImage.setEnabled(true);
				 share_facebookImage.setEnabled(true);
				 share_moreImage.setEnabled(true);
				 
				 Toast.makeText(context, "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
				}
						}
		});
	    
        // The general option closes the dialog at once and leaves target selection to the system
        // chooser in onPostExecute.
        share_moreImage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				 // Buttons are enabled again here because the dialog is being closed immediately.
				 share_dialog.dismiss();
				 share_whatsappImage.setEnabled(true);
				 share_facebookImage.setEnabled(true);
				 share_moreImage.setEnabled(true);
				 appShare_PkgName="more";
				 
				 new_storyShare_loadPic new_storyShareloadUrlTask = new new_storyShare_loadPic();
		         new_storyShareloadUrlTask.execute();
				}
		});
		
	}
	/**
	 * Saves the screenshot in bm to the media store in the background, then sends it with
	 * shareText to the target chosen in appShare_PkgName.
	 */
	public class new_storyShare_loadPic extends AsyncTask<String, Void, String> {
		
		@Override
        protected void onPreExecute() {

           
		}

		/**
		 * Returns the content URI string of the saved image, or null if a NullPointerException
		 * occurs, for example when bm is null.
		 */
		@Override
		protected String doInBackground(String... params) 
		{				                
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
					try{
						  return MediaStore.Images.Media.insertImage (context.getContentResolver(),bm,"Title",null);
					  }
					  catch(NullPointerException e){e.printStackTrace();
				       Log.e("bitmap compress nullpointerexception",e.toString(),e);
					  }
					  return null;
		}
	
		/**
		 * A null URI string gives a null stream extra, so only the text is shared.
		 */
		@Override
		protected void onPostExecute(String imageUri) 
		{
				super.onPostExecute(imageUri);
				
			
				  // Buttons are enabled again before branching so the dialog is usable on every
				  // path.
				  Uri uri = imageUri == null ? null : Uri.parse(imageUri);
				  share_whatsappImage.setEnabled(true);
 				  share_facebookImage.setEnabled(true);
 				  share_moreImage.setEnabled(true);
		// The first two branches set the target package on the intent so the system sends it
		// straight to that app.
		if( appShare_PkgName=="Whatsapp"){
		  if(isAppInstalled(context, "com.whatsapp")){
		       
		            Intent whatsappIntent = new Intent();
	                whatsappIntent.setAction(Intent.ACTION_SEND);
	                whatsappIntent.setType("image/*");
	                whatsappIntent.setPackage("com.whatsapp"); 
	                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
	                whatsappIntent.putExtra(Intent.EXTRA_STREAM,uri);
	                context.startActivity(whatsappIntent);
	                share_dialog.dismiss();
			
		  				}
		}
		 else if(appShare_PkgName=="Facebook"){
				if(isAppInstalled(context, "com.facebook.katana")){
				share_dialog.dismiss();
				// Any failure while starting the target app is reported as needing an update.
				try{
		                Intent facebookIntent = new Intent();
	                    facebookIntent.setAction(Intent.ACTION_SEND);
	                    facebookIntent.setType("image/*");
	                    facebookIntent.setPackage("com.facebook.katana"); 
	                    facebookIntent.putExtra(Intent.EXTRA_TEXT, shareText);
	                    facebookIntent.putExtra(Intent.EXTRA_STREAM,uri);
	                    context.startActivity(facebookIntent);
		                share_dialog.dismiss();}
		           catch (Exception e) {
		        	   share_dialog.dismiss();
		        	   Toast.makeText(context, "Please update the Facebook app on your phone", Toast.LENGTH_LONG).show();
					}
						}
			else{
				share_dialog.dismiss();
				Toast.makeText(context, "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
				}
		  
		}
		
		else
		{
			// Any other value of appShare_PkgName falls through to the system chooser.
			share_dialog.dismiss();
			try{
				
				Intent share = new Intent(Intent.ACTION_SEND);
			    
				share.setType("image/*");
			    share.putExtra(Intent.EXTRA_TEXT, shareText);
				share.putExtra(Intent.EXTRA_STREAM, uri);
				context.startActivity(Intent.createChooser(share, "Select the App to Share"));
				}
			catch(Exception e){e.printStackTrace();}

		}
						
	}
	}
	    
	}
	/**
	 * Field initializers run when the activity is constructed, so df is ready before onCreate uses
	 * it even though it is declared later.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * JSON keys read from each post by handleBlogResponse and handleBlogResponseNew.
	 */
	private final String KEY_GUID = "guid";
	private final String KEY_TITLE = "title";
	private final String  POST_DATE = "postdate";
	private final String  SOURCE_TITLE = "source_title";
	private final String  SOURCE_LINK = "source_link"; 
	private final String  IMG_URL = "imgurl";
	private final String  KEY_AUTHOR = "author";
	private final String  KEY_DESCRIPTION = "description";


	// old news by scroll
	private class GetBlogPostsTaskOld extends AsyncTask<Object, Void, JSONObject> {
		 String url;
	    /**
	     * Asks the server for stories older than the guid from getHindi_1stDataGuid, posting the
	     * ten-day start date as a form field; any failure leaves the result null.
	     */
	    @Override
	    protected  JSONObject doInBackground(Object... arg0) {
	    	int guid = dbHelper.getHindi_1stDataGuid();
	    	
	    	url = blog_post_url_old+"?guid="+guid;
	        JSONObject jo= null;
			try {
				String result1 = null;
			
			    HttpClient httpclient = new DefaultHttpClient();
			    HttpPost httppost = new HttpPost(url);
			
			    try {
			    	
			        ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			        nameValuePairs.add(new BasicNameValuePair("date", startDateForData));
			       httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			   
			       HttpResponse response = httpclient.execute(httppost);
			        HttpEntity entity = response.getEntity();
			        result1 =  EntityUtils.toString(entity);
			          Log.d("response is",result1);
			       jo = new JSONObject(result1);      
			        

			    } catch (ClientProtocolException e) {
			        e.printStackTrace();
			    } catch (IOException e) {
			        e.printStackTrace();
			    }
			} catch (Exception e) {
			    Log.e("log_tag", "Error in http connection "+e.toString());
			}
	        
	        return jo;
	    }

	    @Override
	    protected void onPostExecute(JSONObject result) {
	    	// Runs on the main thread, so handleBlogResponse can update the adapter directly.
	    	mBlogData = result;
			
			handleBlogResponse();
	    }

	}
	// new news by refresh
	private class GetBlogPostsTaskNew extends AsyncTask<Object, Void, JSONObject> {
		 String url;
	    /**
	     * Asks the server for stories after the largest stored guid, with an empty POST body;
	     * returns null on any failure.
	     */
	    @Override
	    protected  JSONObject doInBackground(Object... arg0) {
	    	int guid = dbHelper.getHindiLanguageMaxColumnData();
	    	
	    	url = blog_post_url_new+"?guid="+guid;
	        JSONObject jo= null;
			try {
				String result1 = null;
			
			    HttpClient httpclient = new DefaultHttpClient();
			    HttpPost httppost = new HttpPost(url);
			
			    try {
			    	
			      
			        HttpResponse response = httpclient.execute(httppost);
			        HttpEntity entity = response.getEntity();
			        result1 =  EntityUtils.toString(entity);
			          Log.d("response is",result1);
			       jo = new JSONObject(result1);      
			        

			    } catch (ClientProtocolException e) {
			        e.printStackTrace();
			    } catch (IOException e) {
			        e.printStackTrace();
			    }
			} catch (Exception e) {
			    Log.e("log_tag", "Error in http connection "+e.toString());
			}
	        
	        return jo;
	    }

	    @Override
	    protected void onPostExecute(JSONObject result) {
	    	// A null result here makes handleBlogResponseNew fall back to the RSS feed.
	    	mBlogData = result;
			
			handleBlogResponseNew();
	    }

	}
	/**
	 * Holds the latest JSON result from either fetch task; each onPostExecute sets it just before
	 * handling it.
	 */
	protected JSONObject mBlogData;
	
	/**
	 * Server base comes from the blog.server system property, with a built-in default when it is
	 * unset.
	 */
	private String blog_post_url_old = System.getProperty("blog.server", "http://203.0.113.10") + "/mysite/blog_tamil/get_old";
	private String blog_post_url_new = System.getProperty("blog.server", "http://203.0.113.10") + "/mysite/blog_tamil/get_latest_new";
	
	/**
	 * Stores newer stories in the database only; they reach the screen after parseMagic restarts
	 * the activity, which reloads the list through showData.
	 */
	public void handleBlogResponseNew() {

		// With no JSON, the RSS feed is read instead.
		if (mBlogData == null) {
			runOnUiThread(new Runnable() {
			    public void run() {
			    	new parseMagic().execute();
			    }
			});
		
		}
	    else {
	        
	            JSONArray jsonPosts;
				try {
					// A response without a "posts" array throws JSONException, which leads to the
					// RSS fallback in the catch block.
					jsonPosts = mBlogData.getJSONArray("posts");
						for ( int i = 0; i < jsonPosts.length(); i++) {
						JSONObject post = jsonPosts.getJSONObject(i);
		    			 int guid = post.getInt(KEY_GUID);
		    			 String title = post.getString(KEY_TITLE);
		    				 title =Html.fromHtml(title).toString();
		    				 // Single quotes are doubled, for example it's becomes it''s; author
		    				 // and post date are only HTML-decoded.
		    				 title =title.replaceAll("'", "''");
		    			 String postdate = post.getString(POST_DATE); 
		    			 postdate =Html.fromHtml(postdate).toString();
		    			 String source_title = post.getString(SOURCE_TITLE);
			    			 source_title=Html.fromHtml(source_title).toString();
			    			 source_title =source_title.replaceAll("'", "''");
	            		 String source_link = post.getString(SOURCE_LINK); 
	               			 source_link=Html.fromHtml(source_link).toString();
	               			 source_link =source_link.replaceAll("'", "''");
	            		 String imgurl = post.getString(IMG_URL);
	            			 imgurl =Html.fromHtml(imgurl).toString();
	            			 imgurl =imgurl.replaceAll("'", "''");
	            		 String author = post.getString(KEY_AUTHOR);
	            			 author=Html.fromHtml(author).toString();
		    			 String description = post.getString(KEY_DESCRIPTION);
		    				 description = Html.fromHtml(description).toString();
		    				 description =description.replaceAll("'", "''");
		    				 
		    				 
		    				 
		    				 // New rows are stored unread, and news_from 1 marks stories from the
		    				 // JSON server, while the RSS path uses 2.
		    				 int readed=0;
		    				 int news_from=1;
	            			 
	            			
	            			 
		                	 ContentValues values = new ContentValues();
		                	 
		                	 values.put("guid", guid);
		                	 values.put("title", title);
		                	 values.put("description", description);
		                	 values.put("author", author);
		                	 values.put("postdate", postdate);
		                	 values.put("imgurl", imgurl);
		                	 values.put("readed", readed);
		                	 values.put("source_title", source_title);
		                	 values.put("source_link", source_link);
		                	 values.put("news_from", news_from);
		                	 dbHelper.InsertData("Table_Hindi", values, null);
			      
	                     
			       }
			// The RSS feed is read after the JSON posts are stored, on both paths, and
			// parseMagic's restart is what shows the new rows.
			runOnUiThread(new Runnable() {
			    public void run() {
			    	new parseMagic().execute();
			    }
			});
	            } catch (JSONException e) {
					// Clearing mBlogData makes the recursive call take the null branch, so a parse
					// error ends in the RSS fallback after any rows already inserted.
					Log.e(TAG, "Exception caught!", e);
					mBlogData = null;
					handleBlogResponseNew();
					}
	        }
	    }
	


	/**
	 * Stores older stories and also appends them to the in-memory list so they show up as extra
	 * pages without a restart; a null response does nothing.
	 */
	public void handleBlogResponse() {

	    JSONObject jsonResponse = mBlogData;
	    if (jsonResponse != null) {
	        try {
	        
	            JSONArray jsonPosts;
				
					jsonPosts = jsonResponse.getJSONArray("posts");
					for ( int i = 0; i < jsonPosts.length(); i++) {
	            		JSONObject post = jsonPosts.getJSONObject(i);
	            	
	            		 int guid = post.getInt(KEY_GUID);
		    			 String title = post.getString(KEY_TITLE);
		    				 title =Html.fromHtml(title).toString();
		    				 title =title.replaceAll("'", "''");
		    			 String postdate = post.getString(POST_DATE); 
		    			 postdate =Html.fromHtml(postdate).toString();
		    			 String source_title = post.getString(SOURCE_TITLE);
			    			 source_title=Html.fromHtml(source_title).toString();
			    			 source_title =source_title.replaceAll("'", "''");
	            		 String source_link = post.getString(SOURCE_LINK); 
	               			 source_link=Html.fromHtml(source_link).toString();
	               			 source_link =source_link.replaceAll("'", "''");
	            		 String imgurl = post.getString(IMG_URL);
	            			 imgurl =Html.fromHtml(imgurl).toString();
	            			 imgurl =imgurl.replaceAll("'", "''");
	            		 String author = post.getString(KEY_AUTHOR);
	            			 author=Html.fromHtml(author).toString();
		    			 String description = post.getString(KEY_DESCRIPTION);
		    				 description = Html.fromHtml(description).toString();
		    				 description =description.replaceAll("'", "''");
		    				 
		    				 
		    				 
		    				 int readed=0;
		    				 int news_from=1;
	            			 
	            			
	            			 
		                	 ContentValues values = new ContentValues();
		                	 values.put("guid", guid);
		                	 values.put("title", title);
		                	 values.put("description", description);
		                	 values.put("author", author);
		                	 values.put("postdate", postdate);
		                	 values.put("imgurl", imgurl);
		                	 values.put("readed", readed);
		                	 values.put("source_title", source_title);
		                	 values.put("source_link", source_link);
		                	 values.put("news_from", news_from);
		                	 dbHelper.InsertData("Table_Hindi", values, null);
		                	 // The in-memory entry gets the same values stored in the row,
		                	 // including the escaped text, and "no" as infoPage so its photo is
		                	 // downloaded.
		                	 Travels.IMG_DESCRIPTIONS.add(new Travels.Data(guid, readed, guid+".jpg", title, description, author, postdate, imgurl, "no", source_title, source_link));
	            		
	            		 
			                	 
			                
			       }
				// Needed because the adapter reads the list size directly; without it the flip
				// view would not know about the new pages.
				newsadapter.notifyDataSetChanged();
			
				} catch (JSONException e) {
					// An error partway leaves earlier posts inserted and appended, but the adapter
					// is not notified for them.
					Log.e(TAG, "Exception caught!", e);
				}
							
	        }
	        
	    }
	

	
	// back key
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {  
		 // Back is always consumed: it finishes at once if the user already rated, otherwise shows
		 // the rating dialog; other keys go to the default handling.
		 boolean boolReturn = false;  
	        if (keyCode == KeyEvent.KEYCODE_BACK) { 
	        	
	        	// Relies on setDefaultRateUs having created the Rate_Us row in onCreate, so
	        	// moveToFirst finds a row.
	        	Cursor cursor = dbHelper.getDefaultRateUsInfo();
	        	cursor.moveToFirst();
	    		String is_rated = cursor.getString(cursor.getColumnIndex("rated"));
	    		cursor.close();
	    		if (is_rated.equals("yes")) 
	    		{
	            finish();
	    		} else {
	    		exitByBackKey();
	    		}
	            boolReturn = true;         
	        } else {
	            boolReturn = super.onKeyDown(keyCode, event);
	        }
	        return boolReturn;
	    }
	 /**
	  * Three-way dialog: Yes marks rated and opens the store listing, No just exits and asks again
	  * next time, Never marks rated and exits.
	  */
	 private void exitByBackKey() {
		 final AlertDialog alertDialog = new AlertDialog.Builder(FlipAsyncContentActivity.this)
			.create();
		alertDialog
			.setMessage("Then  Please Rate the App 5 Stars.");
	 TextView tv = new TextView(this);
		tv.setText("Love Tamil News");
		tv.setPadding(10, 10, 10, 0);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		
		alertDialog.setCustomTitle(tv);
		
		// Yes records the rating first so the dialog is not shown again, then starts
		// LoadingActivity followed by the store listing; this activity itself is not finished.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
					ContentValues cv = new ContentValues();
					
					
					 	cv.put("rated", "yes");		
					dbHelper.UpdateData("Rate_Us", cv,"id = 1" ,null);
				
					
		    		final Intent intent = new Intent(Intent.ACTION_VIEW,
		    				Uri.parse("https://play.google.com/store/apps/details?id=in.co.brabevan.tamil"));
		    		
		        	final Intent intent1= new Intent(getApplicationContext(),LoadingActivity.class);
		            new Thread() {
		            		public void run() {
						startActivity(intent1);
			    			startActivity(intent);	
			    			
		            }}.start();
				  
				}
			});
		
		// Leaves the rated flag untouched, so the dialog comes back on the next back press in a
		// later session.
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "No",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					alertDialog.hide();
    	    		FlipAsyncContentActivity.this.finish();		
				}
			});
		// Stores the same "yes" as the positive button, which only suppresses future prompts.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Never",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		
					ContentValues cv = new ContentValues();
					
					
					 	cv.put("rated", "yes");		
					dbHelper.UpdateData("Rate_Us", cv,"id = 1" ,null);
				
	    	    		FlipAsyncContentActivity.this.finish();	
				}
			});
		alertDialog.show();
		
	}
	 
	 /**
	  * Creates the single Rate_Us row, id 1 with rated "no", only when the table is empty, so
	  * repeated launches do not add rows.
	  */
	 private void setDefaultRateUs()
		{   
		  Cursor cursor = dbHelper.getDefaultRateUsInfo();
		  int rate_count = cursor.getCount();
		  // Zero rows means a first run; later runs leave the stored flag as it is.
		  if (rate_count == 0) 
		  {  
			  ContentValues cv = new ContentValues();
			  	 cv.put("id", "1");	 
			     cv.put("rated", "no");		
		     dbHelper.InsertData("Rate_Us", cv, "id");
		  }
		  cursor.close();
		}
	 /**
	  * Reads the RSS feed in the background, parses its items into BookData, then on the main
	  * thread stores them and restarts the activity to show them.
	  */
	 class parseMagic extends AsyncTask<String , String, ArrayList<BookData>>
		{
		
		String response = null;
		
		@SuppressLint("SimpleDateFormat")
		protected ArrayList<BookData> doInBackground(String... args)
		{
			
				// Feed base comes from the rss.server system property, with a built-in default
				// when it is unset.
				response = new xmlRequest().XMLUrlHttpRequest(System.getProperty("rss.server", "http://tamil.oneindia.com") + "/rss/tamil-news-fb.xml");
				System.out.println("tester response 13--"+response);
			if(response!=null)
			{
				// Keeps what lies after the first "</image>" (8 characters long) and before
				// "</channel>", then wraps it in a new rss root, so the handler sees the items
				// directly under rss.
				String response1 = response.substring(response.indexOf("</image>")+8,response.indexOf("</channel>"));
				response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\">"+response1+"</rss>";
			}
			System.out.println("tester response 1--"+response);
				
			// Stays null if fetching or parsing throws, which onPostExecute reports as no latest
			// news.
			ArrayList<BookData> BooksList = null;
			
			String parsedData = ""; 	
			try {
				Log.w("AndroidParseXMLActivity", "Start");
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Bookhandler collects items as SAX events arrive; its list is read only after
				// parse returns.
				Bookhandler xmlHandler = new Bookhandler();	
				xr.setContentHandler(xmlHandler);
				InputSource inStream = new InputSource();
				inStream.setCharacterStream(new StringReader(response));
				xr.parse(inStream);			
				Log.w("response", response);
				
				int i =  0;					
				BooksList  = xmlHandler.getBooksList();
				Log.w("i==", String.valueOf(i));			
				Log.w("Data", parsedData);
				Log.w("ParsingXml and populating","Done");

			} catch (Exception e) {
				Log.w("AndroidParseXMLActivity", e);
			}
			return BooksList;
		}
		
		
		
		
	 /**
	  * A null list gets a toast; otherwise every item is stored with news_from 2, and the activity
	  * restarts so showData reloads the table.
	  */
	 protected void onPostExecute(ArrayList<BookData> BooksList) {
		 
		
		if (BooksList ==null)
		 {
		 Toast.makeText(getApplicationContext(), "No Latest News", Toast.LENGTH_SHORT).show();
			
        }
	 else
	 	{
		
		 try {
			    				
         	
          for(int i=0;i < BooksList.size();i++)
         {   BookData news = BooksList.get(i);
             
            
             // The guid is the number in the last "-" segment up to its first dot; for example a
             // value ending "-story-12345.html" gives 12345.
             String guid_string   =  news.getGuid();
             String [] guid_string_arrays =   guid_string.split("-");
             String guid_value  = guid_string_arrays[guid_string_arrays.length - 1];
             int guid  = Integer.parseInt(guid_value.substring(0,guid_value.indexOf(".")));
             
             // Exactly 25 characters match "EEE, dd MMM yyyy hh:mm:ss", so the zone suffix is
             // dropped and the time is read in the device's default zone.
             String date_string  =   news.getDate();
             date_string  =  date_string.substring(0, 25);
             String source_title = "";
             
             // Only the calendar date is kept, formatted as yyyy-MM-dd to match the dates used for
             // pruning and the image folders.
             long ms = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", Locale.ENGLISH).parse(date_string).getTime();
         	 String postdate=new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
             String title   =  news.getTitle();
             String source_link  =  news.getLink();
             String author   	=  "";
             String description = news.getDescription();
             String imgurl  =  news.getImgUrl(); 
             int readed=0;
			 // RSS stories have no author or source title, so both are stored as empty strings.
			 int news_from=2;
			
			 
			 
        	 ContentValues values = new ContentValues();
        	 values.put("guid", guid);
        	 values.put("title", title);
        	 values.put("description", description);
        	 values.put("author", author);
        	 values.put("postdate", postdate);
        	 values.put("imgurl", imgurl);
        	 values.put("readed", readed);
        	 values.put("source_title", source_title);
        	 values.put("source_link", source_link);
        	 values.put("news_from", news_from);
        	 dbHelper.InsertData("Table_Hindi", values, null);
         } 
        
         // Restarting reloads the static list from the table, which now includes both JSON and RSS
         // rows.
         readerIntent= new Intent(getApplicationContext(),FlipAsyncContentActivity.class);
         
	            new Thread() {
		            	public void run() {
				startActivity(readerIntent);
			
		    	FlipAsyncContentActivity.this.finish();
            	}
	            }.start();
	            
 	} catch (ParseException e) {
		// A date that fails to parse stops the loop; items already inserted stay, and the activity
		// is not restarted.
		e.printStackTrace();
	}
	 }

	 }
	 
	 
		}}
