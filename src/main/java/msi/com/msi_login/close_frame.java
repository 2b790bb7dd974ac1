package msi.com.msi_login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import msi.com.msi_login.ASK.repair_service;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Asks whether to close the support question Global.code. Yes closes it (member API action
 * close_question), so no more replies can be added (Global.test 0), and the question list
 * (repair_service) opens in place of the host; No only dismisses the dialog.
 */
public class close_frame extends DialogFragment {

    private static final String data = "DATA";
    private static final String fb_data = "fb_DATA";
    private static final String google_data = "google_DATA";
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String fb_token = "fb_token";
    private static final String google_token = "google_token";

    private View v;
    GlobalVariable Global;
    String rev, status, message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Global = (GlobalVariable) getActivity().getApplicationContext();
        v = inflater.inflate(R.layout.close_frame, container, false);
        Button yes = (Button) v.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new close_question().execute();
            }
        });
        Button no = (Button) v.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return v;
    }

    private class close_question extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            rev = null;
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpPost post = new HttpPost(Global.URL_ALBUMS);
                post.addHeader("Authorization", "Basic " + Base64.encodeToString(
                        ("YOUR_API_USER" + ":" + "YOUR_API_PASSWORD").getBytes(), Base64.NO_WRAP));
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("msiakey", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("action", "close_question"));
                params.add(new BasicNameValuePair("code", Global.code));
                if (Global.chick == "google") {
                    SharedPreferences google_Email = Global.getSharedPreferences(google_data, 0);
                    params.add(new BasicNameValuePair("token", google_Email.getString(google_token, "")));
                    params.add(new BasicNameValuePair("social", "google"));
                    params.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "facebook") {
                    SharedPreferences fb_Email = Global.getSharedPreferences(fb_data, 0);
                    params.add(new BasicNameValuePair("token", fb_Email.getString(fb_token, "")));
                    params.add(new BasicNameValuePair("social", "facebook"));
                    params.add(new BasicNameValuePair("platform", "android"));
                }
                if (Global.chick == "email") {
                    SharedPreferences Email = Global.getSharedPreferences(data, 0);
                    params.add(new BasicNameValuePair("email", Email.getString(email_email, "")));
                    params.add(new BasicNameValuePair("password", Email.getString(email_password, "")));
                }
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                rev = EntityUtils.toString(httpclient.execute(post).getEntity());
                JSONObject jobj = new JSONObject(rev);
                status = jobj.optString("status");
                message = jobj.optString("message");
            } catch (Exception e) {
                e.printStackTrace();
                rev = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (rev == null) {
                Toast.makeText(Global, Global.getString(R.string.support_send_error), Toast.LENGTH_LONG).show();
            } else if (!status.equals("success")) {
                Toast.makeText(Global, message, Toast.LENGTH_LONG).show();
            } else {
                Global.test = 0;
                Global.click = "a";
                Intent myIntent = new Intent(getActivity(), repair_service.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                getActivity().finish();
            }
        }
    }
}
