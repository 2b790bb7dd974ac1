/*
 * Fetches the signed-in user's repairs off the main thread and lists them. onCreate wires the back
 * control, then starts repair_list. Its doInBackground calls new_product_list.member_api with
 * "repair_list". Its onPostExecute runs on the main thread, turns each element of the reply's
 * "data" array into a row map and hands the rows to service_adapter. arraylist is filled only
 * there, once per screen instance.
 */
package msi.com.msi_login.product;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;

/**
 * Repair status: the signed-in user's repairs from the member API (repair_list), one
 * service_adapter row each with the product, its repair state and when that state last changed.
 */
public class product_service extends AppCompatActivity {
    /**
     * These three strings serve both as the JSON field names read from each repair and as the keys
     * of each row map, so service_adapter must read rows by the same constants.
     */
    public static String json_product_name = "product_name";
    public static String json_status = "status";
    public static String json_update_time = "update_time";
    GlobalVariable Global;
    /**
     * Only onPostExecute adds to this list, and the adapter gets this same list object.
     */
    ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_service);
        Global = (GlobalVariable) getApplicationContext();
        findViewById(R.id.LinearView10).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global.click = "a";
                finish();
            }
        });
        new repair_list().execute();
    }

    private class repair_list extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... args) {
            // Runs on a background thread; the reply string goes unchanged to onPostExecute.
            return new_product_list.member_api(product_service.this, "repair_list");
        }

        @Override
        protected void onPostExecute(String rev) {
            // A null or malformed reply makes the parse throw, and the exception is only printed.
            // Rows added before the failure stay, and the list is still set up below, so the
            // screen never stays blank without its empty view.
            try {
                JSONArray repairs = new JSONObject(rev).getJSONArray("data");
                for (int i = 0; i < repairs.length(); i++) {
                    JSONObject c = repairs.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // optString gives "" for a missing field, so a repair lacking one still gets a
                    // row with that cell empty.
                    map.put(json_product_name, c.optString(json_product_name));
                    map.put(json_status, c.optString(json_status));
                    map.put(json_update_time, c.optString(json_update_time));
                    arraylist.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ListView listview = (ListView) findViewById(R.id.listview);
            // Shown in place of the list when no repair was parsed.
            listview.setEmptyView(findViewById(R.id.empty));
            listview.setAdapter(new service_adapter(product_service.this, arraylist));
        }
    }
}
