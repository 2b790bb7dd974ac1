/*
 * Shows the serial number found valid, using the name and SN held in GlobalVariable. Next goes on
 * to all_register_step3. The header controls and the Back key return to all_register_step1, and
 * each of these moves finishes this screen.
 */
package msi.com.msi_login.product;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;

/**
 * General registration, step 2 once sn_frame found the serial number valid: it shows the number,
 * and Next goes on to the purchase details of all_register_step3.
 */
public class all_register_step2_1 extends AppCompatActivity {
    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global = (GlobalVariable) getApplicationContext();
        setContentView(R.layout.vga_register_step2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((TextView) findViewById(R.id.name)).setText(Global.reg_name1);
        ((TextView) findViewById(R.id.SN)).setText("SN :" + Global.reg_sn1);
        // Hidden because this flow registers a single serial number.
        findViewById(R.id.SN2).setVisibility(View.GONE);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                go(all_register_step3.class);
            }
        });
        // Sets Global.click to "a" before leaving, as every back path in these registration
        // screens does.
        View.OnClickListener return_page = new View.OnClickListener() {
            public void onClick(View v) {
                Global.click = "a";
                go(all_register_step1.class);
            }
        };
        findViewById(R.id.LinearView10).setOnClickListener(return_page);
        findViewById(R.id.imageView10).setOnClickListener(return_page);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, and the Back key after the screen switch, still goes to the default
        // handling in super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global.click = "a";
            go(all_register_step1.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishing after each move keeps the registration steps from piling up on the back stack.
     */
    private void go(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }
}
