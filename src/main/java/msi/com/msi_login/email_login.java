/*
 * Holds the shared member-API plumbing, alongside an e-mail sign-in screen built on scall's login
 * form. post sends one form-encoded action with Basic authorization and the shared cookie store.
 * credentials builds the e-mail or token fields for a sign-in method and reads the stored ones for
 * the current user. Request runs an action off the main thread, reports a failure or the server's
 * message, and leaves success to subclasses. SignIn logs in, fetches the product list and stores
 * what later calls read, so a sign-in must happen before credentials(Context) can yield working
 * values.
 */
package msi.com.msi_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.md5.MNet_Lang;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * E-mail sign-in: scall's login form with a sign-in button. The password is sent as its MD5, as
 * email_singup stores it.
 */
public class email_login extends scall {

    /**
     * DATA holds the e-mail sign-in's e-mail and password hash. The google and fb files hold each
     * social sign-in's e-mail and token.
     */
    private static final String data = "DATA";
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String google_data = "google_DATA";
    private static final String google_email_email = "google_email";
    private static final String google_token = "google_token";
    private static final String fb_data = "fb_DATA";
    private static final String fb_email_email = "fb_email";
    private static final String fb_token = "fb_token";
    /**
     * The display name, the REG_REG value reset to "0" on each sign-in, and the product list as
     * JSON text, each in its own file.
     */
    private static final String name_data = "name_DATA";
    private static final String name_email_email = "name_email";
    private static final String reg_data = "reg_DATA";
    private static final String reg_reg = "REG_REG";
    private static final String product_data = "product_DATA";
    private static final String product_email_email = "product_email";
    /**
     * The msiakey used whenever a caller gives none.
     */
    private static final String MSIAKEY = "YOUR_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.login)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The e-mail is trimmed, but the password is hashed exactly as typed.
                new SignIn(email_login.this, "email", usernamelogin_username.getText().toString().trim(),
                        MNet_Lang.MD5(usernamelogin_password.getText().toString())).execute();
            }
        });
    }

    /** Posts one member-API action with msiakey and the given fields; returns the answer body. */
    public static String post(GlobalVariable Global, String action, List<NameValuePair> fields) throws IOException {
        return post(Global, MSIAKEY, action, fields);
    }

    /** The same with another msiakey, as the booking calls send. */
    public static String post(GlobalVariable Global, String msiakey, String action, List<NameValuePair> fields)
            throws IOException {
        HttpParams httpParameters = new BasicHttpParams();
        // A read timeout of 10000 ms, which is 10 seconds.
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        // Sharing Global.cookiestore carries the session cookies that login sets into every later
        // action.
        httpclient.setCookieStore(Global.cookiestore);
        HttpPost httPost = new HttpPost(Global.URL_MEMBER_API);
        String authorization = "YOUR_API_USER" + ":" + "YOUR_API_PASSWORD";
        // NO_WRAP keeps the Base64 text on one line, because a line break would split the header.
        httPost.addHeader("Authorization", "Basic " + Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP));
        // A copy, so appending msiakey and action leaves the caller's list unchanged.
        List<NameValuePair> params = new ArrayList<NameValuePair>(fields);
        params.add(new BasicNameValuePair("msiakey", msiakey));
        params.add(new BasicNameValuePair("action", action));
        // Sent as a UTF-8 form body: the caller's fields first, then msiakey and action.
        httPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        // Network failures and timeouts reach the caller as IOException. The body is returned as
        // text with no HTTP status check.
        return EntityUtils.toString(httpclient.execute(httPost).getEntity());
    }

    /** The member-API credentials of a sign-in method: e-mail and password, or a social token. */
    static List<NameValuePair> credentials(String sign_in_method, String email, String secret) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Any method other than "email" is sent as a token: "google" with token t gives token=t,
        // social=google, platform=android.
        if (sign_in_method == "email") {
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", secret));
        } else {
            params.add(new BasicNameValuePair("token", secret));
            params.add(new BasicNameValuePair("social", sign_in_method));
            params.add(new BasicNameValuePair("platform", "android"));
        }
        return params;
    }

    /** The signed-in user's credentials, chosen by Global.sign_in_method. */
    public static List<NameValuePair> credentials(Context context) {
        GlobalVariable Global = (GlobalVariable) context.getApplicationContext();
        // Social sign-ins send the token that SignIn stored, or "" when none is stored.
        if (Global.sign_in_method == "google") {
            return credentials(Global.sign_in_method, "", context.getSharedPreferences(google_data, Context.MODE_PRIVATE).getString(google_token, ""));
        } else if (Global.sign_in_method == "facebook") {
            return credentials(Global.sign_in_method, "", context.getSharedPreferences(fb_data, Context.MODE_PRIVATE).getString(fb_token, ""));
        }
        // Every other value, null included, falls back to the e-mail and password hash kept in
        // DATA.
        SharedPreferences Email = context.getSharedPreferences(data, Context.MODE_PRIVATE);
        return credentials("email", Email.getString(email_email, ""), Email.getString(email_password, ""));
    }

    /**
     * A member-API action answered with a status and a message. It posts fields in the background,
     * then shows failed when no answer could be read, the server's message when the status is not
     * "success", and otherwise runs onSuccess.
     */
    public abstract static class Request extends AsyncTask<Void, Void, Void> {
        private final Context context;
        private final String msiakey, action;
        private final int failed;
        /**
         * Subclasses add to this list after super() returns, and the task posts this same list, so
         * those additions are sent.
         */
        protected final List<NameValuePair> fields;
        /**
         * The server's message, also read by subclasses in onSuccess.
         */
        protected String message;
        /**
         * rev is null when posting or parsing failed. status is "" when the answer has no status.
         */
        private String rev, status;

        protected Request(Context context, String action, List<NameValuePair> fields, int failed) {
            this(context, MSIAKEY, action, fields, failed);
        }

        protected Request(Context context, String msiakey, String action, List<NameValuePair> fields, int failed) {
            this.context = context;
            this.msiakey = msiakey;
            this.action = action;
            this.fields = fields;
            this.failed = failed;
        }

        @Override
        protected Void doInBackground(Void... args) {
            try {
                rev = post((GlobalVariable) context.getApplicationContext(), msiakey, action, fields);
                JSONObject jobj = new JSONObject(rev);
                // optString gives "" for a missing key, so an answer without a status counts as
                // not successful.
                status = jobj.optString("status");
                message = jobj.optString("message");
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared so that a body which is not JSON counts as no answer.
                rev = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so toasts and onSuccess may touch views.
            if (rev == null) {
                Toast.makeText(context, context.getString(failed), Toast.LENGTH_LONG).show();
            } else if (!status.equals("success")) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } else {
                onSuccess();
            }
        }

        protected abstract void onSuccess();
    }

    /**
     * Signs in on the member API ("login") with the credentials of sign_in_method ("email",
     * "google" or "facebook"). On success it stores them where the other screens read them, with
     * the display name, the member id, the session cookies and the product list, and goes on to
     * MainActivity; otherwise it shows the server's message.
     */
    static class SignIn extends AsyncTask<Void, Void, Void> {
        private final Activity activity;
        private final GlobalVariable Global;
        private final String sign_in_method, email, secret;
        /**
         * products stays null unless login succeeded and the product list was read. member is set
         * only on a success answer.
         */
        private String rev, status, message, products;
        private JSONObject member;

        SignIn(Activity activity, String sign_in_method, String email, String secret) {
            this.activity = activity;
            this.Global = (GlobalVariable) activity.getApplicationContext();
            this.sign_in_method = sign_in_method;
            this.email = email;
            this.secret = secret;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The same credentials are sent to login and then to product_list.
            List<NameValuePair> params = credentials(sign_in_method, email, secret);
            try {
                rev = post(Global, "login", params);
                JSONObject jobj = new JSONObject(rev);
                status = jobj.optString("status");
                message = jobj.optString("message");
                if (status.equals("success")) {
                    member = jobj.getJSONObject("data");
                    // Only the data array of the product answer is kept, as JSON text. Any failure
                    // here leaves products null.
                    products = new JSONObject(post(Global, "product_list", params)).getJSONArray("data").toString();
                }
            } catch (Exception e) {
                // rev keeps any value it already had, so a failure after login answered still
                // reaches the message branch below.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No answer at all gives the generic error413 text.
            if (rev == null) {
                Toast.makeText(activity, activity.getString(R.string.error413), Toast.LENGTH_LONG).show();
                return;
            }
            // A non-success login shows the server's message. A product list that failed after a
            // successful login also ends here, showing the login's message.
            if (products == null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            // Stored only after success, so a rejected attempt never overwrites the credentials
            // already kept.
            if (sign_in_method == "email") {
                activity.getSharedPreferences(data, Context.MODE_PRIVATE).edit()
                        .putString(email_email, email).putString(email_password, secret).commit();
            } else if (sign_in_method == "google") {
                activity.getSharedPreferences(google_data, Context.MODE_PRIVATE).edit()
                        .putString(google_email_email, email).putString(google_token, secret).commit();
            } else {
                activity.getSharedPreferences(fb_data, Context.MODE_PRIVATE).edit()
                        .putString(fb_email_email, email).putString(fb_token, secret).commit();
            }
            // Last name first: last_name "Doe" and first_name "Jane" give "Doe Jane". A missing
            // part leaves its side empty, as in " Jane".
            String name = member.optString("last_name") + " " + member.optString("first_name");
            activity.getSharedPreferences(name_data, Context.MODE_PRIVATE).edit().putString(name_email_email, name).commit();
            activity.getSharedPreferences(reg_data, Context.MODE_PRIVATE).edit().putString(reg_reg, "0").commit();
            activity.getSharedPreferences(product_data, Context.MODE_PRIVATE).edit().putString(product_email_email, products).commit();
            // Set after the files are written, so credentials(Context) on later screens picks the
            // file just filled.
            Global.sign_in_method = sign_in_method;
            Global.click = "a";
            Global.member_id = member.optString("member_id");
            Global.member_name = name;

            Intent intent = new Intent(activity, MainActivity.class);
            // If MainActivity is already in the task, the activities above it are cleared instead
            // of being stacked under a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
