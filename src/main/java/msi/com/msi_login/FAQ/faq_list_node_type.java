/*
 * Runs the FAQ screen: it lists the child nodes of the FAQ node held in Global.node_id and runs
 * product or FAQ keyword searches against a content web service. onCreate wires the views and
 * buttons, then starts NodeListTask, which fills either a list or a grid. The buttons start
 * ProductSearchTask or KeywordSearchTask, and the two Stored tasks replay the last search when the
 * screen is created again. Every task fetches JSON over HTTP in doInBackground and hands results
 * to onPostExecute through fields (rev, arraylist, number, lastNodeType), not through return
 * values. The GlobalVariable application object keeps search_keyword and input across screens, and
 * leaving the screen clears them.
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
import java.util.Date;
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
 * The activity's views, response state and search text sit in static fields, so they are reachable
 * from the AsyncTask inner classes and are shared by every instance of this activity.
 */
public class faq_list_node_type extends AppCompatActivity {

    /**
     * Each onPostExecute looks this up again with findViewById before using it, so its earlier
     * value is never relied on.
     */
    private static ListView listview;
    GlobalVariable Global;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static String language;
    private static String language_input;
    private static String p_name;
    /**
     * Item count of the last parsed response. It is set before each parse loop, and the search
     * tasks' onPostExecute reads 0 as "no results" and shows the faq_data message instead of the
     * list.
     */
    private static int number;
    /**
     * Copied from Global.cookiestore in onCreate and attached to the HTTP client of every task
     * except StoredProductSearchTask, so those requests share the application's cookies.
     */
    public static CookieStore cookiestore2;
    private static TextView date1;
    private static LinearLayout lin12;
    /**
     * Overwritten for each child in NodeListTask's parse loop. After the loop it holds the
     * nodeType of the last child, which NodeListTask.onPostExecute uses to choose between list and
     * grid.
     */
    private static String lastNodeType;
    private static GridView gridview;
    private static String new_product_name;
    private static Button new_button7;
    private static Button send;
    private static Button send1;
    private static EditText product;
    private static EditText new_product;

    ProgressDialog mProgressDialog;
    /**
     * Each doInBackground replaces this with a new list before its request, and onPostExecute
     * hands it to an adapter. Each map holds one row of the response under the keys written in
     * that task's loop.
     */
    ArrayList<HashMap<String, String>> arraylist;
    faq_list_history_ad adapter;
    new_faq_list_history_ad adapter1;
    display_ad adapter2;
    new_faq_list_history_ad_type adapter3;

    /**
     * JSON field names read from each response object. Some of them also serve as keys in the row
     * maps given to the adapters.
     */
    static String json_title = "product_title";
    static String json_name = "name";
    static String json_answer_name = "answer_name";
    static String json_iconURL = "iconURL";
    static String json_name1 = "name";
    static String json_nodeID = "nodeID";
    static String json_nodeType = "nodeType";
    /**
     * Held so that onPause can cancel it. The send button creates a new ProductSearchTask on each
     * click instead of running this one.
     */
    final ProductSearchTask productSearchTask = new ProductSearchTask();

    private Tracker mTracker;
    /**
     * Raw body of the most recent response. Each doInBackground sets it to null first and leaves
     * it null when the request throws, and each onPostExecute treats null or empty as failure and
     * shows the error404 toast.
     */
    String rev;
    /**
     * Text from one of the search boxes, and the same text with spaces turned into %20 for the
     * query string. KeywordSearchTask and ProductSearchTask read searchKeyword when their
     * doInBackground runs.
     */
    private static String product_name, searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the GameBOT_generalFaq event with an empty bundle, once per creation of the screen.
        mFirebaseAnalytics_func();
        // Keeps the soft keyboard hidden when the screen opens, even though it contains text
        // boxes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.faq);
        Global = ((GlobalVariable) getApplicationContext());
        // Must be set before any task starts, because each doInBackground attaches cookiestore2 to
        // its client.
        cookiestore2 = Global.cookiestore;
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        // UI() has to run before btn_func() and the tasks, since they use the static views it
        // looks up; without it those fields would be null.
        UI();
        return_page();
        btn_func();
        // Starts the node listing for Global.node_id; its onPreExecute shows the progress dialog
        // right away on this thread.
        new NodeListTask().execute();
        // Replays the last search when this screen is created again. Global.input "A" repeats the
        // product search from the send button and "b" repeats the FAQ keyword search from
        // new_button7, both using the keyword kept in Global.search_keyword. The node listing above
        // always loads first.
        if(Global.search_keyword != null&&Global.input!=null){
            if(Global.input.equals("A")){

                new StoredProductSearchTask().execute();

            }else if(Global.input.equals("b")){
                new StoredKeywordSearchTask().execute();


            }
        }

    }
    /**
     * The back key clears the stored search so that the next onCreate of this screen finds
     * Global.input and Global.search_keyword null and replays nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Global.click is set to "a" on every exit path of this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Global = ((GlobalVariable) getApplicationContext());
            Global.click = "a";
            Global.search_keyword = null;
            Global.input = null;
            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            finish();
        }

        // The event is still passed on to super after finish() has been called.
        return super.onKeyDown(keyCode, event);

    }
    /**
     * Returns the value that MNet_Lang.MD5 gives for a string made of today's London date and a
     * fixed suffix, so every call made on the same London day gets the same code.
     */
    static public String getPassCode() {
        // The day used for the code is London's day, not the device's; the process's default
        // zone is left as it is.
        Calendar cal = Calendar.getInstance(); // creates calendar

        cal.setTimeZone(TimeZone.getTimeZone("Europe/London")); // sets London time on the calendar

        Date date = cal.getTime(); // returns a Date object set to the current
        // time of the calendar

        String input = new String();
        // Builds a four-digit year, a zero-padded month and a zero-padded day, followed by a fixed
        // suffix, then hashes it, so the code changes once per calendar day. Month 3 and day 7
        // give "0307" after the year. Calendar.MONTH counts from zero, hence the +1.
        String toDayCode = String.format("%4d%02d%02dYOUR_PASSCODE_SALT",
                Integer.valueOf(cal.get(Calendar.YEAR)),
                Integer.valueOf(cal.get(Calendar.MONTH) + 1),
                Integer.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

        // A change to the format string or to the time zone above changes every code this method
        // returns.
        return MNet_Lang.MD5(toDayCode);
    }
    /**
     * Tapping the screen while any view has focus hides the soft keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch is consumed here and the result is whether the keyboard
        // was hidden; super only sees the event when nothing has focus.
        if (getCurrentFocus() != null) {
            // hide the soft keyboard while a view has focus
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
        // Reached only when no view holds focus.
        return super.onTouchEvent(event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) may interrupt the task's thread if the task is running.
        productSearchTask.cancel(true);

    }

    @Override
    protected void onResume(){

        super.onResume();
        // Sends a screen-view hit on every resume, which includes the first one after onCreate.
        mTracker.setScreenName("GameBOT_generalFaq_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        super.onDestroy();
    }
    private void mFirebaseAnalytics_func() {
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_generalFaq", bundle);
    }
    /**
     * Sets up two ways back out of the screen: the LinearView10 layout and the imageView10 icon.
     * Both clear the stored search and finish.
     */
    private void return_page(){
        LinearLayout LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        // Clears both Global.input and Global.search_keyword, so no search is replayed later.
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global = ((GlobalVariable) getApplicationContext());
                Global.click = "a";
                Global.input = null;
                Global.search_keyword = null;
                MemoryCache memoryCache = new MemoryCache();

                memoryCache.clear();
                System.gc();
                finish();
            }
        });
        // The icon clears only search_keyword and leaves input as it is. onCreate replays only
        // when both are non-null, so leaving this way also stops the replay.
        ImageView i_return=(ImageView)findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global = ((GlobalVariable) getApplicationContext());
                Global.click = "a";
                // With search_keyword null, the check in onCreate fails even if input is still "A"
                // or "b".
                Global.search_keyword = null;
                MemoryCache memoryCache = new MemoryCache();

                memoryCache.clear();
                System.gc();
                finish();
            }
        });
    }
    /**
     * Looks up the views that the click handlers and task callbacks change. It must run after
     * setContentView(R.layout.faq), or every lookup returns null.
     */
    private void UI(){
        date1 = (TextView) findViewById(R.id.data);
        product = (EditText) findViewById(R.id.product_name1);
        new_product = (EditText) findViewById(R.id.new_product_name1);
        lin12 = (LinearLayout) findViewById(R.id.button12);
        send = (Button) findViewById(R.id.button7);
        send1 = (Button) findViewById(R.id.button13);
        new_button7 = (Button) findViewById(R.id.new_button7);
    }
    /**
     * Three search buttons. send1 and send read the product box, and new_button7 reads the
     * new_product box. Each one stores its keyword in Global.search_keyword before checking
     * whether it is empty.
     */
    private void btn_func() {
        // Runs a FAQ keyword search on the product box text without touching Global.input. A later
        // onCreate therefore replays whatever search type was last recorded, using this keyword.
        send1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global = ((GlobalVariable) getApplicationContext());
                product_name = product.getText().toString();
                // Only spaces are encoded, so "gaming mouse" becomes "gaming%20mouse" and every
                // other character is put into the URL as typed.
                searchKeyword = product_name.replace(" ", "%20");
                // Global.search_keyword is overwritten before the empty check, so an empty box
                // still replaces the stored keyword even though no request starts.
                Global.search_keyword = searchKeyword;
                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa   " + p_name);
                if (searchKeyword.length() != 0) {
                    new KeywordSearchTask().execute();

                }

            }
        });

        // Product search on the product box text. It shows results through faq_list_history_ad and
        // records input "A" for replay.
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                product_name = product.getText().toString();
                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa321   " + new_product_name);


                Global = ((GlobalVariable) getApplicationContext());
                searchKeyword = product_name.replace(" ", "%20");
                // An empty box still overwrites the stored keyword, even though no task starts.
                Global.search_keyword = searchKeyword;
                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa   " + p_name);
                // An empty box starts no request and leaves Global.input unchanged.
                if (searchKeyword.length() != 0) {
                    // Recorded so onCreate can replay this product search through
                    // StoredProductSearchTask.
                    Global.input = "A";
                    new ProductSearchTask().execute();

                }

            }
        });
        // FAQ keyword search on the second text box. It records input "b" so that
        // StoredKeywordSearchTask can repeat it.
        new_button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new_product_name = new_product.getText().toString();
                System.out.println("aaaaaaaa" + product_name);
                System.out.println("aaaaaaaa321" + new_product_name);


                Global = ((GlobalVariable) getApplicationContext());
                System.out.println("aaaaaaaa321Test");
                // Same space encoding as the other buttons. "power supply" becomes
                // "power%20supply".
                searchKeyword = new_product_name.replace(" ", "%20");
                Global.search_keyword = searchKeyword;
                System.out.println("aaaaaaaa   " + product_name);
                System.out.println("aaaaaaaa   " + p_name);
                // Clears the previous body before the task starts; doInBackground clears it again
                // on its own thread.
                rev = null;
                if (searchKeyword.length() != 0) {
                    System.out.println("aaaaaaaa321   " + "進去");
                    // Recorded so onCreate can replay this keyword search through
                    // StoredKeywordSearchTask.
                    Global.input = "b";

                    new KeywordSearchTask().execute();


                }

            }
        });



    }
    /**
     * Loads the children of node Global.node_id and shows them as a list or a grid depending on
     * their node type. Started on every onCreate.
     */
    private class NodeListTask extends AsyncTask<Void, Void, Void> {

        /**
         * Shows a modal "Loading..." dialog before the request. Every branch of onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();


            // The themed dialog on the next line replaces this one, and only that themed dialog is
            // the one shown and dismissed.
            mProgressDialog = new ProgressDialog(faq_list_node_type.this);
            mProgressDialog= new ProgressDialog(faq_list_node_type.this,
                    R.style.Theme_MyDialog);


            // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog's window go to the views
            // behind it instead of being blocked.
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);

            mProgressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            rev = null;
            // Up to API level 23 the country comes from the resources configuration's locale, and
            // on newer versions from Locale.getDefault(). Either way it is a three-letter ISO
            // country code.
            int Buid = Build.VERSION.SDK_INT;
            if (Buid <= Build.VERSION_CODES.M) {

                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                // The language is chosen by country, not by the locale's language. A device set to
                // Japan gives "JPN" and then "ja", while "GBR", an empty country or any other
                // unlisted country falls back to "en_us".
                language = conf.locale.getISO3Country();
            } else {
                language = Locale.getDefault().getISO3Country();
            }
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
            // A new list is built for every run, so the adapter set in onPostExecute never sees
            // rows from an earlier request.
            arraylist = new ArrayList<HashMap<String, String>>();
            Global = ((GlobalVariable) getApplicationContext());

            // Global.node_id selects which node's children are listed; the response is read as
            // data.childData.
            String faqUrl = "https://content.vendor.example/api/service/faqnew?lang=" + language_input + "&nodeID=" + Global.node_id;
            // The request sends the shared cookies and an X-API-KEY header. The 10000 ms socket
            // timeout limits waiting for data, not the connection attempt. Any exception is
            // printed and leaves rev null.
            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpGet get = new HttpGet(faqUrl);
                get.setHeader("X-API-KEY", "YOUR_API_KEY");


                HttpParams httpParameters = new BasicHttpParams();
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                // The body is read whatever the HTTP status, so an error page still arrives as a
                // non-null rev.
                HttpResponse response = httpclient.execute(get);
                rev = EntityUtils.toString(response.getEntity());


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Expects {"data":{"childData":[...]}}. A missing key or malformed JSON throws
            // JSONException, which is caught, leaving any rows already added in arraylist.
            if (rev != null) {
                try {
                    JSONObject jobj = new JSONObject(rev);
                    JSONObject jobj1 = jobj.getJSONObject("data");
                    JSONArray childData = jobj1.getJSONArray("childData");
                    // Set from the array length before any row is read, so it counts children even
                    // if the loop stops early.
                    number = childData.length();

                    for (int i = 0; i < childData.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = childData.getJSONObject(i);
                        // optString returns an empty string for a missing field, so every map
                        // always has all four keys.
                        map.put("name", jsonObject.optString(json_name1));
                        map.put("iconURL", jsonObject.optString(json_iconURL));
                        map.put("nodeID", jsonObject.optString(json_nodeID));
                        map.put("nodeType", jsonObject.optString(json_nodeType));
                        // Overwritten on each pass; after three children of types "C", "C" and
                        // "Q", it is "Q".
                        lastNodeType=jsonObject.optString(json_nodeType);

                        arraylist.add(map);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            // Results go to onPostExecute through arraylist, number, lastNodeType and rev, not
            // through the return value.
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {


            if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {
                // lastNodeType holds the nodeType of the last child read, so only the last entry
                // of childData decides the layout. "Q" shows the list; any other value, including
                // an empty one or none yet, shows the grid.
                if("Q".equals(lastNodeType)){
                    // Both views are looked up here because the branch shows one and hides the
                    // other.
                    listview = (ListView) findViewById(R.id.award_list);
                    gridview = (GridView) findViewById(R.id.gridView1);
                    listview.setVisibility(View.VISIBLE);

                    gridview.setVisibility(View.GONE);




                    // Question-type children are shown through new_faq_list_history_ad_type, and
                    // every other type goes to the grid through display_ad.
                    adapter3 = new new_faq_list_history_ad_type(faq_list_node_type.this,arraylist);
                    listview.setAdapter(adapter3);
                    mProgressDialog.dismiss();

                }else{
                    gridview = (GridView) findViewById(R.id.gridView1);
                    listview = (ListView) findViewById(R.id.award_list);
                    gridview.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);



                    // The grid receives the same row maps, each carrying name, iconURL, nodeID and
                    // nodeType.
                    adapter2 = new display_ad(faq_list_node_type.this, arraylist);
                    // Set the adapter to the GridView
                    gridview.setAdapter(adapter2);

                    mProgressDialog.dismiss();


                }
            } else {

                // Shown when the request threw or returned an empty body; the list and grid keep
                // their earlier state.
                Toast.makeText(faq_list_node_type.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();


            }


        }
    }




    /**
     * Replays a FAQ keyword search from Global.search_keyword when onCreate finds input "b"; each
     * row carries name and answer_name.
     */
    private class StoredKeywordSearchTask extends AsyncTask<Void, Void, Void> {

        /**
         * Unlike NodeListTask, this first dismisses any dialog still referenced, so
         * mProgressDialog always points to the newest dialog.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();


            // In onCreate this runs after NodeListTask's onPreExecute, so it closes that task's
            // dialog before showing its own.
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mProgressDialog = new ProgressDialog(faq_list_node_type.this);
            mProgressDialog= new ProgressDialog(faq_list_node_type.this,
                    R.style.Theme_MyDialog);


            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);

            mProgressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            // The language mapping below is the same as NodeListTask's, so search results come in
            // the same language as the node listing.
            rev = null;
            int Buid = Build.VERSION.SDK_INT;
            if (Buid <= Build.VERSION_CODES.M) {

                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                language = conf.locale.getISO3Country();
            } else {
                language = Locale.getDefault().getISO3Country();
            }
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
            Global = ((GlobalVariable) getApplicationContext());

            // The keyword already had its spaces encoded by the click handler that stored it, so
            // it is put into the query without further encoding.
            String faqUrl = "https://content.vendor.example/api/service/faqnew?key_word=" + Global.search_keyword + "&lang=" + language_input;
            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpGet get = new HttpGet(faqUrl);
                get.setHeader("X-API-KEY", "YOUR_API_KEY");


                HttpParams httpParameters = new BasicHttpParams();
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                HttpResponse response = httpclient.execute(get);
                rev = EntityUtils.toString(response.getEntity());


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Expects a top-level QData array of questions.
            if (rev != null) {
                try {
                    JSONObject jobj = new JSONObject(rev);


                    // When QData is missing, number becomes 0 and the next line throws
                    // JSONException, which is caught. arraylist stays empty and onPostExecute
                    // shows the no-results message.
                    number = jobj.has("QData") ? jobj.getJSONArray("QData").length() : 0;
                    // Each question is stored under the keys name and answer_name, which
                    // new_faq_list_history_ad receives.
                    JSONArray questions = jobj.getJSONArray("QData");
                    for (int i = 0; i < questions.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = questions.getJSONObject(i);
                        map.put("name", jsonObject.optString(json_name));
                        map.put("answer_name", jsonObject.optString(json_answer_name));

                        arraylist.add(map);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            return null;
        }
        @Override
        protected void onPostExecute(Void result) {


            if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {
                // With no questions, the list is hidden but keeps its space (INVISIBLE), the
                // faq_data text and the lin12 layout appear, and the send button is removed.
                if (number == 0) {
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.INVISIBLE);
                    date1.setVisibility(View.VISIBLE);
                    date1.setText(getString(R.string.faq_data));

                    lin12.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                    mProgressDialog.dismiss();


                } else {
                    // When results are found, the no-results layout is reversed: lin12 and the
                    // message are hidden and send comes back.
                    lin12.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);
                    date1.setVisibility(View.GONE);

                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);

                    // Questions go to the list; the grid that NodeListTask may have shown is not
                    // changed here.
                    adapter1 = new new_faq_list_history_ad(faq_list_node_type.this, arraylist);
                    // Set the adapter to the ListView
                    listview.setAdapter(adapter1);

                    mProgressDialog.dismiss();
                }
            } else {

                Toast.makeText(faq_list_node_type.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
                // Any failure still dismisses the dialog, so it never stays on screen after the
                // task ends.
                mProgressDialog.dismiss();


            }


        }
    }
    /**
     * FAQ keyword search started by send1 or new_button7. It reads the static searchKeyword when
     * doInBackground runs, not a value handed to the task.
     */
    private class KeywordSearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();


            // Closes any dialog still open from an earlier task before showing this one's.
            if (mProgressDialog != null) mProgressDialog.dismiss();
            mProgressDialog = new ProgressDialog(faq_list_node_type.this);
            mProgressDialog= new ProgressDialog(faq_list_node_type.this,
                    R.style.Theme_MyDialog);


            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);

            mProgressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            rev = null;
            int Buid = Build.VERSION.SDK_INT;
            if (Buid <= Build.VERSION_CODES.M) {

                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                language = conf.locale.getISO3Country();
            } else {
                language = Locale.getDefault().getISO3Country();
            }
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
            Global = ((GlobalVariable) getApplicationContext());

            // If another click changes searchKeyword before this line runs, the newer keyword is
            // the one sent.
            String faqUrl = "https://content.vendor.example/api/service/faqnew?key_word=" + searchKeyword + "&lang=" + language_input;
            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpGet get = new HttpGet(faqUrl);
                get.setHeader("X-API-KEY", "YOUR_API_KEY");


                HttpParams httpParameters = new BasicHttpParams();
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                HttpResponse response = httpclient.execute(get);
                rev = EntityUtils.toString(response.getEntity());


            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rev != null) {
                try {
                    JSONObject jobj = new JSONObject(rev);


                    // Parses the same QData format as StoredKeywordSearchTask: a missing array
                    // gives number 0 and an empty list.
                    number = jobj.has("QData") ? jobj.getJSONArray("QData").length() : 0;
                    JSONArray questions = jobj.getJSONArray("QData");
                    for (int i = 0; i < questions.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = questions.getJSONObject(i);
                        map.put("name", jsonObject.optString(json_name));
                        map.put("answer_name", jsonObject.optString(json_answer_name));

                        arraylist.add(map);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            return null;
        }
        @Override
        protected void onPostExecute(Void result) {


            if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {
                // The no-results layout matches StoredKeywordSearchTask's: list invisible,
                // faq_data message, lin12 shown and send removed.
                if (number == 0) {
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.INVISIBLE);
                    date1.setVisibility(View.VISIBLE);
                    date1.setText(getString(R.string.faq_data));

                    lin12.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                    mProgressDialog.dismiss();


                } else {
                    // Hides the grid that NodeListTask may have shown, so only the question list
                    // is visible.
                    GridView gridview = (GridView) findViewById(R.id.gridView1);
                    gridview.setVisibility(View.GONE);
                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);
                    lin12.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);
                    date1.setVisibility(View.GONE);
                    // Each row passed on here holds name and answer_name.
                    adapter1 = new new_faq_list_history_ad(faq_list_node_type.this, arraylist);
                    // Set the adapter to the ListView
                    listview.setAdapter(adapter1);

                    mProgressDialog.dismiss();
                }
            } else {

                Toast.makeText(faq_list_node_type.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();


            }


        }
    }


    /**
     * Replays a product search from Global.search_keyword when onCreate finds input "A". It shows
     * no progress dialog.
     */
    private class StoredProductSearchTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts no progress dialog, so its onPostExecute has none to dismiss.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Both fields are reset here, and the result is read back in onPostExecute.
            rev = null;
            arraylist = new ArrayList<HashMap<String, String>>();
            Global = ((GlobalVariable) getApplicationContext());

            // Unlike ProductSearchTask, this request is sent without the shared cookie store, and
            // the keyword comes from Global.search_keyword rather than searchKeyword.
            String productListUrl = "https://content.vendor.example/api/product/list/all/?searchPhrase=" + Global.search_keyword;
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpGet get = new HttpGet(productListUrl);
                // The Basic authentication value is the user:password pair encoded in Base64.
                // NO_WRAP keeps it on one line, which the header requires.
                get.addHeader("Authorization", "Basic " + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP));
                get.setHeader("X-API-KEY", "YOUR_API_KEY");
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                HttpResponse response = httpclient.execute(get);
                rev = EntityUtils.toString(response.getEntity());

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (rev != null) {
                try {
                    JSONArray rows = null;

                    JSONObject jobj = new JSONObject(rev);

                    // Expects a top-level rows array; a missing one throws JSONException, which is
                    // caught and leaves arraylist empty.
                    rows = jobj.getJSONArray("rows");
                    System.out.println("aaaaa " + rows);
                    // Set before the loop, so it counts every row in the response.
                    number = rows.length();
                    for (int i = 0; i < rows.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = rows.getJSONObject(i);
                        map.put("product_title", jsonObject.optString(json_title));
                        System.out.println("aaaaa " + jsonObject.optString("product_title"));
                        arraylist.add(map);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {
                // No product rows: the list is hidden and the faq_data message shown. Unlike
                // ProductSearchTask, lin12 and send are left as they are.
                if (number == 0) {

                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.INVISIBLE);
                    date1.setVisibility(View.VISIBLE);
                    date1.setText(getString(R.string.faq_data));


                } else {
                    // With results, the message is hidden and the list shown; lin12 and send keep
                    // whatever state they had.
                    date1.setVisibility(View.GONE);

                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);

                    // Each row carries only product_title, which faq_list_history_ad receives.
                    adapter = new faq_list_history_ad(faq_list_node_type.this, arraylist);
                    // Set the adapter to the ListView
                    listview.setAdapter(adapter);
                }
            } else {

                Toast.makeText(faq_list_node_type.this, getString(R.string.error404), Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Product search started by the send button. It sends the shared cookies, the Basic
     * authentication header and the API key, and shows product titles in the list.
     */
    private class ProductSearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            // Has no progress dialog, unlike the keyword search tasks.
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            rev = null;
            arraylist = new ArrayList<HashMap<String, String>>();

            // Uses the static searchKeyword as set by the click that started this task, with
            // spaces already encoded.
            String productListUrl = "https://content.vendor.example/api/product/list/all/?searchPhrase=" + searchKeyword;
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Unlike StoredProductSearchTask, this request carries the shared cookie store.
                httpclient.setCookieStore(cookiestore2);
                HttpGet get = new HttpGet(productListUrl);
                get.addHeader("Authorization", "Basic " + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP));
                get.setHeader("X-API-KEY", "YOUR_API_KEY");
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                HttpResponse response = httpclient.execute(get);
                rev = EntityUtils.toString(response.getEntity());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same rows format as StoredProductSearchTask: each row becomes a map holding only
            // product_title.
            if (rev != null) {
                try {
                    JSONArray rows = null;

                    JSONObject jobj = new JSONObject(rev);

                    rows = jobj.getJSONArray("rows");
                    System.out.println("aaaaa " + rows);
                    number = rows.length();
                    for (int i = 0; i < rows.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObject = rows.getJSONObject(i);
                        map.put("product_title", jsonObject.optString(json_title));
                        System.out.println("aaaaa " + jsonObject.getString("product_title"));
                        arraylist.add(map);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if (rev != null && rev != "" && !rev.equals("") && rev.length() != 0) {
                // With no products, the list is hidden and the faq_data message shown, lin12
                // appears and send is removed.
                if (number == 0) {

                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.INVISIBLE);
                    date1.setVisibility(View.VISIBLE);
                    date1.setText(getString(R.string.faq_data));

                    // lin12 is made visible only when the product search finds nothing.
                    lin12.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);


                } else {
                    // With results, lin12 and the message are hidden and send comes back.
                    lin12.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);
                    date1.setVisibility(View.GONE);

                    listview = (ListView) findViewById(R.id.award_list);
                    listview.setVisibility(View.VISIBLE);

                    // The product list uses faq_list_history_ad, a different adapter from the
                    // keyword searches' new_faq_list_history_ad.
                    adapter = new faq_list_history_ad(faq_list_node_type.this, arraylist);
                    // Set the adapter to the ListView
                    listview.setAdapter(adapter);
                }
            } else {

                // Shown when the request threw or returned an empty body; the views are left as
                // they were.
                Toast.makeText(faq_list_node_type.this, getString(R.string.error404), Toast.LENGTH_LONG).show();

            }

        }
    }
}
