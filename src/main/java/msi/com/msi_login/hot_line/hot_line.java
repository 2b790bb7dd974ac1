/*
 * Activity for the hotline screen, locked to portrait orientation, which logs a Firebase event on
 * creation and a Google Analytics screen view on every resume. A call button opens the dialer with
 * a fixed number, and the hotline text replaces this screen with hot_line_2. Back buttons and the
 * back key reset GlobalVariable.click to "a" and close the screen. Bottom-tab listeners are
 * attached after a one-second delay and use click as a tag for the last chosen tab, navigating
 * only when the tag changes.
 */
package msi.com.msi_login.hot_line;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;

public class hot_line extends AppCompatActivity {
	/**
	 * Application-wide state shared with other screens; its click field holds the tag of the last
	 * tab chosen.
	 */
	GlobalVariable Global;
	/**
	 * Taken from the application in onCreate and used in onResume, so onCreate must assign it
	 * before the first resume.
	 */
	private Tracker mTracker;
	private FirebaseAnalytics mFirebaseAnalytics;
	ImageView chatIcon;
	ImageView friendIcon;
	ImageView spIcon;
	LinearLayout chatTabLayout;
	LinearLayout friendTabLayout;
	LinearLayout spTabLayout;
	TextView hotline;
	/**
	 * Reassigned for each delayed post in tab_btn; only the last Handler stays in this field, but
	 * every posted runnable still runs.
	 */
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics_func();
		setContentView(R.layout.hotline);
		GlobalVariable application = (GlobalVariable) getApplication();
		mTracker = application.getDefaultTracker();
		Global = (GlobalVariable) getApplicationContext();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// ui must run before the hotline listener and tab_btn, because it assigns the hotline
		// field and the tab views that those steps dereference.
		return_page();
		ui();
		LinearLayout call=(LinearLayout)findViewById(R.id.call);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent=new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse( "tel:0255501234");
				intent.setData(data);
				startActivity(intent);
			}
		});
		call.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The pressed background is shown on ACTION_DOWN, and any other action (move, up,
				// cancel) restores the normal one, so even a finger move while pressed resets it.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.btn_size_big_press);

				}
				else if (event.getAction() != MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.btn_size_big_noemal);
				}
				// Returning false leaves the event unconsumed, so the click listener still
				// receives the tap.
				return false;
			}
		});
		hotline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen finishes after starting hot_line_2, so going back from hot_line_2
				// does not return here.
				Intent myIntent = new Intent(hot_line.this, hot_line_2.class);
				MemoryCache mem = new MemoryCache();
				mem.clear();
				System.gc();
				startActivity(myIntent);
				hot_line.this.finish();
			}
		});
		tab_btn();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Global = (GlobalVariable) getApplicationContext();
			// Resetting the tag to "a" lets any tab count as a change on the next screen;
			// super.onKeyDown still runs after finish.
			Global.click = "a";
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, including a return from the dialer, not only on first display.
		mTracker.setScreenName("GameBOT_customerServiceHotline_Android");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void mFirebaseAnalytics_func()
	{
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		// The event is logged with an empty parameter bundle.
		mFirebaseAnalytics.logEvent("GameBOT_serviceHotline", bundle);
	}

	private void return_page() {
		LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
		LinearView10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global = (GlobalVariable) getApplicationContext();
				// Both back controls do the same thing: reset the tab tag, request cache cleanup
				// and close the screen.
				Global.click = "a";
				MemoryCache mem = new MemoryCache();
				mem.clear();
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
				MemoryCache mem = new MemoryCache();
				mem.clear();
				System.gc();
				finish();

			}
		});

	}
	private void ui(){
		hotline = (TextView) findViewById(R.id.hot_line);
		chatIcon=(ImageView)findViewById(R.id.id_chat_tv);
		friendIcon=(ImageView)findViewById(R.id.id_friend_tv);
		spIcon=(ImageView)findViewById(R.id.id_friend_sp);
		chatTabLayout=(LinearLayout)findViewById(R.id.id_tab_chat_ll);
		friendTabLayout=(LinearLayout)findViewById(R.id.id_tab_friend_ll);
		spTabLayout=(LinearLayout)findViewById(R.id.id_tab_friend_sp);
	}
	private void tab_btn(){

		// Each listener is attached only after 1000 ms, so tab taps in the first second after
		// creation do nothing.
		handler =new Handler();
		handler.postDelayed(new Runnable(){
			public void run() {
				{
					chatIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Navigates only when the tag differs; REORDER_TO_FRONT brings an
							// existing new_MainActivity instance forward instead of stacking a new
							// one, and this screen then closes.
							if(Global.click !="new_MainActivity"){
								Global.click ="new_MainActivity";
								Intent intent = new Intent();
								intent.setClass(hot_line.this, new_MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();
							}
						}
					});
				}

			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				{
					friendIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This tab starts nothing; it only finishes this screen, showing
							// whatever activity lies below it in the back stack.
							if (Global.click != "product_MainAcitivy") {
								Global.click ="product_MainAcitivy";
								finish();
							}
						}
					});
				}
			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				{
					spIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same pattern as the chat tab, with the tag "porfile" and porfile as
							// the target.
							if(Global.click !="porfile"){
								Global.click ="porfile";
								Intent intent = new Intent();
								intent.setClass(hot_line.this, porfile.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();
							}
						}
					});
				}

			}
		}, 1000);
		handler =new Handler();
		handler.postDelayed(new Runnable(){
			public void run() {
				{
					// The tab layouts repeat the icon handlers, so tapping an icon or its
					// surrounding tab area behaves the same.
					chatTabLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(Global.click !="new_MainActivity"){
								Global.click ="new_MainActivity";
								Intent intent = new Intent();
								intent.setClass(hot_line.this, new_MainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();
							}
						}
					});
				}

			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				{
					friendTabLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (Global.click != "product_MainAcitivy") {
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
									}
								}, 1000);
								Global.click ="product_MainAcitivy";
								finish();
							}
						}
					});
				}
			}
		}, 1000);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				{
					spTabLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(Global.click !="porfile"){
								Global.click ="porfile";
								Intent intent = new Intent();
								intent.setClass(hot_line.this, porfile.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();
							}
						}
					});
				}

			}
		}, 1000);

	}

}
