/*
 * A fragment that shows the privacy policy as HTML text held on the application object, choosing
 * English or Traditional Chinese by the device's country. onCreateView inflates weweb, picks the
 * text from Global, and loads it straight into the WebView. The view uses a client that keeps link
 * navigation inside that same WebView. Two exits lead to the setting activity and finish the host
 * activity, not just this fragment. The chosen text sits in a static field, so all instances share
 * it, and each onCreateView rewrites it.
 */
package msi.com.msi_login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import msi.com.msi_login.Facebook.fb_listViewAdapter;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.JSONParser;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.imageslideshow.fragment.HomeFragment;
import msi.com.msi_login.news.MyScrollView;
import msi.com.msi_login.news.new_ListViewAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class privicey_webview extends Fragment {

    private static final String RSA1 = "rsa1";
    private static final String URL_ALBUMS1 = "https://app.company.example/App/gaming";
    private static final String data = "DATA";
    private static ProgressDialog mProgressDialog;
    static String value;
    private static String PUCLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC97g9ToOVel6QsJcUiDsPtvvV3\r2COAK6zCKxaG0w1xzPZidox2yFiZf9SVmBdL9+pZrQn7QZdd/g01x9mwQqWh9swG\r9Cucbcl00Vcqousf3gFOFBB+hqfyWNVnBTAyeWJwH+x/KS94xWGPPO+FuteXGNDJ\rr3WygznUafoweEoVMQIDAQAB\r";
    private static String url_PUCLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAs+juI8cLQNrZ05bLLg+x\r7o1ic+AVXo9pJ4DZtPjn+KwBIYUcBqImqixyL9RB4FZ1rC3JWBy/jjjZ0RHXHGGZ\r3d48dIP3GWra9RFI4cVMqy1vajkXE1yXrlAQtLTUMGeO8pIbWG73ag9mGioroqKE\rdvFS2QyQpziod0rpKpv2+kC94EcT/UU2MwJuFdAR9e0HmtusejnBGBY0G2N0s3YX\rkVyeNSRK7G0QgkxMXULLD0XM61/dAQk/UGj/nKgqeh/4m5ul+BPrh/CGNTQmjJtq\r+N3RPmATk5XVaVfIXtMFmyAq5a/GgG/8Hyi9DgLtW55x/CxTJgz7PnedEsMRjAng\rsclfMXwDSGoxfH1ioqtL4sgUPk+ZVShFn7XkJstFTMqpyw8UWgMzr6ymIlIeQiYI\r7tIAXoyaZtxCweDpFC8n2GL+PocIYAd2z7g6MQ+YQs40no0akui/KXmc66bDFWCC\rkV/TNrUcPzOSDZg/0S8qINRRdb9CuDQwK3tzhEw+JS0coZYCrDwVMJsKIYnlEHMp\rwWsblR5NCSgTz0PJ4eiUjgw4AF/JnqKeXs575HWaMswa8Q5HT51fJ7hvE+m1LIjV\rzAwctMIP/isZBQG0vUMBonAKNJbWbzQZ6Gelun/dEEe3K+cbpo8fWnekx5TcnN/g\rFZLyFb0gPFDMyvPV1EMKs1sCAwEAAQ==\r";
    static String publishedA = "publishedA";
    static String POST = "post_start";
    String Base32_toal;
    Button FB;
    Button FB1;
    int LKK;
    Button NEWS;
    Button NEWS1;
    private SharedPreferences RSA;
    new_ListViewAdapter adapter;
    fb_listViewAdapter adapter1;
    msi.com.msi_login.youtube.new_ListViewAdapter adapter2;
    ArrayList<HashMap<String, String>> arraylist;
    FrameLayout banner;
    String chack;
    private Fragment contentFragment;
    String encodedurl;
    FrameLayout frameLayout;
    Handler handler;
    HomeFragment homeFragment;
    JSONArray jsonarray;
    JSONArray jsonarray1;
    JSONObject jsonobject;
    JSONObject jsonobject1;
    ListView listview;
    Handler mHandler;
    private Tracker mTracker;
    private View moreView;
    private MyScrollView myScrollView;
    int page1;
    String rev;
    LinearLayout rlayout;
    String s;
    ScrollView scroll;
    LinearLayout search01;
    LinearLayout search02;
    private int searchLayoutTop;
    String toal_rsa;
    Button youtube;
    Button youtube1;
    String banner_ok = "0";
    int s_A = 0;
    JSONParser jsonParser = new JSONParser();
    int page = 0;
    int youtube_value = 0;
    WebView mWebView = null;
    private Handler handler_1 = null;
    private HandlerThread handlerThread_1 = null;
    private String handlerThread_1_name = "aaaa";

    ImageView Return,Shar;
    String language;
    WebView web;
    int intScreenWidth, intScreenHeight;
    GlobalVariable Global;
    private View v;
    /**
     * Assigned to the WebView before any content loads, so taps on links in the loaded policy pass
     * through these overrides.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the tapped URL in the same view and returning true keeps navigation inside
            // this WebView instead of handing it to a browser app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The super call keeps the platform's default for certificate errors, which cancels
            // the load.
            super.onReceivedSslError(view, handler, error);
        }
    };
    /**
     * Static, so the last text chosen is shared by every instance of this fragment until the next
     * onCreateView replaces it.
     */
    private static String privacyHtml;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDpi = dm.densityDpi;
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        v = inflater.inflate(R.layout.weweb, container, false);
        web = (WebView) v.findViewById(R.id.webweb);

        Return = (ImageView) v.findViewById(R.id.r_trun);
        Shar = (ImageView) v.findViewById(R.id.share);

        // The cast needs the application object to be a GlobalVariable; anything else throws
        // ClassCastException here.
        Global = (GlobalVariable) this.getActivity().getApplicationContext();
        ImageView Email = (ImageView) v.findViewById(R.id.imageView_Email);

        // Up to API 23 the country comes from the resource configuration's locale, and later from
        // Locale.getDefault(). Both give alpha-3 codes such as "USA" or "TWN".
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            Resources res = this.getActivity().getResources();
            Configuration conf = res.getConfiguration();
            language = conf.locale.getISO3Country();
        }else{
            language = Locale.getDefault().getISO3Country();
        }

        // Only "TWN" selects the Chinese text; "USA" and every other code, for example "JPN", fall
        // through to privacy_en.
        if(language.equals("USA"))
            privacyHtml = Global.privacy_en;
        else if (language.equals("TWN"))
            privacyHtml = Global.privacy_tw;
        else
            privacyHtml = Global.privacy_en;

        // The client must be set before loading, so that links on the loaded page are handled by
        // it.
        web.setWebViewClient(mWebViewClient);
        // privacyHtml is passed as the page content itself, not as an address to fetch, with an
        // empty base URL and a UTF-8 HTML type.
        web.loadDataWithBaseURL("", privacyHtml, "text/html", "utf-8", null);

        LinearLayout LinearView10 = (LinearLayout) v.findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Global is fetched again at click time rather than taken from the field;
                // getActivity() is non-null only while the fragment is still attached.
                Global = (GlobalVariable) getActivity().getApplicationContext();
                // Only this exit sets the flag; the Return path below leaves Global.click
                // unchanged.
                Global.click = "a";
                Intent myIntent = new Intent(getActivity(), setting.class);

                // 刪除記憶體快取
                MemoryCache memCache = new MemoryCache();
                memCache.clear();

                System.gc();

                startActivity(myIntent);
                // Finishing the host activity closes the whole screen that holds this fragment
                // once setting has been started.
                getActivity().finish();
            }

        });

        Return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This exit does not clear the memory cache, does not request collection and does
                // not set Global.click.
                intent.setClass(getActivity(), setting.class);
                startActivity(intent);
                getActivity().finish();


            }

        });

        // The fragment manager attaches this view; it is also kept in the field v.
        return v;
    }
}
