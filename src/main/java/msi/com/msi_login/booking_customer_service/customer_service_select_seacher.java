/*
 * Searches for bookings by e-mail and phone. onCreate wires the back row and Send. Send checks
 * that both fields, once trimmed, are non-empty before starting seacher. seacher posts the stored
 * credentials plus the search fields. On success it stores the whole raw answer in
 * Global.customer_service_select_seacher_message, starts customer_service_select_display, which
 * parses that string, and finishes this screen.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Looks up my bookings by the e-mail and phone they were made with (member API action
 * booking_process, booking_process=search_history); both must be filled in. The answer is handed
 * to customer_service_select_display in Global.customer_service_select_seacher_message. The
 * LinearView10 row and Back return to customer_service_select.
 */
public class customer_service_select_seacher extends AppCompatActivity {

    GlobalVariable Global;
    EditText email, phone;
    /**
     * Filled by doInBackground and read by onPostExecute; rev is null whenever the request or the
     * parse fails.
     */
    String rev, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_select_seacher);
        Global = (GlobalVariable) getApplicationContext();
        email = (EditText) findViewById(R.id.CustomerEMail);
        phone = (EditText) findViewById(R.id.CustomerPhone);

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });

        Button send = (Button) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both values are trimmed, so "  " counts as empty, and the same trimming is
                // applied when they are sent.
                if (email.getText().toString().trim().equals("") || phone.getText().toString().trim().equals("")) {
                    Toast.makeText(customer_service_select_seacher.this, getString(R.string.support_fill_in), Toast.LENGTH_SHORT).show();
                } else {
                    new seacher().execute();
                }
            }
        });
    }

    private void back() {
        // customer_service_select finished itself when it opened this screen, so it is started
        // again here.
        Intent myIntent = new Intent(customer_service_select_seacher.this, customer_service_select.class);
        MemoryCache memoryCache = new MemoryCache();
        memoryCache.clear();
        System.gc();
        startActivity(myIntent);
        customer_service_select_seacher.this.finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class seacher extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            rev = null;
            try {
                // Starts from the stored credentials list, and the booking fields are added to it.
                // The returned list must allow adding.
                List<NameValuePair> params = email_login.credentials(customer_service_select_seacher.this);
                // search_history selects the lookup within the booking_process action.
                params.add(new BasicNameValuePair("booking_process", "search_history"));
                params.add(new BasicNameValuePair("CustomerEMail", email.getText().toString().trim()));
                params.add(new BasicNameValuePair("CustomerPhone", phone.getText().toString().trim()));
                rev = email_login.post(Global, "YOUR_MSI_API_KEY", "booking_process", params);
                // optString gives "" for a missing status, which onPostExecute treats like any
                // non-success status.
                status = new JSONObject(rev).optString("status");
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing rev marks a failure for onPostExecute even when the request returned a
                // string that then failed to parse.
                rev = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // rev is checked first, so status is only compared when this run both got an answer
            // and parsed it. A failed call, a non-JSON answer and a status other than "success"
            // all give error420.
            if (rev == null || !status.equals("success")) {
                Toast.makeText(customer_service_select_seacher.this, getString(R.string.error420), Toast.LENGTH_LONG).show();
            } else {
                // The raw string is passed on, not parsed lists, so the display screen does its
                // own parsing from Global.
                Global.customer_service_select_seacher_message = rev;
                Intent myIntent = new Intent(customer_service_select_seacher.this, customer_service_select_display.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                customer_service_select_seacher.this.finish();
            }
        }
    }
}
