/*
 * Hosts the profile tab: a toolbar and navigation drawer whose header rows open support, FAQ,
 * manual, product and settings screens, plus a sign-out row. Global, the GlobalVariable
 * application object, carries the state shared with other screens. Its sign_in_method gates
 * several rows and decides whether sign-out is visible, and its click field records the last
 * bottom tab opened so a repeated tap does nothing. Sign-out blanks the stored login preferences,
 * clears sign_in_method and restarts on product_MainAcitivy under the locale saved in lang_DATA.
 * Bottom tab listeners are attached one second after onCreate, and onResume reports a screen view
 * through the tracker set up in onCreate.
 */
package msi.com.msi_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import msi.com.msi_login.ASK.repair_service;
import msi.com.msi_login.FAQ.faq_list;
import msi.com.msi_login.FAQ.faq_product_select;
import msi.com.msi_login.Manual.manul_index;
import msi.com.msi_login.Service.hot_line4;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.hot_line.hot_other_index;
import msi.com.msi_login.my_product.product;
import msi.com.msi_login.product.product_MainAcitivy;
import msi.com.msi_login.product.product_service;

/**
 * Profile tab screen with a navigation drawer. Several drawer header rows check
 * Global.sign_in_method before opening their target, and a null value shows the sign-in dialog
 * instead.
 */
public class porfile extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bottom tab bar containers, paired with the icons below; each container and its icon launch
     * the same screen under the same Global.click check.
     */
    LinearLayout chatTab, productTab, profileTab;

    /**
     * Preference handles that are only assigned inside the sign-out listener, each opened on its
     * own file with MODE_PRIVATE.
     */
    private SharedPreferences Email, fb_Email, name_Email, not_day, not_rap, not_rsa, product_Email, product, day, login, TT, GY, lang1;
    /**
     * Preference file names and keys used by sign-out. Some strings serve as both, e.g. reg_day
     * names the file "reg_DAY" and is also the key blanked inside it; login_day and TT_reg are
     * used the same way.
     */
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String fb_email_email = "fb_email";
    private static final String fb_token = "fb_token";
    private static final String name_email_email = "name_email";
    private static final String name_token = "name_token";
    private static final String reg_day = "reg_DAY";
    private static final String rap_day = "rap_DAY";
    private static final String login_day = "login_DAY";
    private static final String data = "DATA";
    private static final String lang_data = "lang_DATA";
    private static final String fb_data = "fb_DATA";
    private static final String name_data = "name_DATA";
    private static final String GY_data = "GY_DATA";
    private static final String product_data = "product_DATA";
    private static final String GY_reg = "GY_REG";
    private static final String product_token = "product_token";
    private static final String product_email_email = "product_email";
    private static final String TT_reg = "TT_REG";
    private static final String RSA_reg = "RSA_REG";
    ImageView chatIcon, productIcon, profileIcon;
    Handler handler;
    /**
     * Static, so a single list is shared by every porfile instance; finishActivity finishes
     * whatever it holds at the time of the call.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();
    
    GlobalVariable Global;
    private static final String langlang = "langlang";
    /**
     * Set in onCreate from the application's default tracker and used by onResume, which the
     * lifecycle always runs after onCreate.
     */
    private Tracker mTracker;
    TextView memberName;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The analytics event is logged with an empty bundle each time the activity is created,
        // before super.onCreate runs.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle2 = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_profile", bundle2);
        MyApplication.getInstance().addActivity(porfile.this);
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        setContentView(R.layout.profilemenu);

        // The cast requires the application class to be GlobalVariable; any other application
        // class throws ClassCastException here.
        Global = ((GlobalVariable) getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.vga_8);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState installs the toggle's own indicator on the toolbar, which is why vga_8 is set
        // again further down after this call.
        toggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header view 0 holds every custom row, so the row lookups below search v rather than the
        // activity layout.
        View v = navigationView.getHeaderView(0);

        memberName = (TextView)v.findViewById(R.id.title);
        // The name is copied once at creation and is not refreshed while the activity stays alive.
        memberName.setText(Global.member_name);
        toolbar.setNavigationIcon(R.drawable.vga_8);

        // Passing null removes the default tinting so the menu icons keep their own colours; the
        // text colour is then set to white.
        navigationView.setItemTextColor(null);
        navigationView.setItemIconTintList(null);

        final Resources resource = getBaseContext().getResources();
        final ColorStateList csl = resource.getColorStateList(R.color.white);
        navigationView.setItemTextColor(csl);

        LinearLayout product_reg = (LinearLayout) v.findViewById(R.id.product_reg);
        product_reg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A null Global.sign_in_method means no sign-in method is recorded, so the sign-in
                // dialog is shown instead of the product screen.
                if (Global.sign_in_method == null) {
                    FragmentManager fm2 = getSupportFragmentManager();
                    signin_frame signin_frame = new signin_frame();
                    signin_frame.show(fm2, "Dialog Fragment");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(porfile.this, product.class);
                    porfile.this.startActivity(intent);
                }

            }
        });

        // Manual row, gated on sign_in_method in the same way as the product row above.
        LinearLayout Manual_lay = (LinearLayout) v.findViewById(R.id.Manual_lay);
        Manual_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Global.sign_in_method == null) {
                    FragmentManager fm2 = getSupportFragmentManager();
                    signin_frame signin_frame = new signin_frame();
                    signin_frame.show(fm2, "Dialog Fragment");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(porfile.this, manul_index.class);
                    porfile.this.startActivity(intent);
                }
            }
        });

        // Settings opens without any sign-in check.
        LinearLayout settings = (LinearLayout) v.findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(porfile.this, setting.class);
                porfile.this.startActivity(intent);
            }
        });

        // Location, service, hotline and both FAQ rows below open their screens whether or not
        // anyone is signed in.
        LinearLayout y_location = (LinearLayout) v.findViewById(R.id.y_Location);
        y_location.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(porfile.this, msi.com.msi_login.Service.hot_line_2.class);
            porfile.this.startActivity(intent);
            }
        });

        LinearLayout y_Ask_for_Support = (LinearLayout) v.findViewById(R.id.y_Ask_for_Support);
        y_Ask_for_Support.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Global.sign_in_method == null) {
                    FragmentManager fm2 = getSupportFragmentManager();
                    signin_frame signin_frame = new signin_frame();
                    signin_frame.show(fm2, "Dialog Fragment");
                } else {
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, repair_service.class);
                            porfile.this.startActivity(intent);
                    }
            }
        });

        LinearLayout y_Service = (LinearLayout) v.findViewById(R.id.y_Service);
        y_Service.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, hot_line4.class);
                            porfile.this.startActivity(intent);
   }
        });

        LinearLayout y_Coustmoer_Service_Hotline = (LinearLayout) v.findViewById(R.id.y_Coustmoer_Service_Hotline);
        y_Coustmoer_Service_Hotline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(porfile.this, hot_other_index.class);
                porfile.this.startActivity(intent);
            }
        });

        v.findViewById(R.id.faq_lay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                porfile.this.startActivity(new Intent(porfile.this, faq_list.class));
            }
        });
        v.findViewById(R.id.tech_faq_lay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                porfile.this.startActivity(new Intent(porfile.this, faq_product_select.class));
            }
        });

        // Repair row, gated like the product and manual rows, opens product_service when
        // sign_in_method is set.
        LinearLayout y_Repair_Service = (LinearLayout) v.findViewById(R.id.y_Repair_Service);
        y_Repair_Service.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Global.sign_in_method == null) {
                    FragmentManager fm2 = getSupportFragmentManager();
                    signin_frame signin_frame = new signin_frame();
                    signin_frame.show(fm2, "Dialog Fragment");
                } else {
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, product_service.class);
                            porfile.this.startActivity(intent);

                    }
            }
        });

        LinearLayout out= (LinearLayout) v.findViewById(R.id.sign_out);
        // The sign-out row and the header title are shown only when sign_in_method is "google",
        // "facebook" or "email". Any other value, including null, hides both.
        if (Global.sign_in_method == "google") {
            out.setVisibility(View.VISIBLE);
            memberName.setVisibility(View.VISIBLE);
        } else if (Global.sign_in_method == "facebook") {
            out.setVisibility(View.VISIBLE);
            memberName.setVisibility(View.VISIBLE);
        } else if (Global.sign_in_method == "email"){
            out.setVisibility(View.VISIBLE);
            memberName.setVisibility(View.VISIBLE);
        }else {
            memberName.setVisibility(View.INVISIBLE);
            out.setVisibility(View.GONE);
            memberName.setVisibility(View.INVISIBLE);
        }

        // Sign-out clears the stored session, resets the shared Global state and then restarts the
        // app's main screen.
        out.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global = ((GlobalVariable) getApplicationContext());
                // Resetting click to "a" means no tab marker matches, so the next tab tap always
                // launches its screen.
                Global.click="a";
                Email = porfile.this.getSharedPreferences(data, Context.MODE_PRIVATE);
                // Values are overwritten with empty strings rather than removed, and commit writes
                // synchronously, so they are stored before the navigation below starts.
                Email.edit().putString(email_email, "").putString(email_password, "").commit();

                fb_Email = porfile.this.getSharedPreferences(fb_data, Context.MODE_PRIVATE);
                fb_Email.edit().putString(fb_email_email, "").putString(fb_token, "").commit();
                // The Google token file is named inline here rather than through a constant.
                porfile.this.getSharedPreferences("google_DATA", Context.MODE_PRIVATE).edit().putString("google_token", "").commit();

                name_Email = porfile.this.getSharedPreferences(name_data, Context.MODE_PRIVATE);
                name_Email.edit().putString(name_email_email, "").commit();

                login = porfile.this.getSharedPreferences(login_day, Context.MODE_PRIVATE);
                login.edit().putString(login_day, "").commit();

                not_day = porfile.this.getSharedPreferences(reg_day, Context.MODE_PRIVATE);
                not_day.edit().putString(reg_day, "").commit();

                not_rap = porfile.this.getSharedPreferences(rap_day, Context.MODE_PRIVATE);
                not_rap.edit().putString(rap_day, "").commit();

                GY = porfile.this.getSharedPreferences(GY_data, Context.MODE_PRIVATE);
                GY.edit().putString(GY_reg, "").commit();

                product_Email = porfile.this.getSharedPreferences(product_data, Context.MODE_PRIVATE);
                product_Email.edit().putString("product_email", "").commit();

                TT = porfile.this.getSharedPreferences(TT_reg, Context.MODE_PRIVATE);
                // TT_reg is the only entry given a non-empty value, "b", instead of being blanked.
                TT.edit().putString(TT_reg, "b").commit();
                // Facebook logout runs whatever sign-in method was in use.
                LoginManager.getInstance().logOut();
                // Setting Global.sign_in_method to null is what every gated header row checks, so
                // after sign-out those rows show the sign-in dialog.
                Global.Google_return = 1;
                Global.sign_in_method = null;

                // lang_data names both the preference file and the key read from it.
                lang1 = porfile.this.getSharedPreferences(lang_data, Context.MODE_PRIVATE);

                // An empty stored language leaves the locale unchanged; the activities in
                // activityList are finished and product_MainAcitivy is opened.
                if (lang1.getString(lang_data, "").equals("")) {
                    porfile.finishActivity();
                    Intent intent = new Intent();
                    intent.setClass(porfile.this, product_MainAcitivy.class);
                    porfile.this.startActivity(intent);
                    porfile.this.finish();

                } else {
                    // For "tw" the locale becomes Locale.TAIWAN and Global.lang and Global.Lang
                    // both become "tw"; "en" does the same with Locale.US. Any other stored value
                    // matches neither branch, so the session is cleared but no screen is opened
                    // and this activity stays.
                    if (lang1.getString(lang_data, "").equals("tw")) {
                        porfile.finishActivity();
                        android.content.res.Resources res = getResources();
                        Configuration conf = res.getConfiguration();
                        DisplayMetrics dm = res.getDisplayMetrics();
                        conf.locale = Locale.TAIWAN;
                        Global.lang = "tw";
                        Global.Lang=Global.lang;
                        // The configuration is updated before product_MainAcitivy starts, so that
                        // screen loads its resources in the chosen language.
                        res.updateConfiguration(conf, dm);
                        porfile.this.startActivity(new Intent(getBaseContext(), product_MainAcitivy.class));
                        porfile.this.finish();


                    } else if (lang1.getString(lang_data, "").equals("en")) {
                        porfile.finishActivity();
                        android.content.res.Resources res = getResources();
                        Configuration conf = res.getConfiguration();
                        DisplayMetrics dm = res.getDisplayMetrics();
                        conf.locale = Locale.US;
                        Global.lang = "en";
                        Global.Lang=Global.lang;
                        res.updateConfiguration(conf, dm);
                        porfile.this.startActivity(new Intent(getBaseContext(), product_MainAcitivy.class));
                        porfile.this.finish();

                    }
                }
            }

        });

        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        chatIcon = (ImageView) findViewById(R.id.id_chat_tv);
        productIcon = (ImageView) findViewById(R.id.id_friend_tv);
        profileIcon = (ImageView) findViewById(R.id.id_friend_sp);
        chatTab = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        productTab = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
        profileTab = (LinearLayout) findViewById(R.id.id_tab_friend_sp);


        Global = (GlobalVariable) getApplicationContext();

        // Each tab listener is attached only after a 1000 ms delay, so taps during the first
        // second after onCreate have no listener and do nothing.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The check passes unless click still holds the literal this handler
                        // stored, so tapping the current tab twice launches once.
                        if(Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, new_MainActivity.class);
                            // REORDER_TO_FRONT brings an existing instance of the target forward
                            // instead of creating a new one on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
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

                        if(Global.click != "product_MainAcitivy") {
                            Global.click = "product_MainAcitivy";
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, product_MainAcitivy.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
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

                        // The profile icon targets this class itself; with the reorder flag an
                        // existing porfile is moved to the front, and click is set to "porfile".
                        if(Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }

                    }
                });
            }
        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatTab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if(Global.click != "new_MainActivity") {
                            Global.click = "new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                });
            }
        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                productTab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(Global.click != "product_MainAcitivy") {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 1000);
                                Global.click = "product_MainAcitivy";
                                Intent intent = new Intent();
                                intent.setClass(porfile.this, product_MainAcitivy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                    }
                });
            }
        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                profileTab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Same target and marker as the profile icon, so tapping the icon or the
                        // tab counts as one visit.
                        if(Global.click != "porfile") {
                            Global.click = "porfile";
                            Intent intent = new Intent();
                            intent.setClass(porfile.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // Resetting Global.click to "a" lets the next tab tap open its screen. The key event is
        // still passed to super.onKeyDown afterwards; with the drawer open, that only closes it
        // (onBackPressed).
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {

            Global = ((GlobalVariable) getApplicationContext());
            Global.click = "a";
            porfile.this.finish();
        }

        return super.onKeyDown(keyCode, event);

    }
    /**
     * A screen view hit is sent on every resume, not only on the first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("GameBOT_profile_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * Calls finish on each activity currently in activityList; the entries stay in the list
     * afterwards.
     */
    public static void finishActivity(){
        for(Activity activity : activityList){
            activity.finish();
        }
    }
    /**
     * With the drawer open, back only closes it; otherwise default back handling runs.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Returns true without inflating any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    /**
     * Any drawer item, whatever its id, only closes the drawer; returning true marks the item as
     * selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
