/*
 * Lists the stores for a country and a city passed in the fragment's arguments, each with its
 * distance from the device. onCreateView inflates the same layout as wheretobuy_frame and starts
 * DownloadJSON, which shows a progress dialog and posts one query filtered by both values. Each
 * entry with coordinates becomes a row of name, contact fields, image, coordinates and a distance
 * label. Unlike wheretobuy_frame, no entry is dropped for being far away. onPostExecute sorts the
 * rows by that label and binds them through ListViewAdapter2.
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

public class wheretobuy_frame2 extends Fragment {
    JSONParser jsonParser = new JSONParser();
    static String Length = "length";
    static String PHONE = "phone";
    static String WEBSITE = "url";
    static String NAME = "name";
    static String Address = "display_address";
    static String FLAG = "image";
    static String AAA = "aaa";
    static String City = "city";
    static String City2 = "city2";
    static String City3 = "city3";
    static String LNG = "lng";
    static String LAT = "lat";
    static String a="Taiwan";
    static String LLLL;
    /**
     * These static fields are shared by every instance; ffff, city2 and city3 are copied into each
     * row as they stand when it is built.
     */
    static String ffff;
    static String city;
    static String city2;
    static String city3;
    private static final String URL_COUNTRIES = "https://api.vendor.example/.api/YOUR_API_KEY/country";
    ListView listview;
    ListViewAdapter2 adapter;
    ProgressDialog mProgressDialog;
    ArrayList<HashMap<String, String>> arraylist;
    JSONArray jsonarray;
    JSONObject jsonobject;
    Button a1;
    private View v;
    static String Country;
    static String C;
    String str;
    String str1;
    String replace;
    String replace1;
    GlobalVariable Global;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Shares wheretobuy_frame's layout, so the ListView is found under the same llll id.
		v=inflater.inflate(R.layout.wheretobuy_frame, container,false);
		new DownloadJSON().execute();
		return v;
	}
	/**
	 * Same as wheretobuy_frame.getPassCode: the date of a calendar on Asia/Taipei time.
	 */
	public static String getPassCode() {
        TimeZone tz = TimeZone.getTimeZone("Asia/Taipei");
        Calendar cal = Calendar.getInstance(tz);
        Date toDay = cal.getTime();

        String passcode = new String();
        String PC = String.format("%4d%02d%02dvendorweb",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
        Log.i("msg",PC);

        // The Date getters use the default zone, so this logged day can differ from the Taipei day
        // in PC.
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
			// Touches outside the dialog's window still reach the windows behind it.
			mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// A new list per run, so rows never carry over.
			arraylist = new ArrayList<HashMap<String, String>>();			
			Bundle b=getArguments();
			str=(String) b.get("str");
			// The arguments must hold both "str" and "str1": str fills country_name and str1 fills
			// address_city in the query.
			str1=(String) b.get("str1");
			replace = Uri.encode(str);
			// Both values are URL-encoded for the query string.
			replace1 = Uri.encode(str1);
			String url2= "https://api.vendor.example/.api/YOUR_API_KEY/servicemapproc/?service_name=WTB&country_name=="+replace+"&productline_short_name=NB&address_city=="+replace1+"&servicetype==location";
					
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();			
			// A single POST with no form fields; both filters travel in the query string.
			String	jsonStr3	= jsonParser.makeHttpRequest(url2, "POST", params1);
			try {
				// A body that is not a JSON array throws here and leaves the list empty for
				// onPostExecute.
				jsonarray = new JSONArray(jsonStr3);				
				for (int i = 0; i < jsonarray.length(); i++) {
					HashMap<String, String> map1 = new HashMap<String, String>();					
					JSONObject jsonobject1 = jsonarray.getJSONObject(i);
					JSONObject jsonobject3=jsonobject1.getJSONObject("address");
					int geolocationLength=jsonobject3.getString("geolocation").length();
					int falseLength=5;
					// A geolocation whose text is five characters long marks an entry with no
					// coordinates. Such entries are skipped, and every other entry becomes a row.
					if(geolocationLength!=falseLength){
						
						map1.put("name", jsonobject1.getString("name"));
			    		map1.put("url", jsonobject1.getString("url"));
			    		map1.put("phone", jsonobject1.getString("phone"));
			    		// These three come from static fields, so every row gets the same values.
			    		map1.put("aaa", ffff);
			    		map1.put("city2", city2);
			    		map1.put("city3", city3);
			    		JSONObject jsonobject4=jsonobject3.getJSONObject("geolocation");	 
			    		map1.put("lng",jsonobject4.getString("lng"));
			    		map1.put("lat", jsonobject4.getString("lat"));
			    		map1.put("display_address", jsonobject3.getString("display_address"));
			    		// A missing attman or avatar160 throws, ending the loop; the half-filled
			    		// row is never added, because add comes last.
			    		JSONObject jsobobject3 = jsonobject1.getJSONObject("attman");
			    		map1.put("image", jsobobject3.getString("avatar160"));
			    		double storeLongitude= Double.parseDouble(jsonobject4.getString("lng"));
					    double storeLatitude= Double.parseDouble(jsonobject4.getString("lat"));
					    // The application object must be a GlobalVariable, which holds the device
					    // position. Read through the view, which keeps its context when the screen is
					    // left while this runs.
					    Global=(GlobalVariable) v.getContext().getApplicationContext();
					    // Degrees become radians, as in wheretobuy_frame; the device position must
					    // already be set on the application object.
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
			    		double metres=centralAngle*6378137;
			    	    double scaledMetres=(Math.round(10000*metres));
			    	    // Four decimals survive the rounding and the cast drops them: 523.78 m
			    	    // becomes 523, labelled 523M.
			    	    int distance=(int) (scaledMetres/10000);
			    	    
			    	    // Integer division gives whole kilometres: 1500 becomes 1KM, while exactly
			    	    // 1000 stays 1000M.
			    	    if(distance>1000){
			    	    	distance=distance/1000;
			    	    String distanceText = String.valueOf(distance);
			    	    map1.put("map_k",distanceText+"KM");
			    	    }else{
			    	    	 String distanceText = String.valueOf(distance);
			    	 	     map1.put("map_k",distanceText+"M");
			    	    }			    	
			    	    arraylist.add(map1);	
					}
					
				}				
			} catch (JSONException e) {
				// Rows built before the failure are kept and still shown.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}	
	
		@Override
		protected void onPostExecute(Void args) {			
			// Sorted with MapComparator on the map_k distance label text.
			Collections.sort(arraylist, new MapComparator("map_k"));
			listview = (ListView) v.findViewById(R.id.llll);					
			adapter = new ListViewAdapter2(v.getContext(),arraylist);			
			listview.setAdapter(adapter);	
			// Resizing depends on the adapter's rows, so it follows setAdapter; the dialog closes
			// only once the list is in place.
			wheretobuy_height.setListViewHeightBasedOnChildren(listview);
			mProgressDialog.dismiss();
		}
	}
}
