/*
 * A dialog fragment that greets the user by a stored name and offers two actions. Close sets
 * Global.re_product to 1 and dismisses the dialog. Next opens either the permission screen or
 * add_main, depending on whether Global.sign_in_method is null, and then finishes the host
 * activity. The layout is chosen from the screen width in pixels, and density changes the choice
 * only at width 1440. getPassCode is a separate static helper that gives the current date in the
 * London time zone.
 */
package msi.com.msi_login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import msi.com.msi_login.globalvariable.GlobalVariable;

public class re_product extends DialogFragment {
    GlobalVariable Global;
    int intScreenHeight;
    int intScreenWidth;
    TextView Name;
    Button Next;
    private View v;
    /**
     * Only read here: the greeting takes the name stored under name_Name in the DATA_1 preferences
     * file.
     */
    private SharedPreferences Name_Name;
    private static final String data_1 = "DATA_1";
    private static final String name_name = "name_Name";
    ImageView Close;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background means only the layout's own drawing shows, without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        // Density decides only at width 1440. At 1080 both branches inflate the same layout, and
        // so do 1536, 1600, 2048, 2560 and any unlisted width; 768, 800, 1200 and 1440 get their
        // own layouts.
        int densityDPI = dm.densityDpi;
        // requestFeature must run before the dialog gets its content; DialogFragment sets the
        // content only after onCreateView returns, so calling it here is in time.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //螢幕大小不同余更換screen
        if (intScreenWidth==768){        v=(inflater.inflate(R.layout.re_product_768, container, false));}
        else if (intScreenWidth==800){   v=(inflater.inflate(R.layout.re_product_800, container, false));}
        else if (intScreenWidth==1080&&densityDPI==420){ v=(inflater.inflate(R.layout.re_product, container, false));}
        else if (intScreenWidth==1080){ v=(inflater.inflate(R.layout.re_product, container, false));}
        else if (intScreenWidth==1200){ v=(inflater.inflate(R.layout.re_product_1200, container, false));}
        else if (intScreenWidth==1440&&densityDPI==640){ v=(inflater.inflate(R.layout.re_product_1440_2560_640, container, false));}
        else if (intScreenWidth==1440){ v=(inflater.inflate(R.layout.re_product_1440_2560, container, false));}
        else if (intScreenWidth==2048){ v=(inflater.inflate(R.layout.re_product, container, false));}
        else if (intScreenWidth==1536){ v=(inflater.inflate(R.layout.re_product, container, false));}
       else if (intScreenWidth==2560){ v=(inflater.inflate(R.layout.re_product, container, false));}
        else if (intScreenWidth==1600){v=(inflater.inflate(R.layout.re_product, container, false));}
        else{ v=(inflater.inflate(R.layout.re_product, container, false));}
        // The cast needs the application object to be a GlobalVariable; the click listeners fetch
        // it again themselves.
        Global = (GlobalVariable) getActivity().getApplicationContext();
        Name_Name = getActivity().getSharedPreferences(data_1, Context.MODE_PRIVATE);
        Next=(Button)v.findViewById(R.id.next);
        Name=(TextView)v.findViewById(R.id.name);
        Close=(ImageView)v.findViewById(R.id.close);
        // When no name is stored, the default "" makes the greeting just "HI,".
        Name.setText("HI,"+Name_Name.getString(name_name,""));
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getActivity().getApplicationContext();
                // The flag is set on the application object before dismissing, so it keeps the
                // value 1 after the dialog is gone.
                Global.re_product=1;
                getDialog().dismiss();
            }
        });
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global = (GlobalVariable) getActivity().getApplicationContext();
                // A null Global.sign_in_method leads to the permission screen, anything else to
                // add_main. Both paths finish the host activity.
                if (Global.sign_in_method==null){
                final Intent intent = new Intent();
                intent.setClass(getActivity(), permission.class);
                startActivity(intent);
                getActivity().finish();}
                else
                {final Intent intent = new Intent();
                    intent.setClass(getActivity(), add_main.class);
                    startActivity(intent);
                    getActivity().finish();}


            }
        });
        // The background gives press feedback: the pressed drawable on ACTION_DOWN, and the normal
        // one on every other action, including moves while the finger is still down.
        Next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    // 更換顏色
                    v.setBackgroundResource(R.drawable.btn_size_mid_press);
                }
                // 判斷按鈕為放開狀態後，將顏色變回原背景色
                else if (event.getAction() != MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.btn_size_mid_noemal);
                }
                // Returning false leaves the touch unconsumed, so the click listener on Next still
                // fires.
                return false;
            }
        });

        return v;
    }
    /**
     * Returns today's date in the Europe/London time zone, formatted as year-month-day, whatever
     * the device's own zone is.
     */
    public static String getPassCode() {

        // 取得一个日历的实例
        Calendar cal = Calendar.getInstance();
        // 设定时区
        cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        // 获取当前时间  
        cal.getTime();

        // Calendar.MONTH counts from zero, so 1 is added; for example month index 2 and day 5
        // become "-03-05". %4d pads a year shorter than four digits with spaces, not zeros.
        String timeString2 = String.format("%4d-%02d-%02d",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH)+1,
                cal.get(Calendar.DAY_OF_MONTH));
        return timeString2;
    }
}
