/*
 * Fetches a list of question entries from a remote service and lists them. onCreate copies the
 * cookie store from the shared GlobalVariable, starts FaqListTask and wires the return controls.
 * The task posts a form with the product name from Global.faq_list_tile, a fixed request type, the
 * daily code from getPassCode and, for two countries, a language tag. It parses the reply as a
 * JSON array of objects with title and text fields into string maps. Back on the UI thread it
 * shows an error toast when no reply arrived, a message when the array is empty, and a
 * faq_history_ad list otherwise.
 */
package msi.com.msi_login.FAQ;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.md5.MNet_Lang;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

public class faq extends AppCompatActivity {
	/**
	 * Static copy of the application's cookie store; the background client is given this same
	 * store object, so the POST carries the cookies it holds.
	 */
	public static CookieStore cookiestore2;
	faq_history_ad adapter;
	private static TextView date1;
	ArrayList<HashMap<String, String>> arraylist;
	ListView listview;
	/**
	 * These keys double as JSON field names: the task reads each object's title and text under
	 * them, and faq_history_ad reads the row maps with the same constants.
	 */
	static String json_title = "title";
	static String json_text = "text";
	String rev;
	/**
	 * Created once with the activity; an AsyncTask can run only once, so after onPause cancels it
	 * the list is not fetched again on resume.
	 */
	final FaqListTask faqListTask = new FaqListTask();
	/**
	 * Element count of the last parsed array; onPostExecute uses it to choose between the empty
	 * message and the list.
	 */
	private static int number;
	GlobalVariable Global;
	private Tracker mTracker;
	String product_name;
	private FirebaseAnalytics mFirebaseAnalytics;
	private static String language;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics_func();
		setContentView(R.layout.faq_1);
		// Obtain the shared Tracker instance.
		GlobalVariable application = (GlobalVariable) getApplication();
		mTracker = application.getDefaultTracker();

		Global = (GlobalVariable) getApplicationContext();
		date1 = (TextView) findViewById(R.id.data);
		// Must be set before execute, because doInBackground hands cookiestore2 to the HTTP
		// client.
		cookiestore2=Global.cookiestore;
		faqListTask.execute();
		return_page();
	}

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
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

	public static String getPassCode() {
		String SrcStr = "";
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
		cal.getTime();
		SrcStr = new String();
		// Daily code: yyyyMMdd plus a fixed suffix, hashed with MD5
		SrcStr  = String.format("%4d%02d%02dPASSCODE_SALT", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
		return MNet_Lang.MD5(SrcStr);
	}
	   
	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so leaving the screen
		// early shows neither the toast nor the list.
		faqListTask.cancel(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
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


	private class FaqListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A new list for each run; it is filled here off the UI thread and only handed to the
			// adapter in onPostExecute.
			arraylist = new ArrayList<HashMap<String, String>>();
			Global = (GlobalVariable) getApplicationContext();	
			try
			{

				String liveupdateUrl= "https://app.vendor.example/App/liveupdate";
				DefaultHttpClient httpclient = new DefaultHttpClient();
				httpclient.setCookieStore(cookiestore2);
				HttpPost httppost = new HttpPost(liveupdateUrl);
				HttpParams httpParameters = new BasicHttpParams();
				// Socket read timeout of 10000 ms, that is, 10 seconds of silence before a read
				// fails; no connection timeout is set.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				httpclient.setParams(httpParameters);
				// Cleared before the request so that any failure below leaves rev null, which
				// onPostExecute reports as an error.
				rev = null;

				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("productName",Global.faq_list_tile));
				params1.add(new BasicNameValuePair("dType","get_faq_list"));
				params1.add(new BasicNameValuePair("code",getPassCode()));


				int Buid = Build.VERSION.SDK_INT;
				// Build.VERSION_CODES.M is API 23: up to that release the configuration locale is
				// read, later releases use Locale.getDefault; both give a three-letter country
				// code.
				if (Buid <= Build.VERSION_CODES.M)
				{language=(getResources().getConfiguration().locale.getISO3Country());}
				else
				{language=(Locale.getDefault().getISO3Country());}
				// Only USA maps to www and TWN to tw; any other country sends no lang field at
				// all.
				if(language.equals("USA")){
					params1.add(new BasicNameValuePair("lang","www"));

				}else if(language.equals("TWN")){

					params1.add(new BasicNameValuePair("lang","tw"));
				}
			
				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params1,"UTF-8");
				httppost.setEntity(ent);
				HttpResponse responses = httpclient.execute(httppost);
				HttpEntity resEntity = responses.getEntity();
				rev = EntityUtils.toString(resEntity);

			}	
			catch(Exception e)
			{
				// Any network, encoding or locale failure lands here and leaves rev null.
				e.printStackTrace();
			}

			try {
				if(rev!=null){

					// The reply must be a JSON array; any other shape throws JSONException, which
					// is caught below and leaves arraylist empty.
					JSONArray jobj = new JSONArray(rev);
					number = jobj.length();

					// Example: a reply of [{"title":"A","text":"B"}] sets number to 1 and adds one
					// map holding title A and text B.
					for (int i = 0; i < jobj.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject jsonObject = jobj.getJSONObject(i);
						// optString returns an empty string for a missing field, so every map
						// holds both keys.
						map.put(json_title, jsonObject.optString(json_title));
						map.put(json_text, jsonObject.optString(json_text));
						arraylist.add(map);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;			
		}

		@Override
		protected void onPostExecute(Void result) {
			// null is tested first so the later checks never run on null; an empty body counts as
			// a failure just like a missing one.
			if(rev==null || rev=="" || rev.equals("") || rev.length()==0)
			{
				Toast.makeText(faq.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
			}else{


				// Example: a reply of [] parses to zero elements, so the list is hidden and date1
				// shows the faq_data string instead.
				if (number == 0)
				{
					listview = (ListView) findViewById(R.id.award_list);
					listview.setVisibility(View.INVISIBLE);
					date1.setVisibility(View.VISIBLE);
					date1.setText(getString(R.string.faq_data));

				}else{
					listview = (ListView) findViewById(R.id.award_list);
					// faq.this is passed because the adapter casts its context to Activity.
					adapter = new faq_history_ad(faq.this, arraylist);
					listview.setAdapter(adapter);
				}
			}
		} 
	} 
}
