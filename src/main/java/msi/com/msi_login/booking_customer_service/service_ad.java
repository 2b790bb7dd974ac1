/*
 * List adapter that turns each HashMap in data into a checkbox row labelled with the HTML-rendered
 * value under exhibition_appointmen.name_string, and it remembers which rows the user ticked.
 * getView inflates a fresh row on every call, ignores the recycled view, and restores the tick
 * from checkboxstate. The click listener writes the new state back into the same slot. The state
 * array is static, so it is shared by every instance and is replaced whenever a new adapter is
 * constructed.
 */
package msi.com.msi_login.booking_customer_service;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;
import msi.com.msi_login.imageloader.MemoryCache;

public class service_ad  extends BaseAdapter {
    private static GlobalVariable Global;
    Context context;
    ArrayList<HashMap<String, String>> data;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    HashMap<String, String> resultp = new HashMap<String, String>();

    private int tempPosition = -1;
    static Boolean[] checkboxstate;


    public service_ad(Context context1, ArrayList<HashMap<String, String>> arraylist) {
        context = context1;
        data = arraylist;
        // Each row gets one slot, and slots start as null, which getView reads as unchecked. For 3
        // maps the array is [null, null, null]; ticking row 1 gives [null, true, null], and when
        // row 1 is rebuilt after scrolling it shows ticked while rows 0 and 2 do not.
        checkboxstate = new Boolean[arraylist.size()];
        imageLoader = new ImageLoader(context);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position, so a caller that needs a row's
     * map has to read data itself.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup viewgroup) {
        View vi;
        Global = (GlobalVariable) context.getApplicationContext();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi = inflater.inflate(R.layout.service_listview_item, viewgroup, false);

        resultp = data.get(position);

        CheckBox service = (CheckBox) vi.findViewById(R.id.population);
        ImageView flag = (ImageView) vi.findViewById(R.id.flag);



        service.setText(Html.fromHtml(resultp.get(exhibition_appointmen.name_string)));
        // A row built again (scrolled back) shows the tick the user gave it.
        service.setChecked(Boolean.TRUE.equals(checkboxstate[position]));

        service.setId(position);

            service.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    resultp = data.get(position);
                    // The position comes from the final parameter captured by this listener, so
                    // each listener updates only its own row's slot even though resultp is shared.
                    checkboxstate[position] = ((CheckBox) arg0).isChecked();
                    System.out.println(resultp);

                    MemoryCache memoryCache = new MemoryCache();
                    memoryCache.clear();
                    System.gc();


                }
            });

        return vi;
    }



}
