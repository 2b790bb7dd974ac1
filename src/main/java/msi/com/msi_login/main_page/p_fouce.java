/*
 * Home tile fragment that picks a layout by screen width and then wires five tiles. Each tile
 * except Service first reads REG_REG from the reg_DATA preferences, and when it equals "1" a
 * TextView_not_acc toast appears instead of navigation. Otherwise award, member and Machine start
 * award_history, fream2 or product_service and finish the host activity, while Reg does nothing
 * more. Service always shows a coming-soon toast.
 */
package msi.com.msi_login.main_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import msi.com.msi_login.R;
import msi.com.msi_login.award.award_history;
import msi.com.msi_login.fream2;
import msi.com.msi_login.product.product_service;

public class p_fouce extends Fragment {

    LinearLayout member, Reg,Machine,AWARD,Service;

    private View v;
    private SharedPreferences reg ,not_reg;
    /**
     * A missing REG_REG key takes the default passed to getString, which never equals "1", so in
     * that case the tiles open normally.
     */
    private static final String reg_data = "reg_DATA";
    private static final String reg_reg = "REG_REG";
    /**
     * Raw pixel size of the display, filled in onCreateView; only the width takes part in choosing
     * the layout.
     */
    int intScreenWidth;
    int intScreenHeight;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 取得螢幕解析度
        DisplayMetrics dm = new DisplayMetrics();
        // getActivity() is dereferenced here, so this fragment must be attached to an activity
        // when its view is built.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDPI = dm.densityDpi;

        // Layout by exact pixel width: 1440 gets p_fouce_1440_2560; 2048, 1536, 2560 and 1600
        // share p_fouce_2048_1536; every other width, 1080 at any density included, gets p_fouce.
        // For example a 1080-wide, 420 dpi screen takes the first branch and a 720-wide one the
        // last, both inflating p_fouce. widthPixels follows the current orientation, so a rotated
        // tablet can switch between branches.
        if ((intScreenWidth == 1080) && (densityDPI == 420)) {
            v = inflater.inflate(R.layout.p_fouce, container, false);
        }else if (intScreenWidth == 1080){
            v = inflater.inflate(R.layout.p_fouce, container, false);
        }else if (intScreenWidth == 1440){
            v = inflater.inflate(R.layout.p_fouce_1440_2560, container, false);
        }else if(intScreenWidth == 2048) {
            v = inflater.inflate(R.layout.p_fouce_2048_1536, container, false);
        }else if(intScreenWidth == 1536) {
            v = inflater.inflate(R.layout.p_fouce_2048_1536, container, false);
        }else if(intScreenWidth == 2560) {
            v = inflater.inflate(R.layout.p_fouce_2048_1536, container, false);
        }else if(intScreenWidth == 1600) {
            v = inflater.inflate(R.layout.p_fouce_2048_1536, container, false);
        }else {
            v = inflater.inflate(R.layout.p_fouce, container, false);
        }

        // REG_REG is read inside each onClick rather than here, so a value written after this view
        // is built still takes effect on the next click.
        not_reg = getActivity().getSharedPreferences(reg_data, Context.MODE_PRIVATE);

        member = (LinearLayout)v.findViewById(R.id.member);
        Reg = (LinearLayout)v.findViewById(R.id.Reig);
        Machine = (LinearLayout)v.findViewById(R.id.Machine);
        Service = (LinearLayout)v.findViewById(R.id.service);
        AWARD = (LinearLayout)v.findViewById(R.id.award);
       AWARD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(not_reg.getString(reg_reg, "").equals("1")){
                    Toast.makeText(getActivity(),R.string.TextView_not_acc,Toast.LENGTH_LONG).show();
                }else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), award_history.class);
                    startActivity(intent);
                    // Finishing the host means Back from award_history does not return to it;
                    // member and Machine do the same.
                    getActivity().finish();
                }
            }
        });

        member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(not_reg.getString(reg_reg, "").equals("1")){
                    Toast.makeText(getActivity(),R.string.TextView_not_acc,Toast.LENGTH_LONG).show();
                }else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), fream2.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        // Reg has no else branch, so for any value other than "1" a click does nothing.
        Reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(not_reg.getString(reg_reg, "").equals("1")){
                    Toast.makeText(getActivity(),R.string.TextView_not_acc,Toast.LENGTH_LONG).show();
                }
            }
        });
        Machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(not_reg.getString(reg_reg, "").equals("1")){
                    Toast.makeText(getActivity(),R.string.TextView_not_acc,Toast.LENGTH_LONG).show();
                }else
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), product_service.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        // No preference check here; every click shows the same toast.
        Service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Toast.makeText(getActivity(),R.string.TextView_Coming_soon,Toast.LENGTH_LONG).show();
            }
        });

        return v;
    }

}
