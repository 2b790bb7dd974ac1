package msi.com.msi_login.wheretobuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import msi.com.msi_login.globalvariable.GlobalVariable;

/**
 * The stores near the device with their distances, the list map2 shows under the map's "More":
 * wheretobuy_frame for the country the map found the device in (Global.WHERENAME).
 */
public class map3 extends wheretobuy_frame {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlobalVariable Global = (GlobalVariable) getActivity().getApplicationContext();
        // With no fix the country is unknown and the list stays empty.
        getArguments().putString("str", Global.WHERENAME == null ? "" : Global.WHERENAME);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
