package msi.com.msi_login.Service;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;

/**
 * Adapter that shows the service locations of hot_line4 and hot_line4_2: title, distance (rows of
 * hot_line4 with a geolocation), address, phone, fax, working hours and the e-mail text (HTML, as
 * the screens build it). Values a row lacks or leaves empty are not shown.
 */
public class hot_ad4 extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<String, String>();

    public hot_ad4(Context context, ArrayList<HashMap<String, String>> arraylist) {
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
        View itemView = inflater.inflate(R.layout.hot_item4, parent, false);
        resultp = data.get(position);
        ((TextView) itemView.findViewById(R.id.title)).setText(resultp.get(hot_line4.json_title));
        show(itemView, R.id.map_k, R.string.hot_distance, resultp.get(hot_line4.json_map_k));
        show(itemView, R.id.address, R.string.hot_address, resultp.get(hot_line4.json_address));
        show(itemView, R.id.tel, R.string.hot_tel, resultp.get(hot_line4.json_tel));
        show(itemView, R.id.fax, R.string.hot_fax, resultp.get(hot_line4.json_fax));
        show(itemView, R.id.working_hours, R.string.hot_working_hours, resultp.get(hot_line4.json_working_hours));
        String email = resultp.get(hot_line4.json_email);
        show(itemView, R.id.email, R.string.hot_email, email == null ? null : Html.fromHtml(email));
        return itemView;
    }

    /** Sets "label value", or hides the view when there is no value. */
    private void show(View itemView, int id, int label, CharSequence value) {
        TextView view = (TextView) itemView.findViewById(id);
        if (value == null || value.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(TextUtils.concat(context.getString(label), " ", value));
        }
    }
}
