/*
 * Loads the member's reward points and their history and shows them. onCreate wires the buttons
 * and starts Points. Its background step posts award_history, keeps the raw answer in rev and the
 * status in status, writes the total to Global.point_total and fills arraylist. onPostExecute then
 * chooses one outcome from those fields: an error toast, or the total plus the list. Because of
 * this hand-off through fields, onPostExecute only reads values that doInBackground has finished
 * writing.
 */
package msi.com.msi_login.award;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.award_point_fream;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.new_MainActivity;

/**
 * Rewards: the member's points history from the member API (action award_history), newest first,
 * shown by award_history_ad. The total opens award_point_fream and About opens about_award. Back
 * returns to the home tab.
 */
public class award_history extends FragmentActivity {
    /**
     * Shared key names: each is both the JSON field read from a history row and the map key
     * award_history_ad reads.
     */
    public static String CREATED_DATE = "created_date";
    public static String TOPIC = "topic";
    public static String POINTS = "points";

    private static final String data = "DATA";

    GlobalVariable Global;
    ListView listview;
    TextView point;
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Written by doInBackground and read by onPostExecute. status is not reset between runs, so it
     * starts out null.
     */
    String rev, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_history);
        Global = (GlobalVariable) getApplicationContext();
        listview = (ListView) findViewById(R.id.award_list);
        point = (TextView) findViewById(R.id.point);

        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // award_point_fream is shown as a dialog over this screen, which stays open
                // beneath it.
                new award_point_fream().show(getSupportFragmentManager(), "Dialog Fragment");
            }
        });
        // about_award returns to porfile, so this screen is not kept below it.
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(award_history.this, about_award.class));
                finish();
            }
        });
        findViewById(R.id.LinearView10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.imageView10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        new Points().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The tile that opened this screen finished the home tab, so it is started again. */
    private void back() {
        // Global.click is shared state that other screens read; it is set before the home screen
        // starts.
        Global.click = "a";
        startActivity(new Intent(award_history.this, new_MainActivity.class));
        finish();
    }

    private class Points extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            // rev is cleared and arraylist replaced at the start of every run, so a repeated run
            // never shows rows from an earlier one.
            rev = null;
            arraylist = new ArrayList<HashMap<String, String>>();
            try {
                // The request carries the stored credentials from email_login.credentials, with
                // award_history as the action.
                rev = email_login.post(Global, "award_history", email_login.credentials(award_history.this));

                JSONObject jobj = new JSONObject(rev);
                // optString gives "" when the answer has no status, and onPostExecute reports that
                // as error001.
                status = jobj.optString("status");
                if (status.equals("success")) {
                    // The total is kept in the application object, so other screens, such as the
                    // points dialog, can read it after this run.
                    Global.point_total = jobj.optString("point");
                    JSONArray rows = jobj.getJSONArray("data");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // getString throws when a row lacks this field. The catch then keeps rev
                        // and status as they are, so the rows added before the bad row are still
                        // shown as a success.
                        map.put(CREATED_DATE, row.getString(CREATED_DATE));
                        map.put(TOPIC, row.getString(TOPIC));
                        map.put(POINTS, row.getString(POINTS));
                        arraylist.add(map);
                    }
                }
            } catch (JSONException e) {
                // A parse failure keeps rev non-null, so onPostExecute goes by status instead. For
                // a non-JSON answer on the first run, status is still null and error001 is shown.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, such as the request itself, clears rev, and onPostExecute
                // shows error413.
                rev = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The checks run in this order so that status is only compared once the request has
            // produced a string.
            if (rev == null) {
                Toast.makeText(award_history.this, getString(R.string.error413), Toast.LENGTH_LONG).show();
            } else if (status == null || status.equals("")) {
                Toast.makeText(award_history.this, getString(R.string.error001), Toast.LENGTH_LONG).show();
            } else if (!status.equals("success")) {
                Toast.makeText(award_history.this, getString(R.string.error002), Toast.LENGTH_LONG).show();
            } else {
                // award_total is a format string that takes the total as its one argument.
                point.setText(getString(R.string.award_total, Global.point_total));
                listview.setAdapter(new award_history_ad(award_history.this, arraylist));
                if (arraylist.size() == 0) {
                    // A successful answer with no rows still sets the (empty) adapter and only
                    // adds this notice.
                    Toast.makeText(award_history.this, getString(R.string.award_empty), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
