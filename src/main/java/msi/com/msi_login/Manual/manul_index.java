/*
 * Fetches a list of manuals from the member API and shows their titles in a list; tapping a row
 * opens that manual's url with an ACTION_VIEW intent. onCreate wires the back row and the list,
 * then starts manual_list. Its background step only fetches the answer string. onPostExecute, on
 * the UI thread, turns the answer's "data" array into title/url maps in arraylist and only then
 * sets the adapter. Because taps read arraylist by position, the rows and arraylist stay in the
 * same order.
 */
package msi.com.msi_login.Manual;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.product.new_product_list;

/**
 * Manuals: those of the signed-in user's products, from the member API (manual_list), one
 * manul_ad_item row each; a tap opens the manual's document.
 */
public class manul_index extends AppCompatActivity {
    /**
     * Used three ways: as the JSON key read from each manual, as the map key in arraylist, and as
     * the adapter's from-column that fills product_name.
     */
    static String json_title = "title";
    /**
     * Read from each manual and stored per row, but never displayed; only the click handler uses
     * it, to build the view intent.
     */
    static String json_url = "url";
    GlobalVariable Global;
    /**
     * Final, because the click listener created in onCreate reads this same list. It is filled
     * once, on the UI thread, in onPostExecute.
     */
    final ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manul_index);
        Global = (GlobalVariable) getApplicationContext();
        findViewById(R.id.LinearView10).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Global.click is shared application state that other screens read; it is set here
                // before this screen finishes.
                Global.click = "a";
                finish();
            }
        });
        ListView listview = (ListView) findViewById(R.id.listview);
        // The empty view shows until onPostExecute sets an adapter with at least one row.
        listview.setEmptyView(findViewById(R.id.empty));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to arraylist, because the adapter is built on that
                // list in the same order. optString gives "" for a missing url, so the map never
                // holds null here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arraylist.get(position).get(json_url))));
            }
        });
        new manual_list().execute();
    }

    private class manual_list extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... args) {
            // Runs off the UI thread; the raw answer is passed unchanged to onPostExecute.
            return new_product_list.member_api(manul_index.this, "manual_list");
        }

        @Override
        protected void onPostExecute(String rev) {
            try {
                // A null or non-JSON answer, or one with no "data" array, throws here and falls to
                // the catch below, leaving arraylist empty.
                JSONArray manuals = new JSONObject(rev).getJSONArray("data");
                for (int i = 0; i < manuals.length(); i++) {
                    JSONObject c = manuals.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // optString stores "" rather than failing when a manual lacks a title, so one
                    // incomplete entry does not stop the loop.
                    map.put(json_title, c.optString(json_title));
                    map.put(json_url, c.optString(json_url));
                    arraylist.add(map);
                }
            } catch (Exception e) {
                // The adapter below is set even after a failure, so rows read before the error
                // stay visible. For example, if entry 3 is not an object, entries 0 to 2 are
                // shown; if the answer is not JSON, the empty view shows.
                e.printStackTrace();
            }
            ((ListView) findViewById(R.id.listview)).setAdapter(new SimpleAdapter(manul_index.this, arraylist,
                    R.layout.manul_ad_item, new String[]{json_title}, new int[]{R.id.product_name}));
        }
    }
}
