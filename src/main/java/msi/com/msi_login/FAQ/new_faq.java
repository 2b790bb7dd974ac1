/*
 * Displays an FAQ answer held in Global.new_faq inside a WebView, after putting stylesheet and
 * script tags in front of it. onCreate logs an analytics event, inflates the layout, wires the two
 * return controls and then builds the page. onResume reports a screen view through the tracker
 * obtained in onCreate. The return controls and the back key all set Global.click to "a", clear a
 * new MemoryCache, request garbage collection and finish. getPassCode is a static helper that
 * hashes the current London date together with a fixed suffix.
 */
package msi.com.msi_login.FAQ;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.md5.MNet_Lang;

public class new_faq extends AppCompatActivity {

    GlobalVariable Global;
    private static String product_name;
    private static TextView date1;
    ArrayList<HashMap<String, String>> arraylist;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics_func();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.new_faq);

        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        Global = (GlobalVariable) getApplicationContext();

        date1 = (TextView) findViewById(R.id.data);

        return_page();

        // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable at once,
        // before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView WebView1 = (WebView) findViewById(R.id.webView1);
                WebView1.getSettings().setBuiltInZoomControls(true);
                WebView1.getSettings().setBuiltInZoomControls(true);
                WebSettings webSettings = WebView1.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                // 1024 * 1024 * 8 gives 8,388,608 bytes, an 8 MiB cap for the application cache.
                webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setAllowFileAccess(true);
                webSettings.setAppCacheEnabled(true);
                // This second setCacheMode replaces the LOAD_CACHE_ELSE_NETWORK set above, so
                // LOAD_DEFAULT is the mode in effect.
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                WebView1.getSettings().setJavaScriptEnabled(true);

                String html;
                // 樣式表與腳本放在 FAQ 內容前面
                String head_1;
                head_1 = "<link href=\"https://assets.example/questions_app/css/bootstrap.min.css\" rel=\"stylesheet\"/>";
                head_1 = head_1 + "<link href=\"https://assets.example/questions_app/css/fonts.css\" rel=\"stylesheet\"/>";
                head_1 = head_1 + "<link href=\"https://assets.example/questions_app/css/bxslider-product.css\" rel=\"stylesheet\" type=\"text/css\" />";
                head_1 = head_1 + "<link href=\"https://assets.example/questions_app/css/default.css?ver=1.0.1\" rel=\"stylesheet\"/>";
                head_1 = head_1 + "<link href=\"https://assets.example/questions_app/css/vendor-group-product-features.css?ver=2.0.1\" rel=\"stylesheet\" type=\"text/css\" />";
                head_1 = head_1 + "<script type='text/javascript' src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.11.3/jquery.min.js\"></script>";

                // Global.new_faq is filled by new_faq_list_history_ad from the tapped row before
                // it starts this activity; if it is null, string concatenation appends the text
                // null.
                html = head_1+Global.new_faq;

                // The built string is loaded directly as a text/html document in UTF-8 rather than
                // fetched from an address.
                WebView1.loadDataWithBaseURL("",html,"text/html","utf-8",null);

            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same work as the return controls, then still passes the event to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            MemoryCache mcap = new MemoryCache();
            mcap.clear();
            System.gc();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats the year, month and day as read in the Europe/London zone into one string with a
     * fixed suffix, and returns what MNet_Lang.MD5 gives for it. The result therefore changes once
     * per London calendar day and is the same for every call within that day.
     */
    public static String getPassCode(){
        // The calendar reads London time; the process's default zone is left as it is.
        //宣告一個日曆物件cal
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));

        Date d = null;
        d = cal.getTime();  //使用 getTime()方法取得當下時間

        String str = new String();
        // Calendar.MONTH counts from 0, hence the +1 below; %02d pads single digits, so month 3
        // becomes 03.
        String tpl = "%4d%02d%02dYOUR_PASSCODE_SALT";

        //設定日期格式
        str = String.format(
                tpl,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH)+1,
                cal.get(Calendar.DAY_OF_MONTH));
        //回傳日期字串的 MD5
        return MNet_Lang.MD5(str);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on every resume, not only after the first onCreate.
        mTracker.setScreenName("GameBOT_generalFaq_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Logs one event with an empty bundle each time onCreate runs, including when the activity is
     * recreated.
     */
    private void mFirebaseAnalytics_func(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_generalFaq", bundle);
    }

    /**
     * The row LinearView10 and the image imageView10 get identical handlers, so either one closes
     * the screen.
     */
    private void return_page(){
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                MemoryCache mcap = new MemoryCache();
                mcap.clear();
                System.gc();
                finish();
            }
        });

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                MemoryCache mcap = new MemoryCache();
                mcap.clear();
                System.gc();
                finish();
            }
        });
    }



}
