/*
 * Shows a list of string maps as rows holding a title. A tap stores that row's title in the shared
 * GlobalVariable and opens the faq activity. getCount and getView read straight from the list
 * passed to the constructor, which is kept by reference, so it must be non-null and its maps must
 * hold the faq_list.json_title key. The context must be an Activity whose application object is a
 * GlobalVariable, because getView casts it to both.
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

public class faq_list_history_ad extends BaseAdapter {
    GlobalVariable Global;
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<String, String>();
    int intScreenWidth;
    int intScreenHeight;
    ImageLoader imageLoader;
    Vibrator mVibrator;

    public faq_list_history_ad(Context context, ArrayList<HashMap<String, String>> arraylist) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each row's text
        // and listener are always set fresh.
        View itemView = inflater.inflate(R.layout.faq_list_item, parent, false);

        // Get the position
        resultp = data.get(position);
        mVibrator = (Vibrator) ((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
        Global = (GlobalVariable) ((Activity) context).getApplicationContext();


        TextView titleView = itemView.findViewById(R.id.product_name);



        titleView.setText(resultp
                .get(faq_list.json_title));

        // The listener looks the row up again by the captured final position, because resultp is a
        // shared field that later getView calls overwrite with other rows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                resultp = data.get(position);
                Global = (GlobalVariable) context.getApplicationContext();

                Intent intent = new Intent(context, faq.class);
                Global = (GlobalVariable) ((Activity) context).getApplicationContext();
                // The title goes into Global before startActivity, so it is already set when the
                // faq activity is launched.
                Global.faq_list_tile = resultp
                        .get(faq_list.json_title);
                context.startActivity(intent);
                MemoryCache mcap = new MemoryCache();
                mcap.clear();
                System.gc();
            }
        });
        return itemView;
    }


}
