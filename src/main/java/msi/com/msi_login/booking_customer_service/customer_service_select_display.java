/*
 * Shows the bookings from an earlier search. onCreate parses
 * Global.customer_service_select_seacher_message, which customer_service_select_seacher stored.
 * Every element of its "data" array becomes a map holding the seven fields named by the static
 * keys, and the list is bound to service_display_ad. The adapter is kept in a field, because
 * del_frame reaches it through this activity to cancel a booking and show the list again.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My bookings: the search_history answer in Global.customer_service_select_seacher_message, one
 * service_display_ad row per booking (Cancel on the open ones). The LinearView10 row and Back
 * return to customer_service_select_seacher.
 */
public class customer_service_select_display extends AppCompatActivity {
    /**
     * Field names shared by the JSON answer and the row maps; service_display_ad reads the maps by
     * these same keys.
     */
    public static String is_delete_string = "is_delete";
    public static String BookingDate_string = "BookingDate";
    public static String SessionTime_string = "SessionTime";
    public static String RMANO_string = "RMANO";
    public static String Remark_string = "Remark";
    public static String CustomerEMail_string = "CustomerEMail";
    public static String CustomerPhone_string = "CustomerPhone";

    GlobalVariable Global;
    ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
    /**
     * Package-visible, not private, because del_frame reads it from the activity to run
     * cancel_booking.
     */
    service_display_ad adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_select_display);
        Global = (GlobalVariable) getApplicationContext();

        // Every key is copied for each booking, so each map has all seven entries.
        String[] keys = {is_delete_string, BookingDate_string, SessionTime_string, RMANO_string,
                Remark_string, CustomerEMail_string, CustomerPhone_string};
        try {
            JSONArray rows = new JSONObject(Global.customer_service_select_seacher_message).getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (String key : keys) {
                    // optString stores "" for a field a booking lacks, so the adapter never gets
                    // null for these keys.
                    map.put(key, rows.getJSONObject(i).optString(key));
                }
                arraylist.add(map);
            }
        } catch (JSONException e) {
            // If the answer has no "data" array, or an element is not an object, parsing stops
            // here. The bookings already read are still shown; with none, the empty view appears.
            e.printStackTrace();
        }
        ListView listview = (ListView) findViewById(R.id.listview);
        // Shown instead of the list when no booking was parsed.
        listview.setEmptyView(findViewById(R.id.empty));
        adapter = new service_display_ad(this, arraylist);
        listview.setAdapter(adapter);

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back() {
        // The search screen finished itself on success, so it is started again rather than
        // returned to.
        Intent myIntent = new Intent(customer_service_select_display.this, customer_service_select_seacher.class);
        MemoryCache memoryCache = new MemoryCache();
        memoryCache.clear();
        System.gc();
        startActivity(myIntent);
        customer_service_select_display.this.finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the same back() as the LinearView10 row, and the key is then still
            // passed on to the superclass.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
}
