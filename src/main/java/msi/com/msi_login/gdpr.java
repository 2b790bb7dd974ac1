/*
 * Shows a notice about updated policies with clickable links, worded in Chinese or English
 * according to the device language, and logs an analytics event each time the activity is created.
 * The first button stores "A" under ID in the DATA preferences and then opens MainActivity. The
 * second button opens MainActivity without storing anything. The back key only finishes the
 * activity.
 */
package msi.com.msi_login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class gdpr extends AppCompatActivity {
    private SharedPreferences gdpr_sh;
    private static final String gdpr_data="DATA";
    private static final String IDField = "ID";
	private FirebaseAnalytics mFirebaseAnalytics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The event carries an empty parameter bundle and is logged on every onCreate, so it fires
		// again when the activity is recreated, for example after a rotation.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		mFirebaseAnalytics.logEvent("GameBOT_gdpr", bundle);

		setContentView(R.layout.gdpr);
        TextView gdpr = (TextView) findViewById(R.id.textView99);
        // LinkMovementMethod makes the anchor spans produced by Html.fromHtml respond to taps;
        // without it the links would be drawn but do nothing.
        gdpr.setMovementMethod(LinkMovementMethod.getInstance());
        
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		// Only the language code of the configured locale is compared. "zh" selects the Chinese
		// text and its links. "en" and every other language get the same English text, so the
		// first and last branches show identical content.
		String language = conf.locale.getLanguage();
		if(language.equals("en")) {
        	gdpr.setText(Html.fromHtml("We have updated our Privacy Policy. View our new <font color=\"#FF0000\"><a href=\"https://www.vendor.example/page/privacy-policy\" style=\"color:red\" >Privacy Policy</a> , <a href=\"https://www.vendor.example/page/website-terms-of-use\" style=\"color:red\" >Terms of Use</a></font> and  <font color=\"#FF0000\"><a href=\"https://www.vendor.example/page/cookie-policy\" style=\"color:red\" > Cookie Policy</a></font> here."));
		}else if(language.equals("zh")) {
			gdpr.setText(Html.fromHtml("我們已更新我們的隱私政策。請查看我們的<font color=\"#FF0000\"><a href=\"https://tw.vendor.example/page/privacy-policy\" style=\"color:red\" >新隱私政策</a>，<a href=\"https://tw.vendor.example/page/website-terms-of-use\" style=\"color:red\" >使用條款</a></font>和<font color=\"#FF0000\"><a href=\"https://tw.vendor.example/page/cookie-policy\" style=\"color:red\" >Cookie政策</a></font>。"));
		}else {
			gdpr.setText(Html.fromHtml("We have updated our Privacy Policy. View our new <font color=\"#FF0000\"><a href=\"https://www.vendor.example/page/privacy-policy\" style=\"color:red\" >Privacy Policy</a> , <a href=\"https://www.vendor.example/page/website-terms-of-use\" style=\"color:red\" >Terms of Use</a></font> and  <font color=\"#FF0000\"><a href=\"https://www.vendor.example/page/cookie-policy\" style=\"color:red\" > Cookie Policy</a></font> here."));
		}
	
				Button bt=(Button)findViewById(R.id.button);
				bt.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					// Accepting writes "A" under ID in the DATA preference file, the same file
					// where fream2 keeps the email and password. commit finishes the write before
					// MainActivity starts, so that activity can read the new value at once.
					gdpr_sh=getSharedPreferences(gdpr_data, Activity.MODE_PRIVATE);
					gdpr_sh.edit().putString(IDField, "A").commit();
					Intent intent=new Intent();
                    intent.setClass(gdpr.this, MainActivity.class);
                    startActivity(intent);
                    finish();
				}
			});
        
        	// The second button writes nothing, so the ID entry keeps whatever value it already
        	// had.
        	Button bt1=(Button)findViewById(R.id.button1);
        	bt1.setOnClickListener(new View.OnClickListener() {
			
        	@Override
        	public void onClick(View arg0) {
        		Intent intent=new Intent();
        		intent.setClass(gdpr.this, MainActivity.class);
        		startActivity(intent);
        		finish();
			}
		});
        
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity without recording a choice. The key event is still passed to
        // the superclass, and its result is returned.
        if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
