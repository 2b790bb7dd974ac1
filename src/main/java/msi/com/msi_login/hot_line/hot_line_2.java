/*
 * Shows a fixed list of five region names, parsed from an embedded JSON string on a background
 * task and bound to a ListView through hot_ad under the "product_name" key. No network request is
 * made; the task only turns the constant into a list of maps. It shares state with the other
 * hotline screen through the GlobalVariable application object, mainly the click field that the
 * tab listeners check and set. The tab listeners are attached one second after onCreate. The back
 * key and both return views reset click to "a" and finish this screen without starting another.
 */
package msi.com.msi_login.hot_line;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hot_line_2 extends AppCompatActivity {
    /**
     * Map key for each row; hot_ad reads the rows built with it, and hot_line3 uses the same
     * value.
     */
    static String json_product_name = "product_name";
    ArrayList<HashMap<String, String>> arraylist;

    ListView listview;
    hot_ad adapter;
    ProgressDialog mProgressDialog;
    public static CookieStore cookiestore2;
    GlobalVariable Global;
    Handler handler;
    private Tracker mTracker;
    ImageView chatIcon,friendIcon,spIcon;
    LinearLayout chatTab,friendTab,spTab;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Five rows, shown in the order written: Central / South America, Oceania, Europe, North
     * America, Asia.
     */
    String regionsJson = "[{\"product_name\":\"Central / South America\"},{\"product_name\":\"Oceania\"},{\"product_name\":\"Europe\"}," +
            "{\"product_name\":\"North America\"},{\"product_name\":\"Asia\"}]";
    /**
     * The region task is started before the tab listeners are wired; those listeners attach only
     * after a 1000 ms delay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hot_line2);
        mFirebaseAnalytics_func();
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        Global = (GlobalVariable)getApplicationContext();
        return_page();
        cookiestore2=Global.cookiestore;
        // RegionListTask parses the embedded regionsJson, so the list fills without any network
        // access.
        new RegionListTask().execute();
        chatIcon= (ImageView) findViewById(R.id.id_chat_tv);
        friendIcon= (ImageView) findViewById(R.id.id_friend_tv);
        spIcon= (ImageView) findViewById(R.id.id_friend_sp);
        chatTab= (LinearLayout) findViewById(R.id.id_tab_chat_ll);
        friendTab=(LinearLayout)findViewById(R.id.id_tab_friend_ll);
        spTab= (LinearLayout) findViewById(R.id.id_tab_friend_sp);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatIcon.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guard skips navigation when Global.click already holds this target's
                        // name from an earlier tab tap.
                        if(Global.click!="new_MainActivity"){
                            Global.click="new_MainActivity";
                            Intent intent=new Intent();
                            intent.setClass(hot_line_2.this, new_MainActivity.class);
                            // Reuses an existing new_MainActivity by bringing it to the front, and
                            // this screen then finishes.
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line_2.this.startActivity(intent);
                            hot_line_2.this.finish();
                        }

                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                friendIcon.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This tab only finishes the screen, revealing whatever sits beneath it in
                        // the back stack.
                        if(Global.click!="product_MainAcitivy"){
                            Global.click="product_MainAcitivy";
                            hot_line_2.this.finish();
                        }
                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                spIcon.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="porfile"){
                            Global.click="porfile";
                            Intent intent=new Intent();
                            intent.setClass(hot_line_2.this, porfile.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line_2.this.startActivity(intent);
                            hot_line_2.this.finish();
                        }

                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatTab.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="new_MainActivity"){
                            Global.click="new_MainActivity";
                            Intent intent=new Intent();
                            intent.setClass(hot_line_2.this, new_MainActivity.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line_2.this.startActivity(intent);
                            hot_line_2.this.finish();
                        }

                    }
                });

            }
        }, 1000);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                friendTab.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="product_MainAcitivy"){
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);
                            Global.click="product_MainAcitivy";
                            hot_line_2.this.finish();
                        }
                    }
                });

            }
        }, 1000);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                spTab.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Global.click!="porfile"){
                            Global.click="porfile";
                            Intent intent=new Intent();
                            intent.setClass(hot_line_2.this, porfile.class);
                            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hot_line_2.this.startActivity(intent);
                            hot_line_2.this.finish();
                        }

                    }
                });

            }
        }, 1000);

    }
    /**
     * Unlike hot_line3, which starts this screen explicitly, back here only resets click to "a"
     * and finishes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Global = (GlobalVariable)getApplicationContext();
            Global.click = "a";
            Bundle bundle = new Bundle();
            hot_line_2.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Uses the same screen name as hot_line3, so both hotline screens report under one name.
        mTracker.setScreenName("GameBOT_customerServiceHotline_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * onPreExecute shows the dialog, doInBackground parses the constant, and onPostExecute binds
     * the rows and dismisses the dialog.
     */
    private class RegionListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(hot_line_2.this);
            mProgressDialog=new ProgressDialog(hot_line_2.this,R.style.Theme_MyDialog);
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // The dialog is shown here and dismissed unconditionally in onPostExecute.
            mProgressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            arraylist = new ArrayList<HashMap<String, String>>();
            try {
                // The parse can fail only if regionsJson is malformed; rows are appended in array
                // order, so the first row is {product_name: "Central / South America"}.
                JSONArray jsonarray = new JSONArray(regionsJson);
                for (int i = 0; i < jsonarray.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject jsonObj = jsonarray.getJSONObject(i);
                    // getString throws when product_name is missing, which would stop the loop and
                    // keep only the earlier rows.
                    map.put(json_product_name, jsonObj.getString("product_name"));
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Always binds the list, even when parsing left it empty, and then closes the dialog.
         */
        @Override
        protected void onPostExecute(Void result) {
            // Locate the listview
            listview = (ListView) findViewById(R.id.llll);
            // Pass the results into the adapter
            adapter = new hot_ad(hot_line_2.this, arraylist);
            // Binds the Adapter to the ListView
            listview.setAdapter(adapter);

            // Close the progressdialog
            mProgressDialog.dismiss();
        }
    }
    /**
     * Logs one event with an empty bundle each time onCreate runs.
     */
    private void mFirebaseAnalytics_func() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_serviceHotline",bundle);
    }
    /**
     * LinearView10 and imageView10 share the same action: reset click to "a" so the next tab tap
     * is not blocked, then finish.
     */
    private void return_page() {
        LinearLayout LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new LinearLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                hot_line_2.this.finish();
            }
        });

        ImageView i_return=(ImageView)findViewById(R.id.imageView10);
        i_return.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global = (GlobalVariable)getApplicationContext();
                Global.click = "a";
                hot_line_2.this.finish();
            }
        });
    }
}
