/*
 * Shows a list of products read from a JSON array kept in the private preferences file
 * product_DATA, and links to an add screen, a sign-in dialog and three tab screens. onCreate sets
 * the layout and wires the buttons. It then either starts add_main and finishes, or runs the
 * load_products task. That task parses the stored array on a worker thread into arraylist2 and,
 * back on the main thread, binds it to the list view through product_ListViewAdapter. Tab
 * listeners are attached one second later by bar_tab_btn. The GlobalVariable application object
 * carries the sign-in state, a click marker and the chosen language between screens.
 */
package msi.com.msi_login.my_product;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import msi.com.msi_login.R;
import msi.com.msi_login.add_main;
import msi.com.msi_login.forum.wheretobuy_height;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.news.MyScrollView;
import msi.com.msi_login.porfile;
import msi.com.msi_login.product.product_MainAcitivy;
import msi.com.msi_login.signin_frame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single Activity whose fields are shared by its click handlers and its inner task; all of that
 * code runs on the main thread except doInBackground.
 */
public class product extends AppCompatActivity {
    /**
     * Ten key names, each holding the same text as its variable name. doInBackground writes its
     * map entries under literal strings with the same text, so renaming a key here without
     * changing those literals would split the two apart.
     */
    static String product_type ="product_type";
    static String product_name ="product_name";
    static String product_sn ="product_sn";
    static String purchase_date ="purchase_date";
    static String buy_country ="buy_country";
    static String buy_store ="buy_store";
    static String buy_location ="buy_location";
    static String system_created ="system_created";
    static String product_pic ="product_pic";
    static String buy_prove ="buy_prove";
    /**
     * arraylist2 is rebuilt by doInBackground on a worker thread and read in onPostExecute on the
     * main thread. The task's hand-off between those two steps is what gives the adapter a
     * finished list.
     */
    ArrayList<HashMap<String, String>> arraylist,arraylist2;
    product_ListViewAdapter adapter3;
    /**
     * One task object per activity instance. An AsyncTask can execute only once, so the single
     * execute in onCreate is the only load this screen performs, and onPause cancels this same
     * object.
     */
    final load_products load_products = new load_products();
    /**
     * Handle to the product_DATA preferences. It is fetched in onCreate for the start-up check and
     * fetched again inside the background task before parsing.
     */
    private SharedPreferences product_Email;
    /**
     * These two constants hold the same text as the key and the file name that onCreate and
     * doInBackground write out as literals.
     */
    private static final String product_email_email = "product_email";
    private static final String product_data = "product_DATA";
    /**
     * Application object cast to GlobalVariable. The screen reads sign_in_method to choose between
     * the sign-in dialog and navigation, and writes click, lang and Lang.
     */
    GlobalVariable Global ;
    /**
     * bar_tab_btn overwrites this field six times. Each postDelayed call has already queued its
     * Runnable by then, so every earlier post still runs.
     */
    Handler handler;
    private SharedPreferences product_2;
    /**
     * Each instance of this activity keeps its own views, found in onCreate.
     */
    private LinearLayout chatTab, productTab ,profileTab;
    private ImageView chatTabIcon, productTabIcon, profileTabIcon;
    private ListView listview;
    /**
     * Opened again on each tab tap. Its lang_DATA key picks the locale, and only the values empty,
     * tw and en lead to any navigation.
     */
    private SharedPreferences lang1;
    private static final String lang_data = "lang_DATA";
    /**
     * UI fills this with the MyScrollView found at scrollView2, stored under the plain ScrollView
     * type.
     */
    private ScrollView scroll;
    private MyScrollView myScrollView;
    /**
     * The dialog belongs to the instance as well: dismissProgressDialog closes this screen's own.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Inflated from the load layout in UI, with no parent view.
     */
    private View moreView;
    /**
     * Set in onCreate from the application's default tracker and used in onResume. The lifecycle
     * always runs onCreate first, so the tracker is set before each screen-view hit.
     */
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Returns the current date in the Europe/London zone as year-month-day text and logs it on the
     * way. Because %4d pads with spaces rather than zeros, a year below 1000 would begin with a
     * blank, for example " 999".
     */
    public static String getPassCode(){

        // The calendar alone reads London time; the process's default time zone stays as it is.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));

        // The Date is the same instant as the calendar, but the getters used in the second log
        // read the default zone. Near midnight the two logs can therefore show different days.
        Date toDay = cal.getTime();//現在時間

        String toDayCode = new String();//存放當日時間代碼
        // The fields come from the London calendar. Calendar.MONTH counts from 0, hence the +1.
        // Month 0 prints as "01", and a day of 7 as "07", giving a four-digit year, month and day
        // joined by hyphens.
        toDayCode = String.format("%4d-%02d-%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
        Log.d("daydayday",toDayCode);
        Log.i("msg",toDayCode);
        // This log line carries the same instant's date plus hours, minutes and seconds, read in
        // the default time zone.
        Log.i("msg",String.format("%4d%02d%02d-%02d:%02d:%02d",toDay.getYear()+1900,toDay.getMonth()+1,toDay.getDate(),toDay.getHours(),toDay.getMinutes(),toDay.getSeconds()));

        return toDayCode;    
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the analytics event on every creation, including a recreation after a configuration
        // change, and before any layout exists.
        setmFirebaseAnalytics_func();
        // The cast throws ClassCastException unless the application object is a GlobalVariable.
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();


        // The layout must be set before add_product, return_page and UI, because each of them
        // looks views up with findViewById and would get null otherwise.
        this.setContentView(R.layout.my_product_list);
       // This is the same application object as the one cast above, kept in the field for the
       // click listeners.
       Global = (GlobalVariable)getApplicationContext();

        add_product();
        return_page();
        UI();
        product_Email = getSharedPreferences("product_DATA", MODE_PRIVATE);
        // When this branch is taken, add_main starts and this screen finishes, so load_products is
        // never executed and the list stays unbound.
        if(product_Email.getString("product_email","")=="") {
            Intent intent = new Intent();
            intent.setClass(product.this, add_main.class);
            startActivity(intent);
            finish();
        }
        else{
            // Parses the stored list on a worker thread. Because the task object can run only
            // once, this call must stay its only execute.
            load_products.execute();
        }

        // Runs in both branches, so the delayed tab wiring is queued even when the screen has just
        // called finish. Those Runnables still run a second later against the finished activity.
        bar_tab_btn();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key finishes the screen, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void dismissProgressDialog() {
        // The null check covers the case where load_products never reached onPreExecute, as when
        // onCreate went to add_main.
        if ( mProgressDialog != null  && mProgressDialog.isShowing() ) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) interrupts the worker if it is still parsing. A cancelled task skips
        // onPostExecute, and onResume does not start a new one, so a screen paused mid-load comes
        // back without its list. On a task that has already finished, the call changes nothing.
        load_products.cancel(true);
    }

    @Override
    protected void onDestroy() {
        //關閉loading對話框
        if ( mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss(); //關閉loading對話框
        }
        super.onDestroy(); //最後父類別終止
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is set on the shared tracker before each hit, so every return to this
        // screen sends one screen view under that name.
        mTracker.setScreenName("GameBOT_myProduct_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Gets the Firebase instance for this context and logs one GameBOT_myProduct event with an
     * empty parameter bundle.
     */
    private void setmFirebaseAnalytics_func(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final Bundle bundle1 = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_myProduct",bundle1);
    }
    /**
     * Gives two views, the i_add1 row and the i_add icon, the same tap rule: with no sign-in the
     * sign-in dialog opens, and when signed in add_main opens.
     */
    private void add_product() {
        LinearLayout add12 = (LinearLayout)findViewById(R.id.i_add1);

        add12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                   // A null Global.sign_in_method means no one is signed in, so the sign-in dialog
                   // opens instead of the add screen.
                   if(Global.sign_in_method == null)
                    {
                        FragmentManager fm2 = getSupportFragmentManager();
                        signin_frame editNameDialog = new signin_frame();
                        editNameDialog.show(fm2, "Dialog Fragment");
                    }
                    else{
                        Intent intent = new Intent();
                       intent.setClass(product.this, add_main.class);
                    // CLEAR_TOP removes activities above an existing add_main in the task before
                    // it comes forward, and finish then closes this list screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                   finish();
                }


            }
        });

        // The icon repeats the row's handler, so a change to one must be copied to the other.
        ImageView add1 = (ImageView)findViewById(R.id.i_add);
        add1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(Global.sign_in_method == null)
                {
                    FragmentManager fm2 = getSupportFragmentManager();
                    signin_frame editNameDialog = new signin_frame();
                    editNameDialog.show(fm2, "Dialog Fragment");
                }
                else{
                    Intent intent = new Intent();
                    intent.setClass(product.this, add_main.class);
                                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }
    /**
     * Both the LinearView10 row and the imageView10 icon set Global.click to a and close the
     * screen. This is the same value the chat and product tab handlers below leave behind after
     * their own checks.
     */
    private void return_page() {
        ImageView i_return = (ImageView)findViewById(R.id.imageView10);
        LinearLayout LinearView10 = (LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                finish();
            }
        });
        i_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                finish();
            }
        });
    }
    /**
     * Only looks views up. Their listeners are attached later by bar_tab_btn, so until then a tap
     * on any tab does nothing.
     */
    private void UI(){
        chatTabIcon  = (ImageView) findViewById(R.id.id_chat_tv);
        productTabIcon = (ImageView) findViewById(R.id.id_friend_tv);
        profileTabIcon = (ImageView) findViewById(R.id.id_friend_sp);
        chatTab = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        productTab = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
        profileTab = (LinearLayout) findViewById(R.id.id_tab_friend_sp);
        scroll = (MyScrollView) findViewById(R.id.scrollView2);
        moreView = getLayoutInflater().inflate(R.layout.load, null);
        // Looked up again in onPostExecute before the adapter is set.
        listview = (ListView) findViewById(R.id.listview);
    }

    /**
     * Queues six Runnables on the main thread, each attaching one tab listener after 1000 ms, so
     * the tabs have no listeners during the first second. Each tab's icon and row share the
     * language switch but differ in the details noted below.
     */
    private void bar_tab_btn(){
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatTabIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // If the marker already equals new_MainActivity, the chat screen is
                        // brought to the front and this screen finishes without touching the
                        // locale.
                        if(Global.click =="new_MainActivity"){
                            Intent intent = new Intent();
                            intent.setClass(product.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }else {
                            // The marker is set to new_MainActivity and then, through the same
                            // application object, straight to a, so a is the value left after this
                            // tap.
                            Global.click = "new_MainActivity";
                            Global = (GlobalVariable) getApplicationContext();
                            Global.click = "a";
                            // lang_DATA picks the path. Empty starts the chat screen as it is; tw
                            // switches the app resources to Locale.TAIWAN and en switches them to
                            // Locale.US before starting it; any other value starts nothing. This
                            // handler leaves the current screen open.
                            lang1 = getSharedPreferences("lang_DATA", MODE_PRIVATE);
                            if (lang1.getString("lang_DATA", "").equals("")) {
                                Intent intent = new Intent();
                                intent.setClass(product.this, new_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } else if (lang1.getString("lang_DATA", "").equals("tw")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.TAIWAN;
                                Global.lang = "tw";
                                Global.Lang = "tw";
                                // updateConfiguration changes the shared Resources in place, so
                                // the new locale applies to strings loaded after this point.
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, new_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } else if (lang1.getString("lang_DATA", "").equals("en")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.US;
                                Global.lang = "en";
                                Global.Lang = "en";
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, new_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        }
                    }

                });
            }
        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                productTabIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Runs only while the marker differs from product_MainAcitivy, and the
                        // next two lines again leave the marker as a.
                        if(Global.click !="product_MainAcitivy") {
                            Global.click = "product_MainAcitivy";
                            Global = (GlobalVariable) getApplicationContext();
                            Global.click = "a";
                            lang1 = getSharedPreferences("lang_DATA", MODE_PRIVATE);
                            // Each of the three known language values starts product_MainAcitivy,
                            // brought to the front, and finishes this screen; any other value
                            // leaves the tap without effect.
                            if (lang1.getString("lang_DATA", "").equals("")) {
                                Intent intent = new Intent();
                                intent.setClass(product.this, product_MainAcitivy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();

                            } else if (lang1.getString("lang_DATA", "").equals("tw")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.TAIWAN;
                                Global.lang = "tw";
                                Global.Lang = "tw";
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, product_MainAcitivy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();

                            } else if (lang1.getString("lang_DATA", "").equals("en")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.US;
                                Global.lang = "en";
                                Global.Lang = "en";
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, product_MainAcitivy.class);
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
            public void run() {
                profileTabIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A tap while the marker equals porfile does nothing. Otherwise the
                        // sign-in state decides between the dialog and the profile screen.
                        if(Global.click != "porfile") {
                           if (Global.sign_in_method == null) {
                                FragmentManager fm2 = getSupportFragmentManager();
                                signin_frame editNameDialog = new signin_frame();
                                editNameDialog.show(fm2, "Dialog Fragment");
                            } else {
                                // Unlike the chat and product paths, this one keeps the marker as
                                // porfile rather than resetting it to a, which stops both profile
                                // handlers until the marker changes.
                                Global.click = "porfile";
                                lang1 = getSharedPreferences("lang_DATA", MODE_PRIVATE);
                                if (lang1.getString("lang_DATA", "").equals("")) {
                                    Intent intent = new Intent();
                                    intent.setClass(product.this, porfile.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                } else if (lang1.getString("lang_DATA", "").equals("tw")) {
                                    Resources res = getResources();
                                    Configuration conf = res.getConfiguration();
                                    DisplayMetrics dm = res.getDisplayMetrics();
                                    conf.locale = Locale.TAIWAN;
                                    Global.lang = "tw";
                                    Global.Lang = "tw";
                                    res.updateConfiguration(conf, dm);
                                    Intent intent = new Intent();
                                    intent.setClass(product.this, porfile.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                } else if (lang1.getString("lang_DATA", "").equals("en")) {
                                    Resources res = getResources();
                                    Configuration conf = res.getConfiguration();
                                    DisplayMetrics dm = res.getDisplayMetrics();
                                    conf.locale = Locale.US;
                                    Global.lang = "en";
                                    Global.Lang = "en";
                                    res.updateConfiguration(conf, dm);
                                    Intent intent = new Intent();
                                    intent.setClass(product.this, porfile.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }

                });
            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row follows the chat icon's language handling but has no
                        // already-current branch, and it finishes this screen after starting the
                        // chat screen.
                        if(Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Global = (GlobalVariable) getApplicationContext();
                            Global.click = "a";
                            lang1 = getSharedPreferences("lang_DATA", MODE_PRIVATE);
                            if (lang1.getString("lang_DATA", "").equals("")) {
                                Intent intent = new Intent();
                                intent.setClass(product.this, new_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            } else if (lang1.getString("lang_DATA", "").equals("tw")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.TAIWAN;
                                Global.lang = "tw";
                                Global.Lang = "tw";
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, new_MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            } else if (lang1.getString("lang_DATA", "").equals("en")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.US;
                                Global.lang = "en";
                                Global.Lang = "en";
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, new_MainActivity.class);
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
            public void run() {
                productTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click != "product_MainAcitivy") {
                            // The posted Runnable has an empty body, so it delays nothing and the
                            // code after it runs at once.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);
                            Global.click = "product_MainAcitivy";
                            Global = (GlobalVariable) getApplicationContext();
                            Global.click = "a";
                            lang1 = getSharedPreferences("lang_DATA", MODE_PRIVATE);
                            // With no language stored, this handler only finishes the screen and
                            // starts no activity, unlike the product icon, which starts
                            // product_MainAcitivy first.
                            if (lang1.getString("lang_DATA", "").equals("")) {
                                finish();
                            } else if (lang1.getString("lang_DATA", "").equals("tw")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.TAIWAN;
                                Global.lang = "tw";
                                Global.Lang = "tw";
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, product_MainAcitivy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();

                            } else if (lang1.getString("lang_DATA", "").equals("en")) {
                                Resources res = getResources();
                                Configuration conf = res.getConfiguration();
                                DisplayMetrics dm = res.getDisplayMetrics();
                                conf.locale = Locale.US;
                                Global.lang = "en";
                                Global.Lang = "en";
                                res.updateConfiguration(conf, dm);
                                Intent intent = new Intent();
                                intent.setClass(product.this, product_MainAcitivy.class);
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
            public void run() {
                profileTab.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                     // Same rule as the profile icon above: a marker check, then either the
                     // sign-in dialog or the locale switch followed by the profile screen.
                     if(Global.click != "porfile") {
                           if (Global.sign_in_method == null) {
                                FragmentManager fm2 = getSupportFragmentManager();
                                signin_frame editNameDialog = new signin_frame();
                                editNameDialog.show(fm2, "Dialog Fragment");
                            } else {
                                Global.click = "porfile";
                                lang1 = getSharedPreferences("lang_DATA", MODE_PRIVATE);
                                if (lang1.getString("lang_DATA", "").equals("")) {
                                    Intent intent = new Intent();
                                    intent.setClass(product.this, porfile.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                } else if (lang1.getString("lang_DATA", "").equals("tw")) {
                                    Resources res = getResources();
                                    Configuration conf = res.getConfiguration();
                                    DisplayMetrics dm = res.getDisplayMetrics();
                                    conf.locale = Locale.TAIWAN;
                                    Global.lang = "tw";
                                    Global.Lang = "tw";
                                    res.updateConfiguration(conf, dm);
                                    Intent intent = new Intent();
                                    intent.setClass(product.this, porfile.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                } else if (lang1.getString("lang_DATA", "").equals("en")) {
                                    Resources res = getResources();
                                    Configuration conf = res.getConfiguration();
                                    DisplayMetrics dm = res.getDisplayMetrics();
                                    conf.locale = Locale.US;
                                    Global.lang = "en";
                                    Global.Lang = "en";
                                    res.updateConfiguration(conf, dm);
                                    Intent intent = new Intent();
                                    intent.setClass(product.this, porfile.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                });
            }
        }, 1000);



    }
    /**
     * Reads the stored product array on a worker thread and fills the list view on the main
     * thread. As an inner class it reaches the activity's fields directly, so it shares arraylist2
     * and mProgressDialog with the activity.
     */
    private class load_products extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is configured here, but it is shown only if something else shows it.
            mProgressDialog = new ProgressDialog(product.this,R.style.Theme_MyDialog);
            // Makes the dialog window non-touch-modal so touches outside it go to the windows
            // behind it; onPostExecute clears this flag again.
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);

        }
        @Override
        protected Void doInBackground(Void... args) {
            Global = (GlobalVariable)getApplicationContext();
            // A fresh list on each run, so a failure part way through leaves only the entries
            // parsed before it.
            arraylist2 = new ArrayList<HashMap<String, String>>();
            try{
                product_Email = getSharedPreferences("product_DATA", MODE_PRIVATE);
                // An empty or malformed stored string makes this constructor throw JSONException.
                // That lands in the catch below and leaves arraylist2 empty.
                JSONArray jsonarrary = new JSONArray( product_Email.getString("product_email",""));
                for (int i = 0; i < jsonarrary.length(); i++) {
                    final  HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject c = jsonarrary.getJSONObject(i);
                    // Entries whose product_name is exactly Register Product are skipped and never
                    // reach the adapter; the comparison is case-sensitive.
                    if(!c.optString("product_name").equals("Register Product"))
                    {
                    // optString gives an empty string for a missing key, so every kept map holds
                    // all ten keys. For example, an entry with only product_name and product_sn
                    // set yields eight empty values.
                    map.put("product_type", c.optString("product_type"));
                    map.put("product_name", c.optString("product_name"));
                    map.put("product_sn", c.optString("product_sn"));
                    map.put("buy_country", c.optString("buy_country"));
                    map.put("buy_store", c.optString("buy_store"));
                    map.put("buy_location", c.optString("buy_location"));
                    map.put("system_created", c.optString("system_created"));
                    map.put("purchase_date", c.optString("purchase_date"));
                    map.put("product_pic", c.optString("product_pic"));
                    map.put("buy_prove", c.optString("buy_prove"));
                    // Prints four fields of each kept entry to standard output.
                    System.out.println("A===="+c.optString("product_type"));
                    System.out.println("B===="+c.optString("product_name"));
                    System.out.println("C===="+c.optString("product_sn"));
                    System.out.println("D===="+c.optString("purchase_date"));
                    arraylist2.add(map);
                    }
                }
                } catch (JSONException e) {
                        // The error is logged and the method still returns normally, so
                        // onPostExecute runs with whatever arraylist2 holds.
                        Log.e("Error", e.getMessage());
            e.printStackTrace();
                    }


            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            // The list view is looked up again here, and the adapter is built over the same
            // arraylist2 object the worker filled.
            listview = (ListView)findViewById(R.id.listview);
            adapter3 = new product_ListViewAdapter(product.this,arraylist2);
            // Clears FLAG_NOT_TOUCHABLE on the activity window so the window takes touches, then
            // clears the non-touch-modal flag that onPreExecute set on the dialog.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            listview.setAdapter(adapter3);
            // Called after setAdapter, so the helper receives a list view whose adapter already
            // holds the parsed rows.
            wheretobuy_height.setListViewHeightBasedOnChildren(listview);
            // mProgressDialog was already built in onPreExecute, so here the call turns only on
            // whether the dialog is showing.
            dismissProgressDialog();
        }
    }
}
