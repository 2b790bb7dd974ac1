/*
 * Renders the string held in Global.faq_list_tile as an HTML page inside a WebView. onCreate logs
 * an analytics event, reads the application-wide GlobalVariable, wires the two return controls and
 * starts ShowPageTask. That task's background step is empty, so its post-execute step on the UI
 * thread does the real work of configuring the WebView and loading the page. Every exit path,
 * whether the back key or either return control, sets Global.click to "a", clears a MemoryCache,
 * requests garbage collection and finishes the activity.
 */
package msi.com.msi_login.FAQ;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.md5.MNet_Lang;

public class comm_web extends AppCompatActivity {
	private static TextView date1;
	ArrayList<HashMap<String, String>> arraylist;
	GlobalVariable Global;
	/**
	 * Analytics tracker taken from the application; onResume sends a screen view through it, so
	 * onCreate must set it first.
	 */
	private Tracker mTracker;
	String product_name;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics_func();
		setContentView(R.layout.new_faq);
		// Obtain the shared Tracker instance.
		GlobalVariable application = (GlobalVariable) getApplication();
		mTracker = application.getDefaultTracker();


		// Global is read again in each exit handler and in ShowPageTask; this cast only works when
		// the application class is GlobalVariable, otherwise it throws ClassCastException.
		Global = (GlobalVariable) getApplicationContext();
		date1 = (TextView) findViewById(R.id.data);
		// Listeners are attached after setContentView because return_page looks up views in the
		// inflated layout and would get null before it.
		return_page();
		new ShowPageTask().execute();
	}

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Cleanup and finish happen only for the back key; the call still falls through to
        // super.onKeyDown, so other keys keep their default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	         Global = (GlobalVariable) getApplicationContext();
	  		 Global.click="a";
	         MemoryCache memoryCache=new MemoryCache();
			 memoryCache.clear();
			 System.gc();
			 finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * The result depends only on the current London date, so every call within one day returns the
	 * same hash.
	 */
	public static String getPassCode() {
		String SrcStr = "";
		Calendar cal = Calendar.getInstance();
		// The date is taken in London time, so the code changes at London midnight rather than at
		// the device's local midnight.
		cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
		cal.getTime();
		SrcStr = new String();
		// Daily code: yyyyMMdd plus a fixed suffix, hashed with MD5
		SrcStr  = String.format("%4d%02d%02dPASSCODE_SALT", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH is zero-based, hence the +1 above: March reads as 2 and is printed as 03
		// in the date string hashed here.
		return MNet_Lang.MD5(SrcStr);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so one screen view is sent per resume, not once
		// per creation.
		mTracker.setScreenName("GameBOT_technologyFaq_Android");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

	}
	   
	private void mFirebaseAnalytics_func()
	{
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("GameBOT_technologyFaq", bundle);
	}

	/**
	 * The background step does nothing; the task only defers the WebView setup to onPostExecute,
	 * which runs on the UI thread after onCreate has returned.
	 */
	private class ShowPageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// onPostExecute already runs on the UI thread, so runOnUiThread executes this Runnable
			// straight away rather than posting it.
			runOnUiThread(new Runnable() {
				public void run() {

					WebView WebView1=(WebView)findViewById(R.id.webView1);
					WebView1.getSettings().setBuiltInZoomControls(true);
					WebView1.getSettings().setBuiltInZoomControls(true);
					WebSettings webSettings_new = WebView1.getSettings();
					webSettings_new.setJavaScriptEnabled(true);
					webSettings_new.setDomStorageEnabled(true);
					webSettings_new.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
					webSettings_new.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
					webSettings_new.setAllowFileAccess(true);
					webSettings_new.setAppCacheEnabled(true);
					// This later call replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so the
					// WebView ends up with LOAD_DEFAULT caching.
					webSettings_new.setCacheMode(WebSettings.LOAD_DEFAULT);
					WebView1.getSettings().setJavaScriptEnabled(true);

					// Each tag points at an absolute address, and all of them are placed ahead of
					// the content so the styles and jQuery are declared before it.
					String bootstrap_code="<link href=\"https://gaming.vendor.example/questions_app/css/bootstrap.min.css\" rel=\"stylesheet\"/>";
					String fonts_code="<link href=\"https://gaming.vendor.example/questions_app/css/fonts.css\" rel=\"stylesheet\"/>";
					String bxslider_code="<link href=\"https://gaming.vendor.example/questions_app/css/bxslider-product.css\" rel=\"stylesheet\" type=\"text/css\" />";
					String default_code="<link href=\"https://gaming.vendor.example/questions_app/css/default.css?ver=1.0.1\" rel=\"stylesheet\"/>";
					String group_product_features_code="<link href=\"https://gaming.vendor.example/questions_app/css/msi-group-product-features.css?ver=2.0.1\" rel=\"stylesheet\" type=\"text/css\" />";
					String jquery_code="<script type='text/javascript' src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.11.3/jquery.min.js\"></script>";

					// The page body is Global.faq_list_tile appended after the tags, so that field
					// must already hold the markup to show; if it is null, Java concatenation
					// inserts the text "null".
					WebView1.loadDataWithBaseURL("",bootstrap_code+fonts_code+bxslider_code+default_code+group_product_features_code+jquery_code+Global.faq_list_tile, "text/html", "utf-8",
							null);

				}});     


		} 
	} 


	/**
	 * Wires the LinearView10 row and the imageView10 icon to the same exit steps as the back key;
	 * both lookups need the layout set in onCreate.
	 */
	private void return_page()
	{  	

		LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
		LinearView10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Global = (GlobalVariable) getApplicationContext();
				Global.click="a";
				MemoryCache memoryCache=new MemoryCache();
				memoryCache.clear();
				System.gc();
				finish();
			}  	        
		});

		ImageView i_return = (ImageView) findViewById(R.id.imageView10);
		i_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Global = (GlobalVariable) getApplicationContext();
				Global.click="a";
				MemoryCache memoryCache=new MemoryCache();
				memoryCache.clear();
				System.gc();
				finish();
			}
		});
	}
}
