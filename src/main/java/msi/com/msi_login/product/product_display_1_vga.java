/*
 * Shows the screen that confirms a completed product registration. Its content comes from fields
 * on the shared GlobalVariable application object: the category name, product name, creation time,
 * serial number and picture value. onCreate logs a Firebase event, fills the layout, and prints
 * the picture value, tye1 and reg_name to standard output before choosing the picture. The picture
 * is either a bundled category icon or an image downloaded on a background thread. Both buttons
 * and the back key return to product_MainAcitivy and finish this screen, and onResume sends a
 * Google Analytics screen view on every resume.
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

public class product_display_1_vga extends AppCompatActivity
{
    /**
     * Shared application object whose public fields supply all the displayed values; they have to
     * be set before this screen is opened.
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
        // The empty bundle means the event carries no parameters; it is logged again whenever the
        // activity is recreated.
        mFirebaseAnalytics.logEvent("GameBOT_regComplete",bundle);

        //----------google----------//
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();

        // Sizes are in kilobytes on both sides: a 512 MB heap limit gives maxMemory 524288 and a
        // cap of 65536 KB, and each bitmap counts as its byte count divided by 1024.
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

        // For reg_name "Monitor" the title reads "Register Monitor"; the serial and date lines add
        // fixed prefixes to the stored values.
        title.setText("Register "+Global.reg_name);
        name.setText(Global.product_name);
        day.setText(getString(R.string.Registration_Time)+Global.system_created);
        sn.setText("SN :"+Global.reg_sn1);

        before_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent myIntent = new Intent(product_display_1_vga.this, product_MainAcitivy.class);
                // With CLEAR_TOP, an existing main screen in the task is reused and everything
                // above it is closed, rather than a second copy being stacked.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MemoryCache m = new MemoryCache();
                m.clear();
                // Garbage collection is requested after the image-loader cache is cleared and
                // before the main screen is started.
                System.gc();
                startActivity(myIntent);
                product_display_1_vga.this.finish();
            }
        });



        sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                // The send button repeats the before_next path, returning to the main screen and
                // finishing this one.
                Intent myIntent = new Intent(product_display_1_vga.this, product_MainAcitivy.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MemoryCache m = new MemoryCache();
                m.clear();
                System.gc();
                startActivity(myIntent);
                product_display_1_vga.this.finish();
            }
        });
        // Prints the picture value, tye1 and reg_name to standard output before the picture branch
        // runs.
        System.out.println("AAAAAAAAA="+Global.product_picture);
        System.out.println("AAAAAAAAA="+Global.tye1);
        System.out.println("AAAAAAAAA="+Global.reg_name);
        // A null picture value shows the generic icon and starts no download.
        if(Global.product_picture==null)
        {
            image.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
        }
        else
        {
            // Exactly five characters selects a bundled icon by reg_name instead of downloading;
            // names are compared case-sensitively, so "notebook" falls through to the generic
            // icon.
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
                        // The bitmap is set from runOnUiThread because views may only be changed
                        // on the UI thread.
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
            // Sets the shared click marker to "a" before the main screen is started.
            Global.click ="a";
            Bundle extras = new Bundle();
            Intent myIntent = new Intent(product_display_1_vga.this, product_MainAcitivy.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtras(extras);
            startActivity(myIntent);
            finish();
        }


        // The key is still passed to the base class, which for back also finishes the activity;
        // other keys get their default handling.
        return super.onKeyDown(keyCode, event);// 執行系統底層方法，返回上一頁，等於finish
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Because this runs on every resume, returning from another app sends another screen view,
        // while the Firebase event is logged only in onCreate.
        mTracker.setScreenName("GameBOT_registrationComplete_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }
}
