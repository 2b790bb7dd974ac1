/*
 * Shows the current e-mail from Global.chang_email and posts the trimmed new one as the
 * change_email action. The request authenticates with the stored credentials, which are built when
 * it is created and so still hold the old e-mail. Only after a success answer does it overwrite
 * DATA (for an e-mail sign-in) and Global.chang_email, and then it returns to fream2. The back row
 * and the Back key return to fream2 without sending anything.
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
import android.widget.TextView;
import android.widget.Toast;

import msi.com.msi_login.globalvariable.GlobalVariable;

import org.apache.http.message.BasicNameValuePair;

/**
 * Changes the account's e-mail on the member API ("change_email"). The current one is
 * Global.chang_email, as the profile loaded it; an e-mail sign-in keeps the new one in DATA.
 */
public class change_email extends AppCompatActivity {

    private static final String data = "DATA";
    private static final String email_email = "email";
    EditText new_email;
    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_email);
        Global = (GlobalVariable) getApplicationContext();
        ((TextView) findViewById(R.id.email)).setText(Global.chang_email);
        new_email = (EditText) findViewById(R.id.new_email);
        ((Button) findViewById(R.id.send)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new send_Email(new_email.getText().toString().trim()).execute();
            }
        });
        ((LinearLayout) findViewById(R.id.LinearView10)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(change_email.this, fream2.class));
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

    private class send_Email extends email_login.Request {
        /**
         * Kept for onSuccess, because the value placed in fields is not read back.
         */
        final String email;

        send_Email(String email) {
            // A post with no readable answer shows error413. A non-success answer shows the
            // server's message, and the user stays on this screen.
            super(change_email.this, "change_email", email_login.credentials(change_email.this), R.string.error413);
            this.email = email;
            fields.add(new BasicNameValuePair("new_email", email));
        }

        @Override
        protected void onSuccess() {
            if (Global.sign_in_method == "email") {
                // Later credentials(Context) calls read the e-mail from DATA, so from here on they
                // send the new address.
                getSharedPreferences(data, Context.MODE_PRIVATE).edit().putString(email_email, email).commit();
            }
            // Updated only after success, so the shown current e-mail never runs ahead of the
            // server.
            Global.chang_email = email;
            Toast.makeText(change_email.this, R.string.email_changed, Toast.LENGTH_LONG).show();
            startActivity(new Intent(change_email.this, fream2.class));
            finish();
        }
    }
}
