/*
 * Backs a list of area names. Each row shows the value under key, and a tap writes that value to
 * Global.service_area and then starts hot_line4_2. hot_ad_1 reuses all of this and only replaces
 * key in its constructor. The context must be an Activity, because the click handler casts it to
 * one to reach the application object.
 */
package msi.com.msi_login.Service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

/**
 * Adapter that lists the service areas of hot_line3; tapping a row stores that area in
 * Global.service_area and opens hot_line4_2, the service locations of that area.
 */
public class hot_ad3 extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    /**
     * Shared by every row. getView overwrites it for each row it builds, so it holds whichever row
     * was built last, not the row that was tapped.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    GlobalVariable Global;
    /** The row key that holds the area name. */
    String key = hot_line3.json_area;

    /**
     * Keeps the caller's list itself, so getCount and the rows follow later changes to it once the
     * list view redraws.
     */
    public hot_ad3(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View itemView = inflater.inflate(R.layout.hot_item, parent, false);
        resultp = data.get(position);
        TextView nameView = (TextView) itemView.findViewById(R.id.product_name);
        // When a row lacks the key, get returns null and TextView.setText(null) shows an empty
        // row.
        nameView.setText(resultp.get(key));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The row is read again by the captured position because resultp may since have
                // been overwritten by getView for another row. Without this, tapping row 0 after
                // rows 1 to 5 were built would send row 5's area.
                resultp = data.get(position);
                Global = (GlobalVariable) ((Activity) context).getApplicationContext();
                Global.service_area = resultp.get(key);
                Intent intent = new Intent(context, hot_line4_2.class);
                context.startActivity(intent);
                // A new MemoryCache is created and cleared, and a collection is requested, after
                // the next screen has already been started.
                MemoryCache mem = new MemoryCache();
                mem.clear();
                System.gc();
            }
        });
        return itemView;
    }
}
