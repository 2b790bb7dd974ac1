/*
 * Registration step that shows the two serial numbers and the name held in the shared application
 * object, with a picture chosen by product kind. From here the user goes forward to step3, or back
 * to either the check screen or step1_1 depending on ischk_c. Each move creates and clears a
 * MemoryCache, requests garbage collection, starts the next activity and finishes this one. A
 * Firebase event is logged once on create, and a screen view is sent on every resume.
 */
package msi.com.msi_login.product;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class vga_register_step2 extends AppCompatActivity {
    TextView sn, sn2;
    GlobalVariable Global;
    private Tracker mTracker;
    Button next;
    int intScreenWidth;
    int intScreenHeight;
    private LruCache<String, Bitmap> mMemoryCache;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Global must be assigned before the event below reads reg_name.
        Global = (GlobalVariable) getApplicationContext();

        Bundle bundle = new Bundle();
        // The event name is the fixed prefix plus reg_name; a null reg_name adds the text "null".
        mFirebaseAnalytics.logEvent("GameBOT_registerProduct"+Global.reg_name, bundle);


        setContentView(R.layout.vga_register_step2);

        GlobalVariable application = (GlobalVariable) getApplication();
        // The tracker is kept so that onResume can send a screen view each time the screen comes
        // back.
        mTracker = application.getDefaultTracker();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 取出 Cache 預設大小的記憶體以供使用
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // maxMemory is in kilobytes, so a 256 MB heap gives 262144 KB and a cache budget of 262144
        // / 8 = 32768 KB.
        final int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in kilobytes to match cacheSize: a 1000x1000 ARGB_8888 bitmap is
                // 4,000,000 bytes, which counts as 3906.
                return bitmap.getByteCount() / 1024;
            }
        };
        // This runs after setContentView because it looks up views in the layout.
        return_page();

        TextView title = (TextView) findViewById(R.id.name);
        ImageView picture = (ImageView) findViewById(R.id.imagepicture);
        sn = (TextView) findViewById(R.id.SN);
        sn2 = (TextView) findViewById(R.id.SN2);
        next = (Button) findViewById(R.id.next);


        // A null serial shows as "SN1 :null".
        sn.setText("SN1 :" + Global.reg_sn1);
        sn2.setText("SN2 :" + Global.reg_sn2);
        title.setText(Global.reg_name1);

        // When neither branch matches, the picture keeps the background from its layout.
        if (Global.reg_name == "Motherboard") {
            picture.setBackgroundResource(R.drawable.mb_sn1_sn2);

        } else if (Global.reg_name == "Graphics Card") {
            picture.setBackgroundResource(R.drawable.vga_product_2017);

        }

        // Finishing after the start removes this screen, so back from step3 does not return here.
        next.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(vga_register_step2.this, vga_register_step3.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                // System.gc only asks for a collection, so memory is not certain to be freed.
                System.gc();
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The back key routes on ischk_c, which must be non-null. "sn1" goes to the check screen and
     * resets ischk_c to "A"; any other value goes to step1_1. Other keys take neither branch.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && Global.ischk_c.equals("sn1")) {
            Global = (GlobalVariable) getApplicationContext();
            // Only this branch resets ischk_c; the step1_1 branch below leaves it as it is.
            Global.ischk_c = "A";
            Global.click = "a";
            Intent myIntent = new Intent(this, vga_register_step_chk.class);

            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(myIntent);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            Intent myIntent = new Intent(this, vga_register_step1_1.class);

            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(myIntent);
            finish();

        }

        return super.onKeyDown(keyCode, event);

    }


    /**
     * When a view has focus, a touch hides the soft keyboard and returns whether it was hidden,
     * and the touch is not passed on. With no focus, the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean isHidekeyboard;

        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            isHidekeyboard = mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        } else {
            isHidekeyboard = super.onTouchEvent(event);
        }

        return isHidekeyboard;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The screen name is rebuilt from reg_name on each resume.
        mTracker.setScreenName("GameBOT_registerProduct"+ Global.reg_name+"_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }


    /**
     * Wires two back controls that route like the back key, on ischk_c, which must be non-null.
     * The LinearView10 handler resets ischk_c to "A" on both branches.
     */
    private void return_page() {
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // click is set to "a" before branching, and again inside each branch.
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";

                if (Global.ischk_c.equals("sn1")) {
                    Global = (GlobalVariable) getApplicationContext();
                    Global.ischk_c = "A";
                    Global.click = "a";
                    Intent myIntent = new Intent(vga_register_step2.this, vga_register_step_chk.class);

                    MemoryCache memoryCache = new MemoryCache();
                    memoryCache.clear();
                    System.gc();
                    startActivity(myIntent);
                    finish();
                } else {
                    Global = (GlobalVariable) getApplicationContext();
                    Global.ischk_c = "A";
                    Global.click = "a";
                    Intent myIntent = new Intent(vga_register_step2.this, vga_register_step1_1.class);

                    MemoryCache memoryCache = new MemoryCache();
                    memoryCache.clear();
                    System.gc();
                    startActivity(myIntent);
                    finish();
                }


            }
        });

        // Unlike the LinearView10 handler, this one never changes ischk_c, so "sn1" still holds
        // when the check screen opens.
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";

                if (Global.ischk_c.equals("sn1")) {
                    Global = (GlobalVariable) getApplicationContext();
                    Global.click = "a";
                    Intent myIntent = new Intent(vga_register_step2.this, vga_register_step_chk.class);

                    MemoryCache memoryCache = new MemoryCache();
                    memoryCache.clear();
                    System.gc();
                    startActivity(myIntent);
                    finish();
                } else {
                    Global = (GlobalVariable) getApplicationContext();
                    Global.click = "a";
                    Intent myIntent = new Intent(vga_register_step2.this, vga_register_step1_1.class);

                    MemoryCache memoryCache = new MemoryCache();
                    memoryCache.clear();
                    System.gc();
                    startActivity(myIntent);
                    finish();
                }

            }
        });


    }

}
