/*
 * Fetches the pushed-item list for the current language with a GET, turns each JSON object into a
 * map of four string fields and hands the list to push_ad for the ListView. The request runs in an
 * AsyncTask whose json and arraylist fields carry the result to onPostExecute. That method shows
 * an error toast when the request failed and an empty-list notice when no item was read.
 */
package msi.com.msi_login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.JSONParser;

/**
 * Pushed items: the promotions and notices sent to the app in its language, listed by push_ad. A
 * row opens its landing page.
 */
public class main extends AppCompatActivity {
    /**
     * Each key names both the JSON field read and the map key stored, so the JSON must use exactly
     * these names.
     */
    static String RANK = "rank";
    static String POPULATION = "population";
    static String FLAG = "flag";
    static String LANDING = "landing";
    private static final String URL_PUSH = "https://cms.vendor.example/api/push/list/";

    /**
     * This helper returns null instead of throwing when the request fails.
     */
    JSONParser jsonParser = new JSONParser();
    ListView listview;
    ArrayList<HashMap<String, String>> arraylist;
    String json;
    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_main);
        Global = (GlobalVariable) getApplicationContext();
        listview = (ListView) findViewById(R.id.push_list);
        findViewById(R.id.LinearView10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new DownloadJSON().execute();
    }

    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            // A new list on each run, so a parse error leaves at most the items read before it.
            arraylist = new ArrayList<HashMap<String, String>>();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("lang", Global.lang));
            // GET appends the parameter as a query string. With lang "tw", the request goes to
            // URL_PUSH followed by ?lang=tw, since the URL has no query yet.
            json = jsonParser.makeHttpRequest(URL_PUSH, "GET", params);
            if (json == null) {
                return null;
            }
            try {
                // The body must be a top-level JSON array; an object, or an item missing any
                // field, throws JSONException, which is caught below.
                JSONArray items = new JSONArray(json);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(RANK, item.getString(RANK));
                    map.put(POPULATION, item.getString(POPULATION));
                    map.put(FLAG, item.getString(FLAG));
                    map.put(LANDING, item.getString(LANDING));
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                Log.e("main", "pushed items: " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null json means the request itself failed. A body that parsed to zero items still
            // gets the adapter and the empty notice instead.
            if (json == null) {
                Toast.makeText(main.this, R.string.error413, Toast.LENGTH_LONG).show();
                return;
            }
            listview.setAdapter(new push_ad(main.this, arraylist));
            if (arraylist.size() == 0) {
                Toast.makeText(main.this, R.string.push_empty, Toast.LENGTH_LONG).show();
            }
        }
    }
}
