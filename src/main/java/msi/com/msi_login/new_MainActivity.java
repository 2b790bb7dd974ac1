/*
 * Main home screen. onCreate logs an analytics event and records the screen size, then wires up
 * the chat icon, the intro and banner shortcuts, and a bottom tab bar whose icon and row listeners
 * are attached one second after creation. Tab navigation depends on the shared
 * GlobalVariable.click marker: each tab stores its own marker, starts its screen and finishes this
 * one, and a tap is ignored while the marker already names that tab. The back key resets the
 * marker and jumps to the product screen. onResume reports a screen view through the tracker
 * fetched in onCreate, and getPassCode is a standalone helper that returns the London date as
 * text.
 */
package msi.com.msi_login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import msi.com.msi_login.App_Intor.MainActivity_intro;
import msi.com.msi_login.SqlLite.sql_Mainactivity_1;
import msi.com.msi_login.banner.banner1;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.product.product_MainAcitivy;

public class new_MainActivity extends AppCompatActivity{

    static String LANDING = "landing";
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    int upgradeId;
    private static final String banner_id = "countryCode";
    private static final String data = "DATA";

    private SharedPreferences Email;
    private SharedPreferences day;
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String reg_data = "reg_DATA";
    private static final String reg_day ="reg_DAY";
    private SharedPreferences name_Email;
    private static final String name_data = "name_DATA";
    private static final String name_token = "name_token";
    private static final String name_email_email = "name_email";
    private SharedPreferences fb_Email;
    private static final String fb_data = "fb_DATA";//使用fb登入
    private static final String fb_token = "fb_token";
    private static final String fb_email_email = "fb_email";

    private SharedPreferences google;
    private SharedPreferences google_Email;
    private static final String google_data = "google_DATA";
    private static final String google_token = "google_token";
    private static final String google_email_email = "google_email";

    private static final String REG_REG = "REG_REG";
    private SharedPreferences reg;
    private SharedPreferences not_reg;
    private SharedPreferences not_day;
    private SharedPreferences not_rap;
    private static final String rap_day ="rap_DAY";

    ProgressDialog mProgressDialog;
    Handler handler;
    ArrayList<HashMap<String, String>> arraylist;
    String revision;

    int a = 0;

    ImageView chatTab;
    ImageView productTab;
    ImageView profileTab;

    LinearLayout chatTabLayout;
    LinearLayout productTabLayout;
    LinearLayout profileTabLayout;

    GlobalVariable Global;
    ImageView messige;

    ImageView Email_ig;

    String language;
    FragmentManager fragmentManagerOne = getSupportFragmentManager();
    FragmentManager fragmentManagerTwo = getSupportFragmentManager();

    int intScreenWidth;
    int intScreenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The event is logged with an empty bundle on every creation, and the chat tab recreates
        // this activity, so each tap on that tab logs the event again.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_new", bundle);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The size is in physical pixels from the default display and is read once per creation;
        // rotating the screen changes it only when the activity is created again.
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;

        int densityDpi = dm.densityDpi;

        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.new_activity_main2);

        //Googleanalytics
        GlobalVariable application = (GlobalVariable) getApplication();
        // The tracker kept here is the one onResume uses, so onCreate has to run first, which the
        // activity lifecycle guarantees.
        mTracker = application.getDefaultTracker();

        // The application object is cast to GlobalVariable, so a manifest that declares another
        // Application class would throw ClassCastException here.
        Global = ((GlobalVariable) getApplicationContext());

        //聊天室
        messige = (ImageView) findViewById(R.id.messige);

        // INVISIBLE hides the chat icon but keeps the space it takes in the layout, so the rest of
        // the row does not shift.
        if (Global.SWISH == 1) {
            messige.setVisibility(View.INVISIBLE);
        }

        messige.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The chat screen is opened with a student_Id of 0, and this activity is finished
                // so the home screen is not left beneath it.
                intent.putExtra("student_Id", 0);
                intent.setClass(new_MainActivity.this, sql_Mainactivity_1.class);
                startActivity(intent);
                finish();
            }
        });

        // The app's introduction and the promotions page open over this screen.
        findViewById(R.id.home_intro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(new_MainActivity.this, MainActivity_intro.class));
            }
        });
        findViewById(R.id.home_banners).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(new_MainActivity.this, banner1.class));
            }
        });

        chatTab = (ImageView) findViewById(R.id.id_chat_tv);
        productTab = (ImageView) findViewById(R.id.id_friend_tv);
        profileTab = (ImageView) findViewById(R.id.id_friend_sp);
        chatTabLayout = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        productTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
        profileTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_sp);

        // Every tab listener is attached only after a 1000 ms delay, so taps during the first
        // second after creation do nothing. The handler field is replaced for each posting, and
        // each runnable is already queued before the next replacement, so all six still run.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatTab.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // The chat tab opens a fresh copy of this same activity and finishes the
                        // current one, which reruns onCreate and its analytics event.
                        if (Global.click!="new_MainActivity"){
                            Global.click = "new_MainActivity";

                            Intent intent = new Intent();

                            intent.setClass(new_MainActivity.this, new_MainActivity.class);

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
                    public void onClick(View arg0) {
                        if (Global.click!="product_MainAcitivy"){
                            Global.click = "product_MainAcitivy";

                            Intent intent = new Intent();

                            intent.setClass(new_MainActivity.this, product_MainAcitivy.class);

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
                profileTab.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // The marker written here is spelled "porfile" and the guard compares
                        // against the same spelling; any other code that sets a marker for this
                        // tab has to use it too.
                        if (Global.click!="porfile"){
                            Global.click = "porfile";

                            Intent intent = new Intent();

                            intent.setClass(new_MainActivity.this, porfile.class);

                            startActivity(intent);

                            finish();
                        }
                    }
                });
            }
        }, 1000);

        // The row layouts repeat the icon listeners, so a tap on an icon or on the row around it
        // leads to the same screen and sets the same marker.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatTabLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        if (Global.click!="new_MainActivity"){
                            Global.click = "new_MainActivity";

                            Intent intent = new Intent();

                            intent.setClass(new_MainActivity.this, new_MainActivity.class);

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
                productTabLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        if (Global.click!="product_MainAcitivy"){

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {}
                            }, 1000);

                            Global.click = "product_MainAcitivy";

                            Intent intent = new Intent();

                            intent.setClass(new_MainActivity.this, product_MainAcitivy.class);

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
                profileTabLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        if (Global.click!="porfile"){
                            Global.click = "porfile";

                            Intent intent = new Intent();

                            intent.setClass(new_MainActivity.this, porfile.class);

                            startActivity(intent);

                            finish();
                        }
                    }
                });
            }
        }, 1000);

        Global = ((GlobalVariable) getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Setting click to "a" matches none of the tab markers, so the next tap on any tab,
        // including the product tab, navigates again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Global = ((GlobalVariable) getApplicationContext());
            Global.click = "a";

            Bundle bundle = new Bundle();

            Intent myIntent = new Intent(new_MainActivity.this, product_MainAcitivy.class);
            myIntent.putExtras(bundle);

            startActivity(myIntent);
            finish();
        }
        // super.onKeyDown still receives the back key after the product screen has been started
        // and finish has been called.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats today's date in the Europe/London zone as year-month-day with zero padding, logs it,
     * and returns it; the date is independent of the device's own time zone. For example, a
     * DAY_OF_MONTH of 7 prints as "07".
     */
    public static String getPassCode()
    {
        Calendar cal=Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        Date toDay=cal.getTime();
        String pass=new String();
        // Calendar.MONTH counts from 0, hence the +1. A MONTH of 2 prints as "03".
        String toDayCode = String.format("%4d-%02d-%02d",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH)+1,
                cal.get(Calendar.DAY_OF_MONTH));

        Log.d("daydayday",toDayCode);
        Log.i("msg", toDayCode);

        // The second log line adds the time of day. Date.getYear counts from 1900 and getMonth
        // from 0, hence the two offsets.
        Log.i("msg", String.format("%4d%02d%02d-%02d:%02d:%02d",
                toDay.getYear()+1900,
                toDay.getMonth()+1,
                toDay.getDate(),
                toDay.getHours(),
                toDay.getMinutes(),
                toDay.getSeconds()));
        return toDayCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on every resume, including returns from the intro and banner
        // screens, which are started without finishing this one.
        mTracker.setScreenName("GameBOT_news_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
