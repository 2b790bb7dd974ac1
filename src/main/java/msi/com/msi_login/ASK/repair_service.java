package msi.com.msi_login.ASK;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.booking_customer_service.customer_service_select;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ask for Support: the signed-in user's support questions (member API action my_question), newest
 * first. A row opens support_history with Global.code naming the question and Global.test 1 while
 * it is open (a reply can be added) or 0 once it is closed. The booking row opens the repair
 * booking (customer_service_select).
 */
public class repair_service extends AppCompatActivity {

    private static final String data = "DATA";
    private static final String fb_data = "fb_DATA";
    private static final String google_data = "google_DATA";
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String fb_token = "fb_token";
    private static final String google_token = "google_token";

    GlobalVariable Global;
    String rev;
    ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_service);
        Global = (GlobalVariable) getApplicationContext();

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout booking = (LinearLayout) findViewById(R.id.booking);
        booking.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(repair_service.this, customer_service_select.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                repair_service.this.finish();
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Global.code = arraylist.get(position).get("code");
                Global.test = arraylist.get(position).get("is_close").equals("0") ? 1 : 0;
                Global.click = "a";
                startActivity(new Intent(repair_service.this, support_history.class));
                repair_service.this.finish();
            }
        });

        new question_list().execute();
    }

    private class question_list extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost post = new HttpPost(Global.URL_ALBUMS);
                post.addHeader("Authorization", "Basic " + Base64.encodeToString(
                        ("YOUR_API_USER" + ":" + "YOUR_API_PASSWORD").getBytes(), Base64.NO_WRAP));
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("action", "my_question"));
                if (Global.chick == "google") {
                    SharedPreferences google_Email = getSharedPreferences(google_data, MODE_PRIVATE);
                    params.add(new BasicNameValuePair("token", google_Email.getString(google_token, "")));
                    params.add(new BasicNameValuePair("social", "google"));
                    params.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "facebook") {
                    SharedPreferences fb_Email = getSharedPreferences(fb_data, MODE_PRIVATE);
                    params.add(new BasicNameValuePair("token", fb_Email.getString(fb_token, "")));
                    params.add(new BasicNameValuePair("social", "facebook"));
                    params.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "email") {
                    SharedPreferences Email = getSharedPreferences(data, MODE_PRIVATE);
                    params.add(new BasicNameValuePair("email", Email.getString(email_email, "")));
                    params.add(new BasicNameValuePair("password", Email.getString(email_password, "")));
                }
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                rev = EntityUtils.toString(httpclient.execute(post).getEntity());

                JSONArray rows = new JSONObject(rev).getJSONArray("data");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject c = rows.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("code", c.optString("code"));
                    map.put("subject", c.optString("subject"));
                    map.put("is_close", c.optString("is_close"));
                    map.put("update_time", c.optString("update_time"));
                    map.put("state", c.optString("product_sn") + "  " + getString(
                            c.optString("is_close").equals("0") ? R.string.support_open : R.string.support_closed));
                    arraylist.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                rev = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (rev == null) {
                Toast.makeText(repair_service.this, getString(R.string.support_list_error), Toast.LENGTH_LONG).show();
            } else {
                listview.setAdapter(new SimpleAdapter(repair_service.this, arraylist, R.layout.repair_service_item,
                        new String[]{"subject", "state", "update_time"},
                        new int[]{R.id.subject, R.id.state, R.id.update_time}));
            }
        }
    }
}
