/*
 * Collects a new user's first name and phone, and lets them pick a country from a list fetched
 * over HTTP, before opening email_singup_2. onCreate logs analytics, starts the country AsyncTask,
 * wires the back controls through return_page and refills the fields from values already held in
 * GlobalVariable. The task downloads a JSON array on a worker thread. It keeps the names grouped
 * by first letter, A to Z, in world8 and worldlist8, which share indexes. On the UI thread it
 * binds worldlist8 to a spinner whose selection writes Global.input_country_1. Name, phone,
 * password hash and country reach later screens only through fields of the shared GlobalVariable
 * application object.
 */
package msi.com.msi_login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.md5.MNet_Lang;
import msi.com.msi_login.spinner.WorldPopulation8;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for this sign-up step. Its state lives in fields so that the anonymous listeners and
 * the inner country task, which run at different times, can all read and write the same values.
 */
public class email_singup extends AppCompatActivity {
    /**
     * Set at the start of onCreate and used there once to log the screen-open event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    EditText email;
    EditText phone;
    EditText psd;
    EditText first_name;
    ProgressDialog mProgressDialog;
    /**
     * input_first and input_phone are refreshed from the text fields on each send click and copied
     * straight into Global.
     */
    String input_email, input_psd, input_country,input_phone,input_first;
    ArrayList<String> worldlist;
    ArrayList<String> worldlist3;
    ArrayList<HashMap<String, String>> arraylist;
    ArrayList<HashMap<String, String>> arraylist8;
    ArrayList<HashMap<String, String>> arraylist2;
    /**
     * Spinner labels. They are appended together with world8, so both lists have the same length
     * and order.
     */
    ArrayList<String> worldlist8;
    ArrayList<String> worldlist5;
    ArrayList<String> worldlist2;
    ArrayList<String> worldlist4;
    /**
     * Static, so one list is shared by every instance of this activity. Each run of the country
     * task replaces it with a new list. The spinner listener reads it by position, so it must stay
     * index-aligned with worldlist8.
     */
    static ArrayList<WorldPopulation8> world8;

    /**
     * Last name picked in the spinner. The same value is also written to Global.input_country_1.
     */
    String selected_country;
    EditText country;
    /**
     * The application object cast to GlobalVariable. Its fields carry sign-up values across
     * screens, so writes here are seen by the next activity.
     */
    GlobalVariable Global;
    Button send;
    /**
     * Raw response body of the country request. It is written on the worker thread and read in
     * onPostExecute. It starts null and stays null when the request throws, which is the case
     * onPostExecute reports with a toast.
     */
    String rev;
    /**
     * Recomputed on every send click from Global.ET_PASSWORD, then stored in Global.md5_psd_1.
     */
    String md5_psd;
    /**
     * Taken from the application in onCreate. It must be set before onResume, which uses it on
     * every resume.
     */
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance must exist before logEvent below. The event carries an empty parameter
        // bundle.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_emailCreate", params);

        // The layout has to be set before any findViewById call below; otherwise those lookups
        // find nothing.
        setContentView(R.layout.email_singup);

        // Obtain the shared Tracker instance.
        GlobalVariable application = (GlobalVariable)getApplication();
        // Assigned here, in onCreate, which always runs before the first onResume that sends a
        // screen view through it.
        mTracker = application.getDefaultTracker();
        // Locks this screen to portrait, whatever the device orientation.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        // The same application object as above, kept in a field for the listeners and the country
        // task.
        Global = (GlobalVariable) getApplicationContext();

        // gain country
        new country().execute();
        // The country task started just above can finish at any time, but its onPostExecute is
        // posted to the UI thread. It therefore cannot run until onCreate returns, after the views
        // below are already looked up.
        return_page();
        ImageView return1=(ImageView)findViewById(R.id.return1);
        email=(EditText)findViewById(R.id.email);
        phone=(EditText)findViewById(R.id.phone);
        psd=(EditText)findViewById(R.id.password);
        first_name=(EditText)findViewById(R.id.First_name);
        country=(EditText)findViewById(R.id.country);
        send=(Button)findViewById(R.id.button3);

        // The arrow image goes to MainActivity instead of the previous step. It finishes this
        // activity so that back from there does not return here.
        return1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(email_singup.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Refills the inputs when the user comes back to this screen. On a first visit the Global
        // fields are null, the checks fail, and the fields stay as the layout defines them.
        if(Global.input_first_name != null)
            first_name.setText(Global.input_first_name);

        if(Global.input_phone != null)
            phone.setText(Global.input_phone);

        // Saves the inputs to Global, validates them and, if both are present, moves on to the
        // next step.
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fetched again on every click, so the listener always writes to the current
                // application object.
                Global = (GlobalVariable) getApplicationContext();

                input_first=first_name.getText().toString();
                input_phone=phone.getText().toString();
                // The hash comes from Global.ET_PASSWORD, not from any field on this screen. It is
                // recomputed and overwritten on each click.
                md5_psd = MNet_Lang.MD5(Global.ET_PASSWORD);

                // These values are stored before validation, so they are kept even when a toast
                // rejects the input. For example, name "Ann" with an empty phone stores "Ann" and
                // "" and then shows p_phone.
                Global.input_first_name=input_first;
                Global.input_phone=input_phone;
                Global.md5_psd_1 = md5_psd;
                System.out.println(input_email);
                System.out.println(input_psd);
                System.out.println(input_country);

                // input name
                if(  first_name.getText().toString().length() == 0  )
                {
                    Toast.makeText(email_singup.this, R.string.p_name,
                            Toast.LENGTH_SHORT).show();
                }

                // input phone
                else if(  phone.getText().toString().length() == 0  )
                {
                    Toast.makeText(email_singup.this, R.string.p_phone,
                            Toast.LENGTH_SHORT).show();
                }

                else {

                    // Reached only when both fields are non-empty. It opens email_singup_2 and
                    // finishes this activity, so back from there does not land here.
                    Intent intent =new Intent();
                    intent.setClass(email_singup.this, email_singup_2.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Swaps the button background to show the press. Returning false leaves the event
        // unconsumed, so the click listener above still fires. Any action other than ACTION_DOWN,
        // such as MOVE or UP, restores the normal image, so sliding a finger across the button
        // drops the pressed look.
        send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){ //按下觸憾
                    v.setBackgroundResource(R.drawable.btn_size_big_press);
                }else if(event.getAction() != MotionEvent.ACTION_DOWN){ // 沒按下
                    v.setBackgroundResource(R.drawable.btn_size_big_noemal);
                }
                return false;
            }
        });
    }
    /**
     * The back key opens email_singup_index with an empty bundle and finishes this activity. The
     * event is still passed on to super.onKeyDown, whose result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Bundle bundle = new Bundle();
            Intent myIntent = new Intent(this,email_singup_index.class);
            myIntent.putExtras(bundle);
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * A touch that no child view consumed hides the soft keyboard when some view has focus. In
     * that case the method returns the hide result instead of running the default handling; with
     * no focus it falls through to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        /***隱藏輸入鍵盤*/
        if (this.getCurrentFocus() != null)
        {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
    /**
     * Sets the screen name and sends a screen-view hit every time the activity comes to the front,
     * not only when it is created.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mTracker.setScreenName("GameBOT_emailCreateAnAccount_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Does nothing unless a dialog exists and is showing, so calling it more than once has no
     * further effect.
     */
    private void dismissProgressDialog() {
        // 關閉ProgressDialog
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
	/**
	 * Binds the two controls that go back to email_singup_index. Each one creates a MemoryCache,
	 * calls clear on it and requests garbage collection before starting the next screen. System.gc
	 * only asks the VM to collect; it does not force it.
	 */
	private void return_page()
	{
		LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
		LinearView10.setOnClickListener(new LinearLayout.OnClickListener() {
			@Override
			public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                // Only this control sets Global.click to "a"; the image control below leaves it
                // unchanged.
                Global.click = "a";


                Intent myIntent = new Intent(email_singup.this,email_singup_index.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                //设置为null
                memoryCache = null;
                //调用系统的垃圾回收机制
                System.gc();

                startActivity(myIntent);
                finish();
            }
        });
		// Same path back as the layout click above, except that Global.click is not touched.
		ImageView i_return = (ImageView) findViewById(R.id.imageView10);
		i_return.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent myIntent = new Intent(email_singup.this, email_singup_index.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                //设置为null
                memoryCache = null;
                //调用系统的垃圾回收机制
                System.gc();
                startActivity(myIntent);
                finish();
            }
        });
	}
    /**
     * Loads the country list. doInBackground runs on a worker thread and fills world8 and
     * worldlist8. onPostExecute runs on the UI thread and builds the spinner. The two steps pass
     * data only through rev and those outer fields, not through the task's result.
     */
    private class country extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // New lists on each run, so running the task again does not append to the previous
            // results.
            world8 = new ArrayList<WorldPopulation8>();
            worldlist8 = new ArrayList<String>();
            arraylist8 = new ArrayList<HashMap<String, String>>();
            Global = (GlobalVariable) getApplicationContext();
            // 通过GET方法获取网页Json数据
            String URL_COUNTRIES = "https://api.example/.api/YOUR_API_KEY" + "/" + "country";
            try {
                // This is a blocking request, which is why it sits in doInBackground. Any
                // exception is printed and leaves rev as it was, which is null on the first run.
                HttpClient httpclient = new DefaultHttpClient(); //建立HTTP Client virtual browser
                HttpGet get = new HttpGet(URL_COUNTRIES); //開啟欲取得資料的網路資源
                HttpResponse response = httpclient.execute(get); //執行Get
                rev = EntityUtils.toString(response.getEntity());  // 取得回應字串
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Twenty-six passes follow, one per capital letter A to Z. Each one parses rev again
            // and appends only the names whose first character is that letter, so names end up
            // grouped by letter and in server order within a letter. For example, server order
            // Brazil, Angola, Chad, Austria gives Angola, Austria, Brazil, Chad. A name starting
            // with a lowercase letter, a digit or an accented letter matches no pass and is left
            // out.
            if (rev != null) {
                try {
                    // If rev is not a JSON array this constructor throws in every pass. Both lists
                    // then stay empty while rev is non-null, so onPostExecute shows an empty
                    // spinner instead of the error toast.
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // optString gives "" for an entry without a name, and substring(0, 1) on
                        // "" throws. The catch below then ends this letter's pass but keeps the
                        // names already added, and the next letter starts over with its own parse.
                        if (jsonobject.optString("name").substring(0, 1).equals("A")) {
                            // Each match goes into world8 through setRank and into worldlist8 in
                            // the same step, so index i in one refers to the same name as index i
                            // in the other.
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // The B pass is the same as the A pass apart from the letter. Any change
                        // to the filter or to what is stored must be made in all twenty-six
                        // blocks, or the two lists and the letter order drift apart.
                        if (jsonobject.optString("name").substring(0, 1).equals("B")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("C")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("D")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("E")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("F")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("G")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("H")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("I")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("J")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // The order of the result comes only from the order of these blocks; there
                        // is no sort call. Moving a block moves its names to that place in the
                        // spinner.
                        if (jsonobject.optString("name").substring(0, 1).equals("K")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("L")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("M")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("N")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("O")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("P")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Names that begin with Q are appended right after the P names.
                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("Q")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("R")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("S")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("T")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("U")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("V")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("W")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("X")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        if (jsonobject.optString("name").substring(0, 1).equals("Y")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray jsonarray = new JSONArray(rev);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // The last pass. After it, world8 and worldlist8 hold every parsed name
                        // that begins with a capital letter from A to Z.
                        if (jsonobject.optString("name").substring(0, 1).equals("Z")) {
                            WorldPopulation8 worldpop8 = new WorldPopulation8();
                            worldpop8.setRank(jsonobject.optString("name"));
                            world8.add(worldpop8);
                            worldlist8.add(jsonobject.optString("name"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The task result is always null. The results are handed over through the outer fields
            // read in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // 连接超时，或是连接失败的通知讯息
            if (rev == null) {
                // A null rev means the request never produced a body. The spinner then gets no
                // adapter, and Global.input_country_1 keeps whatever value it already held.
                Toast.makeText(
                        email_singup.this, getString(R.string.error414), Toast.LENGTH_LONG)
                        .show();
            } else {
                // The spinner view and its closed-state layout are given here; the dropdown rows
                // use myspinner2.
                int viewId8 = R.id.spinner3;// 指定由哪一个 View元件显示并被选取的字串
                int resource8 = R.layout.myspinner3;// 指定Spinner的样式
                int dropDownViewResource8 = R.layout.myspinner2;// 指定Spinner dropDown的样式
                // 实例化一个ArrayAdapter，显示国家名称列表
                Spinner spinner2 = (Spinner) findViewById(viewId8);
                // The adapter wraps worldlist8, so the spinner shows the names in the
                // letter-grouped order built in doInBackground.
                final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                        email_singup.this, resource8, worldlist8);
                // 指定当Spinner被Down时的样式
                adapter2.setDropDownViewResource(dropDownViewResource8);
                spinner2.setAdapter(adapter2);
                // 选取之后的动作
                spinner2.setOnItemSelectedListener(
                        new android.widget.AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                                // The position indexes world8, which lines up with worldlist8. The
                                // spinner also reports its initial selection once the adapter is
                                // set, so with a non-empty list Global.input_country_1 gets the
                                // first name (Angola in the example above) without any tap.
                                selected_country = world8.get(position).getRank();


                                // Global carries the chosen country on to later screens. Each new
                                // selection overwrites it.
                                Global.input_country_1 = selected_country;

                            }

                        // Nothing is cleared when the selection goes away, so the last chosen
                        // country stays in Global.
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });


            }
        }
    }

}
