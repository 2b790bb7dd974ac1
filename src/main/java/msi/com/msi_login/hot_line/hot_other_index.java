/*
 * Shows the customer-service hotline text for the user's country. onCreate binds the views and
 * wires the return buttons, then checks the coarse-location permission. If the permission is
 * missing, it requests it, and onRequestPermissionsResult, restartIfGranted and start relaunch
 * this activity once it is granted. Otherwise the country comes from the GPS address or from the
 * locale, with Taiwan sent to hot_line and any other country fetched by HotlineDetailTask, whose
 * section_content HTML is rendered into txt. Screens coordinate through GlobalVariable fields
 * (click, hot_Country, locale_country, cookiestore) and through static view references.
 */
package msi.com.msi_login.hot_line;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;
import msi.com.msi_login.wheretobuy.GPSService;
import msi.com.msi_login.wheretobuy.GPSService1;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class hot_other_index extends AppCompatActivity {

    private static TextView txt, name;
    /**
     * Initial text shown if the response parses without error is impossible but JSON parsing
     * throws; in that case onPostExecute renders this literal "status".
     */
    String sectionContent = "status";
    URLImageParser imageParser;
    /**
     * Copied from Global.cookiestore in onCreate and attached to the HTTP client, so the request
     * sends the app's stored session cookies.
     */
    public static CookieStore cookiestore2;
    private static ArrayList<HashMap<String, String>> arraylist;
    /**
     * Raw response body; stays null when the request throws before assignment, which
     * doInBackground treats as no network.
     */
    String rev;
    private static LinearLayout tabChatLayout;
    private static LinearLayout tabFriendLayout;
    private static LinearLayout tabProfileLayout;
    private static LinearLayout LinearView10;
    private static ImageView i_return;
    private static ImageView chatIcon;
    private static ImageView friendIcon;
    GlobalVariable Global;
    private static ImageView profileIcon;
    Handler handler;
    String localeCountry;
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the location request.
     */
    private final int REQUEST_PERMISSION_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_other1);

        mFirebaseAnalytics_func();

        // Obtain the shared Tracker instance.
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        // Global must be set before return_page and the branches below, which read and write its
        // fields.
        Global = (GlobalVariable) getApplicationContext();

        name = (TextView) findViewById(R.id.name);
        i_return = (ImageView) findViewById(R.id.imageView10);
        chatIcon = (ImageView) findViewById(R.id.id_chat_tv);
        friendIcon = (ImageView) findViewById(R.id.id_friend_tv);
        profileIcon = (ImageView) findViewById(R.id.id_friend_sp);
        tabChatLayout = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        tabFriendLayout = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
        tabProfileLayout = (LinearLayout) findViewById(R.id.id_tab_friend_sp);
        LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);

        cookiestore2 = Global.cookiestore;
        // Called after the findViewById calls because it attaches listeners to LinearView10 and
        // i_return.
        return_page();

        // Before API 23 permissions are granted at install, so only newer devices can take the
        // request branch; the rest of setup then waits for a relaunch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSION_LOCATION);

        } else {
            bar_tab_btn();

            txt = (TextView) findViewById(R.id.txt);
            imageParser = new URLImageParser(txt, this);

            // Country names are displayed in English
            Locale locale = new Locale("en");
            // Setting English as default before getDisplayCountry makes country names English,
            // e.g. "United States" rather than a translated name, which the string checks below
            // depend on.
            Locale.setDefault(locale);

            Resources res =getResources();
            Configuration conf = res.getConfiguration();
            localeCountry = conf.locale.getDisplayCountry();
            Global.locale_country = localeCountry;

            GPSService mGPSService = new GPSService(this);
            final GPSService1 mGPSService1 = new GPSService1(this);

            mGPSService.getLocation();
            mGPSService1.getLocation();

            // Without a GPS fix the locale's country is used; "United States" is shortened to
            // "USA" before it becomes the query parameter.
            if (mGPSService.isLocationAvailable == false) {
                Global.hot_Country = localeCountry;
                if (Global.hot_Country.equals("United States")) {
                    Global.hot_Country = "USA";
                }
                if (Global.hot_Country.equals("Taiwan")) {
                    // Taiwan uses the separate hot_line screen, and this one is closed so back
                    // does not return to it.
                    Intent intent = new Intent();
                    intent.setClass(hot_other_index.this, hot_line.class);
                    startActivity(intent);
                    finish();
                } else {
                    new HotlineDetailTask().execute();
                }

            } else {
                Global = (GlobalVariable) getApplicationContext();
                // With a fix, the address string from GPSService is taken as the country name and
                // compared against the same literals.
                String address = mGPSService.getLocationAddress();
                Global.hot_Country = address;
                if (Global.hot_Country.equals("Taiwan")) {   //等於台灣 就開original
                    Intent intent = new Intent();
                    intent.setClass(hot_other_index.this, hot_line.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (Global.hot_Country.equals("United States")) {
                        Global.hot_Country = "USA";
                    }

                    new HotlineDetailTask().execute();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the tab marker to "a" before closing; the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //攔截返回事件
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";

            finish();
        }
        return super.onKeyDown(keyCode, event);   //其他點擊事件仍然支援
    }

    /**
     * Fetches the hotline content for Global.hot_Country and keeps its section_content in
     * sectionContent. On failure or an empty body it opens hot_line_2 and closes this screen.
     */
    private class HotlineDetailTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            arraylist = new ArrayList();
            Global = (GlobalVariable) getApplicationContext();
            // Spaces are escaped for the query string, e.g. "New Zealand" becomes "New%20Zealand".
            String country = Global.hot_Country.replace(" ", "%20");

            String URL_DETAIL = "https://cms.vendor.example/api/service/detail/?country=" + country;
            DefaultHttpClient httpclient = null;
            try {
                httpclient = new DefaultHttpClient();

                httpclient.setCookieStore(cookiestore2);

                HttpGet get = new HttpGet(URL_DETAIL);
                // The request carries Basic authorization built from a fixed user:password string
                // plus an API-key header.
                get.addHeader("Authorization", "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(), Base64.NO_WRAP));
                get.setHeader("X-API-KEY", "YOUR_API_KEY");

                HttpParams httpParameters = new BasicHttpParams();
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 10000;
                // Only the read timeout is set: 10000 ms of waiting for data before the call
                // throws and rev stays null.
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);


                httpclient.setParams(httpParameters);


                HttpResponse response1 = httpclient.execute(get);
                rev = EntityUtils.toString(response1.getEntity());



            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null body means the request failed; the user is sent to hot_line_2 and this screen
            // closes.
            if (rev == null) {//if判斷網路是否有開啟
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Bundle bundle = new Bundle();
                Intent myIntent = new Intent(hot_other_index.this, hot_line_2.class);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                finish();
            } else if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {//if判斷是否有json資料
                try {
                    JSONObject jobj = new JSONObject(rev);
                    // optString gives "" when the key is absent, so a valid JSON without
                    // section_content renders as empty text.
                    sectionContent = jobj.optString("section_content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Bundle bundle = new Bundle();
                Intent myIntent = new Intent(hot_other_index.this, hot_line_2.class);
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                finish();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Repeats the non-empty check so nothing is rendered when doInBackground already
            // redirected to hot_line_2.
            if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {
                // Tabs are stripped, then the HTML is parsed with imageParser as the image getter
                // for img tags.
                String content = sectionContent.replace("\t","");
                Spanned htmlSpan = Html.fromHtml(content, imageParser, null);
                txt.setText(htmlSpan);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set screen name.
        mTracker.setScreenName("GameBOT_customerServiceHotline_Android");

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles the answer to the location request made in onCreate or restartIfGranted.
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            // An empty grantResults (request cancelled) is treated like a denial and only shows a
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                restartIfGranted();
            } else {
                Toast.makeText(this, getString(R.string.Permissions), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void restartIfGranted() {
        // Permission is rechecked; if it is still missing the request is repeated rather than
        // continuing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSION_LOCATION);
        } else {

            // After a 1000 ms delay start() relaunches the activity, so onCreate runs again with
            // permission granted and takes the setup branch.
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
        // Starts a fresh instance of this activity and finishes the current one, which never
        // finished its setup.
        Intent i = new Intent(getApplicationContext(), hot_other_index.class);
        startActivity(i);
        finish();
    }

    private void mFirebaseAnalytics_func() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        // Logs one analytics event with an empty bundle each time onCreate runs.
        mFirebaseAnalytics.logEvent("GameBOT_serviceHotline", bundle);
    }

    private void return_page() {
        // The back bar and the return icon behave the same: clear the tab marker to "a", clear a
        // MemoryCache, request garbage collection, and close.
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                finish();
            }
        });

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                finish();
            }
        });
    }

    private void bar_tab_btn() {
        // Each tab listener is attached only after a 1000 ms delay, so taps during the first
        // second after setup do nothing.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // If Global.click differs from this tab's marker, the marker is stored and
                        // the main screen is brought to front with this screen closed.
                        if (Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_other_index.this, new_MainActivity.class);
                            intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);


        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                friendIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        // This tab only stores its marker and finishes, returning to whatever
                        // screen lies beneath.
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
            @Override
            public void run() {
                profileIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Same pattern as the chat tab, but opening the porfile screen.
                        if (Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(hot_other_index.this, porfile.class);
                            intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);


        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout around each icon repeats the icon's action, so a tap on either
                // reaches the same target.
                tabChatLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_other_index.this, new_MainActivity.class);
                            intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabFriendLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (Global.click != "product_MainAcitivy") {
                            // The posted runnable has an empty body, so the 1000 ms delay has no
                            // effect; the marker is set and the screen closes at once.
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
            @Override
            public void run() {
                tabProfileLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Same porfile navigation as profileIcon, attached to the surrounding tab
                        // layout.
                        if (Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(hot_other_index.this, porfile.class);
                            intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);
    }

}
