package msi.com.msi_login.product;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.image_frame;

/**
 * A registration step that asks for one serial number, typed or scanned. The Label, Box and
 * Product words open image_frame with the picture of where the number is printed there. Each step
 * says which number it keeps in Global and where Next and the back controls lead.
 */
public abstract class sn_step extends AppCompatActivity {
    GlobalVariable Global;
    EditText e_sn;

    /** The line above the field. */
    abstract String label();

    /** The number kept so far (Global.reg_sn1 or Global.reg_sn2), shown in the field. */
    abstract String sn();

    abstract void keep(String sn);

    abstract Class<?> next();

    abstract Class<?> back();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global = (GlobalVariable) getApplicationContext();
        setContentView(R.layout.register_sn);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((TextView) findViewById(R.id.name)).setText(Global.reg_name1);
        ((TextView) findViewById(R.id.sn_label)).setText(label());
        e_sn = (EditText) findViewById(R.id.sn);
        if (sn() != null) {
            e_sn.setText(sn());
        }

        // IMAGE_view "0", "1" and "2" are the label, box and product pictures of image_frame.
        int[] pictures = {R.id.sn_picture0, R.id.sn_picture1, R.id.sn_picture2};
        for (int i = 0; i < pictures.length; i++) {
            final String view = String.valueOf(i);
            findViewById(pictures[i]).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Global.IMAGE_view = view;
                    new image_frame().show(getSupportFragmentManager(), "Dialog Fragment");
                }
            });
        }

        findViewById(R.id.bro_cod).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(sn_step.this);
                integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setPrompt(getString(R.string.Scan));
                integrator.setCameraId(0);
                integrator.setOrientationLocked(false);
                integrator.setBeepEnabled(false);
                integrator.initiateScan();
            }
        });

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String input = e_sn.getText().toString();
                if (input.length() == 0) {
                    Toast.makeText(sn_step.this, R.string.reg_sn_empty, Toast.LENGTH_SHORT).show();
                } else {
                    keep(input);
                    go(next());
                }
            }
        });

        View.OnClickListener return_page = new View.OnClickListener() {
            public void onClick(View v) {
                Global.click = "a";
                go(back());
            }
        };
        findViewById(R.id.LinearView10).setOnClickListener(return_page);
        findViewById(R.id.imageView10).setOnClickListener(return_page);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global.click = "a";
            go(back());
        }
        return super.onKeyDown(keyCode, event);
    }

    //讀取傳回的值
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // A cancelled scan has no contents and leaves the field unchanged.
        if (scanResult != null && scanResult.getContents() != null) {
            scanned(scanResult.getContents());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /** A scanned number fills the field, as typing it would. */
    void scanned(String content) {
        e_sn.setText(content);
    }

    void go(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }
}
