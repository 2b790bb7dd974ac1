package msi.com.msi_login.product;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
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

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import msi.com.msi_login.R;
import msi.com.msi_login.bitmp.bitmap;
import msi.com.msi_login.globalvariable.GlobalVariable;

public class upload_image_fream extends DialogFragment {
    private View v;
    Button sent;
    ProgressDialog mProgressDialog;
    ImageView imageView;
    GlobalVariable Global;
    EditText e_sn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.upload_image_fream, container, false);

        // 透明背景
        this.getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        imageView = (ImageView)v.findViewById(R.id.imageView40);
        ImageView close=(ImageView)v.findViewById(R.id.close_1);

        Global = (GlobalVariable)getActivity().getApplicationContext();

        // The image is fetched only when buy_prove is non-null and non-empty. Otherwise imageView
        // keeps whatever the layout gives it.
        if(Global.buy_prove!=null&&Global.buy_prove.length()!=0) {
            // The fetch runs off the UI thread. The bitmap is handed back through the view's post
            // because views may only be changed on the UI thread; unlike getActivity(), the view is
            // still there when the dialog has been closed before the fetch ends.
            new Thread(new Runnable() {
                public void run() {
                    final Bitmap mBitmap = bitmap.getBitmapFromURL(Global.buy_prove);

                    imageView.post(new Runnable() {
                        public void run() {
                            imageView.setImageBitmap(mBitmap);
                        }
                    });

                }
            }).start();
        }

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                upload_image_fream.this.getDialog().dismiss();
            }
        });

        sent=(Button) v.findViewById(R.id.button6) ;

        return v;
    }

/**
 * Today's date in Europe/London, read from a London calendar; the JVM-wide default time zone is
 * left as it is.
 */
public static String getPassCode()
{
    //Set time zone.
    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
    Date date = cal.getTime();

    String newpass = new String();

    // Calendar.MONTH counts from 0, so it is offset. January gives 0 + 1 = 1, which is padded to
    // "01". The day is also padded to two digits.
    String toDayCode = String.format("%4d-%02d-%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH) + 1,cal.get(Calendar.DAY_OF_MONTH));

    return toDayCode;
}

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
