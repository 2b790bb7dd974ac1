/*
 * Shows a list of service locations for the device locale's country, each row carrying a distance
 * from the user's position. onCreate checks coarse-location permission, takes the English country
 * name and the GPSService coordinates, stores them on the GlobalVariable application object and
 * starts LocationListTask. The task posts a form, filters the returned areas' locations by that
 * country in five fixed area passes, and falls back to every location of Global.service_area when
 * none match. It then hands the rows to hot_ad4 in a ListView. Back, return and tab handlers reset
 * or set shared fields on Global and the static noMatchFlag before leaving.
 */
package msi.com.msi_login.Service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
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
import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;
import msi.com.msi_login.wheretobuy.GPSService;
import msi.com.msi_login.wheretobuy.GPSService1;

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

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

/**
 * An activity whose fields double as working state for LocationListTask. The task writes
 * arraylist, rev, locationData, map and noMatchFlag on its background thread, and onPostExecute
 * reads arraylist and rev on the main thread. The static json_* strings are the keys of every row
 * map. The static fields keep their values across instances of this activity within the process.
 */
public class hot_line4 extends AppCompatActivity {
    ProgressDialog mProgressDialog;
    /**
     * Rows for the ListView, one HashMap per location, keyed by the json_* names. doInBackground
     * replaces the list at the start of every run. A row gets lat, lng and map_k only when its
     * location has a geolocation object, and an email entry only when its email array has at least
     * one entry.
     */
    ArrayList<HashMap<String, String>> arraylist;
    ArrayList<HashMap<String, String>> arraylist2;
    ListView listview;
    hot_ad4 adapter;
    /**
     * Receives the area name of every area object scanned, under json_area, so after a parse it
     * holds the name of the last element of the response array. It is one instance shared by all
     * passes and is never cleared.
     */
    HashMap<String, String> map = new HashMap<String, String>();
    GlobalVariable Global;
    /**
     * The "data" array of the area object being scanned, reassigned for each element in every pass
     * of doInBackground; being static, it still holds the last scanned array after the task ends.
     */
    static JSONArray locationData;
    /**
     * Keys of the row maps in arraylist; each equals the JSON field it is filled from, except
     * json_map_k, which holds the formatted distance text such as "111KM" or "850M".
     */
    static String json_title = "title";
    static String json_address = "address";
    static String json_fax = "fax";
    static String json_working_hours = "working_hours";
    static String json_email = "email";
    static String json_lng = "lng";
    static String json_lat = "lat";
    static String json_country = "country";
    static String json_area = "area";
    static String json_tel = "tel";
    static String json_map_k = "map_k";
    /**
     * Starts at 1 and drops to 0 as soon as any location in the user's country is added. Being
     * static, it outlives this activity, so each run of LocationListTask and the back and
     * change-country handlers set it back to 1. If it stayed at 0, a later search with no country
     * match would skip the area fallback list.
     */
    static int noMatchFlag = 1;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    private final int REQUEST_PERMISSION_LOCATION = 1;
    /**
     * Raw response body of the last request. doInBackground sets it to null before sending, so a
     * request that throws leaves it null, parsing is skipped and onPostExecute shows the error
     * toast instead of a list.
     */
    String rev;
    public static CookieStore cookiestore2;
    /**
     * Reassigned for each delayed post in tab_btn, so it ends up pointing at the last Handler; the
     * earlier posts still run because the posted runnables sit in the main thread's message queue,
     * not in this field.
     */
    Handler handler;
    /**
     * English display name of the locale's country, written in onCreate and copied into
     * Global.hot_Country.
     */
    static String localeCountry;
    /**
     * Analytics tracker from the application, used in onResume to send one screen-view hit per
     * resume.
     */
    private Tracker mTracker;
/**
 * Builds the screen and wires navigation, then takes one of three exits: a permission request, a
 * redirect to hot_line3 when no position or no country is available, or a start of
 * LocationListTask.
 */
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_hot);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle lie_bundle = new Bundle();
        // Logs a Firebase event with an empty parameter bundle each time the activity is created,
        // including the re-creation that follows a granted permission.
        mFirebaseAnalytics.logEvent("GameBOT_serviceLocation",lie_bundle);

        GlobalVariable application = (GlobalVariable)this.getApplication();
        mTracker = application.getDefaultTracker();
        Global = (GlobalVariable) getApplicationContext();
        // Static copy of the application's cookie store, read by LocationListTask when it builds
        // its HTTP client.
        cookiestore2 = Global.cookiestore;
        // Go2 and Go1 below carry identical handlers: they set Global.click to "a", clear
        // Global.hot_Country, put noMatchFlag back to 1, open hot_line3 and finish this activity.
        LinearLayout Go2 = (LinearLayout)findViewById(R.id.Go2);
        Go2.setOnClickListener(new LinearLayout.OnClickListener() {
                                   public void onClick(View arg0) {
                                       Global = (GlobalVariable) getApplicationContext();
                                       Global.click = "a";
                                       Global.hot_Country = "";
                                       noMatchFlag = 1;
                                       Intent myIntent = new Intent(hot_line4.this, hot_line3.class);
                                       MemoryCache memoryCache = new MemoryCache();
                                       memoryCache.clear();
                                       System.gc();
                                       startActivity(myIntent);
                                       finish();
                                   }
                               }
        );
        ImageView Go1 = (ImageView)findViewById(R.id.Go1);
        Go1.setOnClickListener(new LinearLayout.OnClickListener() {
                                  public void onClick(View arg0) {
                                      Global = (GlobalVariable) getApplicationContext();
                                      Global.click = "a";
                                      Global.hot_Country = "";
                                      noMatchFlag = 1;
                                      Intent myIntent = new Intent(hot_line4.this, hot_line3.class);
                                      MemoryCache memoryCache = new MemoryCache();
                                      memoryCache.clear();
                                      System.gc();
                                      startActivity(myIntent);
                                      finish();

                                  }
                              }
        );
        // The tab views are looked up here, but they get their click listeners only in tab_btn,
        // one second later.
        TextView name = (TextView)findViewById(R.id.name);
        chatTabIcon = (ImageView)findViewById(R.id.id_chat_tv);
        friendTabIcon = (ImageView)findViewById(R.id.id_friend_tv);
        profileTabIcon = (ImageView)findViewById(R.id.id_friend_sp);
        chatTabLayout = (LinearLayout)findViewById(R.id.id_tab_chat_ll);
        friendTabLayout = (LinearLayout)findViewById(R.id.id_tab_friend_ll);
        profileTabLayout = (LinearLayout)findViewById(R.id.id_tab_friend_sp);
        name.setText(getString(R.string.Service_Location));
        // Both are wired before the permission check, so the return and tab handlers are in place
        // while a permission dialog is pending as well as on the location path.
        return_page();
        tab_btn();
        // On API 23 and later without coarse location, this asks for it with
        // REQUEST_PERMISSION_LOCATION and stops here. onRequestPermissionsResult then restarts the
        // activity.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
        } else {
            // Forces the default locale to English before reading the country, so
            // getDisplayCountry() gives the English name; a German locale yields "Germany", not
            // "Deutschland". That name becomes Global.hot_Country and is compared exactly, case
            // included, with each location's "country" value in LocationListTask. The new default
            // stays in force for the whole process afterwards.
            Locale.setDefault(new Locale("en"));
            localeCountry = getResources().getConfiguration().locale.getDisplayCountry();
            // Both services are asked for a location, but only mGPSService's availability flag and
            // coordinates decide what happens next.
            GPSService mGPSService = new GPSService(this);
            GPSService1 mGPSService1 = new GPSService1(this);
            mGPSService.getLocation();
            mGPSService1.getLocation();
            // Without a position the country is still stored in Global.hot_Country, and the user
            // is sent to hot_line3 with an empty extras bundle; no request is made.
            if (mGPSService.isLocationAvailable == false) {
                Global.hot_Country=localeCountry;
                Global = (GlobalVariable) getApplicationContext();
                Global.click  ="a";
                Bundle bundle =new Bundle();
                Intent myIntent = new Intent(hot_line4.this,hot_line3.class);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                finish();
            } else {
            // Coordinates in degrees; doInBackground converts them to radians separately for each
            // location.
            double latitude = mGPSService.getLatitude();
            double longitude = mGPSService.getLongitude();
            // Stored before LocationListTask starts, because the distance computation in
            // doInBackground reads Global.latitude and Global.longitude.
            Global.latitude =latitude;
            Global.longitude=longitude;
             Global.hot_Country=localeCountry;
            Global = (GlobalVariable) getApplicationContext();
            // A null or empty country name sends the user to hot_line3 instead of querying. Only a
            // non-empty name starts LocationListTask.
            if (Global.hot_Country==null){
                Bundle bundle =new Bundle();
                Intent myIntent = new Intent(hot_line4.this,hot_line3.class);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                finish();
            }else if (Global.hot_Country.equals(null)){
                Bundle bundle =new Bundle();
                Intent myIntent = new Intent(hot_line4.this,hot_line3.class);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                finish();
            }else if (Global.hot_Country.equals(null)){
                Bundle bundle =new Bundle();
                Intent myIntent = new Intent(hot_line4.this,hot_line3.class);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                finish();
            }else if (Global.hot_Country.length()==0){
                Bundle bundle =new Bundle();
                Intent myIntent = new Intent(hot_line4.this,hot_line3.class);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                finish();
            }else {
                // doInBackground runs off the main thread, while onPreExecute and onPostExecute
                // run on it, so the progress dialog and the ListView are touched only from the
                // main thread.
                new  LocationListTask().execute();
            }
            }
        }
    }
    /**
     * On the back key this clears the same shared fields as the return buttons and finishes, then
     * still passes the event to super; other keys go straight to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            Global.hot_Country="";
            noMatchFlag =1;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends a screen-view hit each time the activity comes to the foreground, so returning to the
     * screen counts again.
     */
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("GameBOT_repairServiceDetail_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * mProgressDialog exists only after LocationListTask.onPreExecute, hence the null check.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Only REQUEST_PERMISSION_LOCATION, the one used in onCreate and restartIfGranted, is handled.
     * When the permission is granted the activity is rebuilt; when it is denied a toast is shown
     * and the screen stays without a list.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        System.out.println("LLK"+requestCode);
        if(requestCode==REQUEST_PERMISSION_LOCATION){
            // grantResults is read at index 0 because onCreate and restartIfGranted each ask for a
            // single permission.
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                // Goes through restartIfGranted, which checks the permission again and restarts
                // the activity after a delay.
                restartIfGranted();
            }else {
                // On denial only a toast is shown; the activity stays open with no list and makes
                // no further request.
                Toast.makeText(this,getString(R.string.Permissions),Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Checks the permission again before restarting. If it is still missing it asks once more with
     * the same code; otherwise it posts start() to run after 1000 ms on a Handler created on the
     * main thread.
     */
    private void restartIfGranted() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 1000);
        }
    }
    /**
     * Launches a fresh hot_line4 and finishes this one, so the new instance runs onCreate with the
     * permission granted and reaches the location branch.
     */
    private  void start(){
        Intent i =new Intent(getApplicationContext(), hot_line4.class);
        startActivity(i);
        finish();
    }
/**
 * Dismisses a still-showing progress dialog before the activity goes away, since the dialog is
 * bound to this activity's window; this covers leaving while the task is still loading.
 */
protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
/**
 * Wires the two return views. Unlike Go1 and Go2 they do not open hot_line3: they reset
 * Global.click, Global.hot_Country and noMatchFlag, then finish, which returns to whatever
 * activity lies below in the task.
 */
private void return_page(){
        LinearLayout LinearView10 =(LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Global.hot_Country="";
                noMatchFlag =1;
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                finish();
            }
        });
        ImageView i_return =(ImageView)findViewById(R.id.imageView10);
        i_return.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Global.hot_Country="";
                noMatchFlag =1;
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                finish();
            }
        });
    }
    /**
     * Tab views found in onCreate; their listeners are set in tab_btn.
     */
    ImageView friendTabIcon;
    LinearLayout friendTabLayout;
    ImageView chatTabIcon;
    LinearLayout chatTabLayout;
    ImageView profileTabIcon;
    LinearLayout profileTabLayout;
    /**
     * Attaches six tab listeners, each after a 1000 ms delay, so taps in the first second after
     * creation do nothing. Each listener acts only when Global.click does not already hold its own
     * literal, and records that literal before leaving. Chat views open new_MainActivity and
     * profile views open porfile, while friend views only finish this activity.
     */
    private void tab_btn(){

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "new_MainActivity") {

                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_line4.this, new_MainActivity.class);
                            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing new_MainActivity
                            // to the front of the task instead of adding a second copy, and then
                            // this activity finishes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        },1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                friendTabIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This tab starts nothing; after Global.click is set, finishing returns to
                        // the activity below.
                        if (Global.click != "product_MainAcitivy") {
                            Global.click = "product_MainAcitivy";
                            finish();
                        }
                    }
                });
            }
        },1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                profileTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "porfile") {
                            Global.click = "porfile";

                            Intent intent = new Intent();
                            // Same reorder-to-front launch as the chat tab, aimed at porfile.
                            intent.setClass(hot_line4.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        },1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_line4.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        },1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                friendTabLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Global.click != "product_MainAcitivy") {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 1000);
                            Global.click = "product_MainAcitivy";
                            finish();
                        }
                    }
                });
            }
        },1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                profileTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(hot_line4.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        },1000);
    }

    /**
     * Loads and filters the location list. onPreExecute shows a progress dialog, doInBackground
     * fills rev and arraylist and sets noMatchFlag, and onPostExecute binds arraylist to the
     * ListView or shows an error, then closes the dialog. It returns nothing; all results travel
     * through the activity's fields.
     */
    private class LocationListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(hot_line4.this);

            mProgressDialog = new ProgressDialog(hot_line4.this,
                    R.style.Theme_MyDialog);
            mProgressDialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... args) {
            Global = (GlobalVariable) getApplicationContext();

            // A new list and noMatchFlag on each run, so results of an earlier run are not kept.
            arraylist = new ArrayList<HashMap<String, String>>();
            noMatchFlag = 1;

            try {
                // A new client for each run, given the application's cookie store, so the request
                // carries the cookies held there and cookies set by the response are added back to
                // it.
                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);

                HttpPost httppost = new HttpPost(
                        "https://api.example/api/service_location/list/");

                // NO_WRAP keeps the Base64 text on one line, because a line break inside an HTTP
                // header value would split the header.
                String encoding = Base64.encodeToString(
                        "YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
                httppost.addHeader("Authorization", "Basic " + encoding);

                HttpParams httpParameters = new BasicHttpParams();
                // Socket read timeout in milliseconds (10 s), set in the parameters given to
                // httpclient.
                int timeoutSocket = 10000;
                // The client uses these parameters once setParams is called; the socket timeout
                // bounds each wait for data while reading.
                HttpConnectionParams.setSoTimeout(httpParameters,
                        timeoutSocket);
                httpclient.setParams(httpParameters);
                rev = null;

                // The form body carries two fields, an API key field and category "nb",
                // URL-encoded as UTF-8.
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();

                nvps.add(new BasicNameValuePair("X-API-KEY",
                        "YOUR_API_KEY"));
                nvps.add(new BasicNameValuePair("category", "nb"));

                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nvps,
                        "UTF-8");

                httppost.setEntity(ent);

                // Blocks this background thread until the response arrives, or until a timeout or
                // I/O error throws into the catch below.
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity=response.getEntity();

                // Only the response to the request carrying the form is parsed.
                rev = EntityUtils.toString(resEntity);


            } catch (Exception e) {
                // Any failure in building or sending the request, or in reading the body, lands
                // here; rev then stays null and no parsing takes place.
                Log.e("Error", e.getMessage());

                e.printStackTrace();
            }
            // An empty body still enters here, and the JSONArray constructor then throws in each
            // pass, so no rows are added.
            if (rev != null) {

//          ------------------------------------------------Central / South America
                try {

                    // The response must be a JSON array of area objects, each with an "area" name
                    // and a "data" array of locations; any other top-level shape throws here and
                    // ends this pass.
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObj = jsonarray.getJSONObject(i);
                        // getJSONArray throws when an area object has no "data" array. Because
                        // this runs before the area name is checked, such an element ends the pass
                        // for every later element too, including a matching one.
                        locationData = jsonObj.getJSONArray("data");
                        map.put(json_area, jsonObj.optString("area"));

                        // Only an area object whose name equals this text exactly is scanned in
                        // this pass; if the response held two such objects, both would be scanned.
                        if (jsonObj.optString("area").equals("Central / South America")) {


                            for (int g = 0; g < locationData.length(); g++) {

                                HashMap<String, String> map_text = new HashMap<String, String>();

                                JSONObject location = locationData.getJSONObject(g);


                                // Exact comparison with Global.hot_Country, the English display
                                // name set in onCreate. optString gives "" for a location without
                                // a country, which matches nothing while hot_Country is non-empty.
                                if (location.optString("country").equals(Global.hot_Country)) {

                                    // optString returns the text "null" when geolocation is JSON
                                    // null, and then the distance keys are skipped. Any other
                                    // value goes to getJSONObject, which throws JSONException if
                                    // it is not an object and so ends this pass.
                                    if (!location.optString("geolocation").equals( "null")) {
                                        JSONObject geolocation = location.getJSONObject("geolocation");
                                        map_text.put(json_lng, geolocation.optString("lng"));
                                        map_text.put(json_lat, geolocation.optString("lat"));

                                        // The stored lat and lng stay as the original text; only
                                        // these parsed copies enter the distance computation.
                                        double locationLongitude = Double.parseDouble(geolocation.optString("lng"));
                                        double locationLatitude = Double.parseDouble(geolocation.optString("lat"));

                                        // great-circle distance to the user, in metres
                                        double radLatitude1 = Global.latitude * Math.PI / 180.0;
                                        double radLatitude2 = locationLatitude * Math.PI / 180.0;
                                        // radLatitude1 is the user's latitude and radLatitude2 the
                                        // location's, both in radians. dLongitude is the user's
                                        // longitude minus the location's; its sign does not matter
                                        // because its sine is squared.
                                        double dLatitude = radLatitude1 - radLatitude2;
                                        double dLongitude = Global.longitude * Math.PI / 180.0 - locationLongitude * Math.PI / 180.0;
                                        // Haversine form of the central angle, in radians. Worked
                                        // example: a user at 0°, 0° and a location at 0°, 1° give
                                        // dLatitude = 0 and dLongitude = 0.0174533. The angle is
                                        // then 2·asin(sin(0.0087266)) = 0.0174533 rad, which times
                                        // the radius below is about 111319.49 m.
                                        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLatitude / 2),
                                                2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) * Math.pow(Math.sin(dLongitude / 2), 2)));
                                        // WGS 84 equatorial radius in metres, so the result is a
                                        // distance in metres on a sphere of that radius.
                                        double EARTH_RADIUS = 6378137.0;
                                        distance = distance * EARTH_RADIUS;
                                        // Math.round returns a long, so dividing by the int 10000
                                        // is whole-number division and the fractional metres are
                                        // dropped: 111319.4908 m becomes 1113194908, then 111319.
                                        distance = Math.round(distance * 10000) / 10000;
                                        // The value is already whole, so this only turns it into
                                        // an int for the unit choice below.
                                        int shownDistance = (int) Math.round(distance);
                                        // Above 1000 m the value is shown in whole kilometres, cut
                                        // down by integer division: 111319 gives "111KM" and 1500
                                        // gives "1KM". Up to and including 1000 it stays in
                                        // metres, so 1000 gives "1000M" and 850 gives "850M".
                                        if (shownDistance > 1000) {

                                            shownDistance = shownDistance / 1000;
                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "KM");
                                        } else {

                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "M");
                                        }
                                    }
                                    // These six fields are copied for every matching location,
                                    // with optString giving "" for any that is missing.
                                    map_text.put(json_title, location.optString("title"));
                                    map_text.put(json_address, location.optString("address"));
                                    map_text.put(json_tel,location.optString("tel"));
                                    map_text.put(json_fax, location.optString("fax"));
                                    map_text.put(json_working_hours, location.optString("working_hours"));
                                    map_text.put(json_country, location.optString("country"));

                                    // Global.location_emails is the shared buffer for one
                                    // location's contact text. It is cleared here, filled entry by
                                    // entry and copied into the row only at the last entry, so
                                    // after the task it holds the text of the last location
                                    // processed.
                                    Global.location_emails = "";
                                    if(location.optJSONArray("email") != null){
                                        JSONArray emails = location.optJSONArray("email");
                                        for(int u=0;u<emails.length();u++) {
                                            final JSONObject entry = emails.getJSONObject(u);
                                            // entriesLeft counts the entries left including this
                                            // one, so entriesLeft == 1 marks the last entry. For a
                                            // two-entry array, u = 0 gives entriesLeft = 2 and u =
                                            // 1 gives entriesLeft = 1.
                                            int entriesLeft=emails.length()-u;
                                            System.out.println("qqqqqqqq="+entriesLeft);
                                            String email = entry.optString("email");
                                            String url = entry.optString("url");
                                            String subject = entry.optString("subject");
                                            // An entry with subject "Email" adds only its address,
                                            // followed by <br> unless it is the last entry. Any
                                            // other subject adds the subject, <br>, url and email
                                            // run together, then <br>, even when it is last. For
                                            // {subject "Email", email "a"} then {subject "Web",
                                            // url "u", email ""}, the text becomes
                                            // "a<br>Web<br>u<br>".
                                            if(subject.equals("Email")){
                                                if (entriesLeft==1){
                                                    Global.location_emails = Global.location_emails+email;
                                                }else {
                                                    Global.location_emails = Global.location_emails + email+"<br>";
                                                }

                                            }else {
                                                Global.location_emails = Global.location_emails+subject+"<br>"+url+email+"<br>";
                                            }



                                            // The text is stored once, after the last entry; an
                                            // empty email array leaves the row without a
                                            // json_email key.
                                            if (entriesLeft == 1) {
                                                map_text.put(json_email,Global.location_emails);
                                            }
                                        }
                                    }
                                    // Added whether or not the location had a geolocation, so rows
                                    // without a distance appear in the list too.
                                    arraylist.add(map_text);

                                    // Cleared for every matching location, which turns off the
                                    // fallback pass after the five area passes.
                                    noMatchFlag = 0;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed element ends this area's pass only; rows added before the error
                    // stay in arraylist.
                    Log.e("Error", e.getMessage());

                    e.printStackTrace();
                }
//          ------------------------------------------------Oceania
                try {

                    // Second pass, identical except for the area name "Oceania"; its rows follow
                    // those of the first pass.
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObj = jsonarray.getJSONObject(i);
                        locationData = jsonObj.getJSONArray("data");
                        map.put(json_area, jsonObj.optString("area"));

                        if (jsonObj.optString("area").equals("Oceania")) {


                            for (int g = 0; g < locationData.length(); g++) {

                                HashMap<String, String> map_text = new HashMap<String, String>();

                                JSONObject location = locationData.getJSONObject(g);


                                if (location.optString("country").equals(Global.hot_Country)) {

                                    if (!location.optString("geolocation").equals( "null")) {
                                        JSONObject geolocation = location.getJSONObject("geolocation");
                                        map_text.put(json_lng, geolocation.optString("lng"));
                                        map_text.put(json_lat, geolocation.optString("lat"));

                                        double locationLongitude = Double.parseDouble(geolocation.optString("lng"));
                                        double locationLatitude = Double.parseDouble(geolocation.optString("lat"));

                                        // great-circle distance to the user, in metres
                                        double radLatitude1 = Global.latitude * Math.PI / 180.0;
                                        double radLatitude2 = locationLatitude * Math.PI / 180.0;
                                        double dLatitude = radLatitude1 - radLatitude2;
                                        double dLongitude = Global.longitude * Math.PI / 180.0 - locationLongitude * Math.PI / 180.0;
                                        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLatitude / 2),
                                                2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) * Math.pow(Math.sin(dLongitude / 2), 2)));
                                        double EARTH_RADIUS = 6378137.0;
                                        distance = distance * EARTH_RADIUS;
                                        distance = Math.round(distance * 10000) / 10000;
                                        int shownDistance = (int) Math.round(distance);
                                        if (shownDistance > 1000) {

                                            shownDistance = shownDistance / 1000;
                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "KM");
                                        } else {

                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "M");
                                        }
                                    }
                                    map_text.put(json_title, location.optString("title"));
                                    map_text.put(json_address, location.optString("address"));
                                    map_text.put(json_tel,location.optString("tel"));
                                    map_text.put(json_fax, location.optString("fax"));
                                    map_text.put(json_working_hours, location.optString("working_hours"));
                                    map_text.put(json_country, location.optString("country"));
                                    Global.location_emails = "";
                                    if(location.optJSONArray("email") != null){
                                        JSONArray emails = location.optJSONArray("email");
                                        for(int u=0;u<emails.length();u++) {
                                            final JSONObject entry = emails.getJSONObject(u);
                                            int entriesLeft=emails.length()-u;
                                            System.out.println("qqqqqqqq="+entriesLeft);
                                            String email = entry.optString("email");
                                            String url = entry.optString("url");
                                            String subject = entry.optString("subject");
                                            if(subject.equals("Email")){
                                                if (entriesLeft==1){
                                                    Global.location_emails = Global.location_emails+email;
                                                }else {
                                                    Global.location_emails = Global.location_emails + email+"<br>";
                                                }

                                            }else {
                                                Global.location_emails = Global.location_emails+subject+"<br>"+url+email+"<br>";
                                            }



                                            if (entriesLeft == 1) {
                                                map_text.put(json_email,Global.location_emails);
                                            }
                                        }
                                    }
                                    arraylist.add(map_text);

                                    noMatchFlag = 0;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());

                    e.printStackTrace();
                }
//               -----------------------------------------------Europe
                try {

                    // Third pass, for "Europe", with the same filtering, distance and email steps.
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObj = jsonarray.getJSONObject(i);
                        locationData = jsonObj.getJSONArray("data");
                        map.put(json_area, jsonObj.optString("area"));

                        if (jsonObj.optString("area").equals("Europe")) {


                            for (int g = 0; g < locationData.length(); g++) {

                                HashMap<String, String> map_text = new HashMap<String, String>();

                                JSONObject location = locationData.getJSONObject(g);


                                if (location.optString("country").equals(Global.hot_Country)) {

                                    if (!location.optString("geolocation").equals( "null")) {
                                        JSONObject geolocation = location.getJSONObject("geolocation");
                                        map_text.put(json_lng, geolocation.optString("lng"));
                                        map_text.put(json_lat, geolocation.optString("lat"));

                                        double locationLongitude = Double.parseDouble(geolocation.optString("lng"));
                                        double locationLatitude = Double.parseDouble(geolocation.optString("lat"));

                                        // great-circle distance to the user, in metres
                                        double radLatitude1 = Global.latitude * Math.PI / 180.0;
                                        double radLatitude2 = locationLatitude * Math.PI / 180.0;
                                        double dLatitude = radLatitude1 - radLatitude2;
                                        double dLongitude = Global.longitude * Math.PI / 180.0 - locationLongitude * Math.PI / 180.0;
                                        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLatitude / 2),
                                                2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) * Math.pow(Math.sin(dLongitude / 2), 2)));
                                        double EARTH_RADIUS = 6378137.0;
                                        distance = distance * EARTH_RADIUS;
                                        distance = Math.round(distance * 10000) / 10000;
                                        int shownDistance = (int) Math.round(distance);
                                        if (shownDistance > 1000) {

                                            shownDistance = shownDistance / 1000;
                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "KM");
                                        } else {

                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "M");
                                        }
                                    }
                                    map_text.put(json_title, location.optString("title"));
                                    map_text.put(json_address, location.optString("address"));
                                    map_text.put(json_tel,location.optString("tel"));
                                    map_text.put(json_fax, location.optString("fax"));
                                    map_text.put(json_working_hours, location.optString("working_hours"));
                                    map_text.put(json_country, location.optString("country"));

                                    Global.location_emails = "";
                                    if(location.optJSONArray("email") != null){
                                        JSONArray emails = location.optJSONArray("email");
                                        for(int u=0;u<emails.length();u++) {
                                            final JSONObject entry = emails.getJSONObject(u);
                                            int entriesLeft=emails.length()-u;
                                            System.out.println("qqqqqqqq="+entriesLeft);
                                            String email = entry.optString("email");
                                            String url = entry.optString("url");
                                            String subject = entry.optString("subject");
                                            if(subject.equals("Email")){
                                                if (entriesLeft==1){
                                                    Global.location_emails = Global.location_emails+email;
                                                }else {
                                                    Global.location_emails = Global.location_emails + email+"<br>";
                                                }

                                            }else {
                                                Global.location_emails = Global.location_emails+subject+"<br>"+url+email+"<br>";
                                            }



                                            if (entriesLeft == 1) {
                                                map_text.put(json_email,Global.location_emails);
                                            }
                                        }
                                    }
                                    arraylist.add(map_text);

                                    noMatchFlag = 0;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());

                    e.printStackTrace();
                }
//                ------------------------------------------------North America
                try {

                    // Fourth pass, for "North America", with the same steps.
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObj = jsonarray.getJSONObject(i);
                        locationData = jsonObj.getJSONArray("data");
                        map.put(json_area, jsonObj.optString("area"));

                        if (jsonObj.optString("area").equals("North America")) {


                            for (int g = 0; g < locationData.length(); g++) {

                                HashMap<String, String> map_text = new HashMap<String, String>();

                                JSONObject location = locationData.getJSONObject(g);


                                if (location.optString("country").equals(Global.hot_Country)) {

                                    if (!location.optString("geolocation").equals( "null")) {
                                        JSONObject geolocation = location.getJSONObject("geolocation");
                                        map_text.put(json_lng, geolocation.optString("lng"));
                                        map_text.put(json_lat, geolocation.optString("lat"));

                                        double locationLongitude = Double.parseDouble(geolocation.optString("lng"));
                                        double locationLatitude = Double.parseDouble(geolocation.optString("lat"));

                                        // great-circle distance to the user, in metres
                                        double radLatitude1 = Global.latitude * Math.PI / 180.0;
                                        double radLatitude2 = locationLatitude * Math.PI / 180.0;
                                        double dLatitude = radLatitude1 - radLatitude2;
                                        double dLongitude = Global.longitude * Math.PI / 180.0 - locationLongitude * Math.PI / 180.0;
                                        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLatitude / 2),
                                                2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) * Math.pow(Math.sin(dLongitude / 2), 2)));
                                        double EARTH_RADIUS = 6378137.0;
                                        distance = distance * EARTH_RADIUS;
                                        distance = Math.round(distance * 10000) / 10000;
                                        int shownDistance = (int) Math.round(distance);
                                        if (shownDistance > 1000) {

                                            shownDistance = shownDistance / 1000;
                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "KM");
                                        } else {

                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "M");
                                        }
                                    }
                                    map_text.put(json_title, location.optString("title"));
                                    map_text.put(json_address, location.optString("address"));
                                    map_text.put(json_tel,location.optString("tel"));
                                    map_text.put(json_fax, location.optString("fax"));
                                    map_text.put(json_working_hours, location.optString("working_hours"));
                                    map_text.put(json_country, location.optString("country"));

                                    Global.location_emails = "";
                                    if(location.optJSONArray("email") != null){
                                        JSONArray emails = location.optJSONArray("email");
                                        for(int u=0;u<emails.length();u++) {
                                            final JSONObject entry = emails.getJSONObject(u);
                                            int entriesLeft=emails.length()-u;
                                            System.out.println("qqqqqqqq="+entriesLeft);
                                            String email = entry.optString("email");
                                            String url = entry.optString("url");
                                            String subject = entry.optString("subject");
                                            if(subject.equals("Email")){
                                                if (entriesLeft==1){
                                                    Global.location_emails = Global.location_emails+email;
                                                }else {
                                                    Global.location_emails = Global.location_emails + email+"<br>";
                                                }

                                            }else {
                                                Global.location_emails = Global.location_emails+subject+"<br>"+url+email+"<br>";
                                            }



                                            if (entriesLeft == 1) {
                                                map_text.put(json_email,Global.location_emails);
                                            }
                                        }
                                    }
                                    arraylist.add(map_text);

                                    noMatchFlag = 0;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());

                    e.printStackTrace();
                }
//             ------------------------------------------------- Asia
                try {

                    // Fifth pass, for "Asia". noMatchFlag still at 1 after it means none of the
                    // five passes found the user's country.
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObj = jsonarray.getJSONObject(i);
                        locationData = jsonObj.getJSONArray("data");
                        map.put(json_area, jsonObj.optString("area"));

                        if (jsonObj.optString("area").equals("Asia")) {


                            for (int g = 0; g < locationData.length(); g++) {

                                HashMap<String, String> map_text = new HashMap<String, String>();

                                JSONObject location = locationData.getJSONObject(g);


                                if (location.optString("country").equals(Global.hot_Country)) {

                                    if (!location.optString("geolocation").equals("null" )) {
                                        JSONObject geolocation = location.getJSONObject("geolocation");
                                        map_text.put(json_lng, geolocation.optString("lng"));
                                        map_text.put(json_lat, geolocation.optString("lat"));

                                        double locationLongitude = Double.parseDouble(geolocation.optString("lng"));
                                        double locationLatitude = Double.parseDouble(geolocation.optString("lat"));

                                        // great-circle distance to the user, in metres
                                        double radLatitude1 = Global.latitude * Math.PI / 180.0;
                                        double radLatitude2 = locationLatitude * Math.PI / 180.0;
                                        double dLatitude = radLatitude1 - radLatitude2;
                                        double dLongitude = Global.longitude * Math.PI / 180.0 - locationLongitude * Math.PI / 180.0;
                                        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLatitude / 2),
                                                2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) * Math.pow(Math.sin(dLongitude / 2), 2)));
                                        double EARTH_RADIUS = 6378137.0;
                                        distance = distance * EARTH_RADIUS;
                                        distance = Math.round(distance * 10000) / 10000;
                                        int shownDistance = (int) Math.round(distance);
                                        if (shownDistance > 1000) {

                                            shownDistance = shownDistance / 1000;
                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "KM");
                                        } else {

                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "M");
                                        }
                                    }
                                    map_text.put(json_title, location.optString("title"));
                                    map_text.put(json_address,  location.optString("address"));
                                    map_text.put(json_tel,location.optString("tel"));
                                    map_text.put(json_fax,  location.optString("fax"));
                                    map_text.put(json_working_hours, location.optString("working_hours"));
                                    map_text.put(json_country, location.optString("country"));

                                    Global.location_emails = "";
                                    if(location.optJSONArray("email") != null){
                                        JSONArray emails = location.optJSONArray("email");
                                        for(int u=0;u<emails.length();u++) {
                                            final JSONObject entry = emails.getJSONObject(u);
                                            int entriesLeft=emails.length()-u;
                                            System.out.println("qqqqqqqq="+entriesLeft);
                                            String email = entry.optString("email");
                                            String url = entry.optString("url");
                                            String subject = entry.optString("subject");
                                            if(subject.equals("Email")){
                                                if (entriesLeft==1){
                                                    Global.location_emails = Global.location_emails+email;
                                                }else {
                                                    Global.location_emails = Global.location_emails + email+"<br>";
                                                }

                                            }else {
                                                Global.location_emails = Global.location_emails+subject+"<br>"+url+email+"<br>";
                                            }



                                            if (entriesLeft == 1) {
                                                map_text.put(json_email,Global.location_emails);
                                            }
                                        }
                                    }
                                    arraylist.add(map_text);

                                    noMatchFlag = 0;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());

                    e.printStackTrace();
                }
                // nothing matched the user's country: list every location of the area in
                // Global.service_area
                if(noMatchFlag==1){
                    try {

                        // Fallback pass over the same response text, entered only when the five
                        // passes added nothing.
                        JSONArray jsonarray = new JSONArray(rev);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObj = jsonarray.getJSONObject(i);
                            locationData = jsonObj.getJSONArray("data");
                            map.put(json_area, jsonObj.optString("area"));

                            // Fallback when no location matched the user's country. Every location
                            // of the area named by Global.service_area is listed with no country
                            // filter, and noMatchFlag is left at 1.
                            if (jsonObj.optString("area").equals(Global.service_area)) {


                                for (int g = 0; g < locationData.length(); g++) {

                                    HashMap<String, String> map_text = new HashMap<String, String>();

                                    JSONObject location = locationData.getJSONObject(g);


                                    // There is no country check here: each location of the area
                                    // gets a row, with the same geolocation, distance and email
                                    // handling as the passes above.
                                    if (!location.optString("geolocation").equals( "null")) {
                                        JSONObject geolocation = location.getJSONObject("geolocation");
                                        map_text.put(json_lng, geolocation.optString("lng"));
                                        map_text.put(json_lat, geolocation.optString("lat"));

                                        double locationLongitude = Double.parseDouble(geolocation.optString("lng"));
                                        double locationLatitude = Double.parseDouble(geolocation.optString("lat"));

                                        // great-circle distance to the user, in metres
                                        double radLatitude1 = Global.latitude * Math.PI / 180.0;
                                        double radLatitude2 = locationLatitude * Math.PI / 180.0;
                                        double dLatitude = radLatitude1 - radLatitude2;
                                        double dLongitude = Global.longitude * Math.PI / 180.0 - locationLongitude * Math.PI / 180.0;
                                        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLatitude / 2),
                                                2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) * Math.pow(Math.sin(dLongitude / 2), 2)));
                                        double EARTH_RADIUS = 6378137.0;
                                        distance = distance * EARTH_RADIUS;
                                        distance = Math.round(distance * 10000) / 10000;
                                        int shownDistance = (int) Math.round(distance);
                                        if (shownDistance > 1000) {

                                            shownDistance = shownDistance / 1000;
                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "KM");
                                        } else {

                                            String distanceText = String.valueOf(shownDistance);
                                            map_text.put(json_map_k, distanceText + "M");
                                        }
                                    }
                                    map_text.put(json_title, location.optString("title"));
                                    map_text.put(json_address, location.optString("address"));
                                    map_text.put(json_tel,location.optString("tel"));
                                    map_text.put(json_fax, location.optString("fax"));
                                    map_text.put(json_working_hours, location.optString("working_hours"));
                                    map_text.put(json_country, location.optString("country"));

                                    Global.location_emails = "";
                                    if(location.optJSONArray("email") != null){
                                        JSONArray emails = location.optJSONArray("email");
                                        for(int u=0;u<emails.length();u++) {
                                            final JSONObject entry = emails.getJSONObject(u);
                                            int entriesLeft=emails.length()-u;
                                            System.out.println("qqqqqqqq="+entriesLeft);
                                            String email = entry.optString("email");
                                            String url = entry.optString("url");
                                            String subject = entry.optString("subject");
                                            if(subject.equals("Email")){
                                                if (entriesLeft==1){
                                                    Global.location_emails = Global.location_emails+email;
                                                }else {
                                                    Global.location_emails = Global.location_emails + email+"<br>";
                                                }

                                            }else {
                                                Global.location_emails = Global.location_emails+subject+"<br>"+url+email+"<br>";
                                            }



                                            if (entriesLeft == 1) {
                                                map_text.put(json_email,Global.location_emails);
                                            }
                                        }
                                    }
                                    // Rows added here leave noMatchFlag at 1, so after a fallback
                                    // run it still reads 1 whether or not the area had locations.
                                    arraylist.add(map_text);

                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("Error", e.getMessage());

                        e.printStackTrace();
                    }
                }

            }
            // The task's return value is unused; onPostExecute reads rev and arraylist instead.
            return null;

        }

        @Override
        protected void onPostExecute(Void args) {
            // locate listview
            if (rev != null&&rev!=""&&!rev.equals("")&&rev.length()!=0) {
                // The adapter is given the list object that arraylist holds now; a later run
                // assigns a new list to the field.
                listview = (ListView) findViewById(R.id.llll);
                adapter = new hot_ad4(hot_line4.this,
                        arraylist);
                listview.setAdapter(adapter);
            }else {
                // A long toast shown on the main thread. arraylist is not bound, so the ListView
                // keeps whatever adapter it had before.
                Toast.makeText(hot_line4.this,getString(R.string.error409),Toast.LENGTH_LONG).show();
            }
            // Close the progressdialog
            dismissProgressDialog();

        }
    }

}
