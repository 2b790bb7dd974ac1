/*
 * Shows the privacy-policy screen from the txt_pricy layout and sends analytics: a Firebase event
 * once per creation and a tracker screen view on every resume. Each way out starts the setting
 * activity and finishes this one, so the policy screen does not stay on the back stack. Tapping
 * LinearView10 also sets Global.click to "a", clears a new MemoryCache and asks for garbage
 * collection. The back key clears the cache and asks for collection without touching Global.click.
 * The Return image only navigates.
 */
package msi.com.msi_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class privacy_webView extends AppCompatActivity{

    ImageView Return,Shar;
    String language;
    WebView web;
    int intScreenWidth, intScreenHeight;
    GlobalVariable Global;
    /**
     * Set in onCreate, which always runs before onResume, so onResume can use it without a null
     * check.
     */
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // Logged with an empty parameter bundle, so any recreation of the activity, such as after
        // rotation, logs it again.
        mFirebaseAnalytics.logEvent("GameBOT_privacyPolicy", params);
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels and its density.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDpi = dm.densityDpi;
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.txt_pricy);
        GlobalVariable application = (GlobalVariable) this.getApplication();
        mTracker = application.getDefaultTracker();
        // 建立Toolbar自定義標題
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An empty title keeps the toolbar blank once it becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Return = (ImageView) findViewById(R.id.r_trun);
        Shar = (ImageView) findViewById(R.id.share);

        Global = (GlobalVariable) getApplicationContext();
        ImageView Email = (ImageView) findViewById(R.id.imageView_Email);
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                // Global is the application object, so this value outlives the activity and is
                // seen by any code that reads Global.click later.
                Global.click = "a";
                Intent myIntent = new Intent(privacy_webView.this, setting.class);

                // 刪除記憶體快取
                MemoryCache memCache = new MemoryCache();
                memCache.clear();

                // This is only a request; the runtime may ignore it.
                System.gc();

                startActivity(myIntent);
                // Finishing after startActivity removes this screen, so pressing back in setting
                // does not return here.
                privacy_webView.this.finish();
            }

        });
        Return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(privacy_webView.this, setting.class);
                startActivity(intent);
                privacy_webView.this.finish();

            }

        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent myIntent = new Intent(this, setting.class);

            // 刪除記憶體快取
            MemoryCache memCache = new MemoryCache();
            memCache.clear();

            System.gc();
            startActivity(myIntent);
            this.finish();
        }
        // Back is handled above but still reaches the default handling here; every other key goes
        // only here.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The name is set before each send, so every resume reports one screen view under this
        // name.
        mTracker.setScreenName("GameBOT_memberPrivacyPolicy_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
