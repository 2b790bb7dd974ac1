/*
 * Shows the user's country and the where-to-buy content for it. onCreate reads the display width,
 * loads one layout, styles the action bar and starts LoadCountry. LoadCountry asks a geolocation
 * service for JSON on a background thread and keeps its "country" value in locationCountry. Back
 * on the UI thread, it saves that value to the application-wide GlobalVariable and places two
 * fragments, each given the country under the "str" argument. The back key sets the shared UserID
 * to "12" and returns to MainActivity.
 */
package msi.com.msi_login.wheretobuy;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import msi.com.msi_login.MainActivity;
import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.AlertDialogManager;
import msi.com.msi_login.helper.ConnectionDetector;
import msi.com.msi_login.helper.JSONParser;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns the LoadCountry task, so the task can read and write its fields directly.
 */
public class wheretobuy extends Activity {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so both callbacks of one task run
	 * use the same dialog.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Sizes in physical pixels from the default display; only the width is compared in onCreate.
	 */
	int intScreenWidth,intScreenHeight;

    int upId;

    // geolocation lookup url
	private static final String URL_GEOLOCATION = "http://ip-api.com/json";
	/**
	 * Assigned only in onPostExecute, where it receives the fetched country as WHERENAME.
	 */
	GlobalVariable Global;
	ConnectionDetector connectionDetector;
	// ALL JSON node names
	private static final String COUNTRY_KEY = "country";

	AlertDialogManager alert = new AlertDialogManager();
	String Country;
	String extraValue2;
	String extraValue3;
	String extraValue4;
	String extraValue5;
	String extraValue6;
	String extraValue7;
	/**
	 * Written on the background thread in doInBackground and read in onPostExecute; AsyncTask
	 * makes the background write visible to the UI callback. It stays null if the response has no
	 * readable "country".
	 */
	String locationCountry;


	Vibrator mVibrator;

	// JSON parser class
	JSONParser jsonParser = new JSONParser();


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        // Every width branch applies the same layout and action-bar styling; the width only
        // decides whether a message is shown.
        if (intScreenWidth == 768) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            // The action-bar background is a bitmap decoded from a drawable and wrapped so that it
            // scales with the resources' density.
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        } else if (intScreenWidth == 1200) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        } else if (intScreenWidth == 1080) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        } else if (intScreenWidth == 1440) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        } else if (intScreenWidth == 2048) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        } else if (intScreenWidth == 1536) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        } else if (intScreenWidth == 2560) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        } else if (intScreenWidth == 1600) {
            setContentView(R.layout.wheretoby2);
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        }else{
            setContentView(R.layout.wheretoby2);
            Toast.makeText(this, "Resolution error, please return.", Toast.LENGTH_LONG).show();
            ActionBar actionBar = getActionBar();
            actionBar.setIcon(R.drawable.vga_2);
            actionBar.setDisplayShowTitleEnabled(false);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.vga_black);
            BitmapDrawable actionBarBackground = new BitmapDrawable(getResources(), bMap);
            ActionBar bar = getActionBar();
            bar.setBackgroundDrawable(actionBarBackground);
        }

		 // Starts the lookup after setContentView, because onPostExecute looks up views and
		 // fragment containers by id.
		 new LoadCountry().execute();

		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Locks this screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, the app-wide UserID is set to "12" before MainActivity starts, so
		// MainActivity sees the new value when it loads.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent(wheretobuy.this, MainActivity.class);
			((GlobalVariable)getApplicationContext()).UserID="12";
			startActivity(myIntent);
			finish();
		}
		// The key event is still passed to the default handling after the redirect.
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Looks up the visitor's country in the background and shows the store fragments for it
	 * */
	class LoadCountry extends AsyncTask<String, String, String> {

		/**
		 * Runs on the UI thread before the network call and shows a progress dialog for the
		 * duration of the lookup.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(wheretobuy.this,
					R.style.Theme_MyDialog);
			// With this flag, touches outside the dialog go to the windows behind it instead of
			// being held by the dialog.
			mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);

			mProgressDialog.show();

		}

		/**
		 * Fetches the country name in a background thread
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting file string from url
			String json = jsonParser.makeHttpRequest(URL_GEOLOCATION, "GET", params);
			int jsonLength= json.length();
			System.out.print("length"+jsonLength);
			try {
				// The response body must be a single JSON object; an array or malformed text
				// throws and is caught below.
				JSONObject jObj = new JSONObject(json);
				if (jObj != null) {
					// getString throws if "country" is absent, and the throw leaves
					// locationCountry unchanged.
					locationCountry= jObj.getString(COUNTRY_KEY);
				}
			} catch (JSONException je) {
				// Failures are only printed, so onPostExecute still runs and passes whatever
				// locationCountry holds, null on a first failed run, to both fragments.
				je.printStackTrace();
			}

			// The return value is not used; onPostExecute reads the country from the field
			// instead.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute already runs on the UI thread, so the Runnable below runs straight
			// away rather than being queued.
			mProgressDialog.dismiss();

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TextView tv = findViewById(R.id.textView2);
					TextView rank = findViewById(R.id.textView4);

					Global = ((GlobalVariable)getApplicationContext());
					// Publishing the country app-wide lets screens that don't receive the fragment
					// arguments read it.
					Global.WHERENAME=locationCountry;

					Fragment fr1;
					// The sp_frame fragment goes into container fragment3_y; replace swaps out any
					// fragment already there.
					fr1 = new sp_frame();
					Bundle bundle1 = new Bundle();
					bundle1.putString("str", locationCountry);
					fr1.setArguments(bundle1);
					FragmentManager fm1 = getFragmentManager();
					FragmentTransaction fragmentTransaction1 = fm1
							.beginTransaction();
					fragmentTransaction1.replace(R.id.fragment3_y, fr1);
					// Applied asynchronously; allowed after the activity has saved its state (the
					// user left while loading), so the lists are there when the user comes back.
					fragmentTransaction1.commitAllowingStateLoss();


					Fragment fr;
					// The wheretobuy_frame fragment goes into container fragment2_y with the same
					// "str" argument, so both fragments work from one country value.
					fr = new wheretobuy_frame();
					Bundle bundle = new Bundle();
					bundle.putString("str", locationCountry);
					fr.setArguments(bundle);
					FragmentManager fm = getFragmentManager();
					FragmentTransaction fragmentTransaction = fm
							.beginTransaction();
					fragmentTransaction.replace(R.id.fragment2_y, fr);
					fragmentTransaction.commitAllowingStateLoss();

				}

			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		// Returning true shows the menu inflated from R.menu.main.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// No item is handled here, so every selection falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}

}
