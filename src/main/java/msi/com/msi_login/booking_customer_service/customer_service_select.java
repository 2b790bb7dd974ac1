/*
 * A menu screen. Each of its four rows starts another activity and finishes this one. open() binds
 * one row id to one target class, so each row only differs by its arguments in onCreate. Back is
 * sent through the LinearView10 row's click, so it behaves exactly like that row.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import msi.com.msi_login.ASK.repair_service;
import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;

/**
 * Repair booking: choose a call-back (reservation_call_back), a service-centre visit
 * (exhibition_appointmen) or looking up my bookings (query_terms_of_service, then
 * customer_service_select_seacher). The LinearView10 row and Back return to repair_service. Every
 * exit finishes this activity.
 */
public class customer_service_select extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_select);
        open(R.id.LinearView10, repair_service.class);
        open(R.id.reservation, reservation_call_back.class);
        open(R.id.exhibition, exhibition_appointmen.class);
        open(R.id.query, query_terms_of_service.class);
    }

    /**
     * target is final so the click listener can capture it. row must be a LinearLayout in the
     * layout, or the cast fails.
     */
    private void open(int id, final Class<?> target) {
        LinearLayout row = (LinearLayout) findViewById(id);
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(customer_service_select.this, target);
                // Before each move a new MemoryCache is cleared and a collection is requested, the
                // same as in the screens this one opens.
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                // Finishing here means leaving never returns to this menu; screens that come back
                // start it again.
                customer_service_select.this.finish();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs the LinearView10 row's handler, which starts repair_service and finishes this
            // activity. The key is then still passed on to the superclass.
            findViewById(R.id.LinearView10).performClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
