/*
 * Stand-in for Google Maps' MapFragment (play-services-maps). The served versions need the androidx
 * tree and no longer have getMap(), which the app calls, so this small replacement is used: a
 * framework Fragment whose view is a plain panel and whose GoogleMap keeps markers and camera
 * in memory.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView panel = new TextView(inflater.getContext());
        panel.setBackgroundColor(Color.rgb(200, 230, 201));
        panel.setText("Map");
        return panel;
    }
}
