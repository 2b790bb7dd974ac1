/*
 * Shows the product-category picker that starts a product registration. onCreate logs a Firebase
 * event, clears the registration fields held in the shared GlobalVariable application object, and
 * wires one tap handler to each category image. Each handler writes reg_name1 and a category label
 * into reg_name on that shared object, then starts the next step and finishes this screen; no
 * Intent extra carries the category. mb and vga lead to vga_register_step1, nb leads to
 * nb_register_step1 after applying a stored language, and the other seven lead to
 * all_register_step1. The back key and two return controls lead to product_MainAcitivy.
 */
package msi.com.msi_login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.product.all_register_step1;
import msi.com.msi_login.product.nb_register_step1;
import msi.com.msi_login.product.product_MainAcitivy;
import msi.com.msi_login.product.vga_register_step1;

public class add_main extends AppCompatActivity {
    /**
     * The application object cast to GlobalVariable; it outlives this activity, so every field
     * written here is still set when the next screen opens.
     */
    GlobalVariable Global;
    /**
     * Set in onCreate from the application's default tracker; onResume dereferences it, so it
     * relies on onCreate having run first.
     */
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences lang1;
    /**
     * Used both as the SharedPreferences file name and as the key read inside that file.
     */
    private static final String lang_data="lang_DATA";
    public Context context;
    TextView logout;
    TextView userid;
    ImageView aio;
    ImageView dt;
    ImageView mb;
    ImageView nb;
    ImageView tb;
    ImageView vga;
    ImageView vortex;
    ImageView ws;
    ImageView other;
    ImageView usb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global = ((GlobalVariable) getApplicationContext());
        // The event carries an empty bundle and is logged each time the activity is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle =new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_registerProduct",bundle);
        // Purchase fields and serial numbers from an earlier registration (or product detail) are
        // cleared, and ischk_c and vga are reset, so each flow starts from the same state.
        Global.BUYSTORE =null;
        Global.select_location = null;
        Global.buy_date = null;
        Global.reg_sn1 = null;
        Global.reg_sn2 = "";
        Global.ischk_c = "AA";
        Global.vga = "c";
        // Without Global.sign_in_method the user is sent to MainActivity_A. finish() does not leave
        // onCreate, so the layout and listeners below are still set up.
        if (Global.sign_in_method == null) {
            Intent gohome = new Intent();
            gohome.setClass(add_main.this,MainActivity_A.class);
            startActivity(gohome);
            finish();
        }
        // The layout must be set before return_page and the findViewById calls below, or those
        // lookups return null.
        setContentView(R.layout.add_main);

        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();

        // Locks the screen to portrait for as long as this activity is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Global = ((GlobalVariable) getApplicationContext());

        return_page();
        aio = (ImageView) findViewById(R.id.aio);
        dt = (ImageView) findViewById(R.id.dt);
        mb = (ImageView) findViewById(R.id.mb);
        nb = (ImageView) findViewById(R.id.nb);
        tb = (ImageView) findViewById(R.id.tb);
        vga = (ImageView) findViewById(R.id.vga);
        vortex = (ImageView) findViewById(R.id.vortex);
        ws = (ImageView) findViewById(R.id.ws);
        other = (ImageView) findViewById(R.id.other);
        usb=(ImageView) findViewById(R.id.usb);
        // product() sets a listener on every ImageView field, so it must run after all ten lookups
        // above.
        product();
    }

    //back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every key, including back, is still passed to
        // super.onKeyDown and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            Intent myIntent = new Intent(add_main.this, product_MainAcitivy.class);
            // With CLEAR_TOP, any activities above an existing product_MainAcitivy in the task are
            // closed, so going back does not pile up copies.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The bundle is empty, so the Intent gains no extras.
            myIntent.putExtras(bundle);
            // The same cache clear and System.gc() request come before every exit from this screen
            // except the notebook one.
            MemoryCache mMemoryCache = new MemoryCache();
            mMemoryCache.clear();
            System.gc();
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on every resume, so coming back from another app or screen counts
        // again.
        mTracker.setScreenName("GameBOT_registerProduct_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    /**
     * Both the LinearView10 row and the imageView10 icon go back to product_MainAcitivy. Unlike
     * the back key, they set Global.click to "a" and use no CLEAR_TOP flag.
     */
    private void return_page() {
        LinearLayout LinearView10 = (LinearLayout) this.findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(add_main.this,product_MainAcitivy.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(add_main.this,product_MainAcitivy.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
    }

    /**
     * Maps each category image to a label in Global.reg_name and to one of three first-step
     * screens. Every handler finishes this activity after starting the next one.
     */
    private void product(){
        usb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reg_name1 gets the same title_section5 string in every handler; only reg_name
                // tells the categories apart.
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Gaming Gear";

                Intent i = new Intent();

                // all_register_step1 is shared by usb, aio, other, dt, tb, ws and vortex.
                i.setClass(add_main.this, all_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });

        aio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "All-in-One";

                Intent i = new Intent();

                i.setClass(add_main.this, all_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Other";

                Intent i = new Intent();

                i.setClass(add_main.this, all_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
        dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Desktop";

                Intent i = new Intent();

                i.setClass(add_main.this, all_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
        mb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Motherboard";
                Intent i = new Intent();

                // mb uses vga_register_step1, the same screen as vga.
                i.setClass(add_main.this, vga_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
        nb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Notebook";
                // Reads the saved language from the lang_data file under the lang_data key, with
                // "" when nothing is stored.
                lang1 = getSharedPreferences(lang_data, MODE_PRIVATE);
                // With no saved language, nb_register_step1 starts under the current locale, and
                // Global.lang and Global.Lang are left unchanged.
                if (lang1.getString(lang_data, "").equals("")) {
                    Intent i = new Intent();
                    i.setClass(getBaseContext(), nb_register_step1.class);

                    startActivity(i);
                    finish();
                } else if(lang1.getString(lang_data, "").equals("tw")){
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.TAIWAN;
                    Global.lang = "tw";
                    Global.Lang = "tw";
                    res.updateConfiguration(conf, dm);
                    Intent intent =new Intent(getBaseContext(),
                            nb_register_step1.class);
                    startActivity(intent);
                    finish();
                }else if(lang1.getString(lang_data, "").equals("en")) {
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.US;
                    Global.lang = "en";
                    Global.Lang = "en";
                    res.updateConfiguration(conf, dm);
                    Intent intent =new Intent(getBaseContext(),
                            nb_register_step1.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Monitor";

                Intent i = new Intent();

                i.setClass(add_main.this, all_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
        vga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Graphics Card";
                Intent i = new Intent();

                // Graphics cards use vga_register_step1, like mb.
                i.setClass(add_main.this, vga_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
        ws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Workstation";
                Intent i = new Intent();

                i.setClass(add_main.this, all_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
        vortex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.reg_name1 = add_main.this.getString(R.string.title_section5);
                Global.reg_name = "Vortex";

                Intent i = new Intent();

                i.setClass(add_main.this, all_register_step1.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(i);
                finish();
            }
        });
    }
}
