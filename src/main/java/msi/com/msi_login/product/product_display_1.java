/*
 * Shows the confirmation after a product is registered: the title, product name, registration time
 * and the serial stored in reg_sn1, all read from GlobalVariable. The image is either a category
 * drawable chosen from reg_name or a bitmap downloaded on a background thread. Both buttons and
 * the Back key return to product_MainAcitivy with FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
 * Analytics logs a Firebase event in onCreate and a tracker screen view in every onResume.
 */
package msi.com.msi_login.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.R;
import msi.com.msi_login.bitmp.bitmap;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class product_display_1 extends AppCompatActivity {

    GlobalVariable Global;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;

    TextView before_next,day,name,sn;
    Button sent;
    private ImageView        image    ;
    /**
     * Typed by URL string key and Bitmap value, measured in kilobytes through sizeOf below.
     */
    private LruCache<String, Bitmap> mMemoryCache;   //實作 LruCache

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global = (GlobalVariable) getApplicationContext();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_regComplete", bundle);              //螢幕代號
        setContentView(R.layout.product_display1);
        GlobalVariable application = (GlobalVariable)getApplication();
        mTracker = application.getDefaultTracker();
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);      //記憶體空間大小
        final int cacheSize = maxMemory / 8;                                     //將記憶體1/8用來作影像快取

        // Capacity and sizeOf are both in kilobytes, so the budget is an eighth of the heap.
        // Example: a 256 MB heap gives a maxMemory of 262144 KB and a cacheSize of 32768 KB. A
        // 1000×1000 ARGB_8888 bitmap (4,000,000 bytes) then counts as 3906 KB of it.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };

        TextView title = (TextView) findViewById(R.id.name);
        // The title is the literal "Register " followed by the category name, which also picks the
        // drawable below.
        title.setText("Register " + Global.reg_name);
        sn= (TextView) findViewById(R.id.SN_T);
        image = (ImageView) findViewById(R.id.image);

        before_next = (TextView) findViewById(R.id.before_next);
        day = (TextView) findViewById(R.id.system_created);
        name = (TextView) findViewById(R.id.product_name);

        System.out.println( "bbbbbbbbbbbb"+Global.product_name);

        Button button=(Button) findViewById(R.id.button9);
        sent=(Button) findViewById(R.id.button3);
        if (Global.SWISH == 1) {
        }

        name.setText(Global.product_name);
        day.setText(getString(R.string.Registration_Time)+Global.system_created);
        // reg_sn1 is the value product_display copies from SN.
        sn.setText("SN :"+Global.reg_sn1);
        // before_next and sent do the same thing. CLEAR_TOP brings an existing product_MainAcitivy
        // to the top and drops the activities above it, and finish() removes this screen.
        before_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(product_display_1.this, product_MainAcitivy.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MemoryCache memoryCache=new MemoryCache() ;
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                finish();

            }
        });

        sent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(product_display_1.this, product_MainAcitivy.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MemoryCache memoryCache=new MemoryCache() ;
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();

            }
        });
        System.out.println( "AAAAAAAAA1="+Global.product_picture);
        System.out.println( "AAAAAAAAA="+Global.tye1);
        System.out.println( "AAAAAAAAA="+Global.reg_name);
        // The image is chosen in three steps. A null picture shows the generic drawable. A value
        // exactly five characters long picks a drawable from reg_name. Any other length is treated
        // as a URL. Example: a five-character value with reg_name "Tablet" gives product_type_tb.
        if (Global.product_picture==null){
            image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
        }
        else if(Global.product_picture.length()==5){
            // Names are matched exactly and are case-sensitive, so "notebook" would fall through
            // to the generic drawable.
            if(Global.reg_name.equals("Notebook")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.nbpag));
            }
            else if(Global.reg_name.equals("Motherboard")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_mb));
            }
            else if(Global.reg_name.equals("Mobile Workstation")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_ws));
            }
            else if(Global.reg_name.equals("All-in-One")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_aio));
            }
            else if(Global.reg_name.equals("Tablet")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_tb));
            }
            else if(Global.reg_name.equals("Desktop")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_dt));
            }
            else if(Global.reg_name.equals("Graphics Card")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_vga));
            }
            else if(Global.reg_name.equals("Vortex")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_vortex));
            }
            else if(Global.reg_name.equals("Monitor")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_monitor));
            }
            else if(Global.reg_name.equals("Gaming Gear")){
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_mm));
            }
            else{
                image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
            }

        }
        else {


            new Thread(new Runnable() {
                @Override
                public void run() {
                    // "https:" is put in front of the stored value, so the value must be the part
                    // of the URL after the scheme. The download runs off the UI thread, and the
                    // result is set through runOnUiThread.
                    final Bitmap mBitmap = bitmap.getBitmapFromURL("https:" + Global.product_picture);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(mBitmap);


                        }
                    });
                }
            }).start();
        }
    }
    /**
     * On Back, click is reset to "a" and product_MainAcitivy is opened with CLEAR_TOP, not simply
     * the previous screen. The bundle put in as extras is empty. This activity finishes, and the
     * key event still goes to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click="a";
            Bundle bundle = new Bundle();
            Intent myIntent = new Intent(this, product_MainAcitivy.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtras(bundle);
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Records the registration-complete screen view each time the screen returns to the
     * foreground.
     */
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("GameBOT_registrationComplete_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
