/*
 * Shows the last reservation call-back screen, which offers three exits. LinearView10 or the back
 * key step back to reservation_call_back3, view a restarts the chain at reservation_call_back, and
 * text b jumps to customer_service_select_seacher. Every exit builds the intent, clears a new
 * MemoryCache, requests garbage collection, starts the target and finishes this activity, so the
 * chain is walked by fresh launches rather than through the back stack.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;

public class reservation_call_back4 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reservation_call_back4);


        LinearLayout LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(reservation_call_back4.this, reservation_call_back3.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                reservation_call_back4.this.finish();
            }

        });
        // Tapping a goes to the first screen rather than the previous one, letting the user begin
        // the reservation steps again; the screens in between were already finished when the user
        // moved forward.
        LinearLayout a=(LinearLayout)findViewById(R.id.a);
        a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(reservation_call_back4.this, reservation_call_back.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                reservation_call_back4.this.finish();
            }

        });


        // b is a TextView made clickable by setting a listener on it; it leaves the chain for
        // customer_service_select_seacher, the same destination as button6 on
        // query_terms_of_service.
        TextView b=(TextView)findViewById(R.id.b);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(reservation_call_back4.this, customer_service_select_seacher.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                reservation_call_back4.this.finish();

            }

        });

    }
    /**
     * Back matches LinearView10, and the event is still passed to the superclass afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent myIntent = new Intent(reservation_call_back4.this, reservation_call_back3.class);

            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();

            startActivity(myIntent);
            reservation_call_back4.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
