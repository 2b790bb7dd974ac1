/*
 * Shows the details of one registered product, read from the shared GlobalVariable application
 * object, and links to the upload, repair, question and FAQ screens and to the three bottom tabs.
 * onCreate finds the views, picks the product picture, wires the back controls through return_page
 * and the link buttons, fills the labels with product_if, and finally calls tab_btn, which
 * attaches the tab listeners one second later. The string Global.click records which tab was last
 * chosen; tab handlers check it before navigating, and back actions reset it to "a". Each link and
 * back handler clears a new MemoryCache, requests garbage collection and finishes this activity,
 * so returning here needs a fresh launch.
 */
package msi.com.msi_login.product;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.ASK.question;
import msi.com.msi_login.ASK.repair_service;
import msi.com.msi_login.R;
import msi.com.msi_login.bitmp.bitmap;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;

/**
 * The text views are filled once in product_if from Global fields; nothing here refreshes them
 * later.
 */
public class product_display extends AppCompatActivity {

    ImageView  uploadButton  ;
    /**
     * Each tab has a container and an icon; tab_btn gives both the same behaviour, so a tap on
     * either part navigates.
     */
    LinearLayout chatTab,productTab,profileTab;
    ImageView chatIcon,productIcon,profileIcon;

    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;

    /**
     * Application object cast to GlobalVariable. It is shared with the other screens and carries
     * the product record and the click marker.
     */
    GlobalVariable Global;
    TextView Purchase_date ,Buy_country,name,Buy_store,product_sn,SN,System_created,modio;
    Handler handler;
    private ImageView picture;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the analytics event before the layout is inflated, so the event is sent even if
        // view setup later fails.
        mFirebaseAnalytics_func();

        setContentView(R.layout.product_display);
        GlobalVariable application = (GlobalVariable)getApplication();
        mTracker = application.getDefaultTracker();
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Global = (GlobalVariable) getApplicationContext();
        picture = (ImageView)this.findViewById(R.id.imageView11) ;
        chatTab=(LinearLayout) findViewById(R.id.id_tab_chat_ll);
        productTab=(LinearLayout) findViewById(R.id.id_tab_friend_ll);
        profileTab=(LinearLayout) findViewById(R.id.id_tab_friend_sp);
        chatIcon=(ImageView) findViewById(R.id.id_chat_tv);
        productIcon=(ImageView) findViewById(R.id.id_friend_tv);
        profileIcon=(ImageView) findViewById(R.id.id_friend_sp);


        Purchase_date = (TextView) findViewById(R.id.purchase_date);
        Buy_country = (TextView) findViewById(R.id.buy_country);
        name = (TextView) findViewById(R.id.product_name);
        Buy_store= (TextView) findViewById(R.id.buy_store);
        product_sn= (TextView) findViewById(R.id.product_sn);
        System_created = (TextView) findViewById(R.id.system_created);
        modio = (TextView) findViewById(R.id.modio);
        Global = (GlobalVariable) getApplicationContext();
        SN= (TextView) findViewById(R.id.SN_T);
        TextView warranty=(TextView)findViewById(R.id.warranty);
        TextView qq=(TextView)findViewById(R.id.textView692);
        LinearLayout ask=(LinearLayout)findViewById(R.id.ASK);
        LinearLayout Survey=(LinearLayout)findViewById(R.id.Survey);
        uploadButton=(ImageView) findViewById(R.id.uploadButton);
        // A null or "no" picture value shows the generic product drawable; any other value is
        // passed unchanged to the URL loader, without the "https:" prefix that product_display_1
        // adds.
        if (Global.product_picture==null){
            picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
        }
        else if(Global.product_picture.equals("no")){
            picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
        }
        else {
            // The download runs on a new thread, because network access on the main thread is
            // rejected by Android. The bitmap is then handed back through runOnUiThread, since
            // views may only be changed on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap mBitmap = bitmap.getBitmapFromURL(Global.product_picture);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picture.setImageBitmap(mBitmap);

                        }
                    });
                }
            }).start();
        }


        // These two labels are hidden whatever the product type.
        qq.setVisibility(View.GONE);
        warranty.setVisibility(View.GONE);



        // Wires the two back controls before the forward links, and independently of them.
        return_page();


        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(product_display.this, product_upload.class);
                // Puts this activity's Class object in the "back" extra; Class is Serializable, so
                // it travels inside the Intent.
                myIntent.putExtra("back", product_display.class);

                // Clears a newly made MemoryCache and asks for garbage collection before the next
                // screen starts. Then finish() takes this screen off the back stack.
                MemoryCache memoryCache=new MemoryCache() ;
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();

            }
        });

        Survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens repair_service in place of this screen, with the same cache clearing as
                // the other links.
                Intent myIntent = new Intent(product_display.this, repair_service.class);
                MemoryCache memoryCache=new MemoryCache() ;

                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });


        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(product_display.this, question.class);
                MemoryCache memoryCache=new MemoryCache() ;

                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(product_display.this, question.class);
                MemoryCache memoryCache=new MemoryCache() ;

                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(product_display.this, question.class);
                MemoryCache memoryCache=new MemoryCache() ;

                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });

        // The FAQ row opens product_faq and finishes this screen like the other links.
        LinearLayout faq=(LinearLayout)findViewById(R.id.FAQ);
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(product_display.this, product_faq.class);

                MemoryCache memoryCache=new MemoryCache() ;
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });

        // product_if needs the text views found above, so it must run after them; tab_btn comes
        // last and only schedules work.
        product_if();
        tab_btn();




    }

    /**
     * On Back, click is reset to "a" so that every tab works on the next screen, and the activity
     * finishes. The event is still passed to super, which handles the default back behaviour.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click="a";
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Sends a screen view to the Analytics tracker on every resume, including each return to this
     * screen, not only on creation.
     */
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("GameBOT_productDetail_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Logs the "GameBOT_productDetail" event with an empty bundle, once per onCreate.
     */
    public  void  mFirebaseAnalytics_func(){

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_productDetail", bundle);
    }

    /**
     * Copies the product record from Global onto the labels. Every branch sets reg_sn1 from SN,
     * which product_display_1 later shows as "SN :" followed by that value. Only the first branch
     * fills product_sn from product_full_name; the other two hide that field. All three branches
     * hide modio.
     */
    private void product_if() {

        // All three branches set the same six labels. Only the "nb" branch shows product_full_name
        // in product_sn; "mb" and any other type hide it.
        if (Global.faq_type == "nb") {
            Global.reg_sn1=Global.SN;
            SN.setText(getString(R.string.Serial_Number) + Global.SN);
            Purchase_date.setText(getString(R.string.Date_of_purchase) + Global.purchase_date);
            System_created.setText(getString(R.string.Registration_Time)+Global.system_created);
            name.setText(Global.product_name);
            Buy_country.setText(getString(R.string.TextView_Country_1) + Global.buy_country_1);
            Buy_store.setText(getString(R.string.Method_of_Purchase)+Global.buy_store);
            product_sn.setText(Global.product_full_name);
            modio.setVisibility(View.GONE);
        } else if (Global.faq_type == "mb") {
            Global.reg_sn1=Global.SN;
            SN.setText(getString(R.string.Serial_Number) + Global.SN);
            Purchase_date.setText(getString(R.string.Date_of_purchase) + Global.purchase_date);
            System_created.setText(getString(R.string.Registration_Time)+Global.system_created);
            name.setText(Global.product_name);
            Buy_country.setText(getString(R.string.TextView_Country_1) + Global.buy_country_1);
            Buy_store.setText(getString(R.string.Method_of_Purchase)+Global.buy_store);
            modio.setVisibility(View.GONE);
            product_sn.setVisibility(View.GONE);
        }
        else{
            Global.reg_sn1=Global.SN;
            SN.setText(getString(R.string.Serial_Number) + Global.SN);
            Purchase_date.setText(getString(R.string.Date_of_purchase) + Global.purchase_date);
            System_created.setText(getString(R.string.Registration_Time)+Global.system_created);
            name.setText(Global.product_name);
            Buy_country.setText(getString(R.string.TextView_Country_1) + Global.buy_country_1);
            Buy_store.setText(getString(R.string.Method_of_Purchase)+Global.buy_store);
            modio.setVisibility(View.GONE);
            product_sn.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules six runnables on a main-thread Handler, each with a 1000 ms delay, and each
     * runnable attaches one tab listener. Taps in the first second after creation therefore do
     * nothing. The handler field is reassigned each time, but the runnables already posted still
     * run.
     */
    private void tab_btn() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                chatIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If click already holds "new_MainActivity", the tap is ignored. Otherwise
                        // the marker is set and new_MainActivity is opened with
                        // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing
                        // instance of it. Example: after Back sets click to "a", a chat tap sets
                        // "new_MainActivity" and navigates.
                        if (Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(product_display.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
            }

        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                productIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The product tab opens no new activity. It sets the marker and finishes,
                        // which shows the screen below this one in the back stack.
                        if (Global.click != "product_MainAcitivy") {
                            Global.click = "product_MainAcitivy";
                            finish();

                        }
                    }
                });
            }

        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                profileIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same guard as chat: a second tap while click is still "porfile" does
                        // nothing. The first tap opens porfile with CLEAR_TOP and finishes this
                        // screen.
                        if (Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(product_display.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }
                    }
                });
            }

        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The chat container gets the same handler as chatIcon, so the icon and the
                // surrounding row behave alike.
                chatTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(product_display.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
            }

        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                productTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same marker check and finish as productIcon; the extra Handler posts a
                        // runnable that does nothing.
                        if (Global.click != "product_MainAcitivy") {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 1000);

                            Global.click = "product_MainAcitivy";
                            finish();

                        }
                    }
                });
            }

        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Profile container, matching profileIcon: it sets "porfile", opens porfile with
                // CLEAR_TOP and finishes.
                profileTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(product_display.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }
                    }
                });
            }

        }, 1000);
    }

    /**
     * Both back controls, the LinearView10 row and the imageView10 arrow, do the same thing as the
     * hardware Back key, and also clear the cache.
     */
    private void  return_page() {
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();

                // "a" matches none of the three tab markers, so after going back every tab
                // navigates on its first tap.
                Global.click = "a";
                MemoryCache memoryCache=new MemoryCache() ;

                memoryCache.clear();
                System.gc();
                finish();
            }
        });


        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Global = (GlobalVariable) getApplicationContext();

                Global.click = "a";
                MemoryCache memoryCache=new MemoryCache() ;

                memoryCache.clear();
                System.gc();
                finish();

            }
        });

    }

}
