/*
 * Shows the exhibtion_frame_c layout as a dialog over a transparent window background. The close
 * image only dismisses the dialog. The next text starts free_appointment_appointmen3 and finishes
 * the host activity, so going back does not return to it.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;

public class testing_service_frame extends DialogFragment {
	private View v;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The dialog's window drawable is made transparent so that only the inflated layout's own
    	// background shows.
    	getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	v = inflater.inflate(R.layout.exhibtion_frame_c, container, false);
    	TextView next=(TextView)v.findViewById(R.id.next);
		ImageView close=(ImageView)v.findViewById(R.id.close_1);
		close.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	getDialog().dismiss();
		    }
		});
		next.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Intent myIntent = new Intent(getActivity(), free_appointment_appointmen3.class);
		        // 執行回收器將無用的img釋讓出記憶體
		        MemoryCache memoryCache = new MemoryCache();
		        // A new memory cache is cleared and garbage collection requested before switching
		        // screens, following the same pattern as the booking list.
		        memoryCache.clear();
		        System.gc();
		        startActivity(myIntent);
		        getActivity().finish();
		    }
		});
    	return v;
	}
       
}
