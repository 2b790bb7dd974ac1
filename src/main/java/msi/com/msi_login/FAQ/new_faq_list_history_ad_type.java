/*
 * A list adapter that builds one row per map in data and shows the map's value under
 * faq_list.json_name. Tapping a row writes that row's faq_list.json_nodeID value into the
 * application-wide GlobalVariable.faq_type and then starts new_faq_type, whose background task
 * reads that field to pick which answer to fetch. The context passed in must be an Activity,
 * because getView and the click handler cast it to one.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;
import msi.com.msi_login.imageloader.MemoryCache;

public class new_faq_list_history_ad_type extends BaseAdapter {


    Context context;
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    ImageLoader imageLoader;
     /**
      * Shared by every row and overwritten on each getView call, so after the list is laid out it
      * holds the last row bound, not any particular row.
      */
     HashMap<String, String> resultp = new HashMap<String, String>();
    Vibrator mVibrator;
    GlobalVariable Global;


    public new_faq_list_history_ad_type(Context context,
                                  ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        imageLoader = new ImageLoader(context);

    }

    @Override
    public int getCount() {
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView nameView;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; convertView is never reused, so each scroll step
        // inflates again.
        View itemView = inflater.inflate(R.layout.faq_list_item, parent,false);
        // Get the position
        resultp = data.get(position);
        mVibrator = (Vibrator) ((Activity) context)
                .getSystemService(Context.VIBRATOR_SERVICE);
        Global = (GlobalVariable) ((Activity) context).getApplicationContext();
        nameView = itemView.findViewById(R.id.product_name);
        nameView.setText(resultp.get(faq_list.json_name));


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Re-read from data with the captured position, because by click time resultp
                // holds whichever row was bound most recently.
                resultp = data.get(position);

                Global = (GlobalVariable) context.getApplicationContext();
                Intent intent = new Intent(context, new_faq_type.class);
                Global = (GlobalVariable) ((Activity) context).getApplicationContext();
                // Set before startActivity so that new_faq_type's task, which reads faq_type when
                // it builds its request URL, sees this row's node ID.
                Global.faq_type=resultp.get(faq_list.json_nodeID);
                context.startActivity(intent);
                MemoryCache mc= new MemoryCache();
                mc.clear();
                System.gc();

            }
        });


        return itemView;
    }
}
