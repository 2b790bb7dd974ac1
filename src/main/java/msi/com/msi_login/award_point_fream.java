/*
 * Dialog fragment that reuses the manual_input1 layout to show the user's point total: a Point_1
 * heading and GlobalVariable.point_total followed by the Text_points string. A close icon
 * dismisses it. It must be shown as a dialog, since getDialog() is used unchecked. getPassCode
 * formats today's London date.
 */
package msi.com.msi_login;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import msi.com.msi_login.globalvariable.GlobalVariable;

public class award_point_fream extends DialogFragment {
    GlobalVariable Global;
    ProgressDialog mProgressDialog;
    private View v;
    EditText e_sn;
    Button sent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.manual_input1, container, false);
        // A transparent window background leaves only the layout's own shape visible.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        TextView aa = (TextView) v.findViewById(R.id.aa);
        TextView bb = (TextView) v.findViewById(R.id.bb);
        ImageView close = (ImageView) v.findViewById(R.id.close_1);

        e_sn = (EditText) v.findViewById(R.id.sn);
        // The application context is reached through the attached activity, which onCreateView can
        // rely on.
        Global = (GlobalVariable) getActivity().getApplicationContext();
        aa.setText(getString(R.string.Point_1));
        // point_total is joined directly to the Text_points string; no separator is added here.
        bb.setText(Global.point_total + getString(R.string.Text_points));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        sent = (Button) v.findViewById(R.id.button6);
        return v;
    }

    /**
     * Returns the current London date as yyyy-MM-dd; the default time zone is left as it is.
     */
    public static String getPassCode() {
        // The London offset shifts between GMT and BST, so the date follows the UK day, not the
        // device's day.
        TimeZone tz = TimeZone.getTimeZone("Europe/London"); // 转成英国時間
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        Date date = cal.getTime();
        String toDay = "";
        // Calendar.MONTH starts at 0, hence the addition. A month index of 0 prints as "01".
        toDay = String.format("%4d-%02d-%02d",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
        return toDay;
    }
}
