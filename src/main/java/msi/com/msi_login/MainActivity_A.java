/*
 * Offers Google, Facebook or e-mail sign-in. The Google and Facebook buttons start SignInActivity
 * for a result, with a request code that records which provider was chosen. onActivityResult maps
 * that code back to a provider name and runs email_login.SignIn with the returned e-mail and
 * token. The e-mail button opens email_login and finishes this screen.
 */
package msi.com.msi_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import socialsignin.SignInActivity;

/**
 * Sign-in choices once the accounts permission is given: Google or Facebook through their sign-in
 * (the token they hand back signs in on the member API), or e-mail.
 */
public class MainActivity_A extends AppCompatActivity {

    /**
     * Request codes carried to onActivityResult; only GOOGLE_SIGN_IN is tested there, so any other
     * code counts as Facebook.
     */
    private static final int GOOGLE_SIGN_IN = 1;
    private static final int FACEBOOK_SIGN_IN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_a);
        ((Button) findViewById(R.id.google)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(SignInActivity.intent(MainActivity_A.this, "google"), GOOGLE_SIGN_IN);
            }
        });
        ((Button) findViewById(R.id.facebook)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(SignInActivity.intent(MainActivity_A.this, "facebook"), FACEBOOK_SIGN_IN);
            }
        });
        ((Button) findViewById(R.id.email)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity_A.this, email_login.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled sign-in, starts nothing and leaves
        // this screen open.
        if (resultCode == RESULT_OK) {
            // e.g. a result for request code 2 signs in with provider "facebook", using the e-mail
            // and token extras SignInActivity put in data.
            new email_login.SignIn(this, requestCode == GOOGLE_SIGN_IN ? "google" : "facebook",
                    data.getStringExtra(SignInActivity.EMAIL), data.getStringExtra(SignInActivity.TOKEN)).execute();
        }
    }
}
