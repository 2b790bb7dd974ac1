package msi.com.msi_login.ASK;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Ask a question about the product the product screens show (Global.SN, Global.product_name):
 * member API action add_question. Subject and question must both be filled in. Once sent, the
 * question list (repair_service) opens.
 */
public class question extends AppCompatActivity {

    private static final String data = "DATA";
    private static final String fb_data = "fb_DATA";
    private static final String google_data = "google_DATA";
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String fb_token = "fb_token";
    private static final String google_token = "google_token";

    GlobalVariable Global;
    EditText subject, question;
    String rev, status, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        Global = (GlobalVariable) getApplicationContext();

        TextView product = (TextView) findViewById(R.id.product);
        product.setText(Global.product_name + "\n" + getString(R.string.Serial_Number) + Global.SN);
        subject = (EditText) findViewById(R.id.subject);
        question = (EditText) findViewById(R.id.question);

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Button send = (Button) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (subject.getText().toString().trim().equals("") || question.getText().toString().trim().equals("")) {
                    Toast.makeText(question.this, getString(R.string.support_fill_in), Toast.LENGTH_SHORT).show();
                } else {
                    new send_question().execute();
                }
            }
        });
    }

    private class send_question extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            rev = null;
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost post = new HttpPost(Global.URL_ALBUMS);
                post.addHeader("Authorization", "Basic " + Base64.encodeToString(
                        ("YOUR_API_USER" + ":" + "YOUR_API_PASSWORD").getBytes(), Base64.NO_WRAP));
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("action", "add_question"));
                params.add(new BasicNameValuePair("product_sn", Global.SN));
                params.add(new BasicNameValuePair("subject", subject.getText().toString()));
                params.add(new BasicNameValuePair("question", question.getText().toString()));
                if (Global.chick == "google") {
                    SharedPreferences google_Email = getSharedPreferences(google_data, MODE_PRIVATE);
                    params.add(new BasicNameValuePair("token", google_Email.getString(google_token, "")));
                    params.add(new BasicNameValuePair("social", "google"));
                    params.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "facebook") {
                    SharedPreferences fb_Email = getSharedPreferences(fb_data, MODE_PRIVATE);
                    params.add(new BasicNameValuePair("token", fb_Email.getString(fb_token, "")));
                    params.add(new BasicNameValuePair("social", "facebook"));
                    params.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "email") {
                    SharedPreferences Email = getSharedPreferences(data, MODE_PRIVATE);
                    params.add(new BasicNameValuePair("email", Email.getString(email_email, "")));
                    params.add(new BasicNameValuePair("password", Email.getString(email_password, "")));
                }
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                rev = EntityUtils.toString(httpclient.execute(post).getEntity());
                JSONObject jobj = new JSONObject(rev);
                status = jobj.optString("status");
                message = jobj.optString("message");
            } catch (Exception e) {
                e.printStackTrace();
                rev = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (rev == null) {
                Toast.makeText(question.this, getString(R.string.support_send_error), Toast.LENGTH_LONG).show();
            } else if (!status.equals("success")) {
                Toast.makeText(question.this, message, Toast.LENGTH_LONG).show();
            } else {
                Global.click = "a";
                Intent myIntent = new Intent(question.this, repair_service.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                question.this.finish();
            }
        }
    }
}
