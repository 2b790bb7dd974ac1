/*
 * Lists the booking services from a string array as checkable rows and, on next, joins the ticked
 * names into the static chosen before opening the testing notice dialog; with nothing ticked it
 * only shows a toast. chosen is state shared across screens: free_appointment_appointmen3 reads it
 * later as its remark, so it must be set before that screen opens. The back row and the Back key
 * both reopen customer_service_select and finish this screen.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;

/**
 * A service-centre visit: tick the services wanted (service_ad rows), then next shows the testing
 * notice (testing_service_frame), which goes on to free_appointment_appointmen3. The ticked
 * services are handed on in chosen. The LinearView10 row and Back return to
 * customer_service_select.
 */
public class exhibition_appointmen extends AppCompatActivity {
    public static String name_string = "name";
    /**
     * Static, so it outlives this activity. It holds the ticked names joined by ", ", or "" when
     * none is ticked.
     */
    static String chosen = "";

    /**
     * One map per row, with the single key name_string. Its order is the row order that
     * checkboxstate is indexed by in the next handler.
     */
    ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibition_appointmen);

        for (String name : getResources().getStringArray(R.array.booking_services)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(name_string, name);
            arraylist.add(map);
        }
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new service_ad(this, arraylist));

        LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });

        Button next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // service_ad keeps each row's tick, rows scrolled off screen included.
                chosen = "";
                for (int i = 0; i < arraylist.size(); i++) {
                    // Boolean.TRUE.equals treats a null entry as unticked, as well as FALSE.
                    if (Boolean.TRUE.equals(service_ad.checkboxstate[i])) {
                        // The separator goes only between names: ticking rows 0 and 2 of A, B, C
                        // gives "A, C".
                        chosen = chosen + (chosen.equals("") ? "" : ", ") + arraylist.get(i).get(name_string);
                    }
                }
                // An empty result keeps the user here with a toast, and the dialog is not shown.
                if (chosen.equals("")) {
                    Toast.makeText(exhibition_appointmen.this, getString(R.string.booking_choose), Toast.LENGTH_SHORT).show();
                } else {
                    new testing_service_frame().show(getSupportFragmentManager(), "Dialog Fragment");
                }
            }
        });
    }

    private void back() {
        Intent myIntent = new Intent(exhibition_appointmen.this, customer_service_select.class);
        MemoryCache memoryCache = new MemoryCache();
        memoryCache.clear();
        System.gc();
        startActivity(myIntent);
        exhibition_appointmen.this.finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
}
