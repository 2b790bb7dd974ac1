/*
 * Adapter that turns a list of string maps into rows of the service_item layout, each showing a
 * product name, a repair status and a status-update time. getCount reports the list size, and
 * getView reads the map at the given position and fills the row's three text views. The context is
 * cast to an Activity in getView, so the adapter must be built with an Activity context or each
 * row throws ClassCastException.
 */
package msi.com.msi_login.product;

import android.app.Activity;
import android.content.Context;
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

public class service_adapter extends BaseAdapter {
    int intScreenWidth;
    int intScreenHeight;
    Context context;
    ArrayList<HashMap<String, String>> data;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    Vibrator mVibrator;
    GlobalVariable Global;
    HashMap<String, String> resultp = new HashMap<String, String>();

    public service_adapter(Context context,
                                    ArrayList<HashMap<String, String>> arraylist
                                    ) {
        // The list reference is stored as it is, not copied, so later changes to it show in
        // getCount and getView.
        this.context = context;
        data = arraylist;
        imageLoader = new ImageLoader(context);

    }

    /**
     * The number of rows equals the list size, so an empty list shows no rows.
     */
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * A fresh row is inflated on every call and convertView is not reused. The shared resultp
     * field is overwritten with the map at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.service_item, parent, false);
        resultp = data.get(position);
        // The casts to Activity here and on the next line need an Activity context.
        mVibrator = (Vibrator) ((Activity) context)
                .getSystemService(Context.VIBRATOR_SERVICE);
        Global = (GlobalVariable) ((Activity) context).getApplicationContext();
        TextView view = (TextView) itemView.findViewById(R.id.product_type);

        TextView product_name= (TextView) itemView.findViewById(R.id.product_name);
        TextView status = (TextView) itemView.findViewById(R.id.product_sn);
        TextView update_time = (TextView) itemView.findViewById(R.id.purchase_date);
        // The product name is shown with no label, unlike the two fields below.
        product_name.setText(resultp.get(product_service.json_product_name));
        // If a key is missing, string concatenation shows the text "null" after the label. The
        // repair-status label takes its value from json_status.
        status.setText("維修狀態 :" +resultp.get(product_service.json_status));
        update_time.setText("狀態更新時間 :"+resultp.get(product_service.json_update_time));


        return itemView;
    }
}
