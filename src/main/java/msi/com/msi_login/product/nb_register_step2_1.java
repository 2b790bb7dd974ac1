/*
 * Shows the notebook registration check screen. onCreate applies the saved language and logs
 * Firebase and Analytics events. It then fills the layout with the two serial numbers and the
 * product name kept in the app-wide GlobalVariable. The next button goes on to nb_register_step3.
 * The back key and two header views go back to nb_register_step1_sn2. Screens share state only
 * through GlobalVariable fields such as ischk_c and click, which the back paths set before
 * starting the next activity and finishing this one.
 */
package msi.com.msi_login.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class nb_register_step2_1 extends AppCompatActivity {
	GlobalVariable Global;
	TextView sn;
	TextView sn2;
	Button next;
	private FirebaseAnalytics mFirebaseAnalytics;
	private Tracker mTracker;
	private LruCache<String, Bitmap> mMemoryCache;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global = (GlobalVariable) getApplicationContext();
		// Global must be set first, since both calls read its fields. lang() runs before
		// setContentView so the layout's strings load under the chosen locale.
		mFirebaseAnalytics_func();
		lang();

		setContentView(R.layout.vga_register_step2);
		// Obtain the shared Tracker instance.
		GlobalVariable application = (GlobalVariable) getApplication();
		mTracker = application.getDefaultTracker();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// maxMemory is in bytes, so dividing by 1024 gives kilobytes; a 256 MB heap gives 262144
		// KB and a cache of 32768 KB. sizeOf counts each bitmap in KB to match that unit.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
		// Marks this step as "sn1" in shared state; the back key and LinearView10 reset it to "A".
		Global.ischk_c = "sn1";
		return_page();
		TextView title = (TextView) findViewById(R.id.name);
		ImageView picture = (ImageView) findViewById(R.id.imagepicture);
		sn = (TextView) findViewById(R.id.SN);
		sn2 = (TextView) findViewById(R.id.SN2);
		next = (Button) findViewById(R.id.next);
		sn.setText("SN1 :" + Global.reg_sn1);
		sn2.setText("SN2 :" + Global.reg_sn2);
		title.setText(Global.reg_name1);

		// The constant comes first in equals, so a null reg_name just skips the barcode image.
		if ("Notebook".equals(Global.reg_name)) {
			picture.setBackgroundResource(R.drawable.nb_barcode);
		}

		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(nb_register_step2_1.this,
						nb_register_step3.class);
				MemoryCache memoryCache = new MemoryCache();
				memoryCache.clear();
				System.gc();
				startActivity(intent);
				nb_register_step2_1.this.finish();

			}

		});
	}

	/**
	 * Back goes to nb_register_step1_sn2 with an empty bundle and finishes this activity. The
	 * super call runs afterwards either way, so the default key handling still sees the event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Global = (GlobalVariable) getApplicationContext();
			Global.click = "a";
			Global.ischk_c = "A";
			// 發送資料到主程式
			Bundle bundle = new Bundle();
			// 建立要傳遞的Intent物件
			Intent myIntent = new Intent();
			// 設定要啟動的Activity
			myIntent.setClass(this, nb_register_step1_sn2.class);
			// 將資料放入主程式的Intent 物件
			myIntent.putExtras(bundle);
			// 啟動要傳遞的 Activity
			startActivity(myIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on the background hides the soft keyboard when a view has focus. It returns the
		// result of hideSoftInputFromWindow instead of passing the event to super.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Send a screen view when the Activity is displayed to the user.
		mTracker.setScreenName("GameBOT_registerProduct" + Global.reg_name + "_Android");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void mFirebaseAnalytics_func(){
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle bundle = new Bundle();

		mFirebaseAnalytics.logEvent("GameBOT_registerProduct" + Global.reg_name + "_Android", bundle);
	}

private void lang(){
	// Only "en" and "tw" change the locale; any other value leaves the current configuration as it
	// is.
	if (Global.lang.equals("en")) {
		Locale locale = new Locale("en");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	} else if (Global.lang.equals("tw")) {
		Locale locale = new Locale("zh", "TW");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
}
	//回上頁
	private void return_page(){
		// 回上頁點擊事件
		LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
		// LinearView10 and imageView10 both go back to nb_register_step1_sn2, but only this one
		// also resets ischk_c to "A".
		LinearView10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Global = (GlobalVariable) getApplicationContext();
				Global.click = "a";
				Global.ischk_c = "A";
				// 建立要傳遞的Intent物件
				Intent myIntent = new Intent();
				// 設定要啟動的Activity
				myIntent.setClass(nb_register_step2_1.this,
						nb_register_step1_sn2.class);

				MemoryCache memoryCache = new MemoryCache();
				memoryCache.clear();
				System.gc();
				startActivity(myIntent);
				nb_register_step2_1.this.finish();
			}

		});

		ImageView i_return = (ImageView) findViewById(R.id.imageView10);
		i_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Global = (GlobalVariable) getApplicationContext();
				Global.click = "a";
				// 建立要傳遞的Intent物件
				Intent myIntent = new Intent();
				// 設定要啟動的Activity
				myIntent.setClass(nb_register_step2_1.this,
						nb_register_step1_sn2.class);

				MemoryCache memoryCache = new MemoryCache();
				memoryCache.clear();
				System.gc();
				startActivity(myIntent);
				nb_register_step2_1.this.finish();
			}

		});
	}

}
