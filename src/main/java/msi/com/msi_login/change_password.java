/*
 * Hashes the old and new passwords with MNet_Lang.MD5 and posts them as the change_password
 * action, authenticated with the stored credentials. Only on a success answer does an e-mail
 * sign-in overwrite the password in DATA, so the request itself still authenticates with the old
 * hash. It then returns to fream2. Token sign-ins store nothing here, since their credentials
 * carry no password. The back row and the Back key return to fream2 without sending anything.
 */
package msi.com.msi_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.md5.MNet_Lang;

import org.apache.http.message.BasicNameValuePair;

/**
 * Changes the account's password on the member API ("change_password"), given the current one.
 * Passwords are sent as their MD5; an e-mail sign-in keeps the new one in DATA.
 */
public class change_password extends AppCompatActivity {

    private static final String data = "DATA";
    private static final String email_password = "password";
    EditText old_password, new_password;
    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        Global = (GlobalVariable) getApplicationContext();
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        ((Button) findViewById(R.id.send)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is hashed as typed, untrimmed, so a trailing space changes the hash.
                // DATA keeps the hash as well, the same form SignIn stores.
                new send_Password(MNet_Lang.MD5(old_password.getText().toString()),
                        MNet_Lang.MD5(new_password.getText().toString())).execute();
            }
        });
        ((LinearLayout) findViewById(R.id.LinearView10)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(change_password.this, fream2.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, fream2.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class send_Password extends email_login.Request {
        /**
         * The new hash, kept for onSuccess to store.
         */
        final String password;

        send_Password(String old, String password) {
            // credentials is read here, before any change, so it still holds the current password
            // hash.
            super(change_password.this, "change_password", email_login.credentials(change_password.this), R.string.error413);
            this.password = password;
            fields.add(new BasicNameValuePair("old_password", old));
            fields.add(new BasicNameValuePair("new_password", password));
        }

        @Override
        protected void onSuccess() {
            if (Global.sign_in_method == "email") {
                // The stored hash must change only after the server has accepted it; otherwise
                // later calls would authenticate with a password the server does not know.
                getSharedPreferences(data, Context.MODE_PRIVATE).edit().putString(email_password, password).commit();
            }
            // A failed or non-success post never reaches this point, because Request shows
            // error413 or the server's message instead.
            Toast.makeText(change_password.this, R.string.password_changed, Toast.LENGTH_LONG).show();
            startActivity(new Intent(change_password.this, fream2.class));
            finish();
        }
    }
}
