/*
 * Lists the signed-in member's support questions and lets the user open one or start a repair
 * booking. onCreate wires the header, the booking row and the list clicks, then starts
 * question_list. question_list posts my_question with the stored credentials on a background
 * thread and turns each entry of the reply's data array into a map. Back on the UI thread, it
 * either shows an error toast or binds the maps to a SimpleAdapter. The rev field carries the
 * outcome from the background step to onPostExecute. A row click copies that row's code and open
 * flag into Global before support_history opens.
 */
package msi.com.msi_login.ASK;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import msi.com.msi_login.email_login;
import msi.com.msi_login.booking_customer_service.customer_service_select;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ask for Support: the signed-in user's support questions (member API action my_question), newest
 * first. A row opens support_history with Global.code naming the question and Global.question_open
 * 1 while it is open (a reply can be added) or 0 once it is closed. The booking row opens the
 * repair booking (customer_service_select).
 */
public class repair_service extends AppCompatActivity {

    private static final String data = "DATA";

    GlobalVariable Global;
    /**
     * Raw reply text; it is null after any failure, which onPostExecute treats as the error case.
     */
    String rev;
    /**
     * Filled only by the background task and read by the row click; positions match adapter rows
     * because the adapter is bound to this same list.
     */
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
                // is_close "0" means open: e.g. "0" gives question_open 1, while "1" or any other
                // value, including the empty string optString returns for a missing key, gives 0.
                Global.question_open = arraylist.get(position).get("is_close").equals("0") ? 1 : 0;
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
                // The credentials come from email_login, the same helper that question and
                // re_question pass to their requests.
                List<NameValuePair> params = email_login.credentials(repair_service.this);
                rev = email_login.post(Global, "my_question", params);

                // Any parse failure, such as a non-JSON reply or a missing data array, lands in
                // the catch below and sets rev to null; rows added before the failure stay in
                // arraylist but are never shown.
                JSONArray rows = new JSONObject(rev).getJSONArray("data");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject c = rows.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("code", c.optString("code"));
                    map.put("subject", c.optString("subject"));
                    map.put("is_close", c.optString("is_close"));
                    map.put("update_time", c.optString("update_time"));
                    // The status column joins the serial and a status label with two spaces; e.g.
                    // is_close "0" gives the serial followed by the open label.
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
            // rev is null only when the catch ran; a valid reply with an empty data array binds an
            // empty list and shows no message.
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
