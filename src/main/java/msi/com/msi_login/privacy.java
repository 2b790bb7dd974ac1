/*
 * Shows the privacy policy before email sign-up and sends the user on according to their choice.
 * Agree opens email_singup, cancel opens MainActivity, and the back arrow, the LinearView10 row
 * and the hardware back key all return to email_singup_index. Each of these routes starts the next
 * screen and finishes this one. Firebase logs an event on creation, and the analytics tracker
 * sends a screen view on each resume.
 */
package msi.com.msi_login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class privacy extends AppCompatActivity {
    Button btn_agree,btn_cancel;
    /**
     * Filled from the display metrics in onCreate; the width, together with densityDpi, picks the
     * layout.
     */
    int  intScreenWidth,intScreenHeight;
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle2 = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_privacyPolicy", bundle2);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;


        int densityDpi = dm.densityDpi;

        // Every branch, including the fallback, passes the same layout, so a 1080-wide screen at
        // 420 dpi and an unlisted 720-wide screen both get privacy_1440_2560_640.
        if (intScreenWidth == 768 ){
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 800) {
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 1080 && densityDpi == 420) {
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 1080) {
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 1200){
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 1440 && densityDpi == 640){
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 1440) {
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 2048) {
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 1536){
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 2560){
            setContentView(R.layout.privacy_1440_2560_640); }
        else if (intScreenWidth == 1600){
            setContentView(R.layout.privacy_1440_2560_640); }

        else {
            setContentView(R.layout.privacy_1440_2560_640);
        }

        // The tracker is fetched here so that onResume can send the screen view.
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();

        // Portrait is requested after the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        btn_agree=(Button)findViewById(R.id.agree);
        btn_cancel=(Button)findViewById(R.id.cancel);

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);

        LinearView10.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(privacy.this, email_singup_index.class);
                // A newly created MemoryCache is cleared and System.gc is called, which only
                // requests a collection, before leaving for email_singup_index.
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                privacy.this.finish();
            }
        });

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);

        i_return.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(privacy.this, email_singup_index.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                privacy.this.finish();
            }
        });

        // Agreeing continues to the email sign-up form and removes this screen from the back
        // stack.
        btn_agree.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(privacy.this, email_singup.class);
                privacy.this.startActivity(intent);
                privacy.this.finish();
            }
        });

        // Cancel leaves the sign-up flow entirely and opens MainActivity instead of
        // email_singup_index.
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(privacy.this, MainActivity.class);
                privacy.this.startActivity(intent);
                privacy.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // The back key repeats the return-arrow route, then still passes the event to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent myIntent = new Intent(privacy.this, email_singup_index.class);
            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(myIntent);
            privacy.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The screen name sent here differs from the Firebase event name logged in onCreate.
        mTracker.setScreenName("GameBOT_memberPrivacyPolicy_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
