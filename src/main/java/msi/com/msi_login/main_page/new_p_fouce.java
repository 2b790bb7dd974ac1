/*
 * Inflates the new_p_fouce layout and wires its buttons. NEWS and FB swap the fragment held in
 * fragment4_y through this fragment's own manager, so that container must belong to the same host
 * activity. The youtube and push views start the videos and main activities while the host stays
 * alive. Each click builds a fresh fragment or intent, so nothing is kept between clicks.
 */
package msi.com.msi_login.main_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import msi.com.msi_login.Facebook.Facebook_list;
import msi.com.msi_login.R;
import msi.com.msi_login.main;
import msi.com.msi_login.youtube.videos;

/**
 * Menu fragment of the home tab. Its NEWS and FB buttons load the tiles or the Facebook list into
 * its fragment4_y container.
 */
public class new_p_fouce extends Fragment {

    LinearLayout member, Reg,Machine,AWARD,Service;
    Button NEWS,FB;
    private View v;
    private SharedPreferences reg ,not_reg;
    /**
     * Same preference file name and key that p_fouce reads; there, a REG_REG value of "1" turns
     * its tiles into a TextView_not_acc toast.
     */
    private static final String reg_data = "reg_DATA";
    private static final String reg_reg = "REG_REG";
    int intScreenWidth;
    int intScreenHeight;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.new_p_fouce, container, false);

        // MODE_PRIVATE keeps the reg_DATA file readable only by this app.
        not_reg = getActivity().getSharedPreferences(reg_data, Context.MODE_PRIVATE);
        NEWS = (Button)v.findViewById(R.id.News);
        FB = (Button)v.findViewById(R.id.FB);
        member = (LinearLayout)v.findViewById(R.id.member);
        Reg = (LinearLayout)v.findViewById(R.id.Reig);
        Machine = (LinearLayout)v.findViewById(R.id.Machine);
        Service = (LinearLayout)v.findViewById(R.id.service);
        AWARD = (LinearLayout)v.findViewById(R.id.award);


        NEWS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces what fragment4_y shows. Nothing is added to the back stack, so
                // Back does not return here.
                Fragment fragment = new p_fouce();
                // getFragmentManager() returns the manager that holds this fragment, so
                // R.id.fragment4_y is looked up among that host's views.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment4_y, fragment);
                fragmentTransaction.commit();
            }
        });
        FB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same swap as NEWS, with a new Facebook_list instance made on every click.
                Fragment fragment = new Facebook_list();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment4_y, fragment);
                fragmentTransaction.commit();
            }
        });

        // Videos and pushed items open their own screens over this one.
        v.findViewById(R.id.youtube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() serves as the context; the host is not finished, so Back from
                // videos returns to this screen.
                startActivity(new Intent(getActivity(), videos.class));
            }
        });
        v.findViewById(R.id.push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tiles in p_fouce, which finish the host before leaving, this keeps
                // the host open under main.
                startActivity(new Intent(getActivity(), main.class));
            }
        });

        // The view is also kept in the field v, which the click-listener parameters named v shadow
        // inside each onClick.
        return v;
    }

}
