/*
 * Shows one row per country map, each labelled with the value under the
 * hot_line_2.json_product_name key, in a new hot_item row inflated on every getView call. A click
 * writes that value into the shared GlobalVariable before starting hot_other, so the value is set
 * by the time the next activity is created. Both getView and the click cast context to Activity or
 * read its application, so the adapter needs an Activity context whose application is a
 * GlobalVariable.
 */
package msi.com.msi_login.hot_line;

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

/**
 * Adapter that lists the countries of hot_line3; tapping a row stores that country as hot_Country
 * in the application object and opens hot_other.
 */
public class hot_ad3  extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Caller-supplied list of row maps; positions index into it directly.
     */
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<String, String>();
    GlobalVariable Global;
    ImageLoader imageLoader;
    Vibrator mVibrator;
    int intScreenHeight;
    int intScreenWidth;
    // Constructor
    public hot_ad3(Context context,
                   ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list produces no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every position, so callers must use the
        // data list for row contents.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declare Variables
        TextView nameView;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.hot_item, parent, false);
        // Throws IndexOutOfBoundsException when position is outside the list.
        resultp = data.get(position);
        mVibrator=(Vibrator)((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
        Global = (GlobalVariable) ((Activity) context).getApplicationContext();

        // Locate the TextView in hot_item.xml
        nameView = (TextView) itemView.findViewById(R.id.product_name);
        // Capture position and set results to the TextViews

        nameView.setText(resultp.get(hot_line_2.json_product_name));
        // Capture ListView item click
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the row for the captured final position rather than relying on resultp,
                // which later getView calls overwrite.
                resultp = data.get(position);
                Global = (GlobalVariable) context.getApplicationContext();
                // The value must be stored before startActivity so that it is already set when
                // hot_other opens.
                Global.hot_Country=resultp.get(hot_line_2.json_product_name);
                Intent intent = new Intent(context,hot_other.class );
                context.startActivity(intent);
                // Clears a newly created MemoryCache and only requests a garbage collection, which
                // the VM may ignore.
                MemoryCache mem = new MemoryCache();
                mem.clear();
                System.gc();
            }
        });

        return itemView;
    }

}
