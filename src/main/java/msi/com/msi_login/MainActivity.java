package msi.com.msi_login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookSdk;

import msi.com.msi_login.globalvariable.GlobalVariable;

/**
 * The app's start. The consent screen gdpr comes first until it is accepted. Stored credentials
 * sign the user in again, and a user who went on without an account (REG_REG "1") goes straight
 * on; otherwise the ways in are offered: e-mail sign-in, a new account, Google or Facebook
 * sign-in, or going on without an account.
 */
public class MainActivity extends AppCompatActivity {

    private static final String data = "DATA";
    private static final String IDField = "ID";
    private static final String email_email = "email";
    private static final String fb_data = "fb_DATA";
    private static final String fb_token = "fb_token";
    private static final String google_data = "google_DATA";
    private static final String google_token = "google_token";
    private static final String reg_data = "reg_DATA";
    private static final String reg_reg = "REG_REG";
    private static final String name_data = "name_DATA";
    private static final String name_email_email = "name_email";

    /** gdpr is offered once per run: declining it also comes back here. */
    private static boolean consentAsked = false;

    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK must be set up before any screen calls LoginManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        Global = (GlobalVariable) getApplicationContext();

        SharedPreferences Email = getSharedPreferences(data, MODE_PRIVATE);
        if (!Email.getString(IDField, "").equals("A") && !consentAsked) {
            consentAsked = true;
            startActivity(new Intent(this, gdpr.class));
            finish();
            return;
        }

        // Every sign-out sets Google_return: the Google session (its stored token) ends here.
        if (Global.Google_return == 1) {
            getSharedPreferences(google_data, MODE_PRIVATE).edit().putString(google_token, "").commit();
            Global.Google_return = 0;
        }
        // The sign-in method is kept in memory only; the stored credentials tell which one it was.
        // No tab is open yet, so the first tab tap opens its screen.
        Global.sign_in_method = null;
        Global.click = "a";
        if (!Email.getString(email_email, "").equals("")) {
            Global.sign_in_method = "email";
        } else if (!getSharedPreferences(google_data, MODE_PRIVATE).getString(google_token, "").equals("")) {
            Global.sign_in_method = "google";
        } else if (!getSharedPreferences(fb_data, MODE_PRIVATE).getString(fb_token, "").equals("")) {
            Global.sign_in_method = "facebook";
        }
        // porfile's drawer title shows the signed-in name, as sign-in set it.
        Global.member_name = getSharedPreferences(name_data, MODE_PRIVATE).getString(name_email_email, "");
        final SharedPreferences reg = getSharedPreferences(reg_data, MODE_PRIVATE);
        if (Global.sign_in_method != null || reg.getString(reg_reg, "").equals("1")) {
            openHome();
            return;
        }

        setContentView(R.layout.activity_main);
        ((Button) findViewById(R.id.sign_in_email)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, email_login.class));
            }
        });
        ((Button) findViewById(R.id.sign_up)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, email_singup_index.class));
                finish();
            }
        });
        // Google and Facebook sign-in need the accounts permission first.
        ((Button) findViewById(R.id.sign_in_social)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, permission.class));
            }
        });
        ((Button) findViewById(R.id.skip)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A guest: the member tiles say so, and the next start goes straight on.
                reg.edit().putString(reg_reg, "1").commit();
                openHome();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, new_page.class));
        finish();
    }
}
