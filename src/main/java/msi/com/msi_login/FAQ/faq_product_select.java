/*
 * Presents a set of category images. Tapping a category writes search fields into the shared
 * GlobalVariable, then opens new_faq_list and closes this screen. onCreate first resets some
 * Global fields and sends users with a null sign-in method to MainActivity_A. It then sets the
 * layout, tracker and portrait orientation before wiring the return controls, finding the images
 * and attaching their listeners. The return controls and the back key clear a MemoryCache, request
 * garbage collection and finish.
 */
package msi.com.msi_login.FAQ;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.MainActivity_A;
import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class faq_product_select extends AppCompatActivity {
    GlobalVariable Global ;
    public Context context;
    /**
     * Each instance keeps its own views, found in onCreate.
     */
    private ImageView aio;
    private ImageView dt;
    private ImageView mb;
    private ImageView nb;
    private ImageView tb;
    private ImageView vga;
    private ImageView ws;
    private ImageView vortex;
    private ImageView other;
    private ImageView usb;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics_func();

        Global = (GlobalVariable) getApplicationContext();
        // These resets run on every onCreate, so values that earlier screens left in these Global
        // fields do not carry into this one.
        Global.BUYSTORE = null;
        Global.select_location = null;
        Global.buy_date = null;
        // This is Global's string field vga, set to "c"; it is separate from this activity's vga
        // ImageView.
        Global.vga = "c";
        // Only a null sign_in_method triggers the redirect; any other value keeps the user on this
        // screen.
        if(Global.sign_in_method != null) {
        }else{
            Intent intent = new Intent();
            intent.setClass(faq_product_select.this,MainActivity_A.class);
            startActivity(intent);
            // finish() does not end onCreate: the layout, tracker and listeners below are still
            // set up when Global.sign_in_method is null.
            finish();
        }

        setContentView(R.layout.faq_product_select);

        // Both getApplication and getApplicationContext must return the GlobalVariable instance
        // for these casts to succeed.
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        // Fixing the activity to portrait means rotation does not recreate it with a new layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return_page();

        // UI must come before btn_func, which calls setOnClickListener on the fields UI assigns;
        // in the reverse order the first call would throw a NullPointerException.
        UI();

        btn_func();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the return controls, the back key leaves Global.click unchanged, and the event is
        // still handed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MemoryCache mcap = new MemoryCache();
            mcap.clear();
            System.gc();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the tracker obtained in onCreate; a screen view is sent on every resume, not only
        // the first.
        mTracker.setScreenName("GameBOT_technologyFaq_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Logs one event with an empty bundle, and it is called first in onCreate, so the event is
     * sent even when the sign-in redirect follows.
     */
    private void mFirebaseAnalytics_func(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_technologyFaq", bundle);
    }

    /**
     * LinearView10 and imageView10 close the screen the same way: Global.click becomes "a", a new
     * MemoryCache is cleared, System.gc is requested and finish ends the activity.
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

    /**
     * Looks up the ten category images by id. Each field is assigned only here, so the listeners
     * in btn_func depend on this having run.
     */
    private void UI() {

        aio = (ImageView) findViewById(R.id.aio);
        dt = (ImageView) findViewById(R.id.dt);
        mb = (ImageView) findViewById(R.id.mb);
        nb = (ImageView) findViewById(R.id.nb);
        tb = (ImageView) findViewById(R.id.tb);
        vga = (ImageView) findViewById(R.id.vga);
        vortex = (ImageView) findViewById(R.id.vortex);
        ws = (ImageView) findViewById(R.id.ws);
        other = (ImageView) findViewById(R.id.other);
        usb = (ImageView) findViewById(R.id.usb);


    }

    /**
     * Every listener that navigates sets seacher_next_level to "2" and a category-specific
     * seacher_abbr and seacher_id. It then starts new_faq_list and calls finish, so this picker is
     * not left underneath it.
     */
    private void btn_func() {
        usb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // This handler, like those for tb, ws and vortex, does not set seacher_type, so Global
        // keeps whatever type an earlier selection left there.
        aio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "aio";
                Global.seacher_next_level = "2";
                Global.seacher_id = "654";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The handlers for dt, mb, nb and vga also set seacher_type, each to the same string as
        // its seacher_abbr.
        dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "desktop";
                Global.seacher_next_level = "2";
                Global.seacher_id = "729";
                Global.seacher_type = "desktop";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });
        mb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "mb";
                Global.seacher_next_level = "2";
                Global.seacher_id = "1";
                Global.seacher_type = "mb";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });
        nb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "nb";
                Global.seacher_next_level = "2";
                Global.seacher_id = "135";
                Global.seacher_type = "nb";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "windpad";
                Global.seacher_next_level = "2";
                Global.seacher_id = "1001";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });
        vga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "vga";
                Global.seacher_next_level = "2";
                Global.seacher_id = "130";
                Global.seacher_type = "vga";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });
        ws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "workstation";
                Global.seacher_next_level = "2";
                Global.seacher_id = "1149";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });
        // Shares the seacher_abbr "workstation" with the ws handler; only seacher_id differs
        // between the two, "1149" there and "3978" here.
        vortex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.seacher_abbr = "workstation";
                Global.seacher_next_level = "2";
                Global.seacher_id = "3978";
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), new_faq_list.class);
                startActivity(intent);
                finish();
            }
        });

    }

}
