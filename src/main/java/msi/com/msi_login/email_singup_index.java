/*
 * Collects the new account's e-mail and password, checks that neither is empty, stores both in the
 * shared GlobalVariable and moves on to the privacy screen. The close area and the back key both
 * go to MainActivity instead. Every path shown here starts the next screen and then finishes this
 * one.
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

import msi.com.msi_login.globalvariable.GlobalVariable;

/**
 * Step 1 of e-mail sign-up: the e-mail and password of the new account, kept in Global.ET_EMAIL
 * and Global.ET_PASSWORD for the next steps; then the privacy policy.
 */
public class email_singup_index extends AppCompatActivity {

    EditText email, password;
    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_singup_index);
        Global = (GlobalVariable) getApplicationContext();
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        // Only the e-mail is prefilled from Global.ET_EMAIL, so coming back to this step shows the
        // address typed before; the password field is not prefilled.
        email.setText(Global.ET_EMAIL);

        ((Button) findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The e-mail is trimmed before the check, so "   " counts as empty. The password
                // is checked untrimmed, so a password of only spaces passes.
                if (email.getText().toString().trim().length() == 0) {
                    Toast.makeText(email_singup_index.this, R.string.p_email, Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().length() == 0) {
                    Toast.makeText(email_singup_index.this, R.string.p_password, Toast.LENGTH_SHORT).show();
                } else {
                    // Values are saved only after both checks pass. The e-mail is saved trimmed,
                    // the password exactly as typed.
                    Global.ET_EMAIL = email.getText().toString().trim();
                    Global.ET_PASSWORD = password.getText().toString();
                    startActivity(new Intent(email_singup_index.this, privacy.class));
                    // Finishing removes this step, so back from the privacy screen does not land
                    // here.
                    finish();
                }
            }
        });
        ((LinearLayout) findViewById(R.id.LinearView10)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(email_singup_index.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this screen, yet the event still goes on to
        // super.onKeyDown below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
