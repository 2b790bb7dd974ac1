/*
 * Turns a list of string maps into rows that show a name and a remotely loaded icon and open
 * another screen on tap. Each getView call inflates a new new_faq_listview_item row and fills it
 * from the map at that position, using the key names defined in faq_list. A tap stores that row's
 * node ID in the shared GlobalVariable, clears a MemoryCache and starts faq_list_node_type.
 */
package msi.com.msi_login.FAQ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;
import msi.com.msi_login.imageloader.MemoryCache;

public class display_ad extends BaseAdapter {
	   Context context;
	   ArrayList<HashMap<String, String>> data;
	   HashMap<String, String> resultp = new HashMap<String, String>();
	   ImageLoader imageLoader;
	   GlobalVariable Global;
	   LayoutInflater inflater;
	   Vibrator mVibrator;

     /**
      * The context must be an Activity: getView casts it to Activity both for the vibrator service
      * and for starting the next screen, and any other context makes that cast throw
      * ClassCastException.
      */
     public display_ad(Context context,
             ArrayList<HashMap<String, String>> arraylist) {
    	 
            this.context = context;
            data = arraylist;
            imageLoader = new ImageLoader(context);
     }

	@Override
	public int getCount() {
		// The row count comes straight from the list, so a null list would throw
		// NullPointerException here.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	/**
	 * convertView is never reused, so every call inflates and binds a fresh row.
	 */
	public View getView(final int position, View convertView, ViewGroup arg2) {

		Global = (GlobalVariable) context.getApplicationContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.new_faq_listview_item, arg2,
				false);
		
		resultp = data.get(position);
		
		mVibrator = (Vibrator) ((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
        
		// Locate the TextView in new_faq_listview_item.xml
		TextView nameView = itemView.findViewById(R.id.population);
		// Locate the ImageView in new_faq_listview_item.xml
		ImageView iconView = itemView.findViewById(R.id.flag);

		// Capture position and set results to the TextViews
		nameView.setText(resultp.get(faq_list.json_name1));

		// The icon address comes from the map; a map without that key passes null as the address.
		imageLoader.DisplayImage(resultp.get(faq_list.json_iconURL), iconView);
		
		// Capture ListView item click

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// resultp is a field overwritten by every getView call, so the listener re-reads
				// the map by its captured position; without this a tap would act on whichever row
				// was bound last.
				resultp = data.get(position);

				Intent intent = new Intent(context,faq_list_node_type.class);
				// The node ID is stored before startActivity, so it is already set when
				// faq_list_node_type starts.
				Global.node_id= resultp.get(faq_list.json_nodeID);

				MemoryCache memoryCache=new MemoryCache();
				memoryCache.clear();
				System.gc();

				context.startActivity(intent);
			}
		});
		return itemView;
	}

	
}
