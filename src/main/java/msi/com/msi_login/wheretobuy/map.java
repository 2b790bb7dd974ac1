/*
 * Shows stores near the device on a Google map, along with a detail panel for the nearest one.
 * onCreate asks for coarse location permission. Once it is granted, onCreate binds the panel, the
 * buttons and the bottom tabs, then reads a position and an address string from GPSService into
 * the shared GlobalVariable. setUpMapIfNeeded gets the map and starts MarkerTask, which downloads
 * stores for that address string and marks those within 0.1 degrees. MarkerTask keeps the closest
 * one in the panel, using Global.map_ld as a "nothing chosen yet" flag and nearestDistance as the
 * best distance so far. DownloadJSON builds a city list for a spinner into Global, and MarkerTask1
 * marks the stores of the chosen City.
 */
package msi.com.msi_login.wheretobuy;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.JSONParser;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;
import msi.com.msi_login.product.product_MainAcitivy;
import msi.com.msi_login.spinner.WorldPopulation;
import msi.com.msi_login.spinner.WorldPopulation2;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class map extends FragmentActivity {
	/**
	 * Request code that ties the requestPermissions calls in onCreate and restartWhenPermitted to
	 * the switch in onRequestPermissionsResult.
	 */
	private final int REQUEST_PERMISSION_LOCATION = 1;
	/**
	 * Stays null until setUpMapIfNeeded obtains the map; that null is what lets onResume retry the
	 * setup.
	 */
	private GoogleMap googleMap;

	/**
	 * Static and reassigned from getApplicationContext in many places; it carries state read by
	 * other screens: position, WHERENAME, map_ld, click and the spinner list.
	 */
	private static GlobalVariable Global;
	int upId;
	Button spareButton;

	Handler handler;
	String str;
	// Address
	static String Address = "display_address";
	/**
	 * Address view of the nearest store; it and the other panel views below are bound only in the
	 * permission-granted branch of onCreate.
	 */
	TextView ad;
	TextView address;
	JSONArray jsonarray;
	JSONArray jsonarray1;
	// website
	static String WEBSITE = "url";
	static String FLAG = "image";
	static String placeholderKey = "aaa";
	JSONObject jsonobject;
	JSONObject jsonobject1;

	int intScreenWidth;
	int intScreenHeight;
	static String Country;
	/**
	 * slat, slon and name are written by the marker click listener with the tapped marker's
	 * position and title.
	 */
	String slat;
	String slon;
	String name;
	/**
	 * latLng holds the position of the last store marker built by a task, while latLng1 is the
	 * device position used for the camera and the "You" marker.
	 */
	LatLng latLng;
	LatLng latLng1;
	/**
	 * String coordinates of the last store that got a marker; each new store overwrites them.
	 */
	String lat;
	String log;
	// shortest distance found so far, in meters
	int nearestDistance;
	/**
	 * Coordinates of the store shown in the panel, which the directions button puts into the
	 * navigation URI; they stay null until MarkerTask picks a store.
	 */
	String lat_q;
	String log_q;
	/**
	 * Whole kilometres from integer division, so 1999 m gives 1.
	 */
	int kilometers;
	TextView s_name;
	TextView more_store;
	TextView phone;
	TextView km_t;

	String replace;

	static String city;
	/**
	 * world, world1, worldlist and worldlist1 are recreated by DownloadJSON on each run;
	 * worldlist1 is the list the city spinner shows.
	 */
	ArrayList<String> worldlist;
	ArrayList<WorldPopulation> world;

	Button directionsButton;

	ProgressDialog mProgressDialog;
	ProgressDialog mProgressDialog2;

	static String blankText = "";

	LinearLayout linear;
	LinearLayout title;


	ArrayList<WorldPopulation2> world1;
	ArrayList<String> worldlist1;
	static String PHONE = "phone";
	static String NAME = "name";
	static String City = "city";
	static String City2 = "city2";
	static String City3 = "city3";
	static String city2;
	static String city3;
	static String unusedLabel;
	private Tracker mTracker;
	private FirebaseAnalytics mFirebaseAnalytics;
	// add tab
	LinearLayout chatTab;
	LinearLayout productTab;
	LinearLayout profileTab;
	ImageView chatIcon;
	ImageView productIcon;
	ImageView profileIcon;
	ImageView MORE;
	private LruCache<String, Bitmap> mMemoryCache;
	Vibrator mVibrator;
	Button chatNavButton;
	Button friendNavButton;
	int n = 0;
	/**
	 * Used only by DownloadJSON to fetch the city list.
	 */
	JSONParser jsonParser = new JSONParser();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(map.this);
		Bundle params = new Bundle();
		mFirebaseAnalytics.logEvent("GameBOT_whereToBuy", params);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		intScreenWidth = dm.widthPixels;
		intScreenHeight = dm.heightPixels;
		int densityDpi = dm.densityDpi;
		setContentView(R.layout.nb_map);
		// Obtain the shared Tracker instance.
		GlobalVariable application = (GlobalVariable) getApplication();

		mTracker = application.getDefaultTracker();

		Global = (GlobalVariable) getApplicationContext();
		// A new screen has no nearest store yet, however the last one was left (a bottom tab too).
		Global.map_ld=0;


		// Portrait only, so rotation does not recreate the activity and restart the tasks.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
		// This view, the return icon and the back key all do the same thing. They reset map_ld,
		// which lets the next map screen start its nearest-store search fresh, and set click to
		// "a", which matches none of the tab names checked below. Then they finish.
		LinearView10.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				Global = (GlobalVariable) getApplicationContext();
				Global.map_ld=0;
				Global.click="a";
				MemoryCache memoryCache=new MemoryCache();
				memoryCache.clear();
				System.gc();
				finish();


			}
		});

		ImageView i_return = (ImageView) findViewById(R.id.imageView10);
		i_return.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Global = (GlobalVariable) getApplicationContext();
				Global.map_ld=0;
				Global.click="a";
				MemoryCache memoryCache=new MemoryCache();
				memoryCache.clear();
				System.gc();
				finish();

			}
		});


		// The answer to REQUEST_PERMISSION_LOCATION arrives in onRequestPermissionsResult. While the
		// permission is missing, none of the views below are bound and no location is read.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
		}else{
			Log.d("LLLLK", "COMEIN");
			km_t = (TextView) findViewById(R.id.km);
			s_name = (TextView) findViewById(R.id.s_name);
			phone = (TextView) findViewById(R.id.phone);
			directionsButton = (Button) findViewById(R.id.b2);
			MORE=(ImageView)findViewById(R.id.more);
			// Opens map2 with GT_value "1" and closes this screen, so returning does not come back
			// here.
			MORE.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(map.this, map2.class);
					Bundle bundle = new Bundle();
					bundle.putCharSequence("GT_value", "1");
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			});

			ad = (TextView) findViewById(R.id.ad);
			linear = (LinearLayout) findViewById(R.id.linear);
			// Clicking this button should fire an intent to open Directions
			directionsButton.setOnClickListener(new View.OnClickListener() {
				// Builds a google.navigation URI from lat_q and log_q, the panel's store. Because
				// the intent is restricted to the Google Maps package, that app must be installed
				// for startActivity to resolve it.
				@Override
				public void onClick(View v) {
					// Create a Uri from an intent string. Use the result
					// to create an Intent.

					Uri gmmIntentUri = Uri.parse("google.navigation:q="
							+ lat_q + "," + log_q);

					// Create an Intent from gmmIntentUri. Set the action
					// to
					// ACTION_VIEW
					Intent mapIntent = new Intent(Intent.ACTION_VIEW,
							gmmIntentUri);
					// Make the Intent explicit by setting the Google Maps
					// package
					mapIntent.setPackage("com.google.android.apps.maps");

					// Attempt to start an activity that can handle the
					// Intent
					startActivity(mapIntent);

				}
			});
			// add tab

			chatTab = (LinearLayout)this.findViewById(R.id.id_tab_chat_ll);
			productTab = (LinearLayout)this.findViewById(R.id.id_tab_friend_ll);
			profileTab= (LinearLayout)this.findViewById(R.id.id_tab_friend_sp);
			chatIcon= (ImageView) this.findViewById(R.id.id_chat_tv);
			productIcon= (ImageView) this.findViewById(R.id.id_friend_tv);
			profileIcon= (ImageView) this.findViewById(R.id.id_friend_sp);
			// chatIcon

			handler=new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					chatIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// != compares references; this guard works because click is assigned
							// these same string literals, and Java interns literals so each name
							// is one object.
							if(Global.click!= "new_MainActivity"){
								Global.click= "new_MainActivity";
								Intent intent = new Intent();
								intent.setClass(map.this,new_MainActivity.class);
								// REORDER_TO_FRONT brings an existing instance of the target
								// forward instead of stacking a new one, and finish removes this
								// map from the back stack.
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();



							}

						}
					});

				}

			}, 1000);

			// productIcon
			handler=new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					productIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(Global.click!= "product_MainAcitivy"){
								Global.click= "product_MainAcitivy";
								Intent intent = new Intent();
								intent.setClass(map.this,product_MainAcitivy.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();


							}

						}
					});

				}

			}, 1000);
			// profileIcon
			handler=new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					profileIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(Global.click!= "porfile"){
								Global.click= "porfile";
								Intent intent = new Intent();
								intent.setClass(map.this,porfile.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();


							}

						}
					});

				}

			}, 1000);


			// chatTab
			handler=new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					chatTab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {



							if(Global.click!= "new_MainActivity"){
								Global.click= "new_MainActivity";
								Intent intent = new Intent();
								intent.setClass(map.this,new_MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();


							}

						}
					});

				}

			}, 1000);

			// productTab
			handler=new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					productTab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {


							if(Global.click!= "product_MainAcitivy"){


								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
									}
								}, 1000);

								Global.click= "product_MainAcitivy";
								Intent intent = new Intent();
								intent.setClass(map.this,product_MainAcitivy.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();


							}

						}
					});

				}

			}, 1000);

			// profileTab
			handler=new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					profileTab.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {



							if(Global.click!= "porfile"){
								Global.click= "porfile";
								Intent intent = new Intent();
								intent.setClass(map.this,porfile.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();


							}

						}
					});

				}

			}, 1000);

			// Works in kilobytes to match sizeOf. For example, a 256 MB heap gives 262144 KB, so
			// the cache may hold up to 32768 KB of bitmaps.
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

			// Use 1/8th of the available memory for this memory cache.
			final int cacheSize = maxMemory / 8;

			mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// The cache size will be measured in kilobytes rather than
					// number of items.
					return bitmap.getByteCount() / 1024;
				}
			};
			// Start GPS
			Global = (GlobalVariable) getApplicationContext();
			// Two services read a location. Only the first one's coordinates and address reach
			// Global, while the second is checked for availability and its address is read into a
			// local.
			GPSService mGPSService = new GPSService(this);
			GPSService1 mGPSService1 = new GPSService1(this);

			mGPSService.getLocation();
			mGPSService1.getLocation();


			// Without a fix the map is not set up here. onResume still calls setUpMapIfNeeded, and
			// whether a task starts then depends on whether Global.latitude already holds a value.
			if (mGPSService.isLocationAvailable == false) {

				Toast.makeText(this, R.string.GPS, Toast.LENGTH_SHORT)
						.show();

			} else {
				// Locale.setDefault changes the default for the whole process, not only this
				// activity.
				Locale.setDefault(new Locale("en"));
				Configuration config = getResources().getConfiguration();

				// Here we are getting the Latitude and Longitude. Then we
				// pass it to Global Class.
				Global = (GlobalVariable) getApplicationContext();
				double latitude = mGPSService.getLatitude();
				double longitude = mGPSService.getLongitude();
				Global.latitude = latitude;
				Global.longitude = longitude;

				// The address string becomes WHERENAME, which MarkerTask and DownloadJSON send as
				// the country_name query value.
				String address = mGPSService.getLocationAddress();

				// Setting the location details in the Global class so that
				// it could be accessed from anywhere.
				Global.WHERENAME = address;
				System.out.println("aaaaaaaa"+Global.WHERENAME);
				// Must follow the Global.latitude assignment, since setUpMapIfNeeded starts
				// MarkerTask only when that value is non-null.
				setUpMapIfNeeded();
				if (mGPSService1.isLocationAvailable == false) {

					Toast.makeText(this, R.string.GPS, Toast.LENGTH_SHORT)
							.show();

				} else {
					Global = (GlobalVariable) getApplicationContext();
					String address1 = mGPSService1.getLocationAddress();
					Global = (GlobalVariable) getApplicationContext();
					String COUNTRYY = Global.UserID;


				}

			}


		}
	} // onCreate







	@Override
	protected void onResume() {
		// Runs after every onCreate. If onCreate already built the map, the setUpMapIfNeeded call
		// does nothing. Otherwise, such as when permission was missing, it retries with whatever
		// position Global still holds.
		super.onResume();
		// Set screen name.

		mTracker.setScreenName("GameBOT_whereToBuy" + "_Android");
		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		setUpMapIfNeeded();
	}
	/**
	 * Gets the map once and starts MarkerTask if a position is known; repeated calls after success
	 * do nothing because googleMap is no longer null.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already
		// instantiated the map.
		if (googleMap == null) {

			MapFragment mapFragment = (MapFragment) getFragmentManager()
					.findFragmentById(R.id.map);

			// getMap returns null when the map is not ready yet; googleMap then stays null and the
			// next call tries again.
			googleMap = mapFragment.getMap();

			// Check if we were successful in obtaining the map.
			if (googleMap != null) {

				Global = (GlobalVariable) getApplicationContext();
				// latitude is a boxed value in GlobalVariable, so null means no position has been
				// stored yet.
				if (Global.latitude != null) {

					latLng1 = new LatLng(Global.latitude, Global.longitude);

					// MarkerTask builds its URL in its field initialiser, so WHERENAME is read at
					// this moment, not when the request runs.
					new MarkerTask().execute();
				}
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Performs the same reset as the return views; finish is called first, then the event
		// still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GlobalVariable Global = (GlobalVariable) getApplicationContext();
			Global.map_ld=0;
			Global.click="a";
			MemoryCache memoryCache=new MemoryCache();
			memoryCache.clear();
			System.gc();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Does nothing if no dialog has been created or it is not showing.
	 */
	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
		System.out.println("LLK"+requestCode);
		switch(requestCode){
			case REQUEST_PERMISSION_LOCATION:
				// grantResults can be empty when the permission request is interrupted, hence the
				// length check before index 0.
				if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
					restartWhenPermitted();
				}else {
					Toast.makeText(this,getString(R.string.Permissions),Toast.LENGTH_SHORT).show();
				}

				break;
		}
	}
	/**
	 * Checks again and asks again if still missing. Otherwise, after 1000 ms, it starts a new map
	 * and finishes this one, so onCreate reruns with permission and binds the views it skipped
	 * before.
	 */
	private void restartWhenPermitted(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
		}else{
			// restart the activity once the permission is granted
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {


				@Override
				public void run() {

					start();

				}
			}, 1000);
		}


	}
	private void start() {
		Intent j = new Intent(getApplicationContext(), map.class);
		startActivity(j);
		finish();

	}
	// spinner

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(map.this,
					R.style.Theme_MyDialog);

			// Set progressdialog message
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array


			world = new ArrayList<WorldPopulation>();
			world1 = new ArrayList<WorldPopulation2>();
			worldlist = new ArrayList<String>();
			worldlist1 = new ArrayList<String>();

			ArrayList<LatLng> points = new ArrayList<LatLng>();
			Global = (GlobalVariable) getApplicationContext();
			str = Global.WHERENAME;

			// URL-encoded for the query string. For example, "New Taipei" becomes "New%20Taipei".
			replace = Uri.encode(Global.WHERENAME);


			// country_name carries the encoded address string and productline_short_name is fixed;
			// the same query shape is used by both marker tasks.
			String storesUrl = "https://store-locator.example/.api/YOUR_API_KEY/servicemapproc/?service_name=WTB&country_name=="
					+ replace
					+ "&productline_short_name=NB%20&servicetype==location";


			List<NameValuePair> params1 = new ArrayList<NameValuePair>();

			// The POST has no body parameters; everything is in the query string.
			String json = jsonParser.makeHttpRequest(storesUrl, "POST",
					params1);
			// Any failure, including a response that does not parse as an array, is only logged,
			// and the lists keep whatever was added up to that point.
			try {
				jsonarray = new JSONArray(json);

				// "SELECT" goes first in both lists, so spinner position 0 is the prompt entry.
				WorldPopulation2 worldpop1 = new WorldPopulation2();
				worldlist1.add(new String("SELECT"));
				worldpop1.setCountry("SELECT");
				world1.add(worldpop1);

				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject c = jsonarray.getJSONObject(i);
					WorldPopulation2 worldpop = new WorldPopulation2();
					JSONObject address = c.getJSONObject("address");


					worldpop.setCity(address.getString("city"));
					// world1 is rebuilt through a HashSet on each pass, so its order afterwards
					// follows HashSet iteration rather than insertion order.
					HashSet h1 = new HashSet(world1);
					world1.clear();
					world1.addAll(h1);
					world1.add(worldpop);

					// org.json's getString turns a JSON null into the text "null", which is
					// filtered here. For example, cities Taipei, null, Taipei, Tainan give SELECT,
					// Taipei, Tainan.
					if( !address.getString("city").equals("null") && !worldlist1.contains(address.getString("city"))){

						// drop duplicate cities while keeping their order
						HashSet<String> hashSet = new HashSet<String>();
						List<String> newlist = new ArrayList<String>();
						for (String element : worldlist1) {
							if (hashSet.add(element)) {
								newlist.add(element);
							}
						}
						worldlist1.clear();
						worldlist1.addAll(newlist);


						worldlist1.add(address.getString("city"));

					}

				}// for

			} catch (Exception Q) {
				Log.e("Error", Q.getMessage());
				Q.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Locate the spinner
			Spinner mySpinner1 = (Spinner) findViewById(R.id.spp1);

			// Spinner adapter
			ArrayAdapter<String> adapterdays1 = new ArrayAdapter<String>(map.this,
					R.layout.myspinner1, worldlist1);
			Global = (GlobalVariable) getApplicationContext();
			Global.sp_worldlist = worldlist1;

			// Spinner dropdown layout style
			adapterdays1.setDropDownViewResource(R.layout.myspinner);

			// Spinner adapter
			mySpinner1.setAdapter(adapterdays1);
			// Spinner on item selected listener
			mySpinner1
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(
								AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							Global = (GlobalVariable) getApplicationContext();

							// Writes the static City that MarkerTask1 reads when it is
							// constructed; choosing position 0 stores "SELECT".
							City = worldlist1.get(position);
							Global.sp_world1 = City;

							String item = arg0.getSelectedItem()
									.toString();
							switch (arg0.getId()) {

								default:

									break;
							}

						}

						@Override
						public void onNothingSelected(
								AdapterView<?> arg0) {
						}
					});

		}
	}

	// Loads the stores of the selected city and marks them on the map
	private class MarkerTask1 extends AsyncTask<Void, Void, String> {

		private static final String LOG_TAG = "ExampleApp";

		GlobalVariable Global = (GlobalVariable) getApplicationContext();

		/**
		 * Built when the task object is created, so City and replace must already be set by then.
		 * replace is set only by DownloadJSON's background step.
		 */
		String SERVICE_URL = "https://store-locator.example/.api/YOUR_API_KEY/servicemapproc/?service_name=WTB&country_name=="
				+ replace + "&productline_short_name=NB&address_city==" + Uri.encode(City) + "&servicetype==location";

		@Override
		protected String doInBackground(Void... params) {
			// Reads the body in 1024-character chunks; on an IOException it logs and returns what
			// was read, possibly an empty string.
			HttpURLConnection conn = null;
			final StringBuilder json = new StringBuilder();
			try {
				final URL url = new URL(SERVICE_URL);
				conn = (HttpURLConnection) url.openConnection();
				final InputStreamReader in = new InputStreamReader(
						conn.getInputStream());

				// Load the results into a StringBuilder
				int read;
				final char[] buff = new char[1024];
				while ((read = in.read(buff)) != -1) {
					json.append(buff, 0, read);
				}
			} catch (final IOException e) {
				Log.e(LOG_TAG, "Error connecting to service", e);

			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return json.toString();
		}


		// use the OnPostExecute method.This method gets called after the
		// DoInBackground operation.The argument returned by DoInBackground
		// is used as the input parameters for the layout.
		@Override
		protected void onPostExecute(final String json) {
			Log.d("aaaaaaaaaaaaaa", json);
			try {
				// Convert the result which we got from the DoInBackground class
				// in a string to JSONArray.
				final JSONArray jsonArray = new JSONArray(json);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject c = jsonArray.getJSONObject(i);
					JSONObject address = c.getJSONObject("address");
					// Throws JSONException if an entry has no geolocation; the loop then stops,
					// and markers added for earlier entries stay on the map.
					address.getString("geolocation").length();
					JSONObject geolocation = address.getJSONObject("geolocation");
					latLng = new LatLng(Double.parseDouble(geolocation.getString("lat")),
							Double.parseDouble(geolocation.getString("lng")));

					// The camera centres on the first store at zoom 11.
					if (i == 0) {
						CameraPosition cameraPosition = new CameraPosition.Builder()
								.target(latLng).zoom(11).build();

						googleMap.animateCamera(CameraUpdateFactory
								.newCameraPosition(cameraPosition));
						googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.msi))
								.title(c.getString("name"))
								.snippet(address.getString("address"))
								.position(latLng));
					}
					Log.d("ddfse", geolocation.getString("lat"));
					Marker m = googleMap.addMarker(new MarkerOptions()
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.msi))
							.title(c.getString("name"))
							.snippet(address.getString("address"))
							.position(latLng));
					lat = geolocation.getString("lat");
					log = geolocation.getString("lng");

				}
			} catch (JSONException e) {
				Log.e(LOG_TAG, "Error processing JSON", e);
			}
		}

	}

	// Loads the stores near the current location, marks them on the map
	// and shows the nearest one
	private class MarkerTask extends AsyncTask<Void, Void, String> {

		private static final String LOG_TAG = "ExampleApp";
		/**
		 * Global and SERVICE_URL are fixed when setUpMapIfNeeded constructs the task, after
		 * onCreate has stored WHERENAME.
		 */
		GlobalVariable Global = (GlobalVariable) getApplicationContext();

		String SERVICE_URL = "https://store-locator.example/.api/YOUR_API_KEY/servicemapproc/?service_name=WTB&country_name=="
				+ Uri.encode(Global.WHERENAME)
				+ "&productline_short_name=NB%20&servicetype==location";

		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection conn = null;
			final StringBuilder json = new StringBuilder();
			try {
				final URL url = new URL(SERVICE_URL);
				conn = (HttpURLConnection) url.openConnection();
				final InputStreamReader in = new InputStreamReader(
						conn.getInputStream());

				// Load the results into a StringBuilder
				int read;
				final char[] buff = new char[1024];
				while ((read = in.read(buff)) != -1) {
					json.append(buff, 0, read);
				}
			} catch (final IOException e) {
				// return whatever was read so far
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return json.toString();
		}

		// use the OnPostExecute method.This method gets called after the
		// DoInBackground operation.The argument returned by DoInBackground
		// is used as the input parameters for the layout.
		@Override
		protected void onPostExecute(final String json) {
			final JSONArray jsonArray ;
			try {

				// Convert the result which we got from the DoInBackground class
				// in a string to JSONArray.
				jsonArray = new JSONArray(json);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject c = jsonArray.getJSONObject(i);
					JSONObject address = c.getJSONObject("address");
					address.getString("geolocation").length();

					// geolocation can be the literal false instead of an object; getString then
					// returns "false". Such stores are skipped, but the i == 0 step below still
					// runs.
					if (address.getString("geolocation").equals("false")) {
						System.out.println("llll");

					} else {
					JSONObject geolocation = address.getJSONObject("geolocation");

						double storeLongitude = Double.parseDouble((geolocation.getString("lng")));
						double storeLatitude = Double.parseDouble(geolocation.getString("lat"));
						Global = (GlobalVariable) getApplicationContext();
						double maxLatitude = Global.latitude ;
						double minLatitude = Global.latitude;
						double maxLongitude = Global.longitude ;
						double minLongitude = Global.longitude ;
						// Builds an open box of 0.1 degrees on each side. For example, at 25.0,
						// 121.5 a store must lie strictly inside latitude 24.9 to 25.1 and
						// longitude 121.4 to 121.6; 0.1 degree of latitude is about 11 km.
						maxLatitude = 0.1 + maxLatitude;
						minLatitude = minLatitude - 0.1;
						maxLongitude = maxLongitude + 0.1;
						minLongitude = minLongitude - 0.1;

						// only stores within about 0.1 degrees of the current position
						if (storeLatitude < maxLatitude && storeLatitude > minLatitude && storeLongitude < maxLongitude && storeLongitude > minLongitude) {
							latLng = new LatLng(
									Double.parseDouble(geolocation.getString("lat")),
									Double.parseDouble(geolocation.getString("lng")));
							Log.d("ddfse", geolocation.getString("lat"));
							Marker m = googleMap.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.msi))
									.title(c.getString("name"))
									.snippet(address.getString("address"))
									.position(latLng));
							lat = geolocation.getString("lat");
							log = geolocation.getString("lng");

							// great-circle distance in meters
							double radLatitude1 = Global.latitude * Math.PI
									/ 180d;
							double radLatitude2 = storeLatitude * Math.PI / 180d;
							double dLatitude = radLatitude1 - radLatitude2;
							double dLongitude = Global.longitude * Math.PI / 180d
									- storeLongitude * Math.PI / 180d;
							// Haversine central angle between the current position and the store.
							// For example, two points 0.01 degrees of latitude apart on one
							// meridian give dLatitude ≈ 1.745e-4 rad. That is about 1113 m after
							// scaling, which the text view shows as " 1KM".
							double distance = 2 * Math.asin(Math.sqrt(Math
									.pow(Math.sin(dLatitude / 2), 2)
									+ Math.cos(radLatitude1)
									* Math.cos(radLatitude2)
									* Math.pow(Math.sin(dLongitude / 2), 2)));
							// Scales the central angle by 6378137 m, the WGS 84 equatorial radius.
							distance = distance * 6378137.0;
							// Math.round gives a long, and dividing by the long 10000L truncates.
							// For example, 1113.1949 m becomes 11131949 / 10000 = 1113, so
							// distance is left in whole metres.
							distance = Math.round(distance * 10000d) / 10000L;
							int metres = (int) java.lang.Math.round(distance);
							System.out.println("hello" + distance);
							System.out.println("hello1" + metres);
							// keep the nearest store in the detail view
							if (Global.map_ld==0) {
								Global.map_ld=1;
								nearestDistance = metres;
								// Above 1000 m the panel shows truncated kilometres, so 1999 m
								// shows " 1KM"; exactly 1000 m shows " 1000M".
								if (metres > 1000) {

									kilometers = metres / 1000;
									String distanceText = String.valueOf(kilometers);
									s_name.setText(c.getString("name"));
									phone.setText(c.getString("phone"));
									ad.setText(address.getString("address"));
									lat_q = geolocation.getString("lat");
									log_q = geolocation.getString("lng");

									km_t.setText(" " + distanceText + "KM");

								} else {

									String distanceText = String.valueOf(metres);
									s_name.setText(c.getString("name"));
									phone.setText(c.getString("phone"));
									ad.setText(address.getString("address"));
									Log.d("aaaaa", c.getString("name"));

									km_t.setText(" " + distanceText + "M");
									lat_q = geolocation.getString("lat");
									log_q = geolocation.getString("lng");

								}

							} else {
								// Uses <=, so when two stores are equally far, the later one in
								// the array replaces the earlier one.
								if (metres <= nearestDistance) {
									nearestDistance = metres;
									if (metres > 1000) {

										kilometers = metres / 1000;
										String distanceText = String.valueOf(kilometers);
										s_name.setText(c.getString("name"));
										phone.setText(c.getString("phone"));
										ad.setText(address.getString("address"));
										lat_q = geolocation.getString("lat");
										log_q = geolocation.getString("lng");
										km_t.setText(" " + distanceText + "KM");

									} else {

										String distanceText = String.valueOf(metres);
										s_name.setText(c.getString("name"));
										phone.setText(c.getString("phone"));
										ad.setText(address.getString("address"));
										Log.d("aaaaa", c.getString("name"));
										km_t.setText(" " + distanceText + "M");
										lat_q = geolocation.getString("lat");
										log_q = geolocation.getString("lng");

									}

								}

							}
						}
					}
					// Runs for the first array entry whatever its geolocation. It centres the
					// camera on the device at zoom 11 and adds the "You" marker, where hue 0 is
					// red.
					if (i == 0) {

						CameraPosition cameraPosition = new CameraPosition.Builder()
								.target(latLng1).zoom(11).build();

						googleMap.animateCamera(CameraUpdateFactory
								.newCameraPosition(cameraPosition));
						googleMap.addMarker(new MarkerOptions().icon(
								BitmapDescriptorFactory.defaultMarker(0))
								.title("You").position(latLng1));
					}

				}

				// Hides the map toolbar that would otherwise appear when a marker is tapped.
				googleMap.getUiSettings().setMapToolbarEnabled(false);

				// Records the tapped marker's position and title. Returning false keeps the
				// default behaviour, so the camera still moves to the marker and its info window
				// opens.
				googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker arg0) {
						arg0.hideInfoWindow();
						double dlat = arg0.getPosition().latitude;
						double dlon = arg0.getPosition().longitude;
						slat = String.valueOf(dlat);
						slon = String.valueOf(dlon);
						name = arg0.getTitle();

						Log.d("qqqqqqqq", name);

						return false;
					}

				});

			} catch (JSONException e) {

				// A parse failure partway leaves the earlier markers and panel text in place, and
				// the marker click listener is not installed.
				Log.e(LOG_TAG, "Error processing JSON", e);
			}
		}

	}

}
