/*
 * Shows service hotline details for the country held in the shared application object. It puts the
 * country name in a header, then a background task fetches that country's detail record over HTTP
 * with the shared cookie store, extracts the HTML section content and renders it, inline images
 * included, into a text view. The bottom tab icons and layouts get click listeners one second
 * after creation; each records its target in the shared click marker and then opens that screen or
 * just finishes. The back key and both return views reset the marker to "a" and open hot_line3.
 * Analytics are reported on create and on every resume.
 */
package msi.com.msi_login.hot_line;

import android.content.Intent;
import android.os.AsyncTask;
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
import org.json.JSONException;
import org.json.JSONObject;

public class hot_other extends AppCompatActivity {

    /**
     * Built in onCreate around txt; Html.fromHtml calls it for each img tag in the fetched
     * content, so it is created before the task starts.
     */
    URLImageParser imageParser;
    GlobalVariable Global;
    /**
     * Static copy of the application's cookie store, assigned in onCreate before the task runs so
     * the request carries the same session cookies.
     */
    public static CookieStore cookiestore2;
    private static TextView name,txt;
    private static ImageView i_return;
    private static LinearLayout LinearView10;

    private static ImageView chatTabIcon, friendTabIcon, spTabIcon;
    private static LinearLayout chatTabLayout, friendTabLayout, spTabLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;
    /**
     * Raw response body, written by doInBackground and read by onPostExecute; it stays null when
     * the request throws.
     */
    String rev;
    Handler handler;
    /**
     * Overwritten by the parsed section_content in doInBackground before onPostExecute reads it.
     */
    String sectionContent="status";
    ArrayList<HashMap<String, String>> arraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_other);
        // Logs one Firebase event for each creation of this screen.
        mFirebaseAnalytics_func();

        //google analytics
        GlobalVariable application = (GlobalVariable) getApplication();
        // Obtained here because onResume, which always runs after onCreate, sends a screen view
        // through it.
        mTracker = application.getDefaultTracker();
        Global = (GlobalVariable)getApplicationContext();
        // Must be set before the task starts at the execute call below, since doInBackground hands
        // this store to its HTTP client.
        cookiestore2=Global.cookiestore;
        name = (TextView)findViewById(R.id.name);
        txt=(TextView)findViewById(R.id.txt);
        i_return=(ImageView)findViewById(R.id.imageView10);
        LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        //bottom
        chatTabIcon = (ImageView) findViewById(R.id.id_chat_tv);
        friendTabIcon = (ImageView) findViewById(R.id.id_friend_tv);
        spTabIcon = (ImageView) findViewById(R.id.id_friend_sp);

        chatTabLayout = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        friendTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
        spTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_sp);

        // The same country value also selects the detail record requested by HotlineDetailTask.
        name.setText(Global.hot_Country);
        imageParser = new URLImageParser(txt,hot_other.this);
        // Started only after txt and imageParser exist, because onPostExecute writes into txt
        // through imageParser.
        new HotlineDetailTask().execute();
        return_page();
        handler = new Handler();
        // The listener is attached only after the delay, so taps during the first second after
        // creation do nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转聊天大厅
                chatTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the marker before leaving means a screen already recorded as
                        // current is not opened again by a repeated tap.
                        if (Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_other.this, new_MainActivity.class);
                            // REORDER_TO_FRONT brings an existing new_MainActivity instance
                            // forward instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the target does
                            // not land here again.
                            finish();
                        }
                    }
                });
            }
        }, 1000);

        //delay 1000 msec 反應順
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转产品界面
                friendTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "product_MainAcitivy") {
                            Global.click = "product_MainAcitivy";
                            // The product tab starts nothing; finishing reveals whatever activity
                            // lies beneath this one in the back stack.
                            finish();
                        }
                    }
                });
            }
        }, 1000);


        //delay 1000 msec 反應順
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转porfile界面
                spTabIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(hot_other.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);

        //delay 1000 msec 反應順
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转聊天大厅
                chatTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_other.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);

        //delay 1000 msec 反應順
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转产品界面
                friendTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "product_MainAcitivy") {
                            Handler handler =new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);
                            // Marker and finish are applied at once; the runnable posted above has
                            // an empty body, so it contributes no delay.
                            Global.click = "product_MainAcitivy";
                            finish();
                        }
                    }
                });
            }
        }, 1000);

        //delay 1000 msec 反應順
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转porfile界面
                spTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(hot_other.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if(keyCode == KeyEvent.KEYCODE_BACK){

            // Only the back key is handled here; every other key goes straight to the default
            // handling below.
            Global = (GlobalVariable)getApplicationContext();
            // Resetting to "a" matches none of the tab targets, so the next tab tap on any screen
            // is acted on.
            Global.click = "a";
            Bundle bundle = new Bundle();
            Intent myIntent = new Intent(hot_other.this,hot_line3.class);
            // The bundle is empty, so hot_line3 receives no extras.
            myIntent.putExtras(bundle);
            startActivity(myIntent);
            finish();
        }
        // The back event is still passed on to the default handling after hot_line3 has been
        // started.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //google analytic 回報是否使用中
        mTracker.setScreenName("GameBOT_customerServiceHotline_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void mFirebaseAnalytics_func(){
        //firebase analytic 回報使用者使用紀錄
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The empty bundle means the event carries no parameters.
        mFirebaseAnalytics.logEvent("GameBOT_serviceHotline", bundle);
    }

    private void return_page(){
        // LinearView10 and i_return get identical listeners, so either view returns to hot_line3
        // the same way.
        LinearView10.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(hot_other.this,hot_line3.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }

        });
        i_return.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(hot_other.this,hot_line3.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }

        });
    }

    /**
     * Fetches the detail record off the main thread and then renders it on the main thread;
     * doInBackground fills rev and sectionContent, and onPostExecute reads them.
     */
    private class HotlineDetailTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {


            arraylist = new ArrayList<HashMap<String, String>>();
            Global = (GlobalVariable) getApplicationContext();

            // Spaces are the only characters escaped for the query string; for example "New
            // Zealand" becomes "New%20Zealand".
            String country=Global.hot_Country.replace(" ", "%20");
            String URL_DETAIL="https://cms.example/api/service/detail/?country="+country;



            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Sharing the application's cookie store sends the current session cookies with
                // this request.
                httpclient.setCookieStore(cookiestore2);

                HttpGet get = new HttpGet(URL_DETAIL);
                // NO_WRAP keeps the Base64 output on one line, since a line break would corrupt
                // the header value.
                get.addHeader("Authorization", "Basic "+Base64.encodeToString("API_USER:API_PASSWORD".getBytes(),Base64.NO_WRAP));
                get.setHeader("X-API-KEY", "YOUR_API_KEY");
                HttpParams httpParameters = new BasicHttpParams();

                // The 10000 ms read timeout lives in these params, which httpclient, the client
                // that carries the cookies, receives.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);


                //Http get
                // The body used is from httpclient, the client that sends cookiestore2.
                HttpResponse res = httpclient.execute(get);
                // The whole body is read into a string; nothing here checks the HTTP status, so an
                // error page body is still kept.
                rev = EntityUtils.toString(res.getEntity());



            } catch (Exception e) {
                // Any failure, such as a timeout, leaves rev null and later leads to the error
                // toast.
                e.printStackTrace();
            }
            // Parsing is attempted only when a body was received.
            if(rev!=null){
                try {
                    JSONObject jobj = new JSONObject(rev);
                    // A missing key gives an empty string, so txt ends up blank. If rev is not
                    // valid JSON, sectionContent keeps "status" and that word is shown.
                    sectionContent = jobj.optString("section_content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Only a null or empty body shows the toast; a non-empty body that is not JSON still
            // passes and renders the default sectionContent.
            if (rev != null && rev != "" &&!rev.equals("")&&  rev.length() != 0) {

                // Tab characters are stripped before the HTML conversion; other whitespace is left
                // as is.
                String content = sectionContent.replace("\t","");
                Spanned htmlSpan;

                // imageParser fetches the sources of img tags. No custom tag handler is used.
                htmlSpan = Html.fromHtml(content,imageParser,null);

                txt.setText(htmlSpan);

            }else{
                // Reached when the request failed or returned an empty body, for example after a
                // read timeout.
                Toast.makeText(hot_other.this, getString(R.string.error405) ,Toast.LENGTH_LONG).show();
            }
        }
    }

}
