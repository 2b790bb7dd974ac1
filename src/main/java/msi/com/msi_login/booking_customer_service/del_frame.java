package msi.com.msi_login.booking_customer_service;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;

/**
 * Asks whether to cancel the booking the Cancel row was tapped on (Global.del_service, del_time,
 * del_rma, del_email, del_phone). Yes sends the cancellation through the list's adapter
 * (service_display_ad.cancel_booking), which then shows the bookings again; No only dismisses.
 */
public class del_frame extends DialogFragment {
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlobalVariable Global = (GlobalVariable) getActivity().getApplicationContext();
        v = inflater.inflate(R.layout.del_frame, container, false);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(Global.del_rma + "\n" + Global.del_time + "\n" + Global.del_service + "\n"
                + Global.del_email + "  " + Global.del_phone);
        Button yes = (Button) v.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                service_display_ad adapter = ((customer_service_select_display) getActivity()).adapter;
                adapter.new cancel_booking().execute();
                getDialog().dismiss();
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
}
