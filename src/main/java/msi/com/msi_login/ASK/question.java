package msi.com.msi_login.ASK;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Ask a question about the product the product screens show (Global.SN, Global.product_name):
 * member API action add_question. Subject and question must both be filled in. Once sent, the
 * question list (repair_service) opens.
 */
public class question extends AppCompatActivity {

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
                List<NameValuePair> params = email_login.credentials(question.this);
                params.add(new BasicNameValuePair("product_sn", Global.SN));
                params.add(new BasicNameValuePair("subject", subject.getText().toString()));
                params.add(new BasicNameValuePair("question", question.getText().toString()));
                rev = email_login.post(Global, "add_question", params);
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
