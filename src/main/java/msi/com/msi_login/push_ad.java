/*
 * A list adapter that shows one row per map in the given list, with name and type text and an
 * image loaded from a URL. Tapping a row opens that row's landing address with a view intent. Each
 * getView inflates a new push_listview_item row and does not reuse convertView. The keys read from
 * each map come from constants on main.
 */
package msi.com.msi_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.imageloader.ImageLoader;

@SuppressWarnings("deprecation")
public class push_ad extends BaseAdapter{

    // Declare Variables
    Context context;
    /**
     * Holds the map of the row bound most recently; both getView and every click overwrite it, so
     * it is not tied to any one row.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    int intScreenWidth, intScreenHeight;

    public push_ad(Context context,
                   ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        imageLoader = new ImageLoader(context);
    }
    @Override
    public int getCount() {
        // The row count is the list's size, and the list is used directly, not copied.
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        // getItem returns null for every position, and getItemId returns 0, so callers cannot look
        // rows up through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    Vibrator mVibrator;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declare Variables
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        // convertView is never used, so every call inflates a fresh row.
        View itemView = inflater.inflate(R.layout.push_listview_item,
                parent, false);

        resultp = data.get(position);
        mVibrator = (Vibrator)((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);

        // 存取相對應xml檔的元件
        TextView rank = (TextView) itemView.findViewById(R.id.product_name);
        TextView population = (TextView) itemView.findViewById(R.id.product_type);
        ImageView flag = (ImageView) itemView.findViewById(R.id.flag);

        rank.setText(resultp.get(main.RANK));
        population.setText(resultp.get(main.POPULATION));
        // 顯示img圖檔於ImageView
        imageLoader.DisplayImage(resultp.get(main.FLAG), flag);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The map is read again by the captured position because resultp may hold a
                // different row by the time of the click.
                resultp = data.get(position);
                String strURL1 = resultp.get(main.LANDING);

                Intent ie = new Intent(
                        "android.intent.action.VIEW");
                // ACTION_VIEW lets the system choose an app for the URI; if none can handle it,
                // startActivity throws ActivityNotFoundException.
                ie.setData(Uri.parse(strURL1));
                context.startActivity(ie);
            }
        });

        return itemView;
    }
}
