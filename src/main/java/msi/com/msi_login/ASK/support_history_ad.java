/*
 * Adapter that turns each map in a list into a row with a time and a text. It reads the keys named
 * by support_history's create_time and json_content constants, so the maps must be built with
 * those same keys.
 */
package msi.com.msi_login.ASK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;

/**
 * The replies to a support question, one row each: its time (support_history.create_time) and its
 * text (support_history.json_content).
 */
public class support_history_ad extends BaseAdapter {

    Context context;
    /**
     * The caller's list is held by reference, so the caller's later changes appear once the
     * adapter is told the data changed.
     */
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;

    public support_history_ad(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row with parent supplying layout params but not attaching it;
        // the list adds the row itself.
        View itemView = inflater.inflate(R.layout.support_history_ad, parent, false);
        HashMap<String, String> resultp = data.get(position);
        ((TextView) itemView.findViewById(R.id.create_time)).setText(resultp.get(support_history.create_time));
        ((TextView) itemView.findViewById(R.id.content)).setText(resultp.get(support_history.json_content));
        return itemView;
    }
}
