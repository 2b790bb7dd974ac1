/*
 * Shows a list of stores near the device for the country passed in the fragment's arguments.
 * onCreateView inflates the layout and starts DownloadJSON. Its background step posts a query for
 * that country and keeps only entries whose coordinates fall inside a box of 0.1 degree around the
 * position held by the GlobalVariable application object. Each kept entry's name, contact fields,
 * image and a distance label go into arraylist, which onPostExecute sorts by that label, binds to
 * the ListView through ListViewAdapter1, sizes, and then dismisses the progress dialog opened in
 * onPreExecute. getPassCode stands apart, building a string from the Taipei calendar date.
 */
package msi.com.msi_login.wheretobuy;

import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.forum.wheretobuy_height;
import msi.com.msi_login.helper.JSONParser;
import msi.com.msi_login.md5.MNet_Lang;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wheretobuy_frame extends Fragment {
    JSONParser jsonParser = new JSONParser();
    /**
     * Row keys. The background step writes rows under the same literal strings rather than through
     * these fields, so a change to one must be matched in the other.
     */
    static String Length = "length";
    static String PHONE = "phone";
    static String WEBSITE = "url";
    static String NAME = "name";
    static String Address = "display_address";
    static String FLAG = "image";
    static String AAA = "aaa";
    static String LNG = "lng";
    static String LAT = "lat";
    static String MAP="map_k";
    String currentKey;
    private static final String URL_COUNTRIES = "https://api.vendor.example/.api/YOUR_API_KEY/country";
    ListView listview;
    ListViewAdapter1 adapter;
    ProgressDialog mProgressDialog;
    /**
     * Filled on the worker thread and read in onPostExecute; AsyncTask runs that step only after
     * doInBackground returns, so the list is complete before it is sorted.
     */
    ArrayList<HashMap<String, String>> arraylist;
    JSONArray jsonarray;
    JSONObject jsonobject;
    Button a1;
    Button a2;
    private View v;
    static String Country;
    static String C;
    String str;
    GlobalVariable Global;
    String replace;
    @Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// v must be assigned before the task starts, because both task steps read the application
		// context and the ListView through it.
		v=inflater.inflate(R.layout.wheretobuy_frame, container,false);
		new DownloadJSON().execute();	
		return v;
	}
	/**
	 * Formats the Taipei date as four-digit year, two-digit month and day, then a fixed suffix,
	 * and returns MNet_Lang.MD5 of that text; month index 2 is written as 03.
	 */
	public static String getPassCode() {
        TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
        Calendar cal = Calendar.getInstance(tz);
        Date toDay = cal.getTime();

        String passcode = new String();
        // The calendar is on Taipei time, so this is the Taipei calendar day; the process's
        // default zone is left as it is. Calendar.MONTH counts from 0, hence the +1.
        String PC = String.format("%4d%02d%02dvendorweb",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
        Log.i("msg",PC);

        // The Date getters use the device's default zone, so near midnight this logged day can
        // differ from the Taipei day in PC.
        Log.i("msg",String.format("%4d%02d%02d-%02d:%02d:%02d",
                toDay.getYear()+1900,
                toDay.getMonth()+1,
                toDay.getDate(),
                toDay.getHours(),
                toDay.getMinutes(),
                toDay.getSeconds()));
        return MNet_Lang.MD5(PC);
    }

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog=new ProgressDialog(getActivity(), R.style.Theme_MyDialog);
			// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window reach the windows
			// behind it while loading.
			mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// A new list on each run, so no rows carry over from an earlier task.
			arraylist = new ArrayList<HashMap<String, String>>();			
			Bundle b=getArguments();
			// The fragment must have been given arguments holding a "str" entry; with no arguments
			// getArguments() returns null and this line throws.
			str=(String) b.get("str");
			// The country name is URL-encoded for the query string.
			replace = Uri.encode(str);
			String url= "https://api.vendor.example/.api/YOUR_API_KEY/servicemapproc/?service_name=WTB&country_name=="+replace+"&productline_short_name=NB%20&servicetype==location";
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();			
			String url2= URL_COUNTRIES;
			// POST with no form fields: the country and product filters travel only in the query
			// string.
			String	jsonStr	= jsonParser.makeHttpRequest(url, "POST", params1);
			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			String	jsonStr2	= jsonParser.makeHttpRequest(url2, "GET", params2);
			try {
				// A body that is not a JSON array throws JSONException here; the catch below lets
				// onPostExecute still show the empty list.
				jsonarray = new JSONArray(jsonStr);				
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map2 = new HashMap<String, String>();					
					JSONObject jsonobject2 = jsonarray.getJSONObject(i);
					JSONObject jsonobject3=jsonobject2.getJSONObject("address");
					// getString returns a nested object as its JSON text, so real coordinates
					// pass, while a value whose text is exactly five characters long is treated as
					// no location.
					int geolocationLength=jsonobject3.getString("geolocation").length();
					int falseLength=5;

					// With no position yet (no location fix), no store is near.
					if(geolocationLength!=falseLength && ((GlobalVariable) v.getContext().getApplicationContext()).latitude != null){
						JSONObject jsonobject4=jsonobject3.getJSONObject("geolocation");
						// The application object must be a GlobalVariable. It supplies the device
						// latitude and longitude used below. Read through the view, which keeps its
						// context when the screen is left while this runs.
						Global=(GlobalVariable) v.getContext().getApplicationContext();					
						double storeLongitude= Double.parseDouble(jsonobject4.getString("lng"));
					    double storeLatitude= Double.parseDouble(jsonobject4.getString("lat"));

					    // Example: device latitude 25.0 gives the open range 24.9 to 25.1; a store
					    // at exactly 25.1 is left out because the tests below are strict.
					    double maxLatitude= Global.latitude;
					    double minLatitude= Global.latitude;
					    double maxLongitude= Global.longitude;
					    double minLongitude= Global.longitude;
					    
					    maxLatitude+=0.1;
					    minLatitude-=0.1;
					    maxLongitude+=0.1;
					    minLongitude-=0.1;
					      					    

						// Only stores within about 0.1 degree of the current position
				    	if(storeLatitude<maxLatitude && storeLatitude>minLatitude && storeLongitude<maxLongitude && storeLongitude>minLongitude){

				    		map2.put("name", jsonobject2.getString("name"));
				    		map2.put("url", jsonobject2.getString("url"));
				    		map2.put("phone", jsonobject2.getString("phone"));
				    		// Every row gets the fixed text Taiwan here, whatever country was
				    		// requested.
				    		map2.put("aaa", "Taiwan");
				    		map2.put("display_address", jsonobject3.getString("display_address"));
				    		// A missing attman object or avatar160 field throws JSONException,
				    		// which ends the loop and drops this entry and every later one.
				    		JSONObject jsobobject3 = jsonobject2.getJSONObject("attman");
				    		map2.put("image", jsobobject3.getString("avatar160"));
							map2.put("lng",jsonobject4.getString("lng"));
				    		map2.put("lat", jsonobject4.getString("lat"));
				    		// Degrees become radians for the trigonometric calls.
				    		double radLatitude1 =  (Math.PI  *  Global.latitude) / 180.0;
				    		double radLatitude2 =  (Math.PI  * storeLatitude) / 180.0;
				    		double radLongitude1 = (Math.PI  *  Global.longitude) / 180.0;
				    		double radLongitude2 = (Math.PI  * storeLongitude) / 180.0;
				    		double dLatitude = radLatitude1 - radLatitude2;
				    		double dLongitude = radLongitude1-radLongitude2;
				    		Log.d("bbbbbbbbbbbb", String.valueOf(Global.latitude));
				    		Log.d("bbbbbbbbbbbb", String.valueOf(Global.longitude));
				    		// Haversine distance in metres
				    		double centralAngle = 2 *asin(sqrt(pow(sin(dLatitude / 2),2) +  cos(radLatitude1) * cos(radLatitude2) * pow(sin(dLongitude / 2),2)));
				    		// Multiplying the central angle by this radius in metres gives the arc
				    		// length.
				    		double metres=centralAngle*6378137;
				    	    // Rounding ten thousand times the value and dividing keeps four
				    	    // decimals, which the int cast then drops: 1234.56789 m becomes 1234.
				    	    double scaledMetres=(Math.round(10000*metres));
				    	    int distance=(int) (scaledMetres/10000);
				    	    // Above 1000 m the label switches to whole kilometres by integer
				    	    // division: 1234 gives 1KM and 2999 gives 2KM, while exactly 1000
				    	    // stays 1000M.
				    	    if(distance>1000){
				    	    	distance=distance/1000;
				    	    String distanceText = String.valueOf(distance);
				    	    map2.put("map_k",distanceText+"KM");
				    	    }else{
				    	    	 String distanceText = String.valueOf(distance);
				    	 	     map2.put("map_k",distanceText+"M");
				    	    }			    	
				    	    arraylist.add(map2);		    		
				    	}
					}					
					
				}
				
			} catch (JSONException e) {
				// Rows added before the failure stay in the list and are still shown.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}			
	
		@Override
		protected void onPostExecute(Void args) {	
			// Rows are ordered with MapComparator on the map_k distance label, which holds text
			// such as 800M or 2KM.
			Collections.sort(arraylist, new MapComparator(MAP));	
			listview = (ListView) v.findViewById(R.id.llll);							
			adapter = new ListViewAdapter1(v.getContext(),arraylist);			
			listview.setAdapter(adapter);	
			// Resizes the list view from its rows, so it must come after setAdapter.
			wheretobuy_height.setListViewHeightBasedOnChildren(listview);
			mProgressDialog.dismiss();
		}
	}		
}
