package msi.com.msi_login.product;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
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
import msi.com.msi_login.globalvariable.GlobalVariable;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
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
    private static final int SCREEN_ORIENTATION_PORTRAIT = 0x00000002;
    private static final String data = "DATA";
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String fb_data = "fb_DATA";
    private static final String fb_token = "fb_token";
    private static final String google_data = "google_DATA";
    private static final String google_token = "google_token";

    GlobalVariable Global;
    TextView buy_date;
    EditText buy_store;
    Spinner buy_country;
    ProgressDialog mProgressDialog;
    ArrayList<String> countries = new ArrayList<String>();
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
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global = (GlobalVariable) getApplicationContext();
        setContentView(R.layout.register_step3);
        setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        ((TextView) findViewById(R.id.name)).setText(Global.reg_name1);
        ((TextView) findViewById(R.id.SN_T)).setText("SN :" + Global.brou_code
                + (sn2() == null ? "" : "\nSN2 :" + sn2()));

        buy_date = (TextView) findViewById(R.id.buy_date);
        buy_store = (EditText) findViewById(R.id.buy_store);
        buy_country = (Spinner) findViewById(R.id.buy_country);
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
                        Global.buy_date = String.format("%04d-%02d-%02d", year, month + 1, day);
                        buy_date.setText(Global.buy_date);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global.BUYSTORE = buy_store.getText().toString();
                if (Global.buy_date == null || Global.select_location == null || Global.BUYSTORE.length() == 0) {
                    Toast.makeText(all_register_step3.this, R.string.reg_field_empty, Toast.LENGTH_SHORT).show();
                } else {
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
                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(Global.cookiestore);
                HttpPost httppost = new HttpPost(Global.URL_ALBUMS);
                String authString = "YOUR_API_USER" + ":" + "YOUR_API_PASSWORD";
                httppost.addHeader("Authorization", "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP));

                List<NameValuePair> params_2 = new ArrayList<NameValuePair>();
                params_2.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params_2.add(new BasicNameValuePair("action", "product_register"));
                params_2.add(new BasicNameValuePair("product_sn", Global.brou_code));
                if (sn2() != null) {
                    params_2.add(new BasicNameValuePair("product_sn2", sn2()));
                }
                params_2.add(new BasicNameValuePair("purchase_date", Global.buy_date));
                params_2.add(new BasicNameValuePair("buy_country", Global.select_location));
                params_2.add(new BasicNameValuePair("buy_store", Global.BUYSTORE));

                SharedPreferences google_Email = getSharedPreferences(google_data, MODE_PRIVATE);
                SharedPreferences fb_Email = getSharedPreferences(fb_data, MODE_PRIVATE);
                SharedPreferences Email = getSharedPreferences(data, MODE_PRIVATE);
                if (Global.chick == "google") {
                    params_2.add(new BasicNameValuePair("token", google_Email.getString(google_token, "")));
                    params_2.add(new BasicNameValuePair("social", "google"));
                    params_2.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "facebook") {
                    params_2.add(new BasicNameValuePair("token", fb_Email.getString(fb_token, "")));
                    params_2.add(new BasicNameValuePair("social", "facebook"));
                    params_2.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "email") {
                    params_2.add(new BasicNameValuePair("email", Email.getString(email_email, "")));
                    params_2.add(new BasicNameValuePair("password", Email.getString(email_password, "")));
                }
                httppost.setEntity(new UrlEncodedFormEntity(params_2, "UTF-8"));
                rev = EntityUtils.toString(httpclient.execute(httppost).getEntity());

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
            if (rev == null || rev.length() == 0) {
                Toast.makeText(all_register_step3.this, getString(R.string.reg_error), Toast.LENGTH_LONG).show();
            } else if (status == null || status.length() == 0) {
                Toast.makeText(all_register_step3.this, getString(R.string.error001), Toast.LENGTH_LONG).show();
            } else if (status.equals("success") && product != null) {
                // The "registration complete" screen shows these; it puts "https:" before the picture.
                Global.product_name = product.optString("product_name");
                Global.system_created = product.optString("system_created");
                Global.product_picture = product.optString("product_pic");
                go(done());
            } else {
                Toast.makeText(all_register_step3.this, getString(R.string.error002), Toast.LENGTH_LONG).show();
            }
        }
    }
}
