/*
 * Shows the query_terms_of_service screen, logs one analytics event each time the activity is
 * created, and routes the user onward. Tapping LinearView10 or pressing back both lead to
 * customer_service_select, while button6 leads to customer_service_select_seacher. Every exit runs
 * the same steps in order: build the intent, clear a fresh MemoryCache and request garbage
 * collection, start the next activity, then finish this one so it is not kept on the back stack.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;

public class query_terms_of_service extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        // The event is logged with an empty bundle, so it carries no parameters, and it fires
        // again on every onCreate, including when the system recreates the activity.
        mFirebaseAnalytics.logEvent("GameBOT_generalFaq",bundle);






        setContentView(R.layout.query_terms_of_service);

        LinearLayout LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(query_terms_of_service.this, customer_service_select.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                query_terms_of_service.this.finish();
            }

        });

        Button sent=(Button)findViewById(R.id.button6);
        sent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(query_terms_of_service.this, customer_service_select_seacher.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                query_terms_of_service.this.finish();
            }

        });
    }
    /**
     * Back goes to the same place as LinearView10; afterwards every key, back included, is still
     * handed to the superclass for its default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent myIntent = new Intent(query_terms_of_service.this, customer_service_select.class);

            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();

            startActivity(myIntent);
            query_terms_of_service.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
