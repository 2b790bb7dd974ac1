package msi.com.msi_login;

import android.content.Context;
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

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.md5.MNet_Lang;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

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

    private class send_Password extends AsyncTask<Void, Void, Void> {
        final String password;
        final List<NameValuePair> params = email_login.credentials(change_password.this);
        String rev, status, message;

        send_Password(String old, String password) {
            this.password = password;
            params.add(new BasicNameValuePair("old_password", old));
            params.add(new BasicNameValuePair("new_password", password));
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                rev = email_login.post(Global, "change_password", params);
                JSONObject jobj = new JSONObject(rev);
                status = jobj.optString("status");
                message = jobj.optString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (rev == null) {
                Toast.makeText(change_password.this, getString(R.string.error413), Toast.LENGTH_LONG).show();
            } else if (!"success".equals(status)) {
                Toast.makeText(change_password.this, message, Toast.LENGTH_LONG).show();
            } else {
                if (Global.chick == "email") {
                    getSharedPreferences(data, Context.MODE_PRIVATE).edit().putString(email_password, password).commit();
                }
                Toast.makeText(change_password.this, R.string.password_changed, Toast.LENGTH_LONG).show();
                startActivity(new Intent(change_password.this, fream2.class));
                finish();
            }
        }
    }
}
