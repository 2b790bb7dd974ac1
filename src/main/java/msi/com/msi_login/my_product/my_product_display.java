/*
 * Shows the details of one registered product, all read from the shared GlobalVariable application
 * object: serial number, purchase date, registration time, country, purchase method, name and, for
 * one product type, the full name, plus a picture fetched on a background thread. onCreate binds
 * the views through UI(), fills them, then wires the back controls (return_page), the service
 * shortcuts (btn_clcik) and the bottom tab bar (bar_tab_btn). The tab bar relies on Global.click,
 * a string on the application object that names the last chosen tab. Each navigation handler
 * starts its target, if it has one, and then finishes this activity. A Firebase event is logged at
 * creation, and a screen view is sent to the Tracker on each resume.
 */
package msi.com.msi_login.my_product;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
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
import msi.com.msi_login.product.product_faq;
import msi.com.msi_login.product.product_upload;
import msi.com.msi_login.product.upload_image_fream;

public class my_product_display extends AppCompatActivity {
    private ImageView chatIcon, productIcon, profileIcon, uploadButton;
    private ImageView picture;
    private LinearLayout ask, survey,faq,chatTabLayout, productTabLayout, profileTabLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Text views filled from Global's product fields; modio is hidden in every product-type branch
     * and warranty is always hidden, so neither ever shows text here.
     */
    private TextView Purchase_date, Buy_country, System_created, name, Buy_store, SN, warranty, product_sn, modio, buy_prove;
    /**
     * Reassigned for each delayed registration in bar_tab_btn, so it only ever refers to the last
     * Handler created there.
     */
    Handler handler;
    private Tracker mTracker;
    /**
     * Application object cast to GlobalVariable; it is assigned in onCreate, again in UI() and
     * again in the return handlers, always to the same application context.
     */
    GlobalVariable Global ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics event needs no views, so it can be logged before the layout is set.
        mFirebaseAnalytics_func();
        setContentView(R.layout.product_display);
        GlobalVariable application = (GlobalVariable) getApplication();
        // The tracker comes from the application object and is kept for onResume, which sends a
        // hit on every resume.
        mTracker = application.getDefaultTracker();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        picture = (ImageView) findViewById(R.id.imageView11);
        Global = (GlobalVariable) getApplicationContext();


        // UI() must run before any code below, because every view field used later is assigned
        // there and would otherwise be null.
        UI();




        // The value "no" marks a product with no picture, and a stock drawable is shown instead;
        // product_picture must be non-null, since equals is called on it.
        if (Global.product_picture .equals("no")){
            picture.setImageDrawable(getResources().getDrawable(R.drawable.product_type_others));
        }else{
            //多執行緒執行下載圖片並顯示
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap mBitmap = bitmap.getBitmapFromURL(Global.product_picture );
                    // Views may only be changed on the UI thread, so setImageBitmap is posted
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picture.setImageBitmap(mBitmap);
                        }
                    });
                }
            }).start();
        }


        warranty.setVisibility(View.GONE);
        return_page();
        btn_clcik();
        // All three branches set the same six texts. Only "nb" also shows product_full_name in
        // product_sn; "mb" and every other type hide product_sn.
        if(Global.faq_type == "nb") {
            SN.setText(getString(R.string.Serial_Number)+ Global.SN);
            Purchase_date.setText(getString(R.string.Date_of_purchase)+ Global.purchase_date);
            System_created.setText(getString(R.string.Registration_Time)+ Global.system_created);
            name.setText(Global.product_name);
            Buy_country.setText(getString(R.string.TextView_Country_1)+ Global.buy_country_1);
            Buy_store.setText(getString(R.string.Method_of_Purchase)+ Global.buy_store);
            product_sn.setText(Global.product_full_name);
            modio.setVisibility(View.GONE);
        }else if(Global.faq_type == "mb"){
            SN.setText(getString(R.string.Serial_Number)+ Global.SN);
            Purchase_date.setText(getString(R.string.Date_of_purchase)+ Global.purchase_date);
            System_created.setText(getString(R.string.Registration_Time)+ Global.system_created);
            name.setText(Global.product_name);
            Buy_country.setText(getString(R.string.TextView_Country_1)+ Global.buy_country_1);
            Buy_store.setText(getString(R.string.Method_of_Purchase)+ Global.buy_store);
            modio.setVisibility(View.GONE);
            product_sn.setVisibility(View.GONE);
        }else{
            SN.setText(getString(R.string.Serial_Number)+ Global.SN);
            Purchase_date.setText(getString(R.string.Date_of_purchase)+ Global.purchase_date);
            System_created.setText(getString(R.string.Registration_Time)+ Global.system_created);
            name.setText(Global.product_name);
            Buy_country.setText(getString(R.string.TextView_Country_1)+ Global.buy_country_1);
            Buy_store.setText(getString(R.string.Method_of_Purchase)+ Global.buy_store);
            modio.setVisibility(View.GONE);
            product_sn.setVisibility(View.GONE);
        }
        bar_tab_btn();
        // Opens the upload screen for this product and finishes this one.
        uploadButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // The serial number is handed on through Global.reg_sn1 before product_upload
                // opens.
                Global.reg_sn1 = Global.SN;



                // The extra "back" carries this activity's class object, which Intent accepts
                // because Class is Serializable.
                Intent myIntent = new Intent(my_product_display.this, product_upload.class);
                myIntent.putExtra("back", my_product_display.class);

                // A new MemoryCache is cleared and a garbage collection is requested before
                // switching screens; btn_clcik repeats this pattern for each shortcut.
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                // Finishing keeps this screen off the back stack, so leaving the upload screen
                // does not return here.
                finish();



            }
        });

        // The proof-of-purchase link is hidden when there is no proof value. The null test comes
        // first so that length() is never called on null.
        if(Global.buy_prove==null || Global.buy_prove.length()==0 || Global.buy_prove.equals("") ){
            buy_prove.setVisibility(View.GONE);
        }

        // The listener is attached even when the link is hidden; a GONE view receives no clicks. A
        // tap shows upload_image_fream as a dialog under the tag "Dialog Fragment".
        buy_prove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = my_product_display.this.getSupportFragmentManager();
                upload_image_fream proofDialog = new upload_image_fream ();
                proofDialog.show(fm, "Dialog Fragment");
            }

        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is set before each hit so that the view is attributed to this screen.
        // This runs on every resume, including returns from other activities.
        mTracker.setScreenName("GameBOT_debug(個人產品詳細頁面)_Android" );
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //點選虛擬的返回鍵執行
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    public void mFirebaseAnalytics_func() {
        // Obtain the FirebaseAnalytics instance.

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        Bundle bundle = new Bundle();
        // The event is logged with an empty Bundle, so it carries no parameters.
        mFirebaseAnalytics.logEvent("GameBOT_myProduct", bundle);

    }




    /**
     * The header layout and the back image behave the same way: each sets Global.click to "a" and
     * finishes, returning to whatever is below this activity in the task.
     */
    public void return_page() {
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                finish();
            }
        });

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                finish();
            }
        });
    }

    /**
     * Binds every view field once; it also refreshes Global from the application context, which
     * onCreate relies on before reading product data.
     */
    private void UI() {
        ask = (LinearLayout) findViewById(R.id.ASK);
        survey = (LinearLayout) findViewById(R.id.Survey);
        chatTabLayout = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        productTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
        profileTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_sp);
        chatIcon = (ImageView) findViewById(R.id.id_chat_tv);
        productIcon = (ImageView) findViewById(R.id.id_friend_tv);
        profileIcon = (ImageView) findViewById(R.id.id_friend_sp);
        Purchase_date = (TextView) findViewById(R.id.purchase_date);
        Buy_country = (TextView) findViewById(R.id.buy_country);
        name = (TextView) findViewById(R.id.product_name);
        Buy_store = (TextView) findViewById(R.id.buy_store);
        product_sn = (TextView) findViewById(R.id.product_sn);
        System_created = (TextView) findViewById(R.id.system_created);
        modio = (TextView) findViewById(R.id.modio);
        Global=(GlobalVariable)getApplicationContext();
        SN = (TextView)findViewById(R.id.SN_T) ;
        warranty = (TextView)findViewById(R.id.warranty) ;
        uploadButton = (ImageView) findViewById(R.id.uploadButton);
        buy_prove = (TextView)findViewById(R.id.buy_prove) ;
        faq  = (LinearLayout) findViewById(R.id.FAQ);
    }

    /**
     * Shortcuts: survey opens repair_service, ask opens question and faq opens product_faq, each
     * clearing a MemoryCache and finishing this screen afterwards.
     */
    private void btn_clcik(){
        survey.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(my_product_display.this, repair_service.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();

            }
        });
        ask.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(my_product_display.this, question.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        ask.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(my_product_display.this, question.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        ask.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(my_product_display.this, question.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        faq.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(my_product_display.this, product_faq.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
    }

    /**
     * Each of the six tab controls gets its click listener only after a 1000 ms delay. The Handler
     * is created on the main thread during onCreate, so it posts there, and taps in the first
     * second do nothing. The icon and its surrounding layout share the same behaviour for each
     * tab.
     */
    private void bar_tab_btn(){



        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If Global.click already names this tab, the tap is ignored. Otherwise
                        // the name is recorded before the next activity starts.
                        if (Global.click != "new_MainActivity") {
                            if (Global.click != "new_MainActivity") {
                                Global.click = "new_MainActivity";
                                Intent intent = new Intent();
                                intent.setClass(my_product_display.this, new_MainActivity.class);
                                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of
                                // new_MainActivity in this task to the front instead of creating a
                                // new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                productIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The product tab opens nothing new. It records its name and finishes,
                        // which reveals the activity below this one in the task.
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
            @Override
            public void run() {
                profileIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile tab follows the chat pattern, checking and then setting
                        // "porfile" before bringing porfile to the front.
                        if (Global.click != "porfile") {
                            if (Global.click != "porfile") {
                                Global.click = "porfile";
                                Intent intent = new Intent();
                                intent.setClass(my_product_display.this, porfile.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        }, 1000);
        handler=new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                // The chat layout repeats the chat icon's behaviour, so tapping anywhere in the
                // tab area navigates the same way.
                chatTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Global.click !="new_MainActivity"){
                            if (Global.click !="new_MainActivity") {
                                Global.click = "new_MainActivity";
                                Intent intent = new Intent();
                                intent.setClass(my_product_display.this, new_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });

            }
        },1000);

        handler=new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                // The product layout matches the product icon. It finishes this activity whenever
                // Global.click is not already "product_MainAcitivy".
                productTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Global.click !="product_MainAcitivy"){
                            Handler handler = new Handler();

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);

                            // The name is set before finishing so that the next screen sees the
                            // product tab as the current one.
                            Global.click = "product_MainAcitivy";
                            finish();

                        }

                    }
                });

            }
        },1000);

        handler=new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                // The profile layout matches the profile icon. A repeat tap while Global.click is
                // "porfile" does nothing.
                profileTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.click !="porfile"){
                            if (Global.click !="porfile") {
                                Global.click = "porfile";
                                Intent intent = new Intent();
                                intent.setClass(my_product_display.this, porfile.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });

            }
        },1000);
    }
}
