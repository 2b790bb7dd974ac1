/*
 * Posts a reply to the support question whose code is in Global.code and returns to
 * support_history. The send button refuses blank text; otherwise send_reply builds the request
 * from Global.code and the typed reply, and on success calls back(). back() is also the path for
 * the header row and the hardware Back key, so every way out of this screen starts support_history
 * anew and finishes this one.
 */
package msi.com.msi_login.ASK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reply to the support question Global.code: member API action re_question. An empty reply is
 * refused. Once sent, and on Back, the question (support_history) opens again.
 */
public class re_question extends AppCompatActivity {

    GlobalVariable Global;
    EditText content;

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

    /**
     * Starts a new support_history instance and finishes this screen; Global.code is left
     * unchanged.
     */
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
        // Back is sent through back() so that support_history opens; other keys get only the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class send_reply extends email_login.Request {

        /**
         * Global.code must name the question being answered; it is read when the request is built
         * on the send tap.
         */
        send_reply() {
            super(re_question.this, "re_question", email_login.credentials(re_question.this), R.string.support_send_error);
            fields.add(new BasicNameValuePair("code", Global.code));
            // The reply is sent untrimmed; trim() is used only for the emptiness check.
            fields.add(new BasicNameValuePair("content", content.getText().toString()));
        }

        @Override
        protected void onSuccess() {
            back();
        }
    }
}
