/*
 * Lists rows whose title, held under new_faq_list.comm_title, is rendered from HTML. A tap puts
 * that row's new_faq_list.comm_text value into Global.faq_list_tile and starts comm_web. The list
 * given to the constructor is held by reference and read on every getCount and getView call. The
 * context must be an Activity whose application is a GlobalVariable, since both casts are made.
 */
package msi.com.msi_login.FAQ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Html;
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

public class new_faq_list_comm_ad extends BaseAdapter {
    GlobalVariable Global;
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<String, String>();

    ImageLoader imageLoader;
    Vibrator mVibrator;
    public new_faq_list_comm_ad(Context context, ArrayList<HashMap<String, String>> arraylist) {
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
        View itemView = inflater.inflate(R.layout.manul_ad_item, parent, false);

        // Get the position
        resultp = data.get(position);
        mVibrator = (Vibrator) ((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
        Global = (GlobalVariable) ((Activity) context).getApplicationContext();

        TextView titleView = itemView.findViewById(R.id.product_name);
        // Html.fromHtml turns the stored markup into styled text, so tags in the title show as
        // formatting rather than raw characters.
        titleView.setText(Html.fromHtml(resultp.get(new_faq_list.comm_title)));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Re-reads the row by the captured position, since resultp is shared and holds
                // whichever row getView bound last.
                resultp = data.get(position);
                Global = (GlobalVariable) context.getApplicationContext();
                // The row's text, not its title, goes into faq_list_tile. It is stored before
                // startActivity, so comm_web is launched with it already set.
                Global.faq_list_tile = resultp.get(new_faq_list.comm_text);
                Intent intent = new Intent(context, comm_web.class);
                Global = (GlobalVariable) ((Activity) context).getApplicationContext();
                context.startActivity(intent);
                MemoryCache mcap = new MemoryCache();
                mcap.clear();
                System.gc();
            }
        });

        return itemView;
    }
}
