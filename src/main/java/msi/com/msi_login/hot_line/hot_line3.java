/*
 * Fetches a JSON array from the service on a background thread and lists the section_title of each
 * entry whose section_area equals Global.hotline_region, storing each title under the
 * "product_name" key for the hot_ad3 adapter. State is shared through the GlobalVariable
 * application object: hotline_region picks the rows, cookiestore supplies the session cookies, and
 * click records the navigation target last chosen. onCreate copies the cookie store before
 * starting CountryListTask, and waits one second before wiring the bottom tab listeners. Each tab
 * checks and sets Global.click before switching screens. The back key and both return views reset
 * click to "a" and open hot_line_2.
 */
package msi.com.msi_login.hot_line;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the entries whose section_area equals Global.hotline_region, taken from a JSON array the
 * server returns. Every way back leads to hot_line_2.
 */
public class hot_line3 extends AppCompatActivity {
    /**
     * Raw response body. It is written in doInBackground and read in onPostExecute, and stays null
     * when the request throws on the first run.
     */
    String rev;
    /**
     * Map key for each row's title; hot_line_2 uses the same key for its region rows.
     */
    static String json_product_name="product_name";
    /**
     * Rebuilt in doInBackground on every run so rows never pile up, then handed to hot_ad3 in
     * onPostExecute.
     */
    ArrayList<HashMap<String, String>> arraylist;
    ListView listview;
    hot_ad3 adapter;
    ProgressDialog mProgressDialog;
    /**
     * Static copy of Global.cookiestore that the HTTP client attaches, so the request carries the
     * app's session cookies.
     */
    public static CookieStore cookiestore2;
    GlobalVariable Global;
    /**
     * Reassigned for each delayed registration below, so only the last Handler stays referenced
     * here.
     */
    Handler handler;
    private Tracker mTracker;
    ImageView chatIcon,friendIcon,spIcon;
    LinearLayout chatTab,friendTab,spTab;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The order matters: the cookie store is copied before the task starts, and the tab listeners
     * are attached one second later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot3);
        mFirebaseAnalytics_func();
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        Global = (GlobalVariable)getApplicationContext();
        TextView name = (TextView)findViewById(R.id.name);
        // This label shows the same Global.hotline_region value that doInBackground uses to filter
        // rows.
        name.setText(Global.hotline_region);

        return_page();
        // Must run before execute on the next line, because doInBackground reads cookiestore2.
        cookiestore2=Global.cookiestore;
        new CountryListTask().execute();
        chatIcon= (ImageView) findViewById(R.id.id_chat_tv);
        friendIcon= (ImageView) findViewById(R.id.id_friend_tv);
        spIcon= (ImageView) findViewById(R.id.id_friend_sp);
        chatTab= (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        friendTab=(LinearLayout)findViewById(R.id.id_tab_friend_ll);
        spTab= (LinearLayout) findViewById(R.id.id_tab_friend_sp);
        handler = new Handler();
        // The listener is attached only after 1000 ms, so taps on this icon in the first second
        // after creation do nothing.
        handler.postDelayed(new Runnable() {
            public void run() {
                chatIcon.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guard skips navigation when Global.click already holds this target's
                        // name from an earlier tab tap.
                        if(Global.click!="new_MainActivity"){
                            Global.click="new_MainActivity";
                            Intent intent=new Intent();
                            intent.setClass(hot_line3.this, new_MainActivity.class);
                            // REORDER_TO_FRONT brings an existing new_MainActivity forward instead
                            // of stacking a new one, and this screen then finishes.
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line3.this.startActivity(intent);
                            hot_line3.this.finish();
                        }

                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                friendIcon.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This tab starts no activity; it only finishes this screen, so whatever
                        // lies beneath it in the back stack is shown.
                        if(Global.click!="product_MainAcitivy"){
                            Global.click="product_MainAcitivy";
                            hot_line3.this.finish();
                        }
                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                spIcon.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="porfile"){
                            Global.click="porfile";
                            Intent intent=new Intent();
                            intent.setClass(hot_line3.this, porfile.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line3.this.startActivity(intent);
                            hot_line3.this.finish();
                        }

                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatTab.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="new_MainActivity"){
                            Global.click="new_MainActivity";
                            Intent intent=new Intent();
                            intent.setClass(hot_line3.this, new_MainActivity.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line3.this.startActivity(intent);
                            hot_line3.this.finish();
                        }

                    }
                });

            }
        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                friendTab.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="product_MainAcitivy"){
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);
                            Global.click="product_MainAcitivy";
                            hot_line3.this.finish();
                        }
                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                spTab.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="porfile"){
                            Global.click="porfile";
                            Intent intent=new Intent();
                            intent.setClass(hot_line3.this, porfile.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line3.this.startActivity(intent);
                            hot_line3.this.finish();
                        }

                    }
                });

            }
        }, 1000);
    }

    /**
     * On back, click is reset to "a" so that no tab guard matches the next tap, and hot_line_2 is
     * started explicitly before this screen finishes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Global = (GlobalVariable)getApplicationContext();
            Global.click = "a";
            Bundle bundle = new Bundle();
            Intent intent = new Intent(hot_line3.this,hot_line_2.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // The screen name is set before every hit, so each resume reports one screen view under
        // it.
        mTracker.setScreenName("GameBOT_customerServiceHotline_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * Dismisses only when a dialog exists and is showing, so it is harmless to call from both
     * branches of onPostExecute.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * onPreExecute builds the dialog on the UI thread, doInBackground fetches and filters rows,
     * and onPostExecute binds the result or shows a toast.
     */
    private class CountryListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(hot_line3.this);
            mProgressDialog=new ProgressDialog(hot_line3.this,R.style.Theme_MyDialog);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the screen behind
            // it.
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
        }
        @Override
        protected Void doInBackground(Void... params) {

            arraylist = new ArrayList<HashMap<String, String>>();

            String URL_COUNTRIES = "https://cms.example/api/service/country/";

            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Sends the app's shared session cookies with the request.
                httpclient.setCookieStore(cookiestore2);
                HttpGet get=new HttpGet(URL_COUNTRIES);
                get.setHeader("X-API-KEY", "YOUR_API_KEY");
                HttpParams httpParameters = new BasicHttpParams();
                // Only the socket read timeout is set, at 10000 ms, so a read that stalls for 10 s
                // throws and ends up in the catch below.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                HttpResponse response1 = httpclient.execute(get);
                // The body is read whatever the HTTP status; a body that is not a JSON array makes
                // the parse below throw, which leaves arraylist empty.
                rev = EntityUtils.toString(response1.getEntity());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: with the body [{"section_area":"Asia","section_title":"Tokyo"}] and
            // hotline_region "Asia", the result is one row {product_name: "Tokyo"}. Entries from
            // other areas are dropped.
            if(rev != null) {
                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObj = jsonarray.getJSONObject(i);
                        Global = (GlobalVariable) getApplicationContext();
                        // getString throws when section_area is missing; that ends the loop, and
                        // the rows added before it are kept.
                        String area = jsonObj.getString("section_area");
                        if (area.equals(Global.hotline_region)) {
                            // optString gives "" when section_title is missing, so a matching
                            // entry still becomes a row with an empty title.
                            map.put(json_product_name, jsonObj.optString("section_title"));
                            arraylist.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            // A non-empty body is enough to bind the list, so zero matching rows give an empty
            // list with no toast; error405 appears only when rev is null or empty.
            if( rev != null && rev != "" && !rev.equals("") && rev.length()!=0)
            {
                listview = (ListView) findViewById(R.id.llll);
                adapter = new hot_ad3(hot_line3.this, arraylist);
                listview.setAdapter(adapter);
                dismissProgressDialog();
            }
            else
            {
                Toast.makeText(hot_line3.this, getString(R.string.error405), Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }

        }
    }
    /**
     * Logs one event with an empty bundle each time onCreate runs.
     */
    private void mFirebaseAnalytics_func(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_serviceHotline",bundle);
    }
    /**
     * Two views, LinearView10 and imageView10, get the same handler: it resets click to "a",
     * clears a new MemoryCache, requests garbage collection, opens hot_line_2 and finishes.
     */
    private void return_page(){
        LinearLayout LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new LinearLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(hot_line3.this,hot_line_2.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                hot_line3.this.startActivity(myIntent);
                hot_line3.this.finish();
            }
        });

        ImageView i_return=(ImageView)findViewById(R.id.imageView10);
        i_return.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(hot_line3.this,hot_line_2.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                hot_line3.this.startActivity(myIntent);
                hot_line3.this.finish();
            }
        });
    }
}
