/*
 * Fetches a list of service areas from a server and shows them in a ListView, with a bottom tab
 * bar for leaving the screen. onCreate logs analytics, copies the application's cookie store into
 * a static field, wires the back buttons, starts AreaListTask, then attaches the tab listeners
 * after a one-second delay. AreaListTask shows a progress dialog, POSTs a form with a Basic
 * Authorization header and the shared cookies, turns the JSON array reply into one map per
 * element, and on the main thread either binds those maps through hot_ad3 or shows an error toast.
 * The application object's click field is shared state that every exit path writes before
 * finishing.
 */
package msi.com.msi_login.Service;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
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

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists the service areas fetched from the server, with a tab bar for switching
 * screens. Global.click records which tab was last chosen, and every tab handler checks it before
 * acting.
 */
public class hot_line3 extends AppCompatActivity {

    /**
     * Key under which each row's area text is stored in its map; the same literal is read from
     * each JSON object.
     */
    static String json_area = "area";
    ProgressDialog mProgressDialog;
    ImageView chatTabIcon,friendTabIcon,profileTabIcon;
    LinearLayout chatTabLayout,friendTabLayout,profileTabLayout;
    //Cookie session
    public static CookieStore cookiestore2 = null;
    /**
     * Raw response body, written by doInBackground and read by onPostExecute on the main thread;
     * null means no body was received.
     */
    String rev;
    /**
     * Rebuilt on every task run, holding one map per element of the JSON reply, in reply order.
     */
    ArrayList<HashMap<String, String>> arraylist;
    hot_ad3 adapter;
    ListView listview;
    String statusKey="status";
    Handler handler;
    /**
     * The application object, holding the shared cookie store and the click marker used by the tab
     * and back handlers.
     */
    GlobalVariable  Global;
    String serviceId;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;

    /**
     * Setup order matters: the back buttons and the task need only the layout, while tab_btn must
     * run after the six tab views are looked up because its delayed runnables dereference those
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot3);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event is logged with an empty bundle, so only its name is recorded.
        mFirebaseAnalytics.logEvent("GameBOT_serviceLocation", bundle);

        //GA
        GlobalVariable application = (GlobalVariable) getApplication();
        // Kept for onResume, which sends a screen view each time the screen returns to the
        // foreground.
        mTracker = application.getDefaultTracker();

//管理cookesotre 全域變數
        Global=(GlobalVariable)getApplicationContext();
        // The request in AreaListTask sends the cookies held in the application's shared store, so
        // it goes out with the current login session. The static field is reassigned each time this
        // screen is created.
        cookiestore2=Global.cookiestore;

        TextView name=(TextView)findViewById(R.id.name);
        name.setText(getString(R.string.Service_Location));

        return_page();
    //JsonTask
        AreaListTask task = new AreaListTask();
        // Runs asynchronously; the list stays empty until onPostExecute binds the adapter, so code
        // below this line cannot rely on the data.
        task.execute();

        //tab_btn
        chatTabIcon = (ImageView) findViewById(R.id.id_chat_tv);
        friendTabIcon = (ImageView) findViewById(R.id.id_friend_tv);
        profileTabIcon = (ImageView) findViewById(R.id.id_friend_sp);
        chatTabLayout = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        friendTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
        profileTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_sp);

        tab_btn();

    }
    //返回鍵
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sets the click marker to "a" and finishes; super.onKeyDown still runs and its
        // result is returned.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Global=(GlobalVariable)getApplicationContext();
            Global.click="a";
            //CLose
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //GA
        mTracker.setScreenName("GameBOT_serviceLocation_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The null and isShowing checks make this a no-op when the dialog was never created or is
     * already closed.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();

        }
    }
    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps its window from outliving the activity when the screen is
        // closed while loading.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();

        }
        super.onDestroy();
    }
    /**
     * Both the header strip and the return icon get the same handler: reset the click marker to
     * "a", clear a newly constructed MemoryCache, request garbage collection and finish.
     */
    private void return_page() {
        LinearLayout LinearView10=(LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global=(GlobalVariable)getApplicationContext();
                Global.click="a";
                MemoryCache memoryCache=new MemoryCache();
                memoryCache.clear();
                System.gc();
                finish();
            }
        });

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global=(GlobalVariable)getApplicationContext();
                Global.click="a";
                MemoryCache memoryCache=new MemoryCache();
                memoryCache.clear();
                System.gc();
                finish();
            }
        });
    }
    /**
     * Each listener is attached by a runnable posted on the main thread one second later, so taps
     * on the tab bar during the first second do nothing; the handler field is reassigned each time
     * and ends up holding only the last Handler.
     */
    private void tab_btn(){
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Identical string literals are the same interned object, so this
                        // reference check matches when click was last set by one of these literal
                        // assignments, and a tap on the tab already marked does nothing.
                        if (Global.click != ("new_MainActivity")) {
                            Global.click = "new_MainActivity";
                            final Intent intent = new Intent();
                            intent.setClass(hot_line3.this, new_MainActivity.class);
                            // REORDER_TO_FRONT brings an existing instance of the target activity
                            // forward instead of stacking a new one, and finish then removes this
                            // screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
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

                friendTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // This tab starts no activity: it only marks the click and finishes, so
                        // the user lands on whatever activity is below in the back stack.
                        if (Global.click != ("product_MainAcitivy")) {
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
                profileTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Global.click != ("porfile")) {
                            Global.click = "porfile";
                            final Intent intent = new Intent();
                            intent.setClass(hot_line3.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();


                        }
                    }
                });
            }
        }, 1000);
        // The three layouts repeat the icon handlers, so tapping the icon or its surrounding
        // layout has the same effect.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Global.click != ("new_MainActivity")) {
                            Global.click = "new_MainActivity";
                            final Intent intent = new Intent();
                            intent.setClass(hot_line3.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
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
                friendTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Global.click != ("product_MainAcitivy")) {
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
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                profileTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Global.click != ("porfile")) {
                            Global.click = "porfile";
                            final Intent intent = new Intent();
                            intent.setClass(hot_line3.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();

                        }
                    }
                });
            }
        }, 1000);
    }
    /**
     * Runs the area request off the main thread; onPreExecute and onPostExecute run on the main
     * thread around it, which is why only those two touch views.
     */
    private class AreaListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           mProgressDialog = new   ProgressDialog(hot_line3.this);

           mProgressDialog = new   ProgressDialog(hot_line3.this,R.style.Theme_MyDialog);
           // NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it, so the
           // activity's views stay tappable while loading.
           mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
           mProgressDialog.setMessage("Loading...");
           mProgressDialog.setIndeterminate(false);
           mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Create an array
            arraylist = new ArrayList<HashMap<String, String>>();
            // Retrieve JSON Objects from the given URL address
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Using the shared store sends whatever session cookies the application holds with
                // this request.
                httpclient.setCookieStore(cookiestore2);

                HttpPost httppost = new HttpPost("https://cms.example/api/service_location/list/");
                // NO_WRAP keeps the encoded credentials on one line with no trailing newline,
                // which a header value cannot contain.
                httppost.addHeader("Authorization", "Basic " + Base64.encodeToString(("API_USER:API_PASSWORD").getBytes(), Base64.NO_WRAP));

                HttpParams httpParameters = new BasicHttpParams();
                // Only the socket read timeout is set: ten seconds (10000 ms) without data makes
                // execute throw, which the catch below absorbs.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);
                // rev stays null if the form POST below throws.
                rev = null;

                // API key and category as form parameters
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The API key and a fixed category are sent as URL-encoded form fields in the
                // body, not as HTTP headers.
                nameValuePairs.add(new BasicNameValuePair("X-API-KEY", "YOUR_API_KEY"));
                nameValuePairs.add(new BasicNameValuePair("category", "nb"));
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                // The response to this request, with its form fields, is rev.
                httppost.setEntity(ent);

                //回傳的值與post的值
                HttpResponse responsePOST = httpclient.execute(httppost);
                HttpEntity resEntity = responsePOST.getEntity();
                // Reads the whole body into one string; an error status still yields a body here,
                // so rev is non-null whenever any reply arrives.
                rev = EntityUtils.toString(resEntity);

            } catch (Exception e) {
                // Any failure, including a timeout or no network, ends here with rev still null,
                // which leads onPostExecute to the error toast.
                e.printStackTrace();
            }
            //解析從url抓下來的json資料
            if (rev != null) {
                try {
                    // The reply must be a top-level JSON array; anything else throws at once and
                    // leaves the list empty.
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject jsonObj = jsonarray.getJSONObject(i);

                        // optString returns an empty string when an element has no area field, so
                        // such rows still appear, blank.
                        map.put(json_area, jsonObj.optString("area"));
                        // Set the JSON Objects into the array
                        arraylist.add(map);
                    }
                } catch (JSONException e) {
                    // A failure partway keeps the rows already added: for a reply of
                    // [{"area":"A"},5], getJSONObject(1) throws and the list holds only A.
                    e.printStackTrace();
                }
            }
            // Returns nothing; the results reach onPostExecute through the rev and arraylist
            // fields.
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            // Only a null or empty body shows the error; any other body binds the adapter, so a
            // reply that is not a JSON array gives an empty list, not a toast.
            if(rev != null && rev != "" && !rev.equals("") && rev.length() != 0 ){
                //連線成功
                // Locate the listview
                listview = (ListView) findViewById(R.id.llll);
                // Pass the results into the hot_ad3 adapter
                adapter = new hot_ad3(hot_line3.this, arraylist);
                // Set the adapter to the ListView
                listview.setAdapter(adapter);

            }else{
                // error409 is the message for every failure here, whether the request threw or the
                // body was empty.
                Toast.makeText(hot_line3.this,getString(R.string.error409), Toast.LENGTH_LONG).show();
            }
            // Runs after either branch, so the dialog closes whether or not data arrived.
            dismissProgressDialog();
        }
    }

}
