/*
 * Runs the settings screen, which shows the current language and a location label and wires taps
 * to sign-out, legal pages, a language picker and back navigation. Many handlers follow one
 * pattern: read the saved language code from the lang_DATA preferences, apply the matching Locale
 * to the resources configuration, copy it into the application-wide GlobalVariable, then start the
 * next screen and finish this one. Sign-out blanks stored credentials in several private
 * preference files, logs out of the Facebook LoginManager and finishes every activity in the
 * static activityList. Firebase logs an event on creation, and a Google Analytics tracker records
 * a screen view on each resume.
 */
package msi.com.msi_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.product.product_MainAcitivy;
import msi.com.msi_login.product.product_service;
import msi.com.msi_login.wheretobuy.GPSService;
import msi.com.msi_login.wheretobuy.GPSService1;

public class setting extends AppCompatActivity {


    /**
     * Preference file names and keys. Several strings are used both as a file name and as the key
     * inside that file; for example, login_DAY is opened as a file and then written under the key
     * login_DAY.
     */
    private static final String reg_day = "reg_DAY";
    private static final String rap_day = "rap_DAY";
    private static final String login_day = "login_DAY";
    private static final String lang_data = "lang_DATA";
    private static final String data = "DATA";
    private static final String GY_data = "GY_DATA";
    private static final String google_data = "google_DATA";
    private static final String name_data = "name_DATA";
    private static final String fb_data = "fb_DATA";
    private static final String product_data = "product_DATA";
    private static final String reg_data = "reg_DATA";
    private static final String TT_reg = "TT_REG";
    TextView lang_2;
    private static final String GY_reg = "GY_REG";
    private static final String reg_reg = "REG_REG";
    /**
     * Each handle is reassigned from getSharedPreferences just before it is used, so none of them
     * carries state from one handler to another.
     */
    private SharedPreferences Email;
    private SharedPreferences fb_Email;
    private SharedPreferences name_Email;
    private SharedPreferences lang1;
    private SharedPreferences product;
    private SharedPreferences rsa;
    private SharedPreferences google;
    private SharedPreferences product_Email;
    private SharedPreferences not_reg;
    private SharedPreferences not_rap;
    private SharedPreferences not_day;
    private SharedPreferences day;
    private SharedPreferences login;
    private SharedPreferences google_Email;
    private SharedPreferences GY;
    private SharedPreferences reg;
    private static final String email_email = "email";
    private static final String name_email_email = "name_email";
    private static final String email_password = "password";
    private static final String fb_email_email = "fb_email";
    private static final String fb_token = "fb_token";
    private static final String name_token = "name_token";
    private static final String product_email_email = "product_email";
    private static final String product_token = "product_token";
    private static final String google_email_email = "google_email";
    private static final String google_token = "google_token";
    private static final String langlang = "langlang";
    private SharedPreferences TT;
    DrawerLayout drawerLayout;
    Button en;
    Button tw;
    private int navItemId;
    /**
     * Static list shared across the app. finishActivity() finishes every activity in it, and the
     * sign-out button uses that to close screens registered elsewhere before routing on.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Bundle key under which onSaveInstanceState stores the last checked drawer item id.
     */
    private static final String NAV_ITEM_ID = "nav_index";
    private static String language;


    /**
     * Set in onCreate from the application object. onResume dereferences it, and the activity
     * lifecycle always runs onCreate first.
     */
    private Tracker mTracker;
    GlobalVariable Global;
    TextView location;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable)getApplicationContext();
            // Every handler in this class sets click to "a" on the shared application object
            // before acting.
            Global.click = "a";
            lang1 = getSharedPreferences(lang_data,Context.MODE_PRIVATE);
            // The empty default means no language was ever saved, so no locale is forced and the
            // product screen opens.
            if (lang1.getString(lang_data,"").equals(""))
            {
                Intent intent = new Intent();
                intent.setClass(setting.this ,product_MainAcitivy.class);
                startActivity(intent);
                finish();

            }
            else
            if(lang1.getString(lang_data,"").equals("tw")) {
                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                DisplayMetrics dm = res.getDisplayMetrics();
                // The locale is set on the live Configuration and pushed with updateConfiguration,
                // so the next activity resolves its strings in that language. Global.lang and
                // Global.Lang carry the same code for other screens.
                conf.locale = Locale.TAIWAN;

                Global.lang = "tw";
                Global.Lang = "tw";

                res.updateConfiguration(conf, dm);
                startActivity(new Intent(getBaseContext(),porfile.class));
                finish();

            }
            else
            if(lang1.getString(lang_data,"").equals("en")) {

                Resources res = getResources();
                Configuration conf = res.getConfiguration();
                DisplayMetrics dm = res.getDisplayMetrics();
                conf.locale = Locale.US;
                Global.lang = "en";
                Global.Lang = "en";
                res.updateConfiguration(conf, dm);
                startActivity(new Intent(getBaseContext(),porfile.class));
                finish();

            }


        }
        // The call always falls through to the default key handling, including after finish() has
        // already been requested above.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Screen size in pixels, filled in onCreate from the default display and used only to pick the
     * layout.
     */
    int intScreenHeight, intScreenWidth;

    private FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout lang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized here, before any of the LoginManager.logOut() calls in
        // the sign-out handlers can run.
        FacebookSdk.sdkInitialize(getApplicationContext());

        GlobalVariable application = (GlobalVariable) getApplication();
        Global = (GlobalVariable)getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs a Firebase event with an empty parameter bundle each time the screen is created.
        mFirebaseAnalytics.logEvent("GameBOT_setting", bundle);
        mTracker = application.getDefaultTracker();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDPI = dm.densityDpi;
        // The layout is chosen by screen width and, for 1080 and 1440, by density. Every branch,
        // including the fallback for unlisted widths such as 720, inflates R.layout.settin. A
        // width-specific layout only takes effect if the matching branch is changed.
        if(intScreenWidth==768){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==800){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==1080&&densityDPI==420){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==1080){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==1200){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==1440&&densityDPI==640){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==1440){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==2048){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==1536){
            setContentView(R.layout.settin);

        }else if(intScreenWidth==2560){
            setContentView(R.layout.settin);
        }else if(intScreenWidth==1600){
            setContentView(R.layout.settin);
        }else{
            setContentView(R.layout.settin);
        }

        // These lookups must follow setContentView; before that, findViewById has no view tree to
        // search.
        final Spinner spinner = (Spinner) findViewById(R.id.spinner2);
        final ImageView  i_return = (ImageView) findViewById(R.id.imageView10);
        Button out = (Button)findViewById(R.id.sign_out);
        location = (TextView)findViewById(R.id.textView91);

        // Sign-out button. It blanks the email and password, the Facebook email and token, the
        // Google token, the saved name, the login, registration and rap day stamps, the GY_REG
        // entry and the product email. commit() writes synchronously, so the next screen reads the
        // cleared values.
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";

                Email = getSharedPreferences( data,Context.MODE_PRIVATE);
                Email.edit()
                        .putString(email_email,"")
                        .putString(email_password,"")        //存記得加commit()
                        .commit();

                fb_Email = getSharedPreferences(fb_data,Context.MODE_PRIVATE);
                fb_Email.edit()
                        .putString(fb_email_email,"")
                        .putString(fb_token,"")        //存記得加commit()
                        .commit();
                // Only the token key is blanked in the Google file; its email key is not touched.
                getSharedPreferences(google_data,Context.MODE_PRIVATE).edit().putString(google_token,"").commit();
                name_Email = getSharedPreferences(name_data,Context.MODE_PRIVATE);
                name_Email.edit()
                        .putString(name_email_email,"")        //存記得加commit()
                        .commit();

                login = getSharedPreferences(login_day,Context.MODE_PRIVATE);
                login.edit()
                        .putString(login_day,"")        //存記得加commit()
                        .commit();
                not_day = getSharedPreferences(reg_day,Context.MODE_PRIVATE);
                not_day.edit()
                        .putString(reg_day,"")        //存記得加commit()
                        .commit();
                not_rap = getSharedPreferences(rap_day,Context.MODE_PRIVATE);
                not_rap.edit()
                        .putString(rap_day,"")        //存記得加commit()
                        .commit();
                GY = getSharedPreferences(GY_data,Context.MODE_PRIVATE);
                GY.edit()
                        .putString(GY_reg,"")        //存記得加commit()
                        .commit();

                product_Email = getSharedPreferences(product_data,Context.MODE_PRIVATE);
                product_Email.edit()
                        .putString(product_email_email,"")        //存記得加commit()
                        .commit();
                // TT_REG is set to "b" rather than emptied, so code that reads it after sign-out
                // sees "b".
                TT = getSharedPreferences(TT_reg,Context.MODE_PRIVATE);
                TT.edit()
                        .putString(TT_reg,"b")        //存記得加commit()
                        .commit();
                // Logs out of Facebook, then resets the application-wide Google_return flag to 1
                // and clears sign_in_method.
                LoginManager.getInstance().logOut();
                Global.Google_return = 1;
                Global.sign_in_method = null;
                lang1 = getSharedPreferences(lang_data , Context.MODE_PRIVATE);

                // Uses the same language routing as Back, but first finishes every activity in
                // activityList and always lands on product_MainAcitivy. If the stored code is
                // neither empty, "tw" nor "en", the data is still cleared but the screen stays
                // open.
                if (lang1.getString(lang_data,"").equals(""))
                {

                    finishActivity();
                    Intent intent = new Intent();
                    intent.setClass(setting.this,product_MainAcitivy.class);
                    startActivity(intent);
                    finish();

                }
                else
                if(lang1.getString(lang_data,"").equals("tw")) {
                    finishActivity();
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.TAIWAN;
                    Global.lang = "tw";
                    Global.Lang = "tw";

                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getBaseContext(),product_MainAcitivy.class));
                    finish();

                }
                else
                if(lang1.getString(lang_data,"").equals("en")) {
                    finishActivity();
                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.US;
                    Global.lang = "en";
                    Global.Lang = "en";
                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getBaseContext(),product_MainAcitivy.class));
                    finish();

                }



            }
        });


        LinearLayout LinearView10 = (LinearLayout)findViewById(R.id.LinearView10);

        LinearLayout pro1 = (LinearLayout)findViewById(R.id.pro1);
        pro1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                // Opens the in-app privacy web view. A new MemoryCache is created and cleared, and
                // System.gc() only requests a collection before the switch.
                Intent myIntent = new Intent(setting.this, msi.com.msi_login.privacy_webView.class);
                MemoryCache mMemoryCache = new MemoryCache();
                mMemoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });


        LinearLayout Terms_of_Use = (LinearLayout)findViewById(R.id.Terms_of_Use);

        Terms_of_Use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";

                // Picks the terms page from the language of the current configuration. "zh" gets
                // the regional page, and "en" or any other language gets the default page.
                Resources resources = getResources();
                Configuration conf = resources.getConfiguration();
                String locale = conf.locale.getLanguage();
                if(locale.equals("en")) {
                    Uri uri = Uri.parse("https://www.msi.com/page/website-terms-of-use");


                    // ACTION_VIEW with an https Uri hands the page to an installed browser. This
                    // activity is not finished, so Back returns here.
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);
                }
                else if (locale.equals("zh")){
                    Uri uri = Uri.parse("https://tw.msi.com/page/website-terms-of-use");


                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);


                }else{
                    Uri uri = Uri.parse("https://www.msi.com/page/website-terms-of-use");


                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);
                }

            }
        });



        // Privacy-policy row. It uses the same language selection as the terms row and also leaves
        // this screen open.
        LinearLayout pro2 = (LinearLayout)findViewById(R.id.pro2);

        pro2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                Resources resources = getResources();
                Configuration conf = resources.getConfiguration();
                String locale = conf.locale.getLanguage();
                if(locale.equals("en")) {
                    Uri uri = Uri.parse("https://www.msi.com/page/privacy-policy");


                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);
                }
                else if (locale.equals("zh")){
                    Uri uri = Uri.parse("https://tw.msi.com/page/privacy-policy");


                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);


                }else{
                    Uri uri = Uri.parse("https://www.msi.com/page/privacy-policy");


                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);
                }


            }
        });


        // Cookie-policy row, opened in a browser according to the configuration language.
        LinearLayout cookie = (LinearLayout)findViewById(R.id.cookie);

        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";

                Resources resources = getResources();
                Configuration conf = resources.getConfiguration();
                String locale = conf.locale.getLanguage();
                if(locale.equals("en")) {
                    Uri uri = Uri.parse("https://www.msi.com/page/cookie-policy");


                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);
                }
                else if (locale.equals("zh")){
                    Uri uri = Uri.parse("https://tw.msi.com/page/cookie-policy");

                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);


                }else{
                    Uri uri = Uri.parse("https://tw.msi.com/page/cookie-policy");


                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(it);
                }
            }
        });

        // Repeats the Back-key routing for a tap on this row: empty goes to the product screen,
        // "tw" or "en" applies that locale and opens porfile.
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";

                lang1 = getSharedPreferences(lang_data , Context.MODE_PRIVATE);

                if (lang1.getString(lang_data,"").equals(""))
                {


                    Intent intent = new Intent();
                    intent.setClass(setting.this,product_MainAcitivy.class);
                    startActivity(intent);
                    finish();

                }
                else
                if(lang1.getString(lang_data,"").equals("tw")) {

                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.TAIWAN;
                    Global.lang = "tw";
                    Global.Lang = "tw";
                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getBaseContext(),porfile.class));
                    finish();

                }
                else
                if(lang1.getString(lang_data,"").equals("en")) {

                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.US;
                    Global.lang = "en";
                    Global.Lang = "en";
                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getBaseContext(),porfile.class));
                    finish();

                }



            }
        });
        // The return icon uses the same routing as the row above and the Back key.
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";

                lang1 = getSharedPreferences(lang_data , Context.MODE_PRIVATE);

                if (lang1.getString(lang_data,"").equals(""))
                {

                    Intent intent = new Intent();
                    intent.setClass(setting.this,product_MainAcitivy.class);
                    startActivity(intent);
                    finish();

                }
                else
                if(lang1.getString(lang_data,"").equals("tw")) {

                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.TAIWAN;
                    Global.lang = "tw";
                    Global.Lang = "tw";
                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getBaseContext(),porfile.class));
                    finish();

                }
                else
                if(lang1.getString(lang_data,"").equals("en")) {

                    Resources res = getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.US;
                    Global.lang = "en";
                    Global.Lang = "en";
                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getBaseContext(),porfile.class));
                    finish();

                }



            }
        });


        //language
        lang =(LinearLayout)findViewById(R.id.lang);
        // Shows the current language. On API 23 and below the language comes from the resources
        // configuration, so a locale applied with updateConfiguration is reflected here.
        lang_2 =(TextView)findViewById(R.id.lang_2);
        // From API 24, Configuration.locale gives way to a locale list, so newer versions read the
        // JVM default locale instead.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.M){
            // Configuration.locale is read directly; the API check above keeps this path to
            // versions where it is the primary field.
            language = getResources().getConfiguration().locale.getLanguage();
        }else{
            language =Locale.getDefault().getLanguage();
        }
        // Writes the detected code to standard output, prefixed with a fixed tag.
        System.out.println("lkk"+language);

        // "en" shows the localized English label and "zh" shows a fixed Traditional Chinese label.
        // Any other language leaves the label's text from the layout.
        if(language.equals("en")){

            lang_2.setText(getString(R.string.TextView_English));


        }else if(language.equals("zh")){

            lang_2.setText("中文(繁體)");
        }



        // The language row opens setting2, where the language is chosen, and closes this screen.
        lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(setting.this,setting2.class);
                startActivity(intent);
                finish();
            }
        });
        // The spinner lists the two entries of the languages array. That field is initialized when
        // the instance is constructed, before onCreate, so it is already filled even though it is
        // declared at the end of the class.
        spinner.setPrompt("select language");
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languages);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The selected position is not read. Each selection, including the initial one
                // Android reports after the adapter is set, applies a freshly constructed
                // Configuration with null display metrics.
                Configuration config = new Configuration();
                getResources().updateConfiguration(config, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The drawer header is inflated at runtime. With no saved name, the logout text is hidden
        // and tapping the user id writes "0" under REG_REG in reg_DATA before opening
        // MainActivity. Otherwise the saved name is shown and logout is made visible.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView view1 = (NavigationView) findViewById(R.id.navigation_view);
        View headerView = view1.inflateHeaderView(R.layout.drawer_header1l);
        TextView userid = (TextView) headerView.findViewById(R.id.text_userid);
        TextView logout = (TextView) headerView.findViewById(R.id.text_loginout);
        name_Email = getSharedPreferences(name_data,Context.MODE_PRIVATE);
        if(name_Email.getString(name_email_email,"").equals(""))
        {
            logout.setVisibility(View.INVISIBLE);
            userid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    not_reg = getSharedPreferences(reg_data,Context.MODE_PRIVATE);
                    not_reg.edit().putString(reg_reg,"0").commit();
                    Intent intent = new Intent();
                    intent.setClass(setting.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else{
            userid.setText(name_Email.getString(name_email_email,""));
            logout.setVisibility(View.VISIBLE);
        }


        // Drawer logout clears only the product email, email and password, Facebook email and
        // token, and the saved name. Unlike the sign-out button, it leaves the Google, day, GY and
        // TT entries, does not call finishActivity(), and goes to MainActivity.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                product_Email = getSharedPreferences(product_data,Context.MODE_PRIVATE);
                product_Email.edit()
                        .putString(product_email_email,"")        //存記得加commit()
                        .commit();
                Email = getSharedPreferences( data,Context.MODE_PRIVATE);
                Email.edit()
                        .putString(email_email,"")
                        .putString(email_password,"")        //存記得加commit()
                        .commit();

                fb_Email = getSharedPreferences(fb_data,Context.MODE_PRIVATE);
                fb_Email.edit()
                        .putString(fb_email_email,"")
                        .putString(fb_token,"")        //存記得加commit()
                        .commit();
                name_Email = getSharedPreferences(name_data,Context.MODE_PRIVATE);
                name_Email.edit()
                        .putString(name_email_email,"")        //存記得加commit()
                        .commit();
                LoginManager.getInstance().logOut();
                Global = (GlobalVariable)getApplicationContext();
                Global.Google_return = 1;
                Intent intent = new Intent();
                intent.setClass(setting.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // item_1 opens fream2 and item_3 opens product_service, each after clearing a new
        // MemoryCache. item_2 starts nothing. Every item is then checked, the drawers close, and
        // returning true keeps the selection highlighted.
        view1.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        if (menuItem.getItemId()==R.id.navigation_item_1){

                            Intent intent = new Intent();
                            intent.setClass(setting.this,fream2.class);
                            MemoryCache mMemoryCache = new MemoryCache();
                            mMemoryCache.clear();
                            System.gc();
                            startActivity(intent);
                            finish();
                        }
                        if (menuItem.getItemId()==R.id.navigation_item_2){

                        }
                        if (menuItem.getItemId()==R.id.navigation_item_3){
                            Intent intent = new Intent();
                            intent.setClass(setting.this,product_service.class);
                            MemoryCache mMemoryCache = new MemoryCache();
                            mMemoryCache.clear();
                            System.gc();
                            startActivity(intent);
                            finish();

                        }
                        // Records the id for onSaveInstanceState and marks the item checked, even
                        // when a branch above has already called finish().
                        navigateTo(menuItem);
                        drawerLayout.closeDrawers();
                        return true;
                    }
                }
        );

        // Both services request a location, but only the first one's availability and address
        // drive the label. Without a fix, the label uses the default Locale's country name, which
        // is localized. With Locale.TAIWAN as the default, the name is not "Taiwan", so it is
        // shown as-is instead of R.string.Taiwan.
        GPSService mGPSService = new GPSService(this);
        GPSService1 mGPSService1 = new GPSService1(this);
        mGPSService.getLocation();
        mGPSService1.getLocation();
        if (mGPSService.isLocationAvailable == false) {

            if(Locale.getDefault().getDisplayCountry().equals("Taiwan")) {
                location.setText(getString(R.string.Taiwan));
            }
            else
            {
                location.setText(Locale.getDefault().getDisplayCountry());

            }

        } else {
            Global = (GlobalVariable) getApplicationContext();

            // Getting location co-ordinates
            double latitude = mGPSService.getLatitude();
            double longitude = mGPSService.getLongitude();
            String myLocation = mGPSService.getLocationAddress();
            // The literal "Taiwan" is replaced by the localized R.string.Taiwan; any other address
            // text is shown unchanged.
            if(myLocation.equals("Taiwan"))
            {
                location.setText(getString(R.string.Taiwan));
            }
            else
            {
                location.setText(myLocation);
            }

        }


    }


    /**
     * Inflates menu_main into the action bar. Returning true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item restarts this same activity: a new instance is started and the current
        // one finished, so onCreate runs again and re-reads the language and location.
        if(item.getItemId()==R.id.action_settings)
        {
            Intent intent = new Intent();
            intent.setClass(setting.this,setting.class);
            MemoryCache mMemoryCache = new MemoryCache();
            mMemoryCache.clear();
            System.gc();
            startActivity(intent);
            finish();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the id of the last selected drawer item; its only reader here is onSaveInstanceState.
     */
    private void navigateTo(MenuItem menuItem) {
        // Set item in checked state
        navItemId = menuItem.getItemId();
        menuItem.setChecked(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the last drawer item id under nav_index so it survives recreation of the
        // activity.
        outState.putInt(NAV_ITEM_ID, navItemId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is set before the hit is built. Because this runs on every resume,
        // returning from an external browser page counts as another screen view.
        mTracker.setScreenName("GameBOT_setting_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Finishes every activity in the shared static list. The calling activity is not necessarily
     * in that list, so callers also call finish() on themselves.
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
    }
    /**
     * Display labels for the spinner, in adapter order: position 0 is English and position 1 is
     * Traditional Chinese.
     */
    private String[] languages = {"English", "繁體"};
}
