/*
 * Loads and shows the service locations for one area. onCreate shares the app-wide cookie store,
 * wires the return controls and the tab bar, then starts LocationListTask. The task posts a form
 * to the service-location endpoint in the background, keeps only the response block whose area
 * matches Global.service_area, and turns each location into a string map. onPostExecute hands that
 * list to a hot_ad4 adapter on the UI thread. Every back path resets Global.click and
 * Global.hot_Country and reopens hot_line3, and every tab listener checks and sets Global.click
 * before it leaves the screen.
 */
package msi.com.msi_login.Service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists service locations for the area held in Global.service_area, loaded in the
 * background by LocationListTask, with tabs to other screens and back navigation to hot_line3.
 */
public class hot_line4_2 extends AppCompatActivity{
   private FirebaseAnalytics mFirebaseAnalytics;
	public static CookieStore cookiestore2;
	/**
	 * Holds the "data" array of the block being read in the parse loop, so it is overwritten for
	 * every block, whether or not that block's area matches.
	 */
	static JSONArray dataArray = null;
	/**
	 * The json_* names are used both to read the response and as keys in each row map that is
	 * passed to hot_ad4.
	 */
	static String json_area = "area";
	static String json_country = "country";
	static String json_title = "title";
	static String json_address = "address";
	static String json_tel = "tel";
	static String json_fax = "fax";
	static String json_working_hours = "working_hours";
	static String json_email = "email";
	static String json_lng = "lng";
	static String json_lat = "lat";
	static String json_url = "url";
	private Tracker mTracker;
	static String language;
	/**
	 * Raw response body from the last request. doInBackground sets it and onPostExecute reads it
	 * to choose between showing the list and showing an error toast.
	 */
	String rev;
	GlobalVariable Global;
	/**
	 * Receives only the area of each block in turn, so after parsing it holds the area of the last
	 * block.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	ProgressDialog mProgressDialog;
	ListView listview;
	/**
	 * Rows for the adapter, one map per location. A new list is built on each task run.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<HashMap<String, String>> arraylist2;
	hot_ad4 adapter;

	LinearLayout chatTabLayout;
	LinearLayout friendTabLayout;
	LinearLayout spTabLayout;
	ImageView chatTabIcon;
	ImageView friendTabIcon;
	ImageView spTabIcon;
	Handler handler;
	TextView hotline;
	/**
	 * Set back to 1 on every back path in this screen.
	 */
	static int resetFlag=1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hot3);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		// Logs the screen event with an empty parameter bundle.
		mFirebaseAnalytics.logEvent("GameBOT_serviceLocation", bundle);

		GlobalVariable application = (GlobalVariable) getApplication();
		mTracker = application.getDefaultTracker();
		Global = (GlobalVariable) getApplicationContext();
		TextView name = (TextView) findViewById(R.id.name);
		// Shares the app-wide cookie store so the location request carries the existing session
		// cookies. It must be assigned before LocationListTask runs at the end of onCreate.
		cookiestore2 = Global.cookiestore;
		name.setText(getString(R.string.Service_Location));
		// Must run after setContentView, because it looks up views in the inflated layout.
		return_page();
		chatTabIcon = (ImageView) findViewById(R.id.id_chat_tv);
		friendTabIcon = (ImageView) findViewById(R.id.id_friend_tv);
		spTabIcon = (ImageView) findViewById(R.id.id_friend_sp);
		chatTabLayout = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
		friendTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
		spTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_sp);
		tab_btn();
		// Started last, so that cookiestore2 and Global are already set when the task reads them.
		new LocationListTask().execute();
	}

	/**
	 * The back key resets the shared navigation state, opens hot_line3 and finishes this screen.
	 * The call still falls through to super.onKeyDown afterwards, and all other keys go straight
	 * to it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Global = (GlobalVariable) getApplicationContext();
				Global.click = "a";
				Global.hot_Country = "";
				resetFlag=1;
				Bundle bundle = new Bundle();
				Intent myIntent = new Intent(hot_line4_2.this,hot_line3.class);
				myIntent.putExtras(bundle);
				startActivity(myIntent);
				finish();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Sends a screen view to the tracker every time the screen comes to the front, not only when
	 * it is first created.
	 */
	protected void onResume() {
		super.onResume();
		mTracker.setScreenName("GameBOT_serviceLocation_Android");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());



	}

	/**
	 * 若dialog正在顯示則dismiss
	 **/
	private void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Gives the layout row and its arrow icon the same behaviour. Each clears Global.click to "a"
	 * and Global.hot_Country to empty, clears a MemoryCache, opens hot_line3 and finishes.
	 */
	private void return_page()
	{
		LinearLayout LinearView10 = (LinearLayout)findViewById(R.id.LinearView10);
		LinearView10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Global = (GlobalVariable) getApplicationContext();
				Global.click="a";
				Global.hot_Country="";
				resetFlag=1;
				Intent myIntent = new Intent(hot_line4_2.this,hot_line3.class);
				MemoryCache memoryCache=new MemoryCache();
				memoryCache.clear();
				System.gc();
                startActivity(myIntent);
				finish();



			}

		});
		ImageView i_return = (ImageView) findViewById(R.id.imageView10);
		i_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click="a";
                Global.hot_Country="";
                resetFlag=1;
                Intent myIntent = new Intent(hot_line4_2.this,hot_line3.class);
                MemoryCache memoryCache=new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();



			}

		});
	}
	/**
	 * Each listener is attached through its own Handler after 1000 ms, so taps on the tab bar
	 * during the first second after creation do nothing. The handler field ends up holding the
	 * last Handler created. The chat and sp tabs start their screen with
	 * FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance forward instead of
	 * stacking a new one. The friend tabs only finish, which returns to whatever activity lies
	 * beneath this one.
	 */
	private void tab_btn()
	{
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				chatTabIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Global.click != "new_MainActivity") {
							Global.click = "new_MainActivity";
							Intent intent = new Intent();
							intent.setClass(hot_line4_2.this, new_MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
							finish();


						}
					}
				});

			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				friendTabIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Global.click != "product_MainAcitivy") {
							Global.click = "product_MainAcitivy";
							finish();
						}
					}
				});

			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				spTabIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Global.click != "porfile") {
							Global.click = "porfile";
							Intent intent = new Intent();
							intent.setClass(hot_line4_2.this, porfile.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
							finish();
						}
					}
				});

			}
		}, 1000);

		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				chatTabLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Global.click != "new_MainActivity") {
							Global.click = "new_MainActivity";
							Intent intent = new Intent();
							intent.setClass(hot_line4_2.this, new_MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
							finish();

						}
					}
				});

			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				friendTabLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Global.click != "product_MainAcitivy") {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
								}

							}, 1000);
							Global.click = "product_MainAcitivy";
							finish();

						}
					}
				});

			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				spTabLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Global.click != "porfile") {
							Global.click = "porfile";
							Intent intent = new Intent();
							intent.setClass(hot_line4_2.this, porfile.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
							finish();
						}
					}
				});

			}
		}, 1000);
	}
	private class LocationListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Global = (GlobalVariable) getApplicationContext();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(hot_line4_2.this);
			mProgressDialog = new ProgressDialog(hot_line4_2.this, R.style.Theme_MyDialog);
			// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window go through to the screen
			// behind it.
			mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);


		}

		@Override
		protected Void doInBackground(Void... params) {
			arraylist = new ArrayList<HashMap<String, String>>();

			try {
				DefaultHttpClient httpclient = new DefaultHttpClient();
				// Attaches the shared cookie store to this client, so the session cookies are sent
				// with the POST.
				httpclient.setCookieStore(cookiestore2);
				HttpPost httppost = new HttpPost("https://cms.service-portal.example/api/service_location/list/");
				// The credentials are encoded with NO_WRAP so that the Base64 text has no line
				// break that would split the header value.
				httppost.addHeader("Authorization","Basic " + Base64.encodeToString(("API_USER:API_PASSWORD").getBytes(), Base64.NO_WRAP));
				final HttpParams httpParameters = new BasicHttpParams();
				// 10000 ms is the socket read timeout, and only that timeout is set here.
				// setParams replaces the client's parameters with this new set.
				int timeoutSocket = 10000;

				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				httpclient.setParams(httpParameters);
				// Reset before the request, so a failure in execute or in reading the body leaves
				// rev null and onPostExecute shows the error toast.
				rev = null;

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("X-API-KEY", "YOUR_API_KEY"));
				postParameters.add(new BasicNameValuePair("category", "nb"));
				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(
						postParameters, "UTF-8");
				// The form body adds the key and category "nb". The response to this execute is
				// rev, the only one parsed.
				httppost.setEntity(ent);
				HttpEntity resEntity = httpclient.execute(httppost).getEntity();
				rev = EntityUtils.toString((resEntity));

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (rev != null) {
				try {
					// The body is expected to be a JSON array of blocks, each with "area" and a
					// "data" array. getJSONArray throws if "data" is missing, which ends the whole
					// parse at that block.
					JSONArray jsonarray = new JSONArray(rev);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						dataArray = jsonobject.getJSONArray("data");
						map.put(json_area, jsonobject.optString(json_area));
						// Only the block whose area equals Global.service_area contributes rows; other
						// areas are skipped.
						if (jsonobject.optString(json_area).equals(Global.service_area)) {
							for (int g = 0; g < dataArray.length(); g++) {
								HashMap<String, String> map1 = new HashMap<String, String>();


								JSONObject location = dataArray.getJSONObject(g);
								// optString returns the text "null" for a JSON null, so a location
								// with a null geolocation gets no lat or lng keys in its row.
								if(!location.optString("geolocation").equals("null")){
									JSONObject geolocation = location.getJSONObject("geolocation");
									map1.put(json_lng, geolocation.optString("lng"));
									map1.put(json_lat, geolocation.optString("lat"));
								}
							    map1.put(json_title, location.optString("title"));
							    map1.put(json_address, location.optString("address"));
							    map1.put(json_tel, location.optString("tel"));
							    map1.put(json_fax, location.optString("fax"));
								map1.put(json_working_hours, location.optString("working_hours"));
								map1.put(json_country, location.optString("country"));
								// The shared email string is cleared for each location before that
								// location's entries are appended.
								Global.location_emails="";
							   if(location.optJSONArray("email") != null){


									JSONArray emails =  location.optJSONArray("email");
								  for(int u =0;u<emails.length();u++){
									JSONObject entry =  emails.getJSONObject(u);
									// entriesLeft counts the entries left including this one, so entriesLeft == 1
									// marks the last entry.
									int entriesLeft = emails.length()-u;
									  System.out.println("qqqqqqqq="+entriesLeft);
									String email = entry.optString("email");
									String url = entry.optString("url");
									String subject = entry.optString("subject");
									// An entry with the subject "Email" adds just its address,
									// followed by "<br>" unless it is the last entry. Any other
									// entry adds its subject, then "<br>", then its url and email
									// joined without a gap, then "<br>". For example, entries
									// Email/A then Email/B give "A<br>B", while Email/A then Sales
									// with url U and email B gives "A<br>Sales<br>UB<br>".
									if(subject.equals("Email")){
										if(entriesLeft == 1){
											Global.location_emails = Global.location_emails + email;
										}else
											Global.location_emails = Global.location_emails + email + "<br>";
									}else
										Global.location_emails = Global.location_emails + subject +"<br>"+ url + email + "<br>";

									// The combined string is stored only when the last entry is
									// reached, so a location with an empty email array gets no
									// email key.
									if(entriesLeft == 1){
										map1.put(json_email,Global.location_emails);
									}


								}


							}
								// Every location in the matching block adds a row, whether or not
								// it has a geolocation or email.
								arraylist.add(map1);
							}
						}
						}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			// Any non-null, non-empty body shows the list, even when no block matched the area and
			// the list is empty. A null or empty body shows the error409 toast instead. The
			// progress dialog is dismissed in both cases.
			if(rev!=null&&rev!=""&&!rev.equals("")&&rev.length()!=0)
			{
				listview = (ListView) findViewById(R.id.llll);
				adapter = new hot_ad4(hot_line4_2.this, arraylist);
				listview.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(hot_line4_2.this,getString(R.string.error409),Toast.LENGTH_LONG).show();
			}
			dismissProgressDialog();
		}
	}


}
