/*
 * An Android screen that shows FAQ categories in a grid when it opens and runs keyword or product
 * searches whose results fill a list. Each lookup is an AsyncTask: onPreExecute shows a progress
 * dialog, doInBackground sends one HTTP GET with the shared cookie store and parses the JSON into
 * arraylist and number, and onPostExecute reads rev and number to pick which views to show. rev,
 * number, arraylist, mProgressDialog and searchKeyword are shared fields that every task
 * overwrites, so the screen shows whichever task finished last. UI() must run before any click
 * handler or onPostExecute, because they use the view fields it fills. The back key and the two
 * return controls reset search state on the GlobalVariable application object, then finish the
 * activity.
 */
package msi.com.msi_login.FAQ;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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

/**
 * FAQ screen. On open it loads the FAQ categories into gridView1. send1 and new_button7 run a
 * keyword FAQ search (KeywordSearchTask), and send runs a product search (ProductSearchTask);
 * both fill award_list.
 */
public class faq_list extends AppCompatActivity {

    /**
     * Keys shared by the JSON parsing and the list rows handed to the adapters; json_name and
     * json_name1 both hold "name".
     */
    static String json_title = "product_title";
    static String json_name = "name";
    static String json_answer_name = "answer_name";

    /**
     * Rows from the most recent task, one map per JSON entry; each doInBackground replaces it
     * before it parses anything.
     */
    ArrayList<HashMap<String, String>> arraylist;
    faq_list_history_ad adapter;

    new_faq_list_history_ad adapter1;

    display_ad adapter2;

    /**
     * Keys of the category nodes that NodeListTask reads from data.childData and passes to
     * display_ad.
     */
    static String json_iconURL = "iconURL";
    static String json_name1 = "name";
    static String json_nodeID = "nodeID";
    static String json_nodeType = "nodeType";

    /**
     * The view fields are static, so they outlive one activity instance; UI() reassigns them on
     * each onCreate.
     */
    private static LinearLayout lin12;

    GlobalVariable Global;
    /**
     * Raw response body of the last request, or null when the request threw; onPostExecute treats
     * null or empty as a failed load.
     */
    String rev;
    ProgressDialog mProgressDialog;

    final ProductSearchTask productSearchTask = new ProductSearchTask();

    public static CookieStore cookiestore2;
    private static ListView listview;
    private static EditText product;

    private static EditText new_product;
    private static TextView date1;
    private static String language;
    private static String language_input;
    private static String product_name;
    private  static String new_product_name;

    private static String p_name;
    /**
     * Entry count from the last parsed response; onPostExecute uses 0 to choose the "no result"
     * layout.
     */
    private static int number;
    /**
     * Search text with spaces turned into %20; the button handlers set it and the task URLs read
     * it.
     */
    private static String searchKeyword;

    private static Button send;
    private static Button send1;

    private static Button new_button7;
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs one analytics event with an empty bundle on every onCreate, so a recreated activity
        // logs it again.
        mFirebaseAnalytics_func();

        // Keeps the keyboard hidden when the screen opens, even though it has text fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.faq);

        /* GOOGLE*/
        GlobalVariable application = (GlobalVariable)getApplication();
        mTracker = application.getDefaultTracker();

        // The same application object as above; the tasks and click handlers use it for
        // search_keyword, input and click.
        Global = (GlobalVariable) getApplicationContext();

        UI();
        // The category load starts at once; its onPostExecute touches date1, which UI() has
        // already set.
        new NodeListTask().execute();

        cookiestore2 = Global.cookiestore;

        return_page();
        BTN_CLCIK();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the shared search state so a later read of Global.search_keyword or
            // Global.input gets null, and marks click as "a" before the activity finishes.
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            Global.search_keyword = null;
            Global.input = null;
            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /* Daily pass code: MD5 of the London date followed by a fixed suffix */
    public static String getPassCode() {

        // The calendar reads the London date, so the code changes at London midnight whatever the
        // device zone is; the process's default zone is left as it is.
        Calendar cal = Calendar.getInstance();

        // Setting the zone on the instance, rather than with TimeZone.setDefault, makes the YEAR,
        // MONTH and DAY_OF_MONTH reads below use London fields.
        cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        cal.getTime();

        String result = new String();

        // Calendar.MONTH counts from 0, hence the +1. Month 3 and day 5 give "0305" after the
        // year, followed by the fixed suffix.
        String toDayCode = String.format("%4d%02d%02dPASSCODE_SALT",cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        // The pass code is whatever MNet_Lang.MD5 returns for the dated string, so callers on the
        // same London day get the same value.
        result = MNet_Lang.MD5(toDayCode);

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the widgets hides the keyboard of the focused field; when that happens
        // it returns the hide result and skips the default handling.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        productSearchTask.cancel(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        /* GOOGLE*/
        mTracker.setScreenName("GameBOT_generalFaq_Android");
        // Sends a screen view on every resume, so each return to this screen counts as a new view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing from an unfinished task, so the window is not left
        // attached to a destroyed activity.
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }


    private void mFirebaseAnalytics_func(){

        // getInstance returns the process-wide analytics object; the event name marks this screen.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();

        mFirebaseAnalytics.logEvent("GameBOT_generalFaq", bundle);
    }

    /* button click */
    private void return_page() {
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        // The header area and the return image both leave the screen after resetting Global
        // fields, like the back key.
        LinearView10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Global.input = null;
                Global.search_keyword = null;
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                finish();
            }
        });

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        // Unlike LinearView10, this handler leaves Global.input as it is and clears only click and
        // search_keyword.
        i_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Global.search_keyword = null;

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                finish();

            }
        });

    }

    private void UI() {

        // date1 is the status text: it shows the faq_data message when a search finds nothing and
        // is hidden when a grid or list is shown.
        date1 =  (TextView) findViewById(R.id.data);

        product = (EditText) findViewById(R.id.product_name1);
        new_product = (EditText) findViewById(R.id.new_product_name1);

        lin12 = (LinearLayout) findViewById(R.id.button12);

        send = (Button) findViewById(R.id.button7);

        send1 = (Button) findViewById(R.id.button13);

        new_button7  = (Button) findViewById(R.id.new_button7);

    }

    /**
     * Wires the three search buttons. Each reads its EditText, stores the encoded text in
     * searchKeyword and Global.search_keyword, and starts its task only when the text is non-empty.
     */
    private void BTN_CLCIK() {

        // send1 runs the FAQ keyword search on the text of product, without touching Global.input
        // or rev.
        send1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                product_name = product.getText().toString();

                /*空白符號*/
                searchKeyword = product_name.replace(" ", "%20");

                // Global.search_keyword keeps the last search text for code outside this activity.
                // StoredProductSearchTask reads Global.search_keyword, while ProductSearchTask and
                // KeywordSearchTask read the static searchKeyword.
                Global.search_keyword = searchKeyword;

                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa   " + p_name);
                // The check runs after the replacement, so a field holding only spaces still
                // searches: two spaces give "%20%20", length 6; only a truly empty field is
                // ignored.
                if(searchKeyword.length()!=0) {
                    new KeywordSearchTask().execute();
                }
            }
        });

        // send searches products with the same product field that send1 uses.
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                product_name = product.getText().toString();

                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa321   " + new_product_name);


                Global = (GlobalVariable) getApplicationContext();
                /*空白符號*/
                searchKeyword = product_name.replace(" ", "%20");
                Global.search_keyword = searchKeyword;
                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa   " + p_name);

                if(searchKeyword.length()!=0) {
                    // Global.input records which button started the search: "A" here, "b" for
                    // new_button7, and send1 leaves it unchanged.
                    Global.input = "A";
                    new ProductSearchTask().execute();
                }

            }
        });

        // new_button7 reads the second field, new_product, shown inside lin12 when a search finds
        // nothing, and reruns the FAQ keyword search.
        new_button7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new_product_name = new_product.getText().toString();

                System.out.println("aaaaaaaa" + product_name);
                System.out.println("aaaaaaaa321" + new_product_name);


                Global = (GlobalVariable) getApplicationContext();
                System.out.println("aaaaaaaa321" + "Test");
                /*空白符號*/
                searchKeyword = new_product_name.replace(" ", "%20");
                Global.search_keyword = searchKeyword;
                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa   " + p_name);

                if(searchKeyword.length()!=0) {
                    // rev is cleared before the task starts; doInBackground clears it again before
                    // the request.
                    rev = null;
                    System.out.println("aaaaaaaa321" + "   進去");
                    Global.input = "b";
                    new KeywordSearchTask().execute();
                }

            }
        });

    }

    /**
     * Loads the top-level FAQ categories for the device region and binds them to gridView1 through
     * display_ad.
     */
    private class NodeListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(faq_list.this);
            mProgressDialog = new ProgressDialog(faq_list.this,  R.style.Theme_MyDialog);
            // FLAG_NOT_TOUCH_MODAL sends touches outside the dialog to the window behind it, so
            // the screen stays usable while loading.
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            rev = null;

            // Up to API 23 the region comes from the resource configuration, later from the
            // default Locale. It maps by ISO3 country, not by language: "TWN" gives zh_TW, while
            // "GBR" or any unlisted country falls back to en_us.
            int Buid =  Build.VERSION.SDK_INT;

            if(Buid <= Build.VERSION_CODES.M) {
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                language = conf.locale.getISO3Country();
            }else{
                // your language code
                language = Locale.getDefault().getISO3Country(); //ISO3Country
            }
            //ISO3Country
            if(language.equals("USA"))
            {
                language_input = "en_us";
            }
            else if (language.equals("TWN"))
            {
                language_input = "zh_TW";
            }
            else if (language.equals("CHN"))
            {
                language_input = "zh_CN";
            }
            else if (language.equals("JPN"))
            {
                language_input = "ja";
            }
            else
            {
                language_input = "en_us";
            }

            // A fresh list for each run, so a failed request leaves an empty list rather than the
            // previous rows.
            arraylist = new ArrayList<HashMap<String, String>>();

            Global = (GlobalVariable) getApplicationContext();

            String faqUrl = "https://cms.vendor.example/api/service/faqnew?lang="+language_input;

            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Every task shares cookiestore2, the session cookies from the application object,
                // so requests carry the same session.
                httpclient.setCookieStore(cookiestore2);
                HttpGet httpget = new HttpGet(faqUrl);
                httpget.setHeader("X-API-KEY","YOUR_API_KEY");

                HttpParams httpParameters = new BasicHttpParams();
                // Socket read timeout in milliseconds.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                httpclient.setParams(httpParameters);
                // One request goes out, on httpclient with the shared cookie store and the 10 s
                // read timeout set above; response1 supplies rev.
                HttpResponse response1 = httpclient.execute(httpget);
                // Only the socket read timeout is set, so a response that stalls for 10 s throws
                // into the catch and rev stays null; connecting uses the client's default limits.
                rev = EntityUtils.toString(response1.getEntity());

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            // A body that is not the expected JSON throws JSONException; rows added before the
            // throw stay in arraylist.
            if (rev != null) {

                try {

                    JSONObject obj = new JSONObject(rev);
                    JSONObject obj1 = obj.getJSONObject("data");
                    // The categories sit at data.childData; a missing key throws and skips the
                    // loop.
                    JSONArray childData = obj1.getJSONArray("childData");

                    number = childData.length();

                    for (int i = 0; i < childData.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = childData.getJSONObject(i);
                        // optString puts "" in the map for a missing key, so every row has all
                        // four keys.
                        map.put(json_name1, jsonObject.optString(json_name1));
                        map.put(json_iconURL, jsonObject.optString(json_iconURL));
                        map.put(json_nodeID, jsonObject.optString(json_nodeID));
                        map.put(json_nodeType, jsonObject.optString(json_nodeType));

                        arraylist.add(map);

                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Any non-empty body counts as success here, even one that failed to parse, and then
            // the grid gets whatever rows arraylist holds.
            if (rev == null || rev ==  "" || rev.equals("") || rev.length() == 0) {

                Toast.makeText(faq_list.this, getString(R.string.error404), Toast.LENGTH_LONG).show();

            } else
            {

                // Hides the status text so that only the category grid is shown.
                date1.setVisibility(View.GONE);
                GridView gridview = (GridView) findViewById(R.id.gridView1);

                adapter2 = new display_ad(faq_list.this, arraylist);
                gridview.setAdapter(adapter2);

            }

            // The dialog is dismissed on both branches, after the views are set.
            mProgressDialog.dismiss();
        }
    }

    /**
     * FAQ keyword search that sends key_word and lang, turns each QData entry into a question and
     * answer row, and shows them in award_list, replacing the category grid.
     */
    private class KeywordSearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            super.onPreExecute();
            // Dismisses any dialog still open from an earlier task before making a new one, so a
            // repeat search does not stack dialogs.
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mProgressDialog = new ProgressDialog(faq_list.this);
            mProgressDialog = new ProgressDialog(faq_list.this,  R.style.Theme_MyDialog);
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            rev = null;

            int Buid =  Build.VERSION.SDK_INT;

            // Same region-to-lang mapping as NodeListTask, recomputed on each search so a region
            // change takes effect at the next request.
            if(Buid <= Build.VERSION_CODES.M) {
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                language = conf.locale.getISO3Country();
            }else{
                // your language code
                language = Locale.getDefault().getISO3Country(); //ISO3Country
            }
            //ISO3Country
            if(language.equals("USA"))
            {
                language_input = "en_us";
            }
            else if (language.equals("TWN"))
            {
                language_input = "zh_TW";
            }
            else if (language.equals("CHN"))
            {
                language_input = "zh_CN";
            }
            else if (language.equals("JPN"))
            {
                language_input = "ja";
            }
            else
            {
                language_input = "en_us";
            }

            // Cleared before the request so a search that finds nothing leaves no rows from the
            // earlier one.
            arraylist = new ArrayList<HashMap<String, String>>();

            Global = (GlobalVariable) getApplicationContext();

            // searchKeyword goes into the query unencoded apart from spaces, so a keyword
            // containing & or # changes the query string.
            String faqUrl = "https://cms.vendor.example/api/service/faqnew?key_word="+searchKeyword+"&lang="+language_input;

            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpGet httpget = new HttpGet(faqUrl);
                httpget.setHeader("X-API-KEY","YOUR_API_KEY");

                HttpParams httpParameters = new BasicHttpParams();
                // Socket read timeout in milliseconds.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                httpclient.setParams(httpParameters);
                HttpResponse response1 = httpclient.execute(httpget);
                rev = EntityUtils.toString(response1.getEntity());

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            if (rev != null) {

                try {

                    JSONObject obj = new JSONObject(rev);
                    // number counts the QData entries, so an empty QData list, like an answer
                    // without one, takes the "no result" branch in onPostExecute.
                    number = obj.has("QData") ? obj.getJSONArray("QData").length() : 0;
                    // With QData absent, number is already 0 and this call throws into the catch,
                    // so the loop is skipped.
                    JSONArray questions = obj.getJSONArray("QData");

                    for (int i = 0; i < questions.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = questions.getJSONObject(i);
                        // Each row carries the question under name and its answer under
                        // answer_name, the keys new_faq_list_history_ad reads.
                        map.put(json_name, jsonObject.optString(json_name));
                        map.put(json_answer_name, jsonObject.optString(json_answer_name));
                        arraylist.add(map);

                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // A network failure shows the error404 toast and leaves the grid and list as they
            // were.
            if (rev == null || rev ==  "" || rev.equals("") || rev.length() == 0) {
                Toast.makeText(faq_list.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();

            } else {

                // number from this response decides the layout; 0 means QData was absent or empty.
                if (number == 0) {
                    listview = (ListView) findViewById(R.id.award_list);
                    // INVISIBLE hides the list but keeps its space in the layout, and date1 then
                    // shows the faq_data message.
                    listview.setVisibility(View.INVISIBLE);
                    date1.setVisibility(View.VISIBLE);
                    date1.setText(getString(R.string.faq_data));

                    // The no-result layout shows lin12, with the new_product field and
                    // new_button7, and hides the send button, so the next try goes through
                    // new_button7.
                    lin12.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                    mProgressDialog.dismiss();

                } else {

                    // The category grid is hidden only when there are results; after a search with
                    // none, the grid stays as it was.
                    GridView gridview = (GridView) findViewById(R.id.gridView1);
                    gridview.setVisibility(View.GONE);

                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);


                    // Restores the default controls that an earlier no-result search may have
                    // swapped.
                    lin12.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);

                    date1.setVisibility(View.GONE);
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);
                    // Question rows use new_faq_list_history_ad, while the product tasks bind
                    // faq_list_history_ad to the same award_list.
                    adapter1 = new new_faq_list_history_ad(faq_list.this, arraylist);
                    listview.setAdapter(adapter1);

                    mProgressDialog.dismiss();

                }

            }

        }
    }

    /**
     * Product search like ProductSearchTask, but keyed on Global.search_keyword. It does not change
     * lin12 or the send button.
     */
    private class StoredProductSearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            super.onPreExecute();
            // Same dialog handling as the other search tasks: close the old dialog, then show a
            // fresh one.
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mProgressDialog = new ProgressDialog(faq_list.this);
            mProgressDialog = new ProgressDialog(faq_list.this,  R.style.Theme_MyDialog);
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            rev = null;

            arraylist = new ArrayList<HashMap<String, String>>();

            Global = (GlobalVariable) getApplicationContext();

            // The phrase comes from Global.search_keyword, not the static field, so it uses the
            // last text any search button stored there.
            String productListUrl = "https://cms.vendor.example/api/product/list/all/?searchPhrase="+Global.search_keyword;
            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpGet httpget = new HttpGet(productListUrl);
                // NO_WRAP keeps Base64 from adding a line break, which would otherwise end up
                // inside the header value.
                httpget.addHeader("Authorization", "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(), Base64.NO_WRAP));
                httpget.setHeader("X-API-KEY","YOUR_API_KEY");

                HttpParams httpParameters = new BasicHttpParams();
		        /* Socket read timeout in milliseconds. */
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                httpclient.setParams(httpParameters);
                HttpResponse response1 = httpclient.execute(httpget);

                rev = EntityUtils.toString(response1.getEntity());

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            if (rev != null) {

                try {

                    JSONObject obj = new JSONObject(rev);
                    // Products come as a top-level rows array; if it is missing the throw comes
                    // before number is set, so number keeps the count from the previous task.
                    JSONArray rows = obj.getJSONArray("rows");
                    System.out.println("aaaaa "+rows);

                    // number comes from rows, and the loop below adds one map per row.
                    number = rows.length();

                    for (int i = 0; i < rows.length(); i++) {

                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = rows.getJSONObject(i);
                        // Only product_title is kept for each product; the adapter shows one title
                        // per row.
                        map.put(json_title, jsonObject.optString(json_title));
                        System.out.println("aaaaa "+jsonObject.optString("product_title"));
                        arraylist.add(map);

                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Same failure check as the other tasks: a null or empty body shows the toast and
            // dismisses the dialog.
            if (rev == null || rev ==  "" || rev.equals("") || rev.length() == 0) {
                Toast.makeText(faq_list.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();

            } else {

                // The empty result here only shows the faq_data text; lin12 and the send button
                // keep their state.
                if (number == 0) {
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.INVISIBLE);
                    date1.setVisibility(View.VISIBLE);
                    date1.setText(getString(R.string.faq_data));
                    mProgressDialog.dismiss();

                } else {

                    // The list is shown with product rows while gridView1 keeps whatever
                    // visibility it had.
                    date1.setVisibility(View.GONE);
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);
                    // The adapter field is reused, so the list now holds product rows in place of
                    // any question rows.
                    adapter = new faq_list_history_ad(faq_list.this, arraylist);
                    listview.setAdapter(adapter);

                    mProgressDialog.dismiss();

                }

            }
        }
    }



    /**
     * Product search on searchKeyword. Each entry in rows becomes one product_title row for
     * faq_list_history_ad.
     */
    private class ProductSearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Create a progressdialog
            super.onPreExecute();
            // Dismisses any open dialog first, because a repeat tap on send starts another
            // instance while the last may still be loading.
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mProgressDialog = new ProgressDialog(faq_list.this);
            mProgressDialog = new ProgressDialog(faq_list.this,  R.style.Theme_MyDialog);
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            // rev and arraylist are reset at the start of the background work, so onPostExecute
            // judges only this request.
            rev = null;

            arraylist = new ArrayList<HashMap<String, String>>();

            // searchKeyword is added to the path as typed apart from spaces: "gaming mouse"
            // becomes searchPhrase=gaming%20mouse.
            String productListUrl = "https://cms.vendor.example/api/product/list/all/?searchPhrase="+searchKeyword;
            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpGet httpget = new HttpGet(productListUrl);
                // The request sends Basic authorization and the API key header, which the FAQ
                // requests above do not send.
                httpget.addHeader("Authorization", "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(), Base64.NO_WRAP));
                httpget.setHeader("X-API-KEY","YOUR_API_KEY");

                HttpParams httpParameters = new BasicHttpParams();
		        /* Socket read timeout in milliseconds. */
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                httpclient.setParams(httpParameters);
                HttpResponse response1 = httpclient.execute(httpget);

                rev = EntityUtils.toString(response1.getEntity());

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            if (rev != null) {

                try {

                    JSONObject obj = new JSONObject(rev);
                    // If rows is missing, the throw comes before number is set, so number keeps
                    // the previous task's count and onPostExecute may take the results branch with
                    // an empty list.
                    JSONArray rows = obj.getJSONArray("rows");
                    System.out.println("aaaaa "+rows);

                    // number is set before the loop, so a throw partway through still leaves the
                    // full count while arraylist holds fewer rows.
                    number = rows.length();

                    for (int i = 0; i < rows.length(); i++) {

                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = rows.getJSONObject(i);
                        // Only product_title is stored per row, which is the key
                        // faq_list_history_ad is given.
                        map.put(json_title, jsonObject.optString(json_title));
                        System.out.println("aaaaa "+jsonObject.optString("product_title"));
                        arraylist.add(map);

                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // A request failure leaves the previous list and layout in place behind the toast.
            if (rev == null || rev ==  "" || rev.equals("") || rev.length() == 0) {
                Toast.makeText(faq_list.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();

            } else {

                // Same empty-result layout as KeywordSearchTask: the faq_data text, lin12 shown and
                // send hidden.
                if (number == 0) {
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.INVISIBLE);
                    date1.setVisibility(View.VISIBLE);
                    date1.setText(getString(R.string.faq_data));

                    lin12.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                    mProgressDialog.dismiss();

                } else {

                    // With results, the search area goes back to the default layout: lin12 hidden
                    // and send shown again.
                    lin12.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);

                    date1.setVisibility(View.GONE);
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);
                    // Product rows go to award_list through faq_list_history_ad; unlike
                    // KeywordSearchTask, gridView1 is not hidden here.
                    adapter = new faq_list_history_ad(faq_list.this, arraylist);
                    listview.setAdapter(adapter);

                    mProgressDialog.dismiss();

                }

            }
        }
    }


}
