package msi.com.msi_login.youtube;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Not yet built (issue 11).
 */
public class new_ListViewAdapter extends BaseAdapter {

    private final ArrayList<HashMap<String, String>> data;

    public new_ListViewAdapter(Context context, ArrayList<HashMap<String, String>> data) {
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
