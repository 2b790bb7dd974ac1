package msi.com.msi_login.Service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Not yet built (issue 8).
 */
public class hot_ad4 extends BaseAdapter {

    private final ArrayList<HashMap<String, String>> data;

    public hot_ad4(Context context, ArrayList<HashMap<String, String>> data) {
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return new View(parent.getContext());
    }
}
