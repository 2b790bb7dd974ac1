/*
 * Shows a fixed list of service regions and wires the shared bottom tab bar. onCreate logs an
 * analytics event and starts RegionListTask, which parses regionsJson into arraylist and binds it
 * through the hot_ad_1 adapter while a progress dialog shows. It then attaches the tab listeners
 * one second later. Global is the application object cast to GlobalVariable, so the Global.click
 * value written by the tab, return and back handlers outlives this activity and is read by
 * whichever screen comes next.
 */
package msi.com.msi_login.Service;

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
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;
import msi.com.msi_login.product.product_MainAcitivy;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists service regions from the fixed JSON in regionsJson, plus the shared bottom tab
 * bar. Global.click records the last tab chosen, so tapping the current tab again does nothing.
 */
public class hot_line_2 extends AppCompatActivity
{
    GlobalVariable Global;
    /**
     * Map key under which each row's region name is stored; the maps handed to hot_ad_1 use this
     * key.
     */
    static String json_product_name = "product_name";
    /**
     * Parsed in doInBackground. Each element must carry a "product_name" key, or its row gets an
     * empty string. Rows keep this array's order, five in all.
     */
    String regionsJson = "[{\"product_name\":\"Central / South America\"},{\"product_name\":\"Oceania\"},{\"product_name\":\"Europe\"},{\"product_name\":\"North America\"},{\"product_name\":\"Asia\"}]";


    /**
     * Static copy of the application's cookie store, assigned in onCreate; being static, it stays
     * reachable after this activity finishes.
     */
    public static CookieStore cookiestore2;

    /**
     * Created in onPreExecute and dismissed by dismissProgressDialog once the list is bound.
     */
    ProgressDialog mProgressDialog;
    /**
     * One map per region, replaced in doInBackground and read in onPostExecute.
     */
    ArrayList<HashMap<String, String>> arraylist;

    ListView listview;

    /**
     * Bottom tab icons for chat, product and profile; each gets a click listener one second after
     * onCreate.
     */
    ImageView chatTabIcon,friendTabIcon,friendSpIcon;
    /**
     * Container layouts around those icons, wired to the same targets as the icons so a tap
     * anywhere in a tab cell works.
     */
    LinearLayout friendTabLayout, chatTabLayout,friendSpLayout;
    /**
     * Reassigned for each delayed post in tab_btn; only the last Handler stays referenced, but
     * every earlier post still runs because each was queued on the main looper.
     */
    Handler handler;
    hot_ad_1 adapter;





    /**
     * Taken from the application and used in onResume to send a screen view.
     */
    private Tracker mTracker;

    //----------google analytics-----------//
    private FirebaseAnalytics mFirebaseAnalytics ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_line2);
        //---------google analytics-----------//
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(hot_line_2.this);
        Bundle params = new Bundle();
        // The bundle is empty, so the event is logged by name only.
        mFirebaseAnalytics.logEvent("GameBOT_serviceLocation",params);
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();

        // Same application object as above, kept in Global for the tab and return handlers.
        Global = (GlobalVariable) getApplicationContext();

        //按鈕效果
        return_page();
        // The task only touches the list view, and only in onPostExecute, so it can be started
        // before the tab views are looked up.
        RegionListTask task =new RegionListTask();
        task.execute();

        chatTabIcon=(ImageView)findViewById(R.id.id_chat_tv);
        friendTabIcon=(ImageView)findViewById(R.id.id_friend_tv);
        friendSpIcon=(ImageView)findViewById(R.id.id_friend_sp);
        chatTabLayout=(LinearLayout)findViewById(R.id.id_tab_chat_ll);
        friendTabLayout=(LinearLayout)findViewById(R.id.id_tab_friend_ll);
        friendSpLayout=(LinearLayout)findViewById(R.id.id_tab_friend_sp);
        // Needs Global assigned above; if Global.cookiestore is null, null is copied.
        cookiestore2 = Global.cookiestore;

        tab_btn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets Global.click to "a" so no tab counts as current, then finishes; super still
        // receives the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent in onResume rather than onCreate, so each return to this screen counts as a new
        // screen view.
        mTracker.setScreenName("GameBOT_serviceLocation_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void dismissProgressDialog()
    {
        // Checks both null and isShowing, so a call before onPreExecute or a second call does
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.dismiss();
        }
    }



    /**
     * Wires the header row and the return arrow to the same action: reset Global.click to "a",
     * clear a MemoryCache, request garbage collection, open product_MainAcitivy and finish this
     * screen.
     */
    private void return_page()
    {
        //按鈕
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent();
                myIntent.setClass(hot_line_2.this, product_MainAcitivy.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent();
                myIntent.setClass(hot_line_2.this, product_MainAcitivy.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });

    }


    //工具列效果
    private void tab_btn()
    {

        //聊天室
        handler = new Handler();
        // Each listener is attached only after 1000 ms, so taps in the first second after onCreate
        // are ignored; all six posts run on the UI thread that created the handlers.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                chatTabIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        // When chat is not recorded as current, records it and brings
                        // new_MainActivity forward; REORDER_TO_FRONT reuses an existing instance
                        // in the task instead of stacking a new one. This screen then finishes.
                        if ((Global.click!="new_MainActivity"))
                        {
                            Global.click="new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_line_2.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

            }
        }, 1000);



        //產品
        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                friendTabIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The product tab starts no activity; finishing returns to the screen
                        // below this one in the back stack.
                        if ((Global.click!="product_MainAcitivy"))
                        {
                            Global.click="product_MainAcitivy";
                            finish();
                        }
                    }
                });

            }
        }, 1000);


        //個人資料
        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                friendSpIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Same pattern for profile: record the tab, reorder porfile to the front
                        // and finish.
                        if ((Global.click!="porfile"))
                        {
                            Global.click="porfile";
                            Intent intent = new Intent();
                            intent.setClass(hot_line_2.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

            }
        }, 1000);



        //聊天室
        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The layout handlers repeat the icon handlers above with the same targets and
                // checks.
                chatTabLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        if ((Global.click!="new_MainActivity"))
                        {
                            Global.click="new_MainActivity";
                            Intent intent = new Intent();
                            intent.setClass(hot_line_2.this, new_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

            }
        }, 1000);


        //產品

        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                friendTabLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Same product-tab behaviour as the icon handler: record the tab and
                        // finish.
                        if ((Global.click!="product_MainAcitivy"))
                        {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                }
                            }, 1000);
                            Global.click="product_MainAcitivy";
                            finish();
                        }


                    }
                });

            }
        }, 1000);
        //個人資料
        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                friendSpLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        if ((Global.click!="porfile"))
                        {
                            Global.click="porfile";
                            Intent intent = new Intent();
                            intent.setClass(hot_line_2.this, porfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }

                    }
                });

            }
        }, 1000);
    }


    /**
     * Builds arraylist off the UI thread from regionsJson. AsyncTask runs onPostExecute on the UI
     * thread after doInBackground, so the list is complete when it is read.
     */
    private class RegionListTask extends AsyncTask<Void, Void, Void>
    {


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(hot_line_2.this);
            mProgressDialog = new ProgressDialog(hot_line_2.this, R.style.Theme_MyDialog);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity window, so
            // the screen behind stays usable while the list loads.
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {

            // Created here rather than in onCreate, so onPostExecute reads exactly the list this
            // run built.
            arraylist = new ArrayList<HashMap<String, String>>();
            JSONArray jsonarray = null;
            try
            {
                // A parse error is only printed; arraylist keeps the rows added before it,
                // possibly none, and the screen then shows a shorter or empty list instead of
                // crashing.
                jsonarray = new JSONArray(regionsJson);
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject jsonObj = jsonarray.getJSONObject(i);
                    map.put(json_product_name, jsonObj.optString("product_name"));
                    arraylist.add(map);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {

            // Looked up after loading; if the hot_line2 layout has no R.id.llll, setAdapter throws
            // a NullPointerException.
            listview = (ListView) findViewById(R.id.llll);


            adapter = new hot_ad_1(hot_line_2.this, arraylist);

            listview.setAdapter(adapter);
            // Dismissed only after the adapter is set, so the dialog covers the whole load.
            dismissProgressDialog();
        }
    }
}
