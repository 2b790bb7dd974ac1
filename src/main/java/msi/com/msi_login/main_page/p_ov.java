/*
 * Fragment that, while building its view, sets the default locale to English, stores the
 * configuration's country code in the application-wide GlobalVariable and queries two GPS
 * services. A GPSService fix stores latitude, longitude and an address in Global, and a
 * GPSService1 fix overwrites Global.SHORT with its own address. The where_to_buy and by_country
 * views start map or wheretobuy and finish the host. All of this runs each time the view is
 * created.
 */
package msi.com.msi_login.main_page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.wheretobuy.GPSService;
import msi.com.msi_login.wheretobuy.GPSService1;
import msi.com.msi_login.wheretobuy.map;
import msi.com.msi_login.wheretobuy.wheretobuy;

public class p_ov extends Fragment {

    LinearLayout where_to_buy;
    GlobalVariable Global;
    private View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.p_ov, container, false);
        where_to_buy = (LinearLayout)v.findViewById(R.id.where_to_buy);
        String languageToLoad = "en"; // your language
        Locale locale = new Locale(languageToLoad);
        // Locale.setDefault changes only the JVM default; the resources configuration is not
        // updated, so the country read next comes from the device configuration rather than from
        // this locale.
        Locale.setDefault(locale);
        // The application context is cast to GlobalVariable, so the app's application class must
        // be GlobalVariable or this line throws ClassCastException.
        Global = (GlobalVariable)getActivity().getApplicationContext();
        Global.SHORT = getResources().getConfiguration().locale.getCountry();
        System.out.println("aaaaaaaa"+Global.SHORT);
        GPSService mGPSService = new GPSService(getActivity());
        GPSService1 mGPSService1 = new GPSService1(getActivity());
        // getLocation runs on both services before either isLocationAvailable flag is read.
        mGPSService.getLocation();
        mGPSService1.getLocation();
        // On failure only a toast appears, and Global keeps whatever latitude, longitude and
        // WHERENAME it held before.
        if (mGPSService.isLocationAvailable == false) {

            Toast.makeText(getActivity(), "Your location is not available, please try again.", Toast.LENGTH_SHORT).show();
        } else {
            // Getting location co-ordinates
            Global = (GlobalVariable)getActivity().getApplicationContext();
            double latitude = mGPSService.getLatitude();
            double longitude = mGPSService.getLongitude();
            Global.latitude = latitude;
            Global.longitude = longitude;
            String address = mGPSService.getLocationAddress();
            Global.WHERENAME = address;
            System.out.println("aaaaaaaa1111" + Global.WHERENAME);
            System.out.println("aaaaaaaa1111" + address);
        }



        // Checked independently of the first service, so both toasts can show; on success
        // Global.SHORT loses the country code stored above.
        if (mGPSService1.isLocationAvailable == false) {

            Toast.makeText(getActivity(), "Your location is not available, please try again.", Toast.LENGTH_SHORT).show();
        } else{
            Global = (GlobalVariable)getActivity().getApplicationContext();
            String address = mGPSService1.getLocationAddress();
            Global.SHORT = address;
            System.out.println("aaaaaaaa"+Global.SHORT);
        }

        where_to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),map.class);
                startActivity(intent);
                // Finishing the host means Back from map does not return to it; by_country does
                // the same for wheretobuy.
                getActivity().finish();

            }
        });
        v.findViewById(R.id.by_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), wheretobuy.class));
                getActivity().finish();
            }
        });


        return v;
    }




}
