/*
 * Portrait-only screen that hosts a map3 fragment in R.id.fragment2_y, logs a Firebase event on
 * creation and sends a Google Analytics screen view on each resume. Three exits lead away from it:
 * the return image and the back key open map, and LinearView10 opens product_MainAcitivy. Each
 * exit sets GlobalVariable.map_ld to 0, clears a new MemoryCache, requests garbage collection,
 * starts the target activity and finishes this one. The return image and LinearView10 also set
 * Global.click to "a", while the back key sets UserID to "12" instead.
 */
package msi.com.msi_login.wheretobuy;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.AlertDialogManager;
import msi.com.msi_login.helper.ConnectionDetector;
import msi.com.msi_login.helper.JSONParser;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.product.product_MainAcitivy;

public class map2 extends Activity {
    String Country,id1,id2,id3,id4,id5,id6,id7;
    int intScreenWidth;
    int intScreenHeight;
    GlobalVariable Global;
    private ProgressDialog mProgressDialog;
    private Tracker mTracker;
    Vibrator mVibrator;
    int upId;



    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    JSONParser jsonParser = new JSONParser();


    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // An empty params Bundle is sent, so the event carries no parameters.
        mFirebaseAnalytics.logEvent("GameBOT_whereToBuy", params);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        // Width, height and density are read here but none of them steers later code in this
        // class.
        int DisplayDensity = dm.densityDpi;

        setContentView(R.layout.wheretoby2);


        GlobalVariable application = (GlobalVariable) getApplication();
        // onResume calls methods on mTracker, so it depends on this assignment having run in
        // onCreate first.
        mTracker = application.getDefaultTracker();

        // The fragment receives an empty argument Bundle.
        Fragment fr = new map3();

        //Pass bundle to your fragment as required.
        Bundle bundle = new Bundle();

        fr.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // replace removes any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.fragment2_y, fr);
        fragmentTransaction.commit();


        //top button
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context has to be a GlobalVariable instance, or this cast throws
                // ClassCastException.
                Global = (GlobalVariable) getApplicationContext();
                Global.map_ld=0;
                Global.click="a";

                Intent myIntent = new Intent(map2.this, map.class);


                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                // finish removes this activity from the back stack, so Back from map does not
                // return here.
                finish();
            }
        });

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global = (GlobalVariable) getApplicationContext();
                Global.map_ld=0;
                Global.click="a";

                Intent myIntent = new Intent(map2.this, product_MainAcitivy.class);


                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                finish();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; it resets the shared globals and navigates to map
        // before passing the event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            GlobalVariable Global = (GlobalVariable) getApplicationContext();
            Global.UserID="12";
            Global.map_ld=0;
            Intent myIntent = new Intent(map2.this, map.class);


            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();

            startActivity(myIntent);
            finish();

        }

        // Every key, including back after the redirect above, still reaches the default Activity
        // handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // GA2
        mTracker.setScreenName("GameBOT_whereToBuy_Android");
        // A screen view hit is sent each time the activity resumes, so returning to it counts
        // again.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
