/*
 * Shows the confirmation screen after a product registration. Its text and picture come from
 * public fields on the shared GlobalVariable application object, not from the launching intent.
 * onCreate logs a Firebase event and fills the layout with the registration name, product name,
 * creation time and serial number. It then shows either a bundled category icon or a picture
 * downloaded on a worker thread. Both buttons and the hardware back key return to
 * product_MainAcitivy and finish this screen, and onResume reports a screen view to the Google
 * Analytics tracker whenever the screen comes to the front.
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

public class product_display_1_nb extends AppCompatActivity
{
    /**
     * Shared application object; every value shown here is read from its fields, so they must be
     * filled before this activity starts.
     */
    GlobalVariable Global;
    private Tracker mTracker;
    private LruCache<String, Bitmap> mMemoryCache;
    private ImageView image;
    TextView name,SKIP,before_next,sn,day;
    Button sent;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_display1);
        //----------firebase----------//
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logged with an empty bundle on every onCreate, so a rotation or other recreation of the
        // activity records the event again.
        mFirebaseAnalytics.logEvent("GameBOT_regComplete",bundle);
        //----------google----------//
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();

        // Capacity is counted in kilobytes to match sizeOf below; with a 256 MB heap limit,
        // maxMemory is 262144 and the cache may hold 32768 KB of bitmaps before evicting the least
        // recently used.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize)
        {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        Global = (GlobalVariable) getApplicationContext();
        TextView title   =(TextView) findViewById(R.id.name);
        sn   =(TextView) findViewById(R.id.SN_T);
        image   =(ImageView) findViewById(R.id.image);
        before_next =(TextView)findViewById(R.id.before_next);
        day =(TextView)findViewById(R.id.system_created);
        name=(TextView)findViewById(R.id.product_name);

        System.out.println("bbbbbbbbbbbb"+Global.product_name);

        Button button=(Button)findViewById(R.id.button9);
        sent=(Button)findViewById(R.id.button3);
        if(Global.SWISH==1)
        {
        }

        // The title joins a fixed word with the category, for example "Register Notebook"; the
        // date line prepends a string resource and the serial line a fixed "SN :" label.
        title.setText("Register "+Global.reg_name);
        name.setText(Global.product_name);
        day.setText(getString(R.string.Registration_Time)+Global.system_created);
        sn.setText("SN :"+Global.reg_sn1);

        before_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent myIntent = new Intent(product_display_1_nb.this, product_MainAcitivy.class);
                // CLEAR_TOP brings an existing product_MainAcitivy in this task forward and
                // removes the activities above it, instead of stacking a new copy on top of this
                // screen.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MemoryCache m = new MemoryCache();
                m.clear();
                // Asks for a garbage collection after the image-loader cache is cleared, just
                // before switching to the main screen.
                System.gc();
                startActivity(myIntent);
                product_display_1_nb.this.finish();
            }
        });



        sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                // The send button takes the same path as before_next: back to the main screen,
                // then this activity finishes.
                Intent myIntent = new Intent(product_display_1_nb.this, product_MainAcitivy.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MemoryCache m = new MemoryCache();
                m.clear();
                System.gc();
                startActivity(myIntent);
                product_display_1_nb.this.finish();
            }
        });

        // With no picture value at all, the generic icon is shown and nothing is downloaded.
        if(Global.product_picture==null)
        {
            image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
        }
        else
        {
            // A picture value exactly five characters long is not downloaded; the icon is instead
            // chosen by matching reg_name against fixed category names, case-sensitively, with the
            // generic icon as the fallback.
            if(Global.product_picture.length()==5)
            {
                //-----------product pic---------------//
                if(Global.reg_name.equals("Notebook"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.nbpag));
                }
                else if(Global.reg_name.equals("Motherboard"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_mb));
                }
                else if(Global.reg_name.equals("Mobile Workstation"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_ws));
                }
                else if(Global.reg_name.equals("All-in-One"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_aio));
                }else if(Global.reg_name.equals("Tablet"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_tb));
                }
                else if(Global.reg_name.equals("Desktop"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_dt));
                }
                else if(Global.reg_name.equals("Graphics Card"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_vga));
                }
                else if(Global.reg_name.equals("Vortex"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_vortex));
                }
                else if(Global.reg_name.equals("Monitor"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_monitor));
                }
                else if(Global.reg_name.equals("Gaming Gear"))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_mm));
                }
                else
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
                }

            }
            else
            {
                new Thread(new Runnable() {
                    public void run() {
                        final Bitmap mBitmap = msi.com.msi_login.bitmp.bitmap.getBitmapFromURL("https:" + Global.product_picture);
                        // Views may only be changed on the UI thread, so the decoded bitmap is
                        // handed back through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                image.setImageBitmap(mBitmap);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)// 點選手機下方Android的返回鍵事件--鍵值為"4"
        {
            Global = (GlobalVariable) getApplicationContext();
            // Leaves the click marker on the shared object set to "a" before the main screen is
            // started.
            Global.click ="a";
            Bundle extras = new Bundle();
            Intent myIntent = new Intent(product_display_1_nb.this, product_MainAcitivy.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtras(extras);
            startActivity(myIntent);
            finish();
        }

        // The key still reaches the base class, which for back also ends this activity; every
        // other key is handled normally.
        return super.onKeyDown(keyCode, event);// 執行系統底層方法，返回上一頁，等於finish
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on each return to the foreground, so one screen view is sent per resume, while the
        // Firebase event is logged only in onCreate.
        mTracker.setScreenName("GameBOT_registrationComplete_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
