/*
 * Shows a country's stores in a list, with a country spinner to switch between countries. onCreate
 * reads the country from the "GT_value" extra, sends the logo image back to MainActivity and a
 * button on to wheretobuy2, then starts DownloadJSON. The task fetches the country names with a
 * GET and that country's stores with a POST, building worldlist for the spinner and arraylist of
 * per-store maps for ListViewAdapter1. onPostExecute binds both lists to views. Picking a country
 * relaunches this same activity with that country and finishes the current one. Country and
 * listedCountry are static, so every instance shares them.
 */
package msi.com.msi_login.wheretobuy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import msi.com.msi_login.MainActivity;
import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.JSONParser;
import msi.com.msi_login.md5.MNet_Lang;
import msi.com.msi_login.spinner.WorldPopulation;
import msi.com.msi_login.spinner.WorldPopulation2;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class where_all extends Activity {
    static String countryCode;
    static String Country;
    JSONParser jsonParser = new JSONParser();
    /**
     * Endpoint returning a JSON array of objects with a "name" field; it is fetched with GET and
     * fills the spinner.
     */
    private static final String URL_COUNTRIES = "https://api.store.example/.api/API_KEY_PLACEHOLDER/country";
    JSONArray jsonarray;
    ListView listview;
	ArrayList<HashMap<String, String>> arraylist;
    /**
     * Map keys for a store row; doInBackground writes the same literals as keys.
     */
    static String PHONE = "phone";
    static String WEBSITE = "url";
    static String NAME = "name";
    static String Address = "display_address";
    static String FLAG = "image";
    static String AAA = "aaa";

    static String placeholderText;
    static String emptyText;
    static String listedCountry;
    static String key_vlue;
    static String emptyString = "";
    Button firstButton;
    Button secondButton;
    String currentKey;
    String currentValue = null;
    JSONObject jsonobject;
	ListViewAdapter1 adapter;
	ProgressDialog mProgressDialog;
	/**
	 * world and worldlist are filled in the same order, placeholder first, so a spinner position
	 * indexes both alike.
	 */
	ArrayList<WorldPopulation> world;
	ArrayList<WorldPopulation2> world1;
    ArrayList<String> worldlist;
    ArrayList<String> worldlist1;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wheretoby4);
        Intent intent = getIntent();
        // Assumes the launching intent carries extras, since bundle is dereferenced below without
        // a check.
        Bundle bundle = intent.getExtras();

        ImageView prestige_series=(ImageView)findViewById(R.id.imageView1);
        prestige_series.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(where_all.this, MainActivity.class);
                ((GlobalVariable)getApplicationContext()).UserID="12";
                startActivity(intent);
                where_all.this.finish();

            }
        });


        // Country also gets overwritten by the spinner and is copied into each store row under
        // "aaa".
        Country=bundle.getString("GT_value");

        Button bt_on = (Button)findViewById(R.id.onefour);
        // Forwards listedCountry, which is only assigned in doInBackground. A click before the
        // download starts sends whatever the static field held from an earlier instance, or null.
        bt_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setClass(where_all.this,wheretobuy2.class);
                bundle.putCharSequence( "GT_value",listedCountry);
                intent.putExtras(bundle);
                startActivity(intent);
                where_all.this.finish();
            }
        });
		// onPreExecute runs at once on the UI thread; doInBackground follows on a worker thread.
		new DownloadJSON().execute();
	}
	
	public static String getPassCode() {
	    // The calendar alone is on Taipei time; the process's default zone is left as it is.
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
	    Date toDay = cal.getTime();
	    String toDayCode = new String();
	    // Four-digit year, then month and day zero-padded to two digits (March becomes "03"), then
	    // the literal suffix, all from the Taipei calendar. Calendar.MONTH is 0-based, hence the +1.
	    toDayCode = String.format("%4d%02d%02dacmeweb",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH) + 1,cal.get(Calendar.DAY_OF_MONTH));
	    // The Date getters read the device's default time zone, not Taipei, so the logged time can
	    // show a different day from toDayCode.
	    Log.i("msg", String.format("%4d%02d%02d-%02d:%02d:%02d",toDay.getYear() + 1900,toDay.getMonth() + 1,toDay.getDate(),toDay.getHours(),toDay.getMinutes(),toDay.getSeconds()));
	    // The date string is hashed by MNet_Lang.MD5, so the result changes once per Taipei
	    // calendar day.
	    return MNet_Lang.MD5(toDayCode);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens wheretobuy and then ends this app's process; any other key gets the default
        // handling at the return.
        if(keyCode == KeyEvent.KEYCODE_BACK) { //返回鍵

            Intent myIntent = new Intent(where_all.this, wheretobuy.class);
            startActivity(myIntent);
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * AsyncTask makes fields written in doInBackground visible to onPostExecute, which reads
	 * arraylist and worldlist after the downloads finish.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(where_all.this,R.style.Theme_MyDialog);


            String title = "Acme Laptops";
            SpannableString ss1=  new SpannableString(title);
            // "Acme Laptops" has 12 characters, so start 12 equals the length and the size span
            // covers no text. A longer title would enlarge everything after its twelfth character.
            ss1.setSpan(new RelativeSizeSpan(2f), 12, ss1.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ss1.length(), 0);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setTitle(ss1);

            mProgressDialog.show();
        }
		@Override
		protected Void doInBackground(Void... params) {

            Intent intent = getIntent();
			Bundle bundle=intent.getExtras();

			arraylist = new ArrayList<HashMap<String, String>>();
            // Written on the worker thread; the button handler in onCreate reads it later.
            listedCountry=bundle.getString("GT_value");
            // Uri.encode percent-escapes the country name, so "United States" is sent as
            // "United%20States".
            String storesUrl = "https://api.store.example/.api/API_KEY_PLACEHOLDER/servicemapproc/?service_name=WTB&country_name=="+Uri.encode(bundle.getString("GT_value"))+"&productline_short_name=NB%20&servicetype==location";


			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			// The store response is fetched first but parsed after the country list.
			String json1 = jsonParser.makeHttpRequest(storesUrl, "POST", params2);
            world = new ArrayList<WorldPopulation>();
            world1 = new ArrayList<WorldPopulation2>();
            worldlist = new ArrayList<String>();
            worldlist1 = new ArrayList<String>();
            List<NameValuePair> params7 = new ArrayList<NameValuePair>();
            String json3 = jsonParser.makeHttpRequest(URL_COUNTRIES, "GET", params7);
            try {
                // If the country response does not parse, the exception is caught below before the
                // placeholder is added, and worldlist stays empty.
                jsonarray = new JSONArray(json3);
                WorldPopulation worldpop1 = new WorldPopulation();
                // Position 0 is the placeholder entry, in both worldlist and world.
                worldlist.add("---SELECT---");
                worldpop1.setCountry("---SELECT---");
                world.add(worldpop1);
                for (int i = 0; i < jsonarray.length(); i++) {

                    WorldPopulation worldpop = new WorldPopulation();
                    JSONObject c = jsonarray.getJSONObject(i);
                    worldpop.setCountry(c.getString("name"));
                    world.add(worldpop);
                    worldlist.add(c.getString("name"));
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
         	// Only JSONException is caught here. A store lacking "address" or "attman" ends the
         	// loop, and the stores already added stay in arraylist.
         	try {	
         		jsonarray = new JSONArray(json1);
        		 
                // Retrieve JSON Objects
                for (int i = 0; i < jsonarray.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    
         		    JSONObject c = jsonarray.getJSONObject(i);
                    
	                  Iterator<?> keys = c.keys();

                    // This loop only logs each key; currentKey is left holding the last one.
                    while( keys.hasNext() ){
                        currentKey = (String)keys.next();
                        Log.d("keys", currentKey);
                    }
                    // These keys are the values of the static constants NAME, WEBSITE and
                    // PHONE, and the ones below of AAA, Address and FLAG.
                    map.put("name", c.getString("name"));
                    map.put("url", c.getString("url"));
                    map.put("phone", c.getString("phone"));
                    // Every row gets the same Country value, the one current when this runs.
                    map.put("aaa", Country);
                    JSONObject address = c.getJSONObject("address");
                    map.put("display_address", address.getString("display_address"));


                    JSONObject attman = c.getJSONObject("attman");
                    // The row image is the avatar160 field of the nested attman object.
                    map.put("image", attman.getString("avatar160"));


                    arraylist.add(map);

                }
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Runs on the UI thread, where views may be touched.
			listview = (ListView) findViewById(R.id.listView111);
			adapter = new ListViewAdapter1(where_all.this, arraylist);
			listview.setAdapter(adapter);
            mProgressDialog.dismiss();

            final Spinner mySpinner=(Spinner) findViewById(R.id.my_spinner);
            final Spinner mySpinner1=(Spinner) findViewById(R.id.spinner1);



            // The spinner shows worldlist, placeholder first, so the first selection lands on the
            // placeholder.
            ArrayAdapter adapterdays=new ArrayAdapter(where_all.this,R.layout.myspinner1,worldlist);
            adapterdays.setDropDownViewResource(R.layout.myspinner);
            mySpinner.setAdapter(adapterdays);


            mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {


                    TextView tv=(TextView)findViewById(R.id.rank);
                    TextView tv1=(TextView)findViewById(R.id.country);
                    TextView tv2=(TextView)findViewById(R.id.population);
                    // This runs before the placeholder check, so choosing the placeholder also
                    // sets Country, to world's first entry.
                    Country=world.get(position).getCountry();


                    String sel = arg0.getSelectedItem().toString();


                    switch(arg0.getId()){

                        case R.id.my_spinner:
                                if(sel!="---SELECT---"){
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent();
                                intent.setClass(where_all.this, where_all.class);
                                // "GT_value" is the same extra onCreate and doInBackground read,
                                // so the new instance loads the chosen country.
                                bundle.putCharSequence( "GT_value",Country);
                                bundle.putCharSequence( "name","/Where wo Buy");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                where_all.this.finish();
                            }
                            break;
                    }

                    Log.d("ooooooooooooo", Country);
                    // The progress dialog has already been dismissed above; this call repeats the
                    // dismiss after each selection.
                    where_all.this.mProgressDialog.dismiss();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {


                }


            });

		}
	}
}
