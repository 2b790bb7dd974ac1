/*
 * Collects the last name, city, address and zip code and joins them with the e-mail, password
 * hash, first name, phone and country that the earlier sign-up steps left in Global. It posts them
 * all as the sign_up action, with no sign-in credentials. On success it shows account_created and
 * opens email_login, where the user signs in. A failure leaves the form as it is, with error413 or
 * the server's message shown. The back row and the Back key return to email_singup.
 */
package msi.com.msi_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import msi.com.msi_login.globalvariable.GlobalVariable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Last step of e-mail sign-up: the rest of the profile, then the account is created on the member
 * API ("sign_up") from what the earlier steps kept in Global, and the user signs in with it.
 */
public class email_singup_2 extends AppCompatActivity {

    EditText last_name, city, address, zip_code;
    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_singup_2);
        Global = (GlobalVariable) getApplicationContext();
        last_name = (EditText) findViewById(R.id.last_name);
        city = (EditText) findViewById(R.id.city);
        address = (EditText) findViewById(R.id.address);
        zip_code = (EditText) findViewById(R.id.zip_code);

        ((Button) findViewById(R.id.send)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new task for each press, so every press posts again.
                new sign_up().execute();
            }
        });
        ((LinearLayout) findViewById(R.id.LinearView10)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(email_singup_2.this, email_singup.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, email_singup.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class sign_up extends email_login.Request {

        sign_up() {
            // Starts with an empty list, because no account exists yet to authenticate. The fields
            // are added in onPreExecute.
            super(email_singup_2.this, "sign_up", new ArrayList<NameValuePair>(), R.string.error413);
        }

        @Override
        protected void onPreExecute() {
            fields.add(new BasicNameValuePair("email", Global.ET_EMAIL));
            // The password is sent as Global.md5_psd_1 holds it. email_login later sends the MD5
            // of the typed password, so the two must match for that sign-in to succeed.
            fields.add(new BasicNameValuePair("password", Global.md5_psd_1));
            fields.add(new BasicNameValuePair("first_name", Global.input_first_name));
            fields.add(new BasicNameValuePair("tel", Global.input_phone));
            fields.add(new BasicNameValuePair("country", Global.input_country_1));
            // These four fields are sent untrimmed, as typed.
            fields.add(new BasicNameValuePair("last_name", last_name.getText().toString()));
            fields.add(new BasicNameValuePair("city", city.getText().toString()));
            fields.add(new BasicNameValuePair("address", address.getText().toString()));
            fields.add(new BasicNameValuePair("zipcode", zip_code.getText().toString()));
        }

        @Override
        protected void onSuccess() {
            Toast.makeText(email_singup_2.this, R.string.account_created, Toast.LENGTH_LONG).show();
            startActivity(new Intent(email_singup_2.this, email_login.class));
            finish();
        }
    }
}
