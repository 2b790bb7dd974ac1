package msi.com.msi_login.ASK;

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

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Reply to the support question Global.code: member API action re_question. An empty reply is
 * refused. Once sent, and on Back, the question (support_history) opens again.
 */
public class re_question extends AppCompatActivity {

    GlobalVariable Global;
    EditText content;
    String rev, status, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_question);
        Global = (GlobalVariable) getApplicationContext();
        content = (EditText) findViewById(R.id.content);

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });

        Button send = (Button) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (content.getText().toString().trim().equals("")) {
                    Toast.makeText(re_question.this, getString(R.string.support_fill_in), Toast.LENGTH_SHORT).show();
                } else {
                    new send_reply().execute();
                }
            }
        });
    }

    private void back() {
        Intent myIntent = new Intent(re_question.this, support_history.class);
        MemoryCache memoryCache = new MemoryCache();
        memoryCache.clear();
        System.gc();
        startActivity(myIntent);
        re_question.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class send_reply extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            rev = null;
            try {
                List<NameValuePair> params = email_login.credentials(re_question.this);
                params.add(new BasicNameValuePair("code", Global.code));
                params.add(new BasicNameValuePair("content", content.getText().toString()));
                rev = email_login.post(Global, "re_question", params);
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
                Toast.makeText(re_question.this, getString(R.string.support_send_error), Toast.LENGTH_LONG).show();
            } else if (!status.equals("success")) {
                Toast.makeText(re_question.this, message, Toast.LENGTH_LONG).show();
            } else {
                back();
            }
        }
    }
}
