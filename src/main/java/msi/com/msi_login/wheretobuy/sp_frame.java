package msi.com.msi_login.wheretobuy;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import msi.com.msi_login.R;

/**
 * The country part of the where-to-buy landing: a button naming the country (argument "str") that
 * opens where_all, all the stores of that country with its country and city pickers.
 */
public class sp_frame extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sp_frame, container, false);
        final String country = getArguments().getString("str");
        Button all = (Button) v.findViewById(R.id.all_stores);
        all.setText(getString(R.string.wtb_all_stores, country));
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), where_all.class);
                Bundle bundle = new Bundle();
                bundle.putCharSequence("GT_value", country);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return v;
    }
}
