/*
 * Shows an about screen with one underlined link, sends analytics and returns to porfile. onCreate
 * logs one Firebase event and takes the Tracker from the application object. onResume sends a
 * screen view each time the screen comes to the front, which depends on onCreate having set
 * mTracker first. The back key and two tappable views all leave the same way: set
 * GlobalVariable.click to "a", clear a MemoryCache, request garbage collection, start porfile and
 * finish.
 */
package msi.com.msi_login.award;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.porfile;

public class about_award extends AppCompatActivity {
    /**
     * The application object cast to GlobalVariable; it is reassigned on every exit just before
     * click is written.
     */
    GlobalVariable Global;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_reward);
        mFirebaseAnalytics_fucn();
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        TextView Link=(TextView)findViewById(R.id.Description);
        return_page();
        // Underline the link text
        Link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens the announcement address through ACTION_VIEW; unlike the exits, this activity is
        // not finished and stays behind the viewer.
        Link.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://register.vendor.example/reward/announcement");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the same exit as the two views in return_page, then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            Intent myIntent = new Intent(this, porfile.class);
            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so each return to this screen counts as a new screen view.
        mTracker.setScreenName("GameBOT_aboutPoints_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void mFirebaseAnalytics_fucn() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(about_award.this);
        Bundle bundle = new Bundle();
        // The bundle is empty, so only the event name is recorded.
        mFirebaseAnalytics.logEvent("GameBOT_aboutPoints", bundle);
    }

    private void return_page() {
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        // LinearView10 and imageView10 do the same exit, so a change to the return path must be
        // made in both listeners and in onKeyDown.
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(about_award.this, porfile.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();

            }
        });

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(about_award.this, porfile.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
    }
}
