/*
 * A yes/no dialog over a support question. Yes posts close_question with Global.code and the
 * user's credentials. On success it marks the question closed in Global.question_open, sets
 * Global.click to "a", opens repair_service and finishes the host activity, which takes the dialog
 * with it. No dismisses the dialog and sends nothing.
 */
package msi.com.msi_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import msi.com.msi_login.ASK.repair_service;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.message.BasicNameValuePair;

/**
 * Asks whether to close the support question Global.code. Yes closes it (member API action
 * close_question), so no more replies can be added (Global.question_open 0), and the question list
 * (repair_service) opens in place of the host; No only dismisses the dialog.
 */
public class close_frame extends DialogFragment {

    private View v;
    GlobalVariable Global;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Global = (GlobalVariable) getActivity().getApplicationContext();
        v = inflater.inflate(R.layout.close_frame, container, false);
        Button yes = v.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press starts a new task, so repeated presses post again.
                new close_question().execute();
            }
        });
        Button no = v.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return v;
    }

    private class close_question extends email_login.Request {

        close_question() {
            // Global, the application context, is passed as the Request's context, so the failure
            // toasts use the application context rather than this fragment's activity.
            super(Global, "close_question", email_login.credentials(getActivity()), R.string.support_send_error);
            fields.add(new BasicNameValuePair("code", Global.code));
        }

        @Override
        protected void onSuccess() {
            Global.question_open = 0;
            Global.click = "a";
            Intent myIntent = new Intent(getActivity(), repair_service.class);
            MemoryCache memoryCache = new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(myIntent);
            // Finishes the activity that hosts this dialog, not only the dialog.
            getActivity().finish();
        }
    }
}
