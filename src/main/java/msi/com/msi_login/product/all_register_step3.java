/*
 * Shows the product and its serial numbers, then collects the purchase date, country and store
 * into GlobalVariable fields so they survive moving back and forth. The country task fills the
 * spinner, and choosing an item writes Global.select_location. The date picker writes
 * Global.buy_date. Register checks that all three fields are filled, then starts the register
 * task, which posts them and picks one of four outcomes from the answer. Subclasses change only
 * back(), done() and sn2().
 */
package msi.com.msi_login.product;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registration step 3: the purchase date, country and store are kept in Global.buy_date,
 * select_location and BUYSTORE, and Register sends them with the serial number to the member API
 * (action product_register). The answer's product name, registration time and picture are shown by
 * the "registration complete" screen. The notebook and graphics-card step 3 screens differ only in
 * where they lead and in sending the second serial number.
 */
public class all_register_step3 extends AppCompatActivity {
    private static final String data = "DATA";

    GlobalVariable Global;
    TextView buy_date;
    EditText buy_store;
    Spinner buy_country;
    ProgressDialog mProgressDialog;
    /**
     * Filled once by the country task. The spinner's adapter wraps this same list, so a spinner
     * position is also an index into it.
     */
    ArrayList<String> countries = new ArrayList<String>();
    /**
     * Written by register's background thread and read in onPostExecute. They are reset at the
     * start of each run, so a failed run leaves no old values behind.
     */
    String rev, status;
    JSONObject product;

    /** Where the back controls lead. */
    Class<?> back() {
        return all_register_step1.class;
    }

    /** The screen shown once the product is registered. */
    Class<?> done() {
        return product_display_1.class;
    }

    /** The second serial number, for the flows that ask for one. */
    String sn2() {
        // Null means the screen shows no SN2 line and the request sends no product_sn2 parameter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global = (GlobalVariable) getApplicationContext();
        setContentView(R.layout.register_step3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((TextView) findViewById(R.id.name)).setText(Global.reg_name1);
        ((TextView) findViewById(R.id.SN_T)).setText("SN :" + Global.reg_sn1
                + (sn2() == null ? "" : "\nSN2 :" + sn2()));

        buy_date = (TextView) findViewById(R.id.buy_date);
        buy_store = (EditText) findViewById(R.id.buy_store);
        buy_country = (Spinner) findViewById(R.id.buy_country);
        // Restores values entered earlier, for example after going back and returning to this
        // screen.
        if (Global.buy_date != null) {
            buy_date.setText(Global.buy_date);
        }
        if (Global.BUYSTORE != null) {
            buy_store.setText(Global.BUYSTORE);
        }

        buy_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(all_register_step3.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. %02d pads each part, so
                        // month index 8 and day 3 become "09" and "03".
                        Global.buy_date = String.format("%04d-%02d-%02d", year, month + 1, day);
                        buy_date.setText(Global.buy_date);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global.BUYSTORE = buy_store.getText().toString();
                // The store text is saved before the check, so it is kept even if the check fails.
                // The country stays null until the list has loaded and an item has been selected.
                if (Global.buy_date == null || Global.select_location == null || Global.BUYSTORE.length() == 0) {
                    Toast.makeText(all_register_step3.this, R.string.reg_field_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // Starts a new task on each tap, because an AsyncTask instance can be executed
                    // only once.
                    new register().execute();
                }
            }
        });

        View.OnClickListener return_page = new View.OnClickListener() {
            public void onClick(View v) {
                Global.click = "a";
                go(back());
            }
        };
        findViewById(R.id.LinearView10).setOnClickListener(return_page);
        findViewById(R.id.imageView10).setOnClickListener(return_page);

        // The country list is fetched again every time the screen is created.
        new country().execute();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global.click = "a";
            go(back());
        }
        return super.onKeyDown(keyCode, event);
    }

    void go(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    /** The countries of purchase, from the list email_singup also uses. */
    private class country extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // Any network or read failure ends up in the catch below and returns null.
                HttpResponse response = httpclient.execute(new HttpGet("https://api.example/.api/YOUR_API_KEY/country"));
                return EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String body) {
            try {
                // A null or non-array body throws here, shows error414, and leaves the spinner
                // without an adapter. Names parsed before the failure stay in countries.
                JSONArray jsonarray = new JSONArray(body);
                for (int i = 0; i < jsonarray.length(); i++) {
                    countries.add(jsonarray.getJSONObject(i).optString("name"));
                }
            } catch (Exception e) {
                Toast.makeText(all_register_step3.this, getString(R.string.error414), Toast.LENGTH_LONG).show();
                return;
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(all_register_step3.this,
                    android.R.layout.simple_spinner_item, countries);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            buy_country.setAdapter(adapter);
            // Selects the country chosen earlier, when it is in the loaded list.
            if (countries.contains(Global.select_location)) {
                buy_country.setSelection(countries.indexOf(Global.select_location));
            }
            buy_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Global.select_location = countries.get(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private class register extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog is dismissed in onPostExecute on every outcome.
            mProgressDialog = new ProgressDialog(all_register_step3.this, R.style.Theme_MyDialog);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            rev = null;
            status = null;
            product = null;
            try {
                // The signed-in user's credentials come first, then the product fields are added
                // to the same list.
                List<NameValuePair> params_2 = email_login.credentials(all_register_step3.this);
                params_2.add(new BasicNameValuePair("product_sn", Global.reg_sn1));
                if (sn2() != null) {
                    params_2.add(new BasicNameValuePair("product_sn2", sn2()));
                }
                params_2.add(new BasicNameValuePair("purchase_date", Global.buy_date));
                params_2.add(new BasicNameValuePair("buy_country", Global.select_location));
                params_2.add(new BasicNameValuePair("buy_store", Global.BUYSTORE));
                // If the post throws, rev stays null. If the answer is not JSON, the parse below
                // throws and status stays null.
                rev = email_login.post(Global, "product_register", params_2);

                JSONObject jobj = new JSONObject(rev);
                status = jobj.optString("status");
                product = jobj.optJSONObject("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mProgressDialog.dismiss();
            // Outcomes: no answer shows reg_error, an answer without a status shows error001, and
            // success with data opens done(). Any other status, or success without a data object,
            // shows error002.
            if (rev == null || rev.length() == 0) {
                Toast.makeText(all_register_step3.this, getString(R.string.reg_error), Toast.LENGTH_LONG).show();
            } else if (status == null || status.length() == 0) {
                Toast.makeText(all_register_step3.this, getString(R.string.error001), Toast.LENGTH_LONG).show();
            } else if (status.equals("success") && product != null) {
                // The "registration complete" screen shows these; it puts "https:" before the picture.
                Global.product_name = product.optString("product_name");
                Global.system_created = product.optString("system_created");
                // Stored only when registration succeeds, for the screen that done() opens.
                Global.product_picture = product.optString("product_pic");
                go(done());
            } else {
                Toast.makeText(all_register_step3.this, getString(R.string.error002), Toast.LENGTH_LONG).show();
            }
        }
    }
}
