/*
 * Stand-in for the Google and Facebook sign-in SDKs (their account picker and token service),
 * which are not rebuilt here. The user enters the e-mail of the account to sign in with; the token
 * for it comes from the backend stand-in's POST https://accounts.social.example/social/token
 * (form social=google|facebook, email) -> {"token": ...}. The result carries EMAIL and TOKEN;
 * an account without that sign-in is told so and the screen stays.
 */
package socialsignin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SignInActivity extends Activity {

    public static final String SOCIAL = "social";
    public static final String EMAIL = "email";
    public static final String TOKEN = "token";
    private static final String TOKEN_URL = "https://accounts.social.example/social/token";

    private String social;
    private EditText email;
    private TextView error;

    /** The intent that asks for a sign-in with "google" or "facebook". */
    public static Intent intent(Context context, String social) {
        return new Intent(context, SignInActivity.class).putExtra(SOCIAL, social);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        social = getIntent().getStringExtra(SOCIAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(social.equals("google") ? "Sign in with Google" : "Log in with Facebook");
        email = new EditText(this);
        email.setId(android.R.id.input);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText("Continue");
        error = new TextView(this);
        error.setId(android.R.id.message);
        layout.addView(title);
        layout.addView(email);
        layout.addView(next);
        layout.addView(error);
        setContentView(layout);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Token(email.getText().toString().trim()).execute();
            }
        });
    }

    /** Asks the token service for a token of the entered account. */
    private class Token extends AsyncTask<Void, Void, String> {
        private final String account;
        private String failure;

        Token(String account) {
            this.account = account;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(TOKEN_URL).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("social=" + social + "&email=" + URLEncoder.encode(account, "UTF-8")).getBytes("UTF-8"));
                }
                boolean ok = c.getResponseCode() == 200;
                InputStream in = ok ? c.getInputStream() : c.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                JSONObject answer = new JSONObject(body.toString("UTF-8"));
                if (ok) return answer.getString("token");
                failure = answer.optString("error");
            } catch (Exception e) {
                failure = String.valueOf(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String token) {
            if (token == null) {
                error.setText(failure);
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EMAIL, account).putExtra(TOKEN, token));
            finish();
        }
    }
}
