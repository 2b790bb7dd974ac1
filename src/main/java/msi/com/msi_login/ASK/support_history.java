/*
 * Shows the detail of one support question (subject, question text, creation and update times) and
 * the list of replies to it, fetched from a member API. onCreate inflates the layout and picks one
 * of three background tasks (google, facebook or email) by the sign-in method stored in the
 * GlobalVariable application object. Each task posts a form with the question code and the stored
 * login data, then parses the JSON reply into shared activity fields in doInBackground.
 * onPostExecute copies those fields into the text views and binds the reply list to a
 * support_history_ad adapter. Click handlers and the back key leave for re_question or
 * repair_service and finish this activity.
 */
package msi.com.msi_login.ASK;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.close_frame;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three AsyncTask inner classes write rev, subject, question, createTime, update_time and
 * arraylist, and the UI reads them only after the task has finished.
 */
public class support_history extends AppCompatActivity {
    
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Used only to show the close_frame dialog from the close icon.
     */
    FragmentManager fm2 = getSupportFragmentManager();
    GlobalVariable Global;
    TextView subjectView, questionView, createTimeView, updateTimeView;
    ProgressDialog mProgressDialog;
    /**
     * Preference file names and keys: "DATA" holds email and password, "fb_DATA" holds fb_token
     * and "google_DATA" holds google_token, each read by the task for that sign-in method.
     */
    private SharedPreferences Email, fb_Email, google_Email, google;
    private static final String data = "DATA";
    private static final String fb_data = "fb_DATA";
    private static final String google_data = "google_DATA";
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String fb_email_email = "fb_email";
    private static final String fb_token = "fb_token";
    private static final String google_email_email = "google_email";
    private static final String google_token = "google_token";
    private Tracker mTracker;
    /**
     * One map per reply, with the keys "content" and "create_time" that the adapter receives.
     */
    ArrayList<HashMap<String, String>> arraylist;

    /**
     * Raw response body; it stays null when the request throws before the body is read, and
     * onPostExecute tests that null to choose the error toast.
     */
    String rev, id1_a, json_email_a;
    String json_first_name_a, rev1;
    static String json_product_day_a, json_product_sn_a, json_product_name_a;
    /**
     * JSON keys read from each element of the "replies" array.
     */
    static String json_content = "content";
    static String create_time = "create_time";
    String id1 = "status";
    private static String id2 = "message";
    private static String id2_a;
    String json_email = "email";
    String json_first_name = "first_name";
    static String json_status = "status";
    static String json_code = "code";

    int intScreenWidth;
    int intScreenHeight;


    /**
     * Header values parsed from the top-level JSON object, shown once the task is done.
     */
    String subject,question, createTime,update_time;
    ListView listview;
    support_history_ad adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The event is logged with an empty bundle each time the activity is created.
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_supportHistory", bundle);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDPI = dm.densityDpi;

        // Every branch, including the fallback, inflates R.layout.support_history, so screen width
        // and density do not change which layout is used.
        if (intScreenWidth == 768) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 800) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 1080 && densityDPI == 420) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 1080) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 1200) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 1440 && densityDPI == 640) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 1440) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 2048) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 1536) {
            setContentView(R.layout.support_history);
        } else if (intScreenWidth == 2560) {
            setContentView(R.layout.support_history);
        }
        else if (intScreenWidth == 1600) {
            setContentView(R.layout.support_history);
        } else {
            setContentView(R.layout.support_history);
        }

        // The reply button is looked up before the task starts because its visibility depends on
        // Global.question_open.
        Button rep_q = (Button) findViewById(R.id.rep_q);
        // Obtain the shared Tracker instance.
        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();
        subjectView =(TextView) findViewById(R.id.subject);
        questionView =(TextView) findViewById(R.id.question);
        createTimeView =(TextView) findViewById(R.id.create_time);
        updateTimeView =(TextView) findViewById(R.id.update_time);
        Global = (GlobalVariable) getApplicationContext();



        // A question_open of 0 hides the button that opens re_question, so only other values let
        // the user add a reply.
        if (Global.question_open == 0) {
            rep_q.setVisibility(View.GONE);
        }

        // Each check compares sign_in_method with == against a literal, so a task starts only when
        // the field holds that same string object; if none match, no request is sent and the views
        // keep their layout text.
        if (Global.sign_in_method == "google") {
            new google().execute();
        }

        if (Global.sign_in_method == "facebook") {
            new facebook().execute();
        }

        if (Global.sign_in_method == "email") {
            new email().execute();
        }


        // Sets Global.click to "a", clears a newly created MemoryCache, requests garbage
        // collection, then starts re_question and finishes this screen so it is not left on the
        // back stack.
        rep_q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(support_history.this, re_question.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                support_history.this.finish();
            }
        });

        // The close icon only shows the close_frame dialog; it neither leaves nor finishes this
        // activity.
        ImageView close = (ImageView)findViewById(R.id.imageView11);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_frame closeDialog = new close_frame();
                closeDialog.show(fm2, "Dialog Fragment");
            }
        });

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        // Tapping this layout goes to repair_service by the same steps as the reply button: set
        // click, clear the cache, start, finish.
        LinearView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";
                Intent myIntent = new Intent(support_history.this, repair_service.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                support_history.this.finish();
            }
        });

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        // The return icon also opens repair_service but, unlike the other exits, leaves
        // Global.click unchanged.
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(support_history.this, repair_service.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                support_history.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sets click to "a" and opens repair_service before finishing, so it returns to that
        // screen whatever was below this one in the stack.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";
            Intent myIntent = new Intent(this, repair_service.class);
            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(myIntent);
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen sends one more screen-view hit;
        // mTracker must already be set in onCreate, which Android runs first.
        mTracker.setScreenName("GameBOT_supportHistory_An   droid");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }



    /**
     * Request used for Facebook sign-in: it sends the stored Facebook token with social "facebook"
     * and platform "android" instead of an email and password.
     */
    private class facebook extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // A fresh list is made on each run, so replies from an earlier run are never shown
            // twice.
            arraylist = new ArrayList<HashMap<String, String>>();
            Global = (GlobalVariable) getApplicationContext();
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost post = new HttpPost(Global.URL_MEMBER_API);

                // Basic authentication joins user and password with ":" and Base64-encodes them;
                // NO_WRAP keeps line breaks out of the header value.
                post.addHeader("Authorization", "Basic " +
                        Base64.encodeToString(
                                ("YOUR_API_USER" + ""
                                        + ":" + "YOUR_API_PASSWORD").getBytes(),
                                Base64.NO_WRAP));

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // A missing token is sent as an empty string rather than skipping the request.
                fb_Email = getSharedPreferences(fb_data, Context.MODE_PRIVATE);
                params.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("action", "my_question_detail"));
                params.add(new BasicNameValuePair("code", Global.code));
                params.add(new BasicNameValuePair("token", fb_Email.getString(fb_token, "")));
                params.add(new BasicNameValuePair("social", "facebook"));
                params.add(new BasicNameValuePair("platform", "android"));
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                post.setEntity(ent);
                HttpResponse responsePOST = httpclient.execute(post);
                HttpEntity resEntity = responsePOST.getEntity();
                // Any failure in building, sending or reading the request is caught here, which
                // leaves rev null for onPostExecute.
                rev = EntityUtils.toString(resEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // JSON is parsed on the background thread; the view fields are only written later on
            // the UI thread.
            if (rev != null) {
                try {
                    JSONObject jobj = new JSONObject(rev);
                    // optString yields an empty string for a missing key, so a reply without
                    // "question" shows an empty field instead of failing.
                    subject = jobj.optString("subject");
                    question = jobj.optString("question");
                    createTime = jobj.optString("create_time");
                    update_time = jobj.optString("update_time");

                    // getJSONArray throws when "replies" is missing, but the four header fields
                    // have already been set, so the header still shows with an empty list.
                    JSONArray replies = jobj.getJSONArray("replies");
                    for (int i = 0; i < replies.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject c = replies.getJSONObject(i);
                        map.put("content", c.optString(json_content));
                        // Example: replies [{"content":"x","create_time":"t"}] gives one map
                        // {content=x, create_time=t} and one list row.
                        map.put("create_time", c.optString(create_time));

                        arraylist.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            // A null rev shows the error402 toast and leaves the views untouched; a body that is
            // not valid JSON still takes the else branch, so views show null or partial values.
            if (rev == null) {

                Toast.makeText(support_history.this, getString(R.string.error402), Toast.LENGTH_LONG).show();

            } else {

                // These views were found in onCreate, which always finishes before the task can
                // post its result.
                subjectView.setText(subject);
                questionView.setText(question);
                createTimeView.setText(createTime);
                updateTimeView.setText(update_time);

                // 取得listview
                listview = (ListView)findViewById(R.id.llll);

                // The adapter gets the same list filled in doInBackground; the list is replaced on
                // each run, not copied.
                adapter = new support_history_ad(support_history.this,arraylist);

                // 綁定Adapter

                listview.setAdapter(adapter);

            }
        }
    }




    /**
     * Request used for email sign-in: it sends the stored email and password and, unlike the
     * social tasks, no token, social or platform fields.
     */
    private class email extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Resetting the shared list here also clears any rows from a task that ran before.
            arraylist = new ArrayList<HashMap<String, String>>();
            Global = (GlobalVariable) getApplicationContext();
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost post = new HttpPost(Global.URL_MEMBER_API);

                post.addHeader("Authorization", "Basic " +
                        Base64.encodeToString(
                                ("YOUR_API_USER" + ""
                                        + ":" + "YOUR_API_PASSWORD").getBytes(),
                                Base64.NO_WRAP));

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                Email = getSharedPreferences(data, Context.MODE_PRIVATE);
                params.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("action", "my_question_detail"));
                params.add(new BasicNameValuePair("code", Global.code));
                // Both credentials come from the "DATA" preferences; a missing value is sent as an
                // empty string.
                params.add(new BasicNameValuePair("email",  Email.getString(email_email, "")));
                params.add(new BasicNameValuePair("password", Email.getString(email_password, "")));
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                post.setEntity(ent);
                HttpResponse responsePOST = httpclient.execute(post);
                HttpEntity resEntity = responsePOST.getEntity();
                rev = EntityUtils.toString(resEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parsing matches the facebook task key for key, so a change to the response format
            // must be made in all three tasks.
            if (rev != null) {
                try {
                    JSONObject jobj = new JSONObject(rev);
                    subject = jobj.optString("subject");
                    question = jobj.optString("question");
                    createTime = jobj.optString("create_time");
                    update_time = jobj.optString("update_time");

                    JSONArray replies = jobj.getJSONArray("replies");
                    for (int i = 0; i < replies.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject c = replies.getJSONObject(i);
                        map.put("content", c.optString(json_content));
                        map.put("create_time", c.optString(create_time));

                        arraylist.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            // Same rule as the other tasks: only a null rev shows the error toast.
            if (rev == null) {

                Toast.makeText(support_history.this, getString(R.string.error402), Toast.LENGTH_LONG).show();
            } else {

                subjectView.setText(subject);
                questionView.setText(question);
                createTimeView.setText(createTime);
                updateTimeView.setText(update_time);
                // 取得listview
                listview = (ListView)findViewById(R.id.llll);

                // An empty replies array gives an adapter over an empty list, so the list shows no
                // rows.
                adapter = new support_history_ad(support_history.this,arraylist);

                // 綁定Adapter
                listview.setAdapter(adapter);

            }
        }
    }



    /**
     * Request used for Google sign-in: it differs from the facebook task only in the preference
     * file, the token key and the value "google" for social.
     */
    private class google extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // The list is rebuilt before the request so a failed request leaves it empty, not
            // stale.
            arraylist = new ArrayList<HashMap<String, String>>();
            Global = (GlobalVariable) getApplicationContext();
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost post = new HttpPost(Global.URL_MEMBER_API);

                post.addHeader("Authorization", "Basic " +
                        Base64.encodeToString(
                                ("YOUR_API_USER" + ""
                                        + ":" + "YOUR_API_PASSWORD").getBytes(),
                                Base64.NO_WRAP));

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                google_Email = getSharedPreferences(google_data, Context.MODE_PRIVATE);
                params.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("action", "my_question_detail"));
                params.add(new BasicNameValuePair("code", Global.code));
                // The token comes from the "google_DATA" preferences under google_token, with an
                // empty string when it is absent.
                params.add(new BasicNameValuePair("token", google_Email.getString(google_token, "")));
                params.add(new BasicNameValuePair("social", "google"));
                params.add(new BasicNameValuePair("platform", "android"));
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                post.setEntity(ent);
                HttpResponse responsePOST = httpclient.execute(post);
                HttpEntity resEntity = responsePOST.getEntity();
                rev = EntityUtils.toString(resEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parsing and list building follow the same steps as the other two tasks.
            if (rev != null) {
                try {
                    JSONObject jobj = new JSONObject(rev);
                    subject = jobj.optString("subject");
                    question = jobj.optString("question");
                    createTime = jobj.optString("create_time");
                    update_time = jobj.optString("update_time");

                    JSONArray replies = jobj.getJSONArray("replies");
                    for (int i = 0; i < replies.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        JSONObject c = replies.getJSONObject(i);
                        map.put("content", c.optString(json_content));
                        map.put("create_time", c.optString(create_time));

                        arraylist.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            // The toast uses error402 for every network failure, whatever the cause.
            if (rev == null) {

                Toast.makeText(support_history.this, getString(R.string.error402), Toast.LENGTH_LONG).show();

            } else {

                subjectView.setText(subject);
                questionView.setText(question);
                createTimeView.setText(createTime);
                updateTimeView.setText(update_time);
                // 取得listview
                listview = (ListView)findViewById(R.id.llll);

                // Binding happens only on success, so after a failure the list view keeps no
                // adapter.
                adapter = new support_history_ad(support_history.this,arraylist);

                // 綁定Adapter

                listview.setAdapter(adapter);

            }
        }
    }


}
