/*
 * Shows the serial number already stored in Global.reg_sn1 as a confirmation dialog and moves on
 * to all_register_step3 without contacting a server. onCreateView hides the editable row, shows
 * the stored serial as text and also copies it into the hidden EditText. On send, the EditText
 * content is written back to Global.reg_sn1, the app locale is set from the saved language
 * preference, and the hosting activity is finished. A Runnable that refreshes the EditText from
 * the global serial every second can be posted to a handler, and onPause removes it from mHandler.
 */
package msi.com.msi_login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.product.CaptureActivityAnyOrientation;
import msi.com.msi_login.product.all_register_step3;

public class sn_frame_2 extends DialogFragment {
    private View v;
    private IntentIntegrator integrator;
    /**
     * Application-wide state set from the activity's application context; reg_sn1 carries the
     * serial between the registration dialogs.
     */
    GlobalVariable Global;
    EditText e_sn;
    Button sent;


    /**
     * Used both as the preferences file name and as the key read inside it.
     */
    private static final String lang_data = "lang_DATA";
    private static final String langlang = "langlang";
    private SharedPreferences lang1;
    Handler mHandler;



private Handler handler_1 = null;
    /**
     * Each run copies Global.reg_sn1 into the field on the UI thread and then reposts itself on
     * handler_1 one second later, so it repeats until removed from that handler.
     */
    private Runnable runnable_1 = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                     e_sn.setText(Global.reg_sn1);
                }

            });

        /* 1秒後再度執行 */
            handler_1.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Global = ((GlobalVariable) getActivity().getApplicationContext());

        // Only "en" and "tw" get a fixed label; any other language uses the generic layout and a
        // string resource.
        if (Global.lang.equals("en")) {
            v = inflater.inflate(R.layout.maunal_input_en, container, false);

            TextView textView26 = (TextView) v.findViewById(R.id.textView26);
            textView26.setText("Product serial number");
        } else if (Global.lang.equals("tw")) {
            v = inflater.inflate(R.layout.maunal_input_tw, container, false);
            TextView textView26 = (TextView) v.findViewById(R.id.textView26);
            textView26.setText("產品序號");
        } else {
            v = inflater.inflate(R.layout.manual_input, container, false);
            TextView textView26 = (TextView) v.findViewById(R.id.textView26);
            textView26.setText(getString(R.string.hhh2));
        }
        // The feature request has to happen before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        Global = ((GlobalVariable) getActivity().getApplicationContext());
        e_sn = (EditText) v.findViewById(R.id.sn);

        LinearLayout sn2_linear = (LinearLayout) v.findViewById(R.id.sn2_linear);
        sn2_linear.setVisibility(View.GONE);
        LinearLayout LLL = (LinearLayout) v.findViewById(R.id.LLL);
        LinearLayout L1L1=(LinearLayout) v.findViewById(R.id.L1L1);
        final ImageView close = (ImageView) v.findViewById(R.id.close_1);
        final TextView TXT= (TextView)v.findViewById(R.id.text_sn);
        final ImageView bro_cod = (ImageView) v.findViewById(R.id.bro_cod);
        // LLL is hidden and L1L1 with the read-only text is shown, so the serial appears as
        // confirmed text rather than as an input.
        LLL.setVisibility(View.GONE);
        L1L1.setVisibility(View.VISIBLE);
        TXT.setVisibility(View.VISIBLE);

        TXT.setText(Global.reg_sn1);
        // The EditText is filled even though its row is hidden, because the send button reads the
        // serial back from it.
        e_sn.setText(Global.reg_sn1);



        bro_cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                integrator = new IntentIntegrator(getActivity());
                initiateScanning();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                getDialog().dismiss();
            }
        });

        sent = (Button) v.findViewById(R.id.button6);
        sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the EditText value back keeps Global.reg_sn1 in step with what this
                // dialog showed before moving on.
                Global.reg_sn1 = e_sn.getText().toString();

                lang1 = getActivity().getSharedPreferences(lang_data, Context.MODE_PRIVATE);
                // An empty saved language goes straight to step 3, "tw" or "en" switch the app
                // locale and both language globals first, and any other value leaves the dialog
                // open.
                if (lang1.getString(lang_data, "").equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), all_register_step3.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if (lang1.getString(lang_data, "").equals("tw")) {
                    Resources res = getActivity().getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.TAIWAN;
                    Global.lang = "tw";
                    Global.Lang = "tw";
                    // updateConfiguration applies the locale to the app resources before
                    // all_register_step3 inflates its layouts.
                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getActivity().getBaseContext(), all_register_step3.class));
                    getActivity().finish();


                } else if (lang1.getString(lang_data, "").equals("en")) {
                    Resources res = getActivity().getResources();
                    Configuration conf = res.getConfiguration();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    conf.locale = Locale.US;
                    Global.lang = "en";
                    Global.Lang = "en";
                    res.updateConfiguration(conf, dm);
                    startActivity(new Intent(getActivity().getBaseContext(), all_register_step3.class));
                    getActivity().finish();


                }
            }
        });

        // Returning false lets the click listener still fire; any action other than ACTION_DOWN
        // restores the normal background.
        sent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.btn_size_small_press);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.btn_size_small_noemal);
                }
                return false;
            }
        });





        return v;
    }

    /**
     * Returns today's Europe/London date as year-month-day; Calendar.MONTH is zero-based, so month
     * index 0 is written as "01".
     */
    public static String getPassCode() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        calendar.getTime();
        String passWord = "";
        String toDayCode = String.format("%4d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return toDayCode;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Parses the scan result from the request and result codes before passing the call on to
        // the superclass.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult.getContents() != null) {


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initiateScanning() {
        // Configures a scan of every barcode format on camera 0 with unlocked orientation and no
        // beep, then launches it.
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getString(R.string.Scan));
        integrator.setCameraId(0);
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();


    }
    @Override
    public void onPause() {
        super.onPause();
        // The null check allows pausing when mHandler was never assigned.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable_1);
        }

    }
}
