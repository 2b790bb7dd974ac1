/*
 * Shows a dialog for entering a product serial number, checks it against the member API and moves
 * to the next registration screen on success. Tapping the send button stores the text in the
 * application-wide GlobalVariable (reg_sn1) and runs the check_sn AsyncTask. That task posts the
 * serial together with the current sign-in credentials, reads status and message from the JSON
 * reply into static fields, and then opens all_register_step2_1 or marks the input as invalid on
 * the UI thread. onCreateView must have run first, because the task writes to the lay_sn and
 * sn_message views it looks up.
 */
package msi.com.msi_login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.product.CaptureActivityAnyOrientation;
import msi.com.msi_login.product.all_register_step2_1;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class sn_frame  extends DialogFragment {
    private View  v;
    private IntentIntegrator   integrator;
    /**
     * Static and reassigned from the application context in several places, so every instance and
     * the background task read the same GlobalVariable object.
     */
    private static GlobalVariable   Global;
    EditText e_sn;
    Button sent;
    /**
     * Static so the check_sn task can reach the error border and message views from the most
     * recently created dialog.
     */
    private static LinearLayout lay_sn;
    private static TextView sn_message;
    /**
     * Keys looked up in the JSON reply of the serial check.
     */
    private  static String json_status="status",json_message="message";
    /**
     * Taken from Global.cookiestore in onCreateView and handed to the HTTP client, so the request
     * carries the cookies already held in the shared store.
     */
    public static CookieStore  cookiestore2;
    ArrayList<HashMap<String,String>> arraylist;

    private static JSONObject jobj ;

    /**
     * Written in doInBackground and read in onPostExecute; they keep their last values between
     * requests.
     */
    private static  String  json_status_a;
    private static  String  json_message_a;

    /**
     * Used both as the preferences file name and as the key read inside it.
     */
    private static final String lang_data = "lang_DATA";
    private static final String langlang = "langlang";
    private SharedPreferences  lang1;

    private static final String google_data = "google_DATA";
    private static final String google_email_email = "google_email";
    private static final String google_token = "google_token";
    private SharedPreferences google;
    private SharedPreferences google_Email;

    private static final String fb_data = "fb_DATA";
    private static final String fb_email_email = "fb_email";
    private static final String fb_token = "fb_token";
    private SharedPreferences fb_Email;

    private static final String data = "DATA";
    private static final String email_password = "password";
    private static final String email_email = "email";
    private SharedPreferences Email;

    /**
     * Raw response body of the last serial check; null means the request failed or never
     * completed.
     */
    String rev;
    ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Global must be set before the language branch below reads Global.lang.
        Global = ((GlobalVariable) getActivity().getApplicationContext());

        cookiestore2 =Global.cookiestore;


        // Only "en" and "tw" get a fixed heading text; any other language falls back to the
        // generic layout and a string resource.
        if (Global.lang.equals("en")) {
            v = inflater.inflate(R.layout.maunal_input_en, container,false);
                TextView textView26 = (TextView) v.findViewById(R.id.textView26);
                textView26.setText("Step1-Please input the serial number");
            } else if (Global.lang.equals("tw")) {
                v = inflater.inflate(R.layout.maunal_input_tw, container,false);

                TextView textView26 = (TextView) v.findViewById(R.id.textView26);
                textView26.setText("步驟1-請輸入產品序號");
            } else {
                v = inflater.inflate(R.layout.manual_input, container,false);
                TextView textView26 = (TextView) v.findViewById(R.id.textView26);
                textView26.setText(getString(R.string.hhh));
            }

          // requestFeature has to run before the dialog's content is set, which DialogFragment
          // does after onCreateView returns.
          getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        lay_sn =(LinearLayout) v.findViewById(R.id.lay_sn);
        sn_message =(TextView)  v .findViewById(R.id.sn_message);

        e_sn = (EditText)v.findViewById(R.id.sn);
        LinearLayout sn2_linear=(LinearLayout)  v .findViewById(R.id.sn2_linear);
        Global = ((GlobalVariable) getActivity().getApplicationContext());

        // Restores an error state set elsewhere: "1" shows Global.error_txt with a red border, "0"
        // hides the message, and any other value leaves the layout's default.
        if (Global.error.equals("1"))
        {
            sn_message.setVisibility(View.VISIBLE);
            sn_message.setText(Global.error_txt);
            lay_sn.setBackgroundResource(R.drawable.red_line_input);


        }
        else if (Global.error.equals("0"))
        {
            sn_message.setVisibility(View.GONE);
        }

        // Pre-fills the field with the serial from an earlier attempt, so reopening the dialog
        // keeps what was typed.
        if (Global.reg_sn1!=null) {
            e_sn.setText(Global.reg_sn1);
        }

        // The second serial row is hidden, so this dialog only asks for one serial.
        sn2_linear.setVisibility(View.GONE);

        final ImageView close  =(ImageView) v.findViewById(R.id.close_1);
        final ImageView bro_cod  =(ImageView) v.findViewById(R.id.bro_cod);






        // A new integrator is built on each tap and configured in initiateScanning before the scan
        // starts.
        bro_cod.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v1) {
                integrator = new IntentIntegrator(getActivity());
                initiateScanning();
            }
        });


        close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v1) {
                getDialog().dismiss();
            }
        });
        sent = (Button) v.findViewById(R.id.button6);
        sent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {



                Global = ((GlobalVariable) getActivity().getApplicationContext());
                // The serial is stored globally before the task starts, because doInBackground
                // sends Global.reg_sn1 rather than reading the EditText.
                Global.reg_sn1 =e_sn.getText().toString();

                new check_sn().execute();
            }
        });
        // Returning false lets the click listener still fire; any action other than ACTION_DOWN
        // (move, up, cancel) restores the normal background.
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
     * Builds today's date in the Europe/London zone as year-month-day; Calendar.MONTH is
     * zero-based, so January (0) becomes "01", and %4d pads the year with spaces to width four.
     */
    public static   String getPassCode() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        calendar.getTime();
        String passWord="";
        String toDayCode = String.format("%4d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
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

        // Scans every barcode format with camera 0 in the custom capture activity, leaves
        // orientation unlocked and turns off the beep.
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getString(R.string.Scan));
        integrator.setCameraId(0);
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();

    }

    private void dismissProgressDialog() {
        // Does nothing when no progress dialog was created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }



    /**
     * Runs the serial check: the progress dialog goes up in onPreExecute, the POST and JSON
     * parsing happen off the UI thread, and the result is applied in onPostExecute.
     */
    private class check_sn extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(getActivity(),R.style.Theme_MyDialog);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the progress window reach the windows
            // behind it.
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            arraylist = new ArrayList<HashMap<String,String>>();




            // Resetting rev ensures a failed request is not mistaken for the previous response.
            rev = null;
            // If the fragment has been detached there is no context for preferences or the API
            // URL, so the task stops and onPostExecute returns early too.
            if (getActivity() == null) {
                return null;
            }
            Global = ((GlobalVariable) getActivity().getApplicationContext());
            try {

                DefaultHttpClient httpclient = new DefaultHttpClient();
                httpclient.setCookieStore(cookiestore2);
                HttpPost httppost = new HttpPost(Global.URL_MEMBER_API);
                String authString =  "YOUR_API_USER" + ":" + "YOUR_API_PASSWORD";
                // The user:password pair is Base64-encoded without line wraps, as HTTP Basic
                // authentication requires in the header value.
                String code = Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
                httppost.addHeader("Authorization", "Basic " + code);
                HttpParams httpParameters = new BasicHttpParams();
                // Only the socket read timeout is set, so a reply that stalls for 10 seconds ends
                // the request with an exception.
                int timeoutSocket = 10000;// in milliseconds
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                httpclient.setParams(httpParameters);

                final List<NameValuePair> params_2 = new ArrayList<NameValuePair>();



                google_Email = getActivity().getSharedPreferences(google_data, Context.MODE_PRIVATE);
                fb_Email = getActivity().getSharedPreferences(fb_data, Context.MODE_PRIVATE);
                Email = getActivity().getSharedPreferences(data, Context.MODE_PRIVATE);

                // Every request carries the API key, the serial and the action name; credentials
                // are added below according to the sign-in method.
                params_2.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params_2.add(new BasicNameValuePair("product_sn", Global.reg_sn1));
                params_2.add(new BasicNameValuePair("action", "check_step1"));

                // Google and Facebook sign-ins send the stored social token, while email sign-in
                // sends the saved email and password; if no method matches, only the three base
                // fields are sent.
                if (Global.sign_in_method =="google") {
                    params_2.add(new BasicNameValuePair("token", google_Email.getString(google_token, "")));
                    params_2.add(new BasicNameValuePair("social", "google"));
                    params_2.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.sign_in_method =="facebook") {
                    params_2.add(new BasicNameValuePair("token", fb_Email.getString(fb_token, "")));
                    params_2.add(new BasicNameValuePair("social", "facebook"));
                    params_2.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.sign_in_method =="email") {
                    params_2.add(new BasicNameValuePair("email", Email.getString(email_email, "")));
                    params_2.add(new BasicNameValuePair("password", Email.getString(email_password, "")));
                }








                // The form body is URL-encoded as UTF-8, so non-ASCII serial text is sent intact.
                final UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params_2, "UTF-8");
                httppost.setEntity(ent);
                final HttpResponse responsePOST = httpclient.execute(httppost);
                final HttpEntity resEntity = responsePOST.getEntity();
                rev = EntityUtils.toString(resEntity);

            } catch(Exception e){
                // Any network or I/O failure is only logged; rev stays null and onPostExecute
                // shows the error toast.
                e.printStackTrace();
            }
            if (rev != null) {
                try {
                    jobj = new JSONObject(rev);
                    // optString returns an empty string for a missing key, which onPostExecute
                    // treats as an unusable reply.
                    json_status_a = jobj.optString(json_status);
                    json_message_a = jobj.optString(json_message);



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog may have been closed while the request ran.
            if (getActivity() == null) {
                return;
            }
            // Dismiss the progressdialog
            if (rev != null &&rev != "" && !rev.equals("") && rev.length()!=0) {

                if (json_status_a != null &&json_status_a != "" && !json_status_a.equals("") && json_status_a.length()!=0) {

                    // Only the exact status "success" advances; any other non-empty status is
                    // shown to the user as an invalid serial.
                    if (json_status_a.equals("success")) {


                        lang1 = getActivity().getSharedPreferences(lang_data, Context.MODE_PRIVATE);
                        // The saved language picks the next step: empty opens step 2 as is, "tw"
                        // or "en" first switch the app locale and both language globals, and any
                        // other saved value leaves the dialog open.
                        if (lang1.getString(lang_data, "").equals("")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), all_register_step2_1.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        else if (lang1.getString(lang_data, "").equals("tw"))
                        {
                            Resources res = getActivity().getResources();
                            Configuration conf = res.getConfiguration();
                            DisplayMetrics dm = res.getDisplayMetrics();
                            conf.locale = Locale.TAIWAN;
                            Global.lang="tw";
                            Global.Lang="tw";
                            // updateConfiguration applies the locale to the app resources before
                            // the next activity inflates its layouts.
                            res.updateConfiguration(conf, dm);
                            startActivity(new Intent(getActivity().getBaseContext(), all_register_step2_1.class));
                            getActivity().finish();



                        }
                        else  if (lang1.getString(lang_data, "").equals("en"))
                        {
                            Resources res = getActivity().getResources();
                            Configuration conf = res.getConfiguration();
                            DisplayMetrics dm = res.getDisplayMetrics();
                            conf.locale = Locale.US;
                            Global.lang="en";
                            Global.Lang="en";
                            res.updateConfiguration(conf, dm);
                            startActivity(new Intent(getActivity().getBaseContext(), all_register_step2_1.class));
                            getActivity().finish();


                        }
                    }

                    else
                    {

                        // Mirrors the error display in onCreateView: the message text follows
                        // Global.lang and the input gets a red border.
                        sn_message.setVisibility(View.VISIBLE);
                        if (Global.lang.equals("en")) {
                            sn_message.setText("Invalid product sn");
                        } else if (Global.lang.equals("tw")) {

                            sn_message.setText("無效序號");
                        } else {
                            sn_message.setText(getString(R.string.product_txt));
                        }
                        lay_sn.setBackgroundResource(R.drawable.red_line_input);

                    }
                }
                else
                {


                    // A reply without a status is treated like a failed request and shown with the
                    // same error toast.
                    Toast.makeText(getActivity(), getString(R.string.error407), Toast.LENGTH_LONG).show();

                }


            }
            else
            {


                Toast.makeText(getActivity(), getString(R.string.error407), Toast.LENGTH_LONG).show();

            }
            // Runs on every path that reaches here, including after starting the next activity, so
            // the progress dialog does not outlive the task.
            dismissProgressDialog();



        }
    }


}
