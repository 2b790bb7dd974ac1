/*
 * Runs a language setting screen that logs a Firebase event when created and sends a Google
 * Analytics screen view each time it resumes. The layout is chosen from the language of the
 * current resource configuration. The back key, the return image and one row each go back to the
 * setting activity after clearing a memory cache. Choosing a radio button saves "tw" or "en" to
 * private preferences, switches the app's resource locale, updates the language fields on the
 * shared GlobalVariable and relaunches the app's launch activity. That relaunch is what makes the
 * new locale show up in freshly inflated layouts.
 */
package msi.com.msi_login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class setting2 extends AppCompatActivity {
    
    private RadioButton radioButtonChinese,radioButtonEnglish;

    private RadioGroup languageGroup;
    DrawerLayout drawerLayout;
    private SharedPreferences reg;
    private SharedPreferences lang1;
    private SharedPreferences not_reg;
    private SharedPreferences google_Email,name_Email,fb_Email,Email,google;

    private static final String reg_reg="REG_REG";
    private static final String email_email="email";
    private static final String email_password="password";
    private static final String google_email_email="google_email";
    private static final String fb_email_email="fb_email";
    private static final String name_token="name_token";
    private static final String google_token="google_token";
    private static final String fb_token="fb_token";
    private static final String name_email_email="name_email";
    private static final String NAV_ITEM_ID = "nav_index";
    private static final String lang_data="lang_DATA";
    private static final String langlang="langlang";
    private static final String google_data="google_DATA";
    private static final String fb_data="fb_DATA";
    private static final String data="DATA";
    private static final String reg_data="reg_DATA";
    private static final String name_data="name_DATA";
    int intScreenWidth,intScreenHeight;
    GlobalVariable Global;
    Button tw,en;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int navItemId;
    private Tracker mTracker;
   @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty bundle is sent, so the event carries only its name; it fires on every creation,
        // including the recreation after a rotation.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_setting_Android", bundle);
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place with the current display size in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;

        Resources resources = getResources();
        Configuration conf = resources.getConfiguration();
        // After a radio choice this reads the locale set by updateConfiguration: Locale.TAIWAN
        // gives "zh" and selects sett2, Locale.US gives "en", and any other language falls back to
        // the English layout.
        String lang = conf.locale.getLanguage();
        if(lang.equals("en")){setContentView(R.layout.sett2_english);}
        else if(lang.equals("zh")){setContentView(R.layout.sett2);}
        else{setContentView(R.layout.sett2_english);}
        GlobalVariable application = (GlobalVariable) getApplication();
        // The tracker must be set here because onResume, which always follows onCreate, uses it
        // without a null check.
        mTracker = application.getDefaultTracker();
        // 取得按鈕的View，接著設定OnClick事件    
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        // The row and the return image below run the same steps as the back key in onKeyDown, so a
        // change to one path usually needs the same change in the others.
        LinearView10.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
                Intent myIntent = new Intent(setting2.this, setting.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();// 要求垃圾回收
                // Calling finish after startActivity drops this screen from the back stack, so
                // backing out of setting does not return here.
                startActivity(myIntent);
                finish();
            }
        });

        // 取得按鈕的View，接著設定OnClick事件
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
                Intent myIntent = new Intent(setting2.this, setting.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();// 要求垃圾回收
                startActivity(myIntent);
                finish();
            }
        });
        Global = (GlobalVariable) getApplicationContext();
        radioButtonChinese = (RadioButton) findViewById(R.id.radioButton1);
        radioButtonEnglish = (RadioButton) findViewById(R.id.radioButton2);
        radioButtonChinese.setButtonDrawable(R.drawable.check);
        radioButtonEnglish.setButtonDrawable(R.drawable.check);
       
        languageGroup = (RadioGroup) findViewById(R.id.radiogroup);
        RadioGroupListener listener = new RadioGroupListener();
        
        // RadioGroup reports only a change of the checked id, so tapping the button that is
        // already checked does nothing.
        languageGroup.setOnCheckedChangeListener(listener);
       
	}
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
            // For the back key the setting activity is started and this one finished before the
            // key is passed on to the default handling.
            if (keyCode==KeyEvent.KEYCODE_BACK)          
            {       
                Intent myIntent = new Intent();
                 myIntent.setClass(this, setting.class);
                 MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();// 要求垃圾回收
                 startActivity(myIntent);
                finish();    
            }    
            // Every key, including back, still reaches the superclass, so keys other than back
            // keep their default behaviour.
            return super.onKeyDown(keyCode, event);  
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Setting the screen name on the shared tracker before send tags this hit and later hits
        // from the same tracker.
        mTracker.setScreenName("GameBOT_setting_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * An inner, non-static class, so the handler can call the activity's getResources,
     * getSharedPreferences and finish and reach the Global field.
     */
    class RadioGroupListener implements RadioGroup.OnCheckedChangeListener  
    {
       @Override
       public void onCheckedChanged(RadioGroup group, int checkedId) {
        //若RadioButton的ID符合所設定的ID
         if(checkedId == R.id.radioButton1)
         {
         	// The Configuration returned here is changed in place and then passed back through
         	// updateConfiguration, which is what applies the new locale.
         	Resources resources = getResources();
        Configuration conf = resources.getConfiguration(); 
        DisplayMetrics dm = resources.getDisplayMetrics();
       
        lang1 = getSharedPreferences(lang_data, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before the relaunch below starts
        // reading preferences; the file name and the key are both "lang_DATA".
        lang1.edit().putString("lang_DATA", "tw").commit();
         conf.locale = Locale.TAIWAN;
         Global.lang="tw";
         Global.Lang="tw";
         // Applies the changed locale to this app's Resources, so layouts inflated from now on,
         // such as the one onCreate picks, use the Chinese resources.
         resources.updateConfiguration(conf, dm);
         // CLEAR_TOP clears any activities above the launch activity if it is already in the task,
         // and finish removes this screen, so the app restarts from its entry screen.
         Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
	        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(i);
	        finish();
         
          }
         else if(checkedId == R.id.radioButton2)
         {
         	Resources resources = getResources();
        Configuration conf = resources.getConfiguration(); 
        DisplayMetrics dm = resources.getDisplayMetrics();
              
         lang1 = getSharedPreferences(lang_data, Context.MODE_PRIVATE);
        // Same order as the Chinese branch: save "en", set Locale.US, update both Global fields,
        // apply the configuration, then relaunch.
        lang1.edit().putString("lang_DATA", "en").commit();
         conf.locale = Locale.US;
         Global.lang="en";
         Global.Lang="en";
         resources.updateConfiguration(conf, dm);
        
      // Writes the updated configuration to standard output.
      System.out.println("aaaaaaaaa"+conf);
         Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
	        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(i);
	        finish();
          }
       }
      
    }
    
}
