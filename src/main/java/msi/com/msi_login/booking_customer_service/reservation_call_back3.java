/*
 * Shows the screen that sits between reservation_call_back2, reached by LinearView10 or the back
 * key, and reservation_call_back4, reached by the next button. Every move clears a new
 * MemoryCache, requests garbage collection, starts the target activity and then finishes this one.
 * As a result, each screen in the chain exists only while shown, and moving in either direction is
 * a fresh launch of the neighbouring screen.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;

public class reservation_call_back3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reservation_call_back3);


        // LinearView10 returns to reservation_call_back2, the same destination as the hardware
        // back key, so the two ways back stay in step.
        LinearLayout LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(reservation_call_back3.this, reservation_call_back2.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                reservation_call_back3.this.finish();
            }

        });

        Button next=(Button)findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(reservation_call_back3.this, reservation_call_back4.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                reservation_call_back3.this.finish();
            }

        });

    }
    /**
     * Only the back key triggers navigation here; every key, back included, still reaches the
     * superclass afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent myIntent = new Intent(reservation_call_back3.this, reservation_call_back2.class);

            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();

            startActivity(myIntent);
            reservation_call_back3.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
