/*
 * Shows one FAQ answer inside a WebView. onCreate logs a Firebase Analytics event, wires the two
 * back controls, copies the application's cookie store into cookiestore2 and starts AnswerTask.
 * The task turns the device country into a language code, fetches the FAQ entry for that code and
 * Global.faq_type, and stores the entry's name text in Global.new_faq. onPostExecute then loads
 * that text into the WebView after a block of stylesheet and script tags. Leaving by the back key
 * or either back control sets Global.click to "a", clears a MemoryCache and finishes.
 */
package msi.com.msi_login.FAQ;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.md5.MNet_Lang;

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

public class new_faq_type extends AppCompatActivity {
    GlobalVariable Global;

    /**
     * Static, so it is shared by every instance; onCreate sets it before starting the task, which
     * hands it to the HTTP client on the background thread.
     */
    public static CookieStore cookiestore2;

    String rev;
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Key read from each childData element; its text becomes the page body.
     */
    static String json_name1 = "name";

    private static String language;
    private static String language_input;
    /**
     * Holds the childData length of the last parsed response.
     */
    private static int number;


    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView date1;

    private static String product_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics_func();
        setContentView(R.layout.new_faq);
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        Global = (GlobalVariable) getApplicationContext();


        date1 = (TextView) findViewById(R.id.data);
        // Must come after setContentView, since return_page looks up the back controls with
        // findViewById and would get null before the layout exists.
        return_page();


        cookiestore2 = Global.cookiestore;

        new AnswerTask().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same cleanup as the back controls in return_page; super.onKeyDown still runs
        // after finish is requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            MemoryCache mc = new MemoryCache();
            mc.clear();
            System.gc();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static String getPassCode() {
        // The calendar reads London time; the process's default zone is left as it is.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        cal.getTime();
        String ID = new String();
        // Calendar.MONTH counts from zero, hence the +1; month 3 is written "03" and day 5 is
        // written "05", so the hash changes once per London day.
        String toDayCode = String.format("%4d%02d%02dPASSCODE_SALT", cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        ID = MNet_Lang.MD5(toDayCode);
        return ID;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen from another activity counts as
        // another screen view.
        mTracker.setScreenName("GameBOT_technologyFaq_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    private void mFirebaseAnalytics_func() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_technologyFaq", params);
    }


    private void return_page() {
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both back controls run identical steps, so either one leaves Global.click set to
                // "a" before the activity finishes.
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                MemoryCache mc = new MemoryCache();
                mc.clear();
                System.gc();
                finish();
            }
        });
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                MemoryCache mc = new MemoryCache();
                mc.clear();
                System.gc();
                finish();
            }
        });
    }

    private class AnswerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Both branches yield the ISO three-letter country code, such as "TWN" or "USA", from
            // the current locale.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                /*6.0以下*/
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                language = conf.locale.getISO3Country();
            } else {
                /*6.0以上*/
                language = Locale.getDefault().getISO3Country();
            }


            // The choice goes by country, not by language: a device in Japan gives "JPN" and "ja"
            // whatever its display language, and any unlisted country, such as "DEU", falls back
            // to "en_us".
            if (language.equals("USA")) {
                language_input = "en_us";
            } else if (language.equals("TWN")) {
                language_input = "zh_TW";
            } else if (language.equals("CHN")) {
                language_input = "zh_CN";
            } else if (language.equals("JPN")) {
                language_input = "ja";
            } else {
                language_input = "en_us";
            }


            arraylist = new ArrayList<HashMap<String, String>>();
            Global = (GlobalVariable) getApplicationContext();

            // The node ID is the value the list adapter stored before starting this activity; with
            // a Taiwan locale the query reads lang=zh_TW followed by that node ID.
            String faqUrl = "https://cms.vendor.example/api/service/faqnew?lang="
                    + language_input + "&nodeID=" + Global.faq_type;

            // Cleared first, so a failed request or an empty childData does not show the answer
            // of the page opened before.
            Global.new_faq = "";

            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Sends the session cookies held in the application's shared store with this
                // request.
                httpclient.setCookieStore(cookiestore2);
                HttpGet httpGet = new HttpGet(faqUrl);
                httpGet.setHeader("X-API-KEY", "YOUR_API_KEY");
                HttpParams httpParameters = new BasicHttpParams();
                // The 10-second read timeout applies to httpclient, the client that carries the
                // session cookies and whose result is parsed.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                // Any exception here, a timeout included, is caught below, leaving rev null so the
                // parsing block is skipped.
                HttpResponse response = httpclient.execute(httpGet);
                rev = EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // rev stays null when the request failed
            if (rev != null) {
                try {
                    // Expects an object whose "data" object holds a "childData" array; a missing
                    // key throws JSONException, which is caught, leaving new_faq empty or holding
                    // the names read before the failure.
                    JSONObject jobj = new JSONObject(rev);
                    JSONObject jobj1 = jobj.getJSONObject("data");
                    JSONArray childData = jobj1.getJSONArray("childData");
                    // Each pass overwrites Global.new_faq, so the last child's name is the one
                    // rendered. An empty childData array leaves new_faq empty.
                    number = childData.length();
                    for (int i = 0; i < childData.length(); i++) {
                        HashMap<String, String> ad_list = new HashMap<String, String>();
                        JSONObject jsonObject = childData.getJSONObject(i);

                        ad_list.put(json_name1, jsonObject.optString(json_name1));
                        // optString gives an empty string when an element has no "name", so such
                        // an element blanks the answer if it comes last.
                        Global.new_faq=jsonObject.optString(json_name1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // JavaScript is enabled so the jQuery script tag added below can run; of the
                    // two cache modes set, the later LOAD_DEFAULT is the one in effect.
                    WebView WebView1 = (WebView) findViewById(R.id.webView1);
                    WebView1.getSettings().setBuiltInZoomControls(true);
                    WebView1.getSettings().setBuiltInZoomControls(true); //允許縮放
                    WebSettings webSettings = WebView1.getSettings();
                    webSettings.setJavaScriptEnabled(true);

                    webSettings.setDomStorageEnabled(true);
                    // 1024 * 1024 * 8 gives 8,388,608 bytes, an 8 MB application cache limit.
                    webSettings.setAppCacheMaxSize(1024*1024*8);
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webSettings.setAllowFileAccess(true);
                    WebView1.getSettings().setAppCacheEnabled(true);
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    WebView1.getSettings().setJavaScriptEnabled(true);

                    String linkBase = "<link href=\"https://gaming.vendor.example/questions_app/css/bootstrap.min.css\" rel=\"stylesheet\"/>";
                    String linkFonts = "<link href=\"https://gaming.vendor.example/questions_app/css/fonts.css\" rel=\"stylesheet\"/>";
                    String linkBxslider = "<link href=\"https://gaming.vendor.example/questions_app/css/bxslider-product.css\" rel=\"stylesheet\" type=\"text/css\" />";
                    String linkDefault = "<link href=\"https://gaming.vendor.example/questions_app/css/default.css?ver=1.0.1\" rel=\"stylesheet\"/>";
                    String linkFeatures = "<link href=\"https://gaming.vendor.example/questions_app/css/msi-group-product-features.css?ver=2.0.1\" rel=\"stylesheet\" type=\"text/css\" />";
                    String jBase = "<script type='text/javascript' src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.11.3/jquery.min.js\"></script>";
                    // The base URL is empty and the markup is the stylesheet and script tags
                    // followed directly by Global.new_faq, so the answer text is styled by those
                    // remote stylesheets; when new_faq is empty only the tags load and the page
                    // shows nothing.
                    WebView1.loadDataWithBaseURL("", linkBase+linkFonts+linkBxslider+linkDefault+linkFeatures+jBase+
                            Global.new_faq, "text/html", "utf-8", null);



                }
            });

        }
    }
}
