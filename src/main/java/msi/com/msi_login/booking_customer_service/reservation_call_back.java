/*
 * Collects an e-mail, a phone number, a date, a session from the spinner and a free remark, and
 * checks that the first three are not blank. It then posts them as a booking on the member API
 * through the booking task. On success it shows the server's message and moves to
 * reservation_call_back2. The views are package fields so that free_appointment_appointmen3, which
 * extends this screen, can fill remark once this onCreate has found it. The back row and the Back
 * key reopen customer_service_select and finish.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.message.BasicNameValuePair;

/**
 * First reservation step: e-mail, phone, date and session of the call-back and what it is about.
 * next books it (member API action booking_process, booking_process=booking_request) and goes on
 * to reservation_call_back2; e-mail, phone and date must be filled in. The LinearView10 row and
 * Back return to customer_service_select.
 */
public class reservation_call_back extends AppCompatActivity {

    GlobalVariable Global;
    /**
     * Assigned in onCreate, so a subclass may use them only after super.onCreate returns.
     */
    EditText email, phone, date, remark;
    Spinner session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_call_back);
        Global = (GlobalVariable) getApplicationContext();
        email = (EditText) findViewById(R.id.CustomerEMail);
        phone = (EditText) findViewById(R.id.CustomerPhone);
        date = (EditText) findViewById(R.id.BookingDate);
        session = (Spinner) findViewById(R.id.SessionTime);
        remark = (EditText) findViewById(R.id.Remark);

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });

        Button next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Blank means empty after trim, so spaces alone fail. Session and remark are not
                // checked.
                if (email.getText().toString().trim().equals("") || phone.getText().toString().trim().equals("")
                        || date.getText().toString().trim().equals("")) {
                    Toast.makeText(reservation_call_back.this, getString(R.string.support_fill_in), Toast.LENGTH_SHORT).show();
                } else {
                    // A new task on each press, because the form is read in its constructor.
                    new booking().execute();
                }
            }
        });
    }

    private void back() {
        Intent myIntent = new Intent(reservation_call_back.this, customer_service_select.class);
        MemoryCache memoryCache = new MemoryCache();
        memoryCache.clear();
        System.gc();
        startActivity(myIntent);
        reservation_call_back.this.finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the form once, when constructed, and authenticates with the signed-in user's stored
     * credentials. It also serves the subclass, whose remark carries the chosen services.
     */
    private class booking extends email_login.Request {

        booking() {
            // Uses the constructor that takes its own msiakey. A post with no readable answer
            // shows support_send_error, and a non-success answer shows the server's message and
            // stays here.
            super(reservation_call_back.this, "YOUR_MSI_API_KEY", "booking_process", email_login.credentials(reservation_call_back.this), R.string.support_send_error);
            fields.add(new BasicNameValuePair("booking_process", "booking_request"));
            fields.add(new BasicNameValuePair("CustomerEMail", email.getText().toString().trim()));
            fields.add(new BasicNameValuePair("CustomerPhone", phone.getText().toString().trim()));
            fields.add(new BasicNameValuePair("BookingDate", date.getText().toString().trim()));
            // The spinner's current item is sent as text. Remark is sent untrimmed, unlike the
            // three fields above it.
            fields.add(new BasicNameValuePair("SessionTime", session.getSelectedItem().toString()));
            fields.add(new BasicNameValuePair("Remark", remark.getText().toString()));
        }

        @Override
        protected void onSuccess() {
            // message is the server's text from the success answer, set by Request.
            Toast.makeText(reservation_call_back.this, message, Toast.LENGTH_LONG).show();
            Intent myIntent = new Intent(reservation_call_back.this, reservation_call_back2.class);
            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(myIntent);
            reservation_call_back.this.finish();
        }
    }
}
