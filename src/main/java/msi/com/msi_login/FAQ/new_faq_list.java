/*
 * Loads the FAQ entries for the category kept in Global's seacher fields and shows them in a list.
 * onCreate wires the two back controls and starts FaqListTask. FaqListTask posts get_faq_list with
 * a pass code from faq, the category fields and an optional language code. It parses the reply as
 * a JSON array of title and text objects into arraylist. onPostExecute then shows an error toast,
 * a no-data message in place of the list, or the list through new_faq_list_comm_ad. Leaving by
 * either control or Back sets Global.click, clears a MemoryCache and finishes.
 */
package msi.com.msi_login.FAQ;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Technical FAQ of the product category chosen in faq_product_select (Global.seacher_*): the
 * liveupdate service's [{title, text}] entries, one row each through new_faq_list_comm_ad, whose
 * click shows the text in comm_web.
 */
public class new_faq_list extends AppCompatActivity {
    /**
     * Used both as the JSON key and as the map key, so the adapter must read the same names.
     */
    public static String comm_title = "title";
    public static String comm_text = "text";

    GlobalVariable Global;
    /**
     * Replaced with a new list each time the task runs.
     */
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Raw reply; it is set to null after a failure other than a JSON one and is then read as the
     * error case.
     */
    String rev;
    private TextView date1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_1);
        Global = (GlobalVariable) getApplicationContext();
        date1 = (TextView) findViewById(R.id.data);
        return_page();
        new FaqListTask().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() finishes the activity, and the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        Global = (GlobalVariable) getApplicationContext();
        Global.click = "a";
        MemoryCache memoryCache = new MemoryCache();
        memoryCache.clear();
        finish();
    }

    private void return_page() {
        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
    }

    private class FaqListTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            arraylist = new ArrayList<HashMap<String, String>>();
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(Global.cookiestore);
                HttpPost httppost = new HttpPost("https://app.vendor.example/App/liveupdate");
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("dType", "get_faq_list"));
                params1.add(new BasicNameValuePair("code", faq.getPassCode()));
                params1.add(new BasicNameValuePair("abbr", Global.seacher_abbr));
                params1.add(new BasicNameValuePair("id", Global.seacher_id));
                params1.add(new BasicNameValuePair("next_level", Global.seacher_next_level));
                params1.add(new BasicNameValuePair("type", Global.seacher_type));
                // On API 23 and lower the locale comes from the resource configuration, on later
                // versions from Locale.getDefault(); both give a three-letter ISO country code.
                String language = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M
                        ? getResources().getConfiguration().locale.getISO3Country()
                        : Locale.getDefault().getISO3Country();
                // Only USA and TWN add a lang field; e.g. a device set to JPN sends the request
                // with no lang parameter.
                if (language.equals("USA")) {
                    params1.add(new BasicNameValuePair("lang", "www"));
                } else if (language.equals("TWN")) {
                    params1.add(new BasicNameValuePair("lang", "tw"));
                }
                httppost.setEntity(new UrlEncodedFormEntity(params1, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                rev = EntityUtils.toString(response.getEntity());
                // A reply that is not a JSON array throws JSONException, caught below with rev
                // still holding the text; onPostExecute then sees a non-empty rev and an empty
                // list and shows the no-data message, not the error.
                JSONArray jobj = new JSONArray(rev);
                for (int i = 0; i < jobj.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject jsonObject = jobj.getJSONObject(i);
                    map.put(comm_title, jsonObject.optString(comm_title));
                    map.put(comm_text, jsonObject.optString(comm_text));
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Network and other non-JSON failures clear rev, so the error toast is shown.
                rev = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ListView listview = (ListView) findViewById(R.id.award_list);
            // An empty body counts as an error, the same as a failed request.
            if (rev == null || rev.length() == 0) {
                Toast.makeText(new_faq_list.this, getString(R.string.error404), Toast.LENGTH_LONG).show();
            } else if (arraylist.size() == 0) {
                // INVISIBLE hides the list but keeps its space in the layout.
                listview.setVisibility(View.INVISIBLE);
                date1.setVisibility(View.VISIBLE);
                date1.setText(getString(R.string.faq_data));
            } else {
                listview.setAdapter(new new_faq_list_comm_ad(new_faq_list.this, arraylist));
            }
        }
    }
}
