/*
 * Shows the FAQ list for the product currently held in the application-wide GlobalVariable.
 * onCreate fills the header with the product name and serial and sets a picture, which is
 * downloaded on a worker thread when a URL exists or else picked from drawables by product type.
 * It then wires the back controls and starts load_faq. load_faq posts a form to the live-update
 * service with the shared cookie store and a daily MD5 pass code, and turns the JSON array reply
 * into title/text maps in arraylist. onPostExecute then binds that list to the ListView through
 * faq_history_ad.
 */
package msi.com.msi_login.product;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import msi.com.msi_login.FAQ.faq_history_ad;
import msi.com.msi_login.R;
import msi.com.msi_login.bitmp.bitmap;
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

public class product_faq extends AppCompatActivity{

    private Tracker mTracker;
    /**
     * Three-letter country code of the device locale, written and read only inside doInBackground
     * to pick the lang form field.
     */
    private static String language;
    private FirebaseAnalytics mFirebaseAnalytics;
    ProgressDialog mProgressDialog;
    faq_history_ad adapter;
    /**
     * Rows for the adapter, each a map with "title" and "text" keys; rebuilt by doInBackground and
     * read by onPostExecute.
     */
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Raw response body, or null when the request failed before the body was read.
     */
    String rev;
    /**
     * Taken from Global.cookiestore in onCreate and handed to the HTTP client, so the FAQ request
     * carries the same cookies as the rest of the app.
     */
    public static CookieStore cookiestore2;
    GlobalVariable Global;
    TextView Point;
    EditText product;
    String product_name;
    ImageView out;
    ImageView image;
    ImageView picture;
    ImageView setting;
    String id1_a;
    String id1 = "status";
    String json_email_a;
    String json_email = "email";
    /**
     * JSON keys read from each array element; optString gives an empty string when a key is
     * absent.
     */
    static String json_title = "title";
    static String json_text = "text";
    TextView name1;
    TextView SN1;
    ListView listview;
    TextView first_name;
    TextView last_name;
    TextView email;
    TextView tel;
    TextView city;
    TextView county;
    TextView address;
    int count=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_faq);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // Logs a Firebase event with an empty parameter bundle each time the screen is created.
        mFirebaseAnalytics.logEvent("GameBOT_generalFaq", params);

        //google analytics
        GlobalVariable application = (GlobalVariable) getApplication();
        // Kept for onResume, which reports the screen view through this tracker.
        mTracker = application.getDefaultTracker();
        Global=(GlobalVariable)getApplicationContext();
        cookiestore2 = Global.cookiestore;
        picture=(ImageView)findViewById(R.id.imageView11);
        product=(EditText)findViewById(R.id.product_name1);

        name1=(TextView)findViewById(R.id.product_name);
        SN1=(TextView)findViewById(R.id.product_sn);

        name1.setText(Global.product_name);
        SN1.setText(Global.SN);
        // Network access is not allowed on the main thread, so the image is fetched on a new
        // thread and only the setImageBitmap call is posted back to the UI thread.
        if (Global.product_picture != null) {
            new Thread(new Runnable() {
                public void run() {
                    final Bitmap mBitmap = bitmap.getBitmapFromURL(
                            Global.product_picture);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            picture.setImageBitmap(mBitmap);
                        }
                    });
                }
            }).start();
        } else {
            // Checked before the equals chain, which would otherwise throw on a null type.
            if(Global.product_type==null)
                picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
            else {
                // Matches are exact and case-sensitive; any type not listed here, including a
                // different spelling, falls through to the generic drawable.
                if (Global.product_type.equals("Notebook"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.nbpag));
                else if (Global.product_type.equals("Mobile Workstation"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_ws));
                else if (Global.product_type.equals("All-in-One PC"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_aio));
                else if (Global.product_type.equals("Tablet"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_tb));
                else if (Global.product_type.equals("Desktop"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_dt));
                else if (Global.product_type.equals("Motherboard"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_mb));
                else if (Global.product_type.equals("Graphics Card"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_vga));
                else if (Global.product_type.equals("Vortex"))
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_vortex));
                else
                    picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
            }
        }
        // Back handlers are wired first, so the user can leave while the FAQ request is still
        // running.
        return_page();
        new load_faq().execute();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; the same steps as the two on-screen return controls run,
        // then the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global=(GlobalVariable)getApplicationContext();
            Global.click="a";
            Intent myIntent = new Intent(product_faq.this, product_display.class);
            MemoryCache memoryCache = new MemoryCache();
            memoryCache .clear();
            System.gc();
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    public static String getPassCode() {
        //01.set the timezone (of this calendar only)
        Calendar cal = Calendar.getInstance();
        // A fixed zone lets every device derive the same code at the same moment whatever its
        // local zone, with the code changing at London midnight.
        TimeZone tz = TimeZone.getTimeZone("Europe/London");
        cal.setTimeZone(tz);
        Date time = cal.getTime();
        //02.to create passcode
        String passcode = new String();
        // Builds four-digit year, two-digit month and two-digit day followed by a fixed suffix;
        // Calendar.MONTH counts from zero, so January gives 0 and the +1 makes it "01".
        String toDayCode = String.format("%4d%02d%02dPASSCODE_SALT",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH)+1,
                cal.get(Calendar.DAY_OF_MONTH)
        );

        // The MD5 of the daily string is sent as the "code" field of the FAQ request.
        return MNet_Lang.MD5(toDayCode);
    }
    @Override
    protected void onResume() {
        // Runs on every resume, not just creation, so returning to this screen reports another
        // screen view.
        super.onResume();

        // send screen name.
        mTracker.setScreenName("GameBOT_generalFaq_Android");
        // send screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder()
                .build()
        );
    }
    /**
     * Both the LinearView10 area and the imageView10 icon set Global.click to "a", call clear on a
     * new MemoryCache, open product_display and finish this activity, as the back key does.
     */
    private void return_page() {

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global=(GlobalVariable)getApplicationContext();
                Global.click="a";
                Intent myIntent = new Intent(product_faq.this, product_display.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache .clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global=(GlobalVariable)getApplicationContext();
                Global.click="a";
                Intent myIntent = new Intent(product_faq.this, product_display.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache .clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
    }

    /**
     * doInBackground runs on a worker thread and only fills fields; onPostExecute runs on the UI
     * thread and is the only step that touches views.
     */
    private class load_faq extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... args) {
            // A new list on each run keeps earlier results from being appended to.
            arraylist = new ArrayList<HashMap<String, String>>();
            // Retrieve JSON Objects from the given URL address
            try {
                String URL_LIVEUPDATE = "https://app.service.example/App/liveupdate";
                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpPost post = new HttpPost(URL_LIVEUPDATE);
                HttpParams httpParameters = new BasicHttpParams();
                // Only the socket read timeout is set (10000 ms); no connection timeout is given.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                // Cleared first so that any failure before the body is read leaves rev null and
                // skips parsing.
                rev = null;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The product name and line come from Global.faq_name and Global.faq_type, which
                // must be set before this screen starts.
                params.add(new BasicNameValuePair("productName", Global.faq_name));
                params.add(new BasicNameValuePair("dType", "get_faq_list"));
                params.add(new BasicNameValuePair("code", getPassCode()));
                params.add(new BasicNameValuePair("productLine", Global.faq_type));
                final int Buid = Build.VERSION.SDK_INT;
                // On API level M and below the locale is read from the resource configuration;
                // newer levels use the default Locale.
                if (Buid <= Build.VERSION_CODES.M) {
                    language = getResources().getConfiguration().locale.getISO3Country();
                }
                else
                {
                    language = Locale.getDefault().getISO3Country();
                }
                // Only "USA" maps to "www" and "TWN" to "tw"; any other country sends the request
                // with no lang field at all.
                if (language.equals("USA")) {
                    params.add(new BasicNameValuePair("lang", "www"));
                }
                else if(language.equals("TWN"))
                {
                    params.add(new BasicNameValuePair("lang", "tw"));
                }
                // Parameters are form-encoded as UTF-8 so non-ASCII product names survive.
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
                post.setEntity(ent);
                HttpResponse responsePOST = httpclient.execute(post);
                HttpEntity resEntity = responsePOST.getEntity();
                rev = EntityUtils.toString(resEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rev != null) {
                try {
                    // The reply must be a JSON array; if parsing fails partway, entries already
                    // added stay in arraylist.
                    JSONArray jobj = new JSONArray(rev);
                    for (int i = 0; i < jobj.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = jobj.getJSONObject(i);
                        map.put("title", jsonObject.optString(json_title));
                        map.put("text", jsonObject.optString(json_text));
                        arraylist.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            // The list is bound whenever any non-empty body arrived, so a reply of "[]", or one
            // that failed to parse, still shows an empty or partial list; a null or empty body
            // leaves the ListView untouched.
            if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {
                // Locate the listview
                listview = (ListView)
                        findViewById(R.id.award_list);
                // Pass the results into the adapter
                adapter = new faq_history_ad(product_faq.this,arraylist);
                // Binds the Adapter to the ListView
                listview.setAdapter(adapter);
            }
        }
    }
}
