/*
 * Shows the stores in one city of a country, with a spinner listing the country's cities.
 * DownloadJSON reads three extras: "GT_value" for the city, "GT_value1" for the country and
 * "GT_value3". It posts one store query filtered by country and city to fill the list, and another
 * filtered by GT_value3 alone to gather distinct city names. onPostExecute binds arraylist to
 * ListViewAdapter2 and worldlist1 to the spinner. Choosing a city relaunches this activity with
 * the new city and the same two country values. The city and country values sit in static fields
 * that click handlers and onKeyDown read, and every instance shares them.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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

public class where_all2 extends Activity {
    static String countryCode;
    /**
     * Set from "GT_value" in doInBackground, the same source as city2 and city3.
     */
    static String chosenCity;
    static String country;
    static String city2;
    static String city3;
    /**
     * Filled from "GT_value3"; it feeds the city-list query, each row's "aaa" and the relaunch
     * extras.
     */
    static String altCountry;
    JSONParser jsonParser = new JSONParser();
    JSONArray jsonarray;
    ListView listview;
	ArrayList<HashMap<String, String>> arraylist;
    static String PHONE = "phone";
    static String WEBSITE = "url";
    static String NAME = "name";
    static String Address = "display_address";
    static String FLAG = "image";
    static String AAA = "aaa";
   /**
    * Starts as "city" but is replaced by the selected spinner entry on each selection.
    */
   static String City = "city";
    /**
     * "city2" is the row key doInBackground uses for the city value.
     */
    static String City2 = "city2";
    static String City3 = "city3";
    Button firstButton;
    static String defaultCountry="Taiwan";
    String currentValue = null;
    JSONObject jsonobject;
	ListViewAdapter2 adapter;
	ProgressDialog mProgressDialog;
	ArrayList<WorldPopulation> world;
	ArrayList<WorldPopulation2> world1;
    /**
     * worldlist1 holds the spinner's entries: the placeholder, then each distinct city in
     * first-seen order.
     */
    ArrayList<String> worldlist;
    ArrayList<String> worldlist1;
    static String regionName;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wheretoby5);


       ImageView prestige_series=(ImageView)findViewById(R.id.imageView1);
        prestige_series.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(where_all2.this,MainActivity.class);
                ((GlobalVariable)getApplicationContext()).UserID="12";
                startActivity(intent);
                // The process is ended right after MainActivity is requested.
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                where_all2.this.finish();

            }
        });
        Intent intent = getIntent();
        Bundle bundle=intent.getExtras();


        new DownloadJSON().execute();
	}
	
	public static String getPassCode() {
	    // The calendar alone is on Taipei time; the process's default zone is left as it is.
	    Calendar cal = Calendar.getInstance();
	    // The calendar alone is on Taipei time; the process's default time zone is unchanged.
	    cal.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
	    Date toDay = cal.getTime();
	    String toDayCode = new String();
	    // Yields yyyyMMdd of the Taipei calendar followed by the suffix. Month and day are
	    // zero-padded ("07"), and Calendar.MONTH is 0-based.
	    toDayCode = String.format("%4d%02d%02dacmeweb",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH) + 1,cal.get(Calendar.DAY_OF_MONTH));
	    // The Date getters use the default time zone, so this log can differ from the Taipei date
	    // in toDayCode.
	    Log.i("msg", String.format("%4d%02d%02d-%02d:%02d:%02d",toDay.getYear() + 1900,toDay.getMonth() + 1,toDay.getDate(),toDay.getHours(),toDay.getMinutes(),toDay.getSeconds()));
	    return MNet_Lang.MD5(toDayCode);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back hands the current country to wheretobuy as "GT_value", then ends the process.
        if(keyCode == KeyEvent.KEYCODE_BACK) { //返回鍵

            Bundle bundle = new Bundle();
            Intent myIntent = new Intent(where_all2.this, wheretobuy.class);
            bundle.putCharSequence( "GT_value",country);

            // city3 is assigned only in doInBackground, so this logs whatever the static field
            // holds at that moment.
            Log.d("dsfsdfsdfsdf", city3);
            myIntent.putExtras(bundle);


            startActivity(myIntent);
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(where_all2.this,R.style.Theme_MyDialog);


            String title = "Acme Laptops";
            SpannableString ss1=  new SpannableString(title);
            // With the 12-character title, start 12 equals the length and the size span is empty.
            ss1.setSpan(new RelativeSizeSpan(2f), 12, ss1.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ss1.length(), 0);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setTitle(ss1);

            mProgressDialog.show();
        }
		@Override
		protected Void doInBackground(Void... args) {

            Intent intent = getIntent();
			Bundle bundle=intent.getExtras();
            arraylist = new ArrayList<HashMap<String, String>>();


            // The extras map as follows: "GT_value" goes into city2 and city3, and "GT_value1"
            // goes into country and regionName. The request then sends country as country_name and
            // city2 as address_city.
            city3=bundle.getString("GT_value");
            city2=bundle.getString("GT_value");
            country=bundle.getString("GT_value1");
            regionName=bundle.getString("GT_value1");

            // Both values are percent-escaped, so a city "New Taipei" is sent as "New%20Taipei".
            String storesUrl = "https://api.store.example/.api/API_KEY_PLACEHOLDER/servicemapproc/?service_name=WTB&country_name=="+Uri.encode(country)+"&productline_short_name=NB&address_city=="+Uri.encode(city2)+"&servicetype==location";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// This response fills the store list; json4 below feeds only the spinner.
			String json = jsonParser.makeHttpRequest(storesUrl, "POST", params);

            world = new ArrayList<WorldPopulation>();
            world1 = new ArrayList<WorldPopulation2>();
            worldlist = new ArrayList<String>();
            worldlist1 = new ArrayList<String>();

                // This query filters by country alone, using GT_value3 rather than country, so
                // every city with stores in that country appears.
                String countryStoresUrl = "https://api.store.example/.api/API_KEY_PLACEHOLDER/servicemapproc/?service_name=WTB&country_name=="+Uri.encode(bundle.getString("GT_value3"))+"&productline_short_name=NB%20&servicetype==location";
                List<NameValuePair> params11 = new ArrayList<NameValuePair>();
                String json4 = jsonParser.makeHttpRequest(countryStoresUrl, "POST", params11);
                altCountry=bundle.getString("GT_value3");
            chosenCity=bundle.getString("GT_value");

                Log.d("yyyyyyyyy", altCountry);
                try {
                // Any failure from here on, parsing or a missing "address", is caught below. The
                // cities gathered so far stay in worldlist1.
                jsonarray = new JSONArray(json4);

                // Position 0 in both world1 and worldlist1 is the placeholder.
                WorldPopulation2 worldpop1 = new WorldPopulation2();
                worldlist1.add("---SELECT---");
                worldpop1.setCountry("---SELECT---");
                world1.add(worldpop1);

                for (int i = 0; i < jsonarray.length(); i++) {


                    JSONObject c = jsonarray.getJSONObject(i);

                    WorldPopulation2 worldpop = new WorldPopulation2();
                    JSONObject address = c.getJSONObject("address");
                    worldpop.setCity(address.getString("city"));
                    // Passing world1 through a HashSet each time may reorder it, so its positions
                    // need not match worldlist1. The spinner reads worldlist1 only.
                    HashSet h1 = new HashSet(world1);
                    world1.clear();
                    world1.addAll(h1);

                    world1.add(worldpop);

 		            // org.json returns the text "null" for a JSON null, so cityless stores are
 		            // skipped. For cities Taipei, Taipei, Taichung, worldlist1 ends as
 		            // ---SELECT---, Taipei, Taichung.
 		            if(!address.getString("city").equals("null") && !worldlist1.contains(address.getString("city"))){


                        // Remove duplicate entries while keeping the original order
                        HashSet h = new HashSet();
                        List newList = new ArrayList();
                        for (Iterator i2 = worldlist1.iterator(); i2.hasNext();) {
                            Object element = i2.next();
                            if (h.add(element)) {
                                newList.add(element);
                            }
                        }
                        worldlist1.clear();
                        worldlist1.addAll(newList);


                        // Appending after the rebuild keeps the cities in first-seen order behind
                        // the placeholder.
                        worldlist1.add(address.getString("city"));

                    }

     		}
                } catch (Exception Q) {
                Log.e("Error", Q.getMessage());
                Q.printStackTrace();
            }


            // Only JSONException is caught. A store missing "address" or "attman" ends the loop,
            // and the rows already added stay in arraylist.
            try {
         	jsonarray = new JSONArray(json);
        		 
                // Retrieve JSON Objects
                for (int i = 0; i < jsonarray.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    
         		    JSONObject c = jsonarray.getJSONObject(i);
                    map.put("name", c.getString("name"));
                    map.put("url", c.getString("url"));
                    map.put("phone", c.getString("phone"));
                    // Every row carries the same altCountry and city2 values.
                    map.put("aaa", altCountry);
                    map.put("city2",city2);

                    Log.d("ssss1111111111", c.getString("url"));
                    Log.d("ssss22222", regionName);
                    Log.d("ssss", city2);
                    Log.d("ssss111", city3);
                    JSONObject address = c.getJSONObject("address");
                    map.put("display_address", address.getString("display_address"));


                    JSONObject attman = c.getJSONObject("attman");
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
			// Runs on the UI thread after both downloads and parses finish.
			listview = (ListView) findViewById(R.id.listView111);
			adapter = new ListViewAdapter2(where_all2.this, arraylist);
			listview.setAdapter(adapter);
            mProgressDialog.dismiss();
            final Spinner mySpinner1=(Spinner) findViewById(R.id.my_spinner);


            // The spinner's positions match worldlist1, which the listener indexes with position.
            final ArrayAdapter adapterdays1=new ArrayAdapter(where_all2.this,R.layout.myspinner1,worldlist1);
            adapterdays1.setDropDownViewResource(R.layout.myspinner);
            mySpinner1.setAdapter(adapterdays1);


            mySpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // City takes the chosen entry; on the initial selection at position 0 that is
                    // the placeholder.
                    City=worldlist1.get(position);

                    Log.d("aaaaaaBBBBB", City);
                    Log.d("aaaaaaBBBBA", country);
                    Log.d("aaaaaaBBBBA", city2);




                    String sel = arg0.getSelectedItem().toString();

                    switch(arg0.getId()){

                        case R.id.my_spinner:
                            if(sel!="---SELECT---"){
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent();
                                    intent.setClass(where_all2.this, where_all2.class);
                                    // Only the city changes. country and altCountry pass through
                                    // unchanged, so the next instance repeats the same city-list
                                    // query and filters the store list by the new city.
                                    bundle.putCharSequence( "GT_value",City);
                                    bundle.putCharSequence( "GT_value1",country);
                                    bundle.putCharSequence( "GT_value3",altCountry);
                                    bundle.putCharSequence( "name","/Where wo Buy");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    where_all2.this.finish();
                                }

                            break;
                    }



                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

		}
	}
}
