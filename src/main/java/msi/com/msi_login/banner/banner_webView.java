/*
 * Opens Global.banner_url in a WebView with JavaScript, zoom and file access enabled, and keeps
 * followed links inside the same view. A share button sends that URL as plain text through a
 * chooser. The LinearView10 row, the return image and the hardware Back key run identical exit
 * code. That code sets Global.click to "a", reads the language stored in preferences, switches the
 * Resources locale to Taiwan or US and copies the code into Global.lang and Global.Lang, then
 * finishes.
 */
package msi.com.msi_login.banner;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;

/**
 * Shows the page at Global.banner_url in a WebView. Every way out reapplies the saved language
 * before finishing.
 */
public class banner_webView extends AppCompatActivity {

    ImageView Return,Shar;
    WebView web;

    GlobalVariable Global;
    private SharedPreferences lang1;
    /**
     * Used both as the preferences file name and as the key read from that file.
     */
    private static final String lang_data = "lang_DATA";
    private static final String langlang = "langlang";

    int intScreenWidth,intScreenHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDpi = dm.densityDpi;


        // Every branch sets the same bannr_webview layout, so the result is the same for any width
        // or density.
        if(intScreenWidth == 768){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 800){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 1080 && densityDpi == 420){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 1080 ){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 1200){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 1440 && densityDpi == 640){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 1440){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 2048){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 1536){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 2560){
            setContentView(R.layout.bannr_webview);
        }else if(intScreenWidth == 1600){
            setContentView(R.layout.bannr_webview);
        }else{
            setContentView(R.layout.bannr_webview);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is blanked before the toolbar becomes the action bar, so no title text shows
        // in it.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        web = (WebView) findViewById(R.id.webweb);
        Return = (ImageView) findViewById(R.id.r_trun);
        Shar = (ImageView) findViewById(R.id.share);
        // Requires the application object to be a GlobalVariable, or this cast throws.
        Global = (GlobalVariable) getApplicationContext();

        ImageView messige = (ImageView) findViewById(R.id.imageView_Email);

        // INVISIBLE rather than GONE keeps the email icon's space, so the toolbar layout does not
        // shift when SWISH is 1.
        if (Global.SWISH == 1){
            messige.setVisibility(View.INVISIBLE);
        }

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadWithOverviewMode(true);


        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        web.setScrollbarFadingEnabled(false);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setSupportZoom(true);
		// The client is set before loadUrl, so the first page and any redirects already go through
		// it.
		web.setWebViewClient(mWebViewClient);

        // Global.banner_url must already hold the URL before this activity starts. The share button
        // sends the same string as plain text.
        web.loadUrl(Global.banner_url);






        Shar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TITLE, "Share");
                sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Share");
                // Shares the URL string itself rather than the page the WebView has since
                // navigated to.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Global.banner_url);
                startActivity(Intent.createChooser(sharingIntent,"Share"));
            }
        });

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);

        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Global = (GlobalVariable) getApplicationContext();
                // Set before the language check, so every branch leaves click as "a".
                Global.click = "a";
                lang1 = getSharedPreferences(lang_data, Activity.MODE_PRIVATE);
                // A missing preference reads as "", which finishes without touching the locale.
                // "tw" applies Locale.TAIWAN and "en" applies Locale.US before finishing. Any
                // other stored value matches no branch, so the tap does nothing and the activity
                // stays open.
                if(lang1.getString(lang_data,"").equals("")){
                    finish();
                }else if(lang1.getString(lang_data,"").equals("tw")){
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.TAIWAN;
                    Global.lang="tw";
                    Global.Lang="tw";
                    // Pushes the changed locale into this context's Resources before finish.
                    res.updateConfiguration(conf, dm);

                    finish();
                }else if(lang1.getString(lang_data,"").equals("en")){
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.US;
                    Global.lang="en";
                    Global.Lang="en";
                    res.updateConfiguration(conf, dm);

                    finish();
                }
            }
        });
        // Runs the same exit steps as LinearView10, including staying open when the stored
        // language is neither empty, "tw" nor "en".
        Return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";

                lang1 = getSharedPreferences(lang_data, Activity.MODE_PRIVATE);
                if(lang1.getString(lang_data,"").equals("")){
                    finish();
                }else if(lang1.getString(lang_data,"").equals("tw")){
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.TAIWAN;
                    Global.lang="tw";
                    Global.Lang="tw";
                    res.updateConfiguration(conf, dm);

                    finish();
                }else if(lang1.getString(lang_data,"").equals("en")){
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.US;
                    Global.lang="en";
                    Global.Lang="en";
                    res.updateConfiguration(conf, dm);

                    finish();
                }
            }
        });

    }




    /**
     * A field initializer, so the client exists before onCreate installs it.
     */
    WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested URL in this same view and returns true, so links never leave
            // the WebView for another app.
            view.loadUrl(url);
            return true;
        }
        // leave certificate errors to the platform's default handling
        @Override
        public void onReceivedSslError(WebView view,
                                       final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }


    };



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same exit steps, but super.onKeyDown is still called afterwards, so
        // default Back handling also runs. With an unrecognised stored language, only that default
        // handling happens. Other keys go straight to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            lang1 = getSharedPreferences(lang_data, Activity.MODE_PRIVATE);
            if(lang1.getString(lang_data,"").equals("")){
                finish();
            }else if(lang1.getString(lang_data,"").equals("tw")){
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                DisplayMetrics dm = res.getDisplayMetrics();
                conf.locale = Locale.TAIWAN;
                Global.lang="tw";
                Global.Lang="tw";
                res.updateConfiguration(conf, dm);

                finish();
            }else if(lang1.getString(lang_data,"").equals("en")){
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                DisplayMetrics dm = res.getDisplayMetrics();
                conf.locale = Locale.US;
                Global.lang="en";
                Global.Lang="en";
                res.updateConfiguration(conf, dm);

                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
