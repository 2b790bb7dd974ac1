/*
 * Shows one step of the reservation call-back screens and moves either backward to
 * reservation_call_back or forward to reservation_call_back3. Each move builds the target intent,
 * clears a new MemoryCache, requests garbage collection, starts the target and finishes this
 * activity. Because of that last step, this screen is not kept behind the next one, and going back
 * means starting the previous screen anew rather than popping the back stack.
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

public class reservation_call_back2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reservation_call_back2);


        // LinearView10 acts as an on-screen back control and has the same target as the hardware
        // back key, so both ways back land on reservation_call_back.
        LinearLayout LinearView10=(LinearLayout)findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(reservation_call_back2.this, reservation_call_back.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                reservation_call_back2.this.finish();
            }

        });

        Button next=(Button)findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(reservation_call_back2.this, reservation_call_back3.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                reservation_call_back2.this.finish();
            }

        });
    }
    /**
     * Back mirrors LinearView10; the key event is then still passed to the superclass whether or
     * not it was back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent myIntent = new Intent(reservation_call_back2.this, reservation_call_back.class);

            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();

            startActivity(myIntent);
            reservation_call_back2.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
