/*
 * Sends a new support question about the product held in the shared GlobalVariable, then moves to
 * the question list. onCreate shows the product name and serial number. The send button checks
 * that both fields hold non-blank text before it starts a send_question request. send_question
 * copies the serial and both texts into its request fields when it is built. On success it sets
 * Global.click, clears a fresh MemoryCache, opens repair_service and finishes this screen. The
 * header row only finishes the activity, without sending.
 */
package msi.com.msi_login.ASK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import msi.com.msi_login.R;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.message.BasicNameValuePair;

/**
 * Ask a question about the product the product screens show (Global.SN, Global.product_name):
 * member API action add_question. Subject and question must both be filled in. Once sent, the
 * question list (repair_service) opens.
 */
public class question extends AppCompatActivity {

    /**
     * The application object cast to GlobalVariable; SN and product_name are read from it, so they
     * must already be set when this screen starts.
     */
    GlobalVariable Global;
    EditText subject, question;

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
                // trim() makes whitespace-only input count as empty; e.g. a subject of three
                // spaces shows the fill-in toast and no request is made.
                if (subject.getText().toString().trim().equals("") || question.getText().toString().trim().equals("")) {
                    Toast.makeText(question.this, getString(R.string.support_fill_in), Toast.LENGTH_SHORT).show();
                } else {
                    new send_question().execute();
                }
            }
        });
    }

    private class send_question extends email_login.Request {

        /**
         * The field values are read here, when the send tap builds the request, so text typed
         * after tapping is not sent.
         */
        send_question() {
            super(question.this, "add_question", email_login.credentials(question.this), R.string.support_send_error);
            fields.add(new BasicNameValuePair("product_sn", Global.SN));
            // The untrimmed text is sent; trimming is used only for the emptiness check.
            fields.add(new BasicNameValuePair("subject", subject.getText().toString()));
            fields.add(new BasicNameValuePair("question", question.getText().toString()));
        }

        @Override
        protected void onSuccess() {
            // Sets Global.click to "a", the same value repair_service's row click sets before it
            // opens another screen.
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
