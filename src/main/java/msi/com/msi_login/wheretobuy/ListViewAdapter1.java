/*
 * Turns a list of per-store string maps into list rows, one inflated row per position, choosing
 * the row layout by the exact screen width in pixels. Each row shows phone, name, address, a
 * distance label and a picture fetched through ImageLoader. Tapping the address starts a
 * navigation intent built from the row's LAT and LNG values, and tapping the link text opens the
 * row's WEBSITE URL or shows a toast when it is empty. The shared field resultp is overwritten by
 * getView and by every click listener, so each listener re-reads its own row by position before
 * using it.
 */
package msi.com.msi_login.wheretobuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.ImageLoader;
import msi.com.msi_login.imageloader.MemoryCache;

public class ListViewAdapter1 extends BaseAdapter {

	// Declare Variables
	Context context;
	LayoutInflater inflater;
	/**
	 * The caller's list, held by reference; getCount reports its size and getView reads entries by
	 * position, using key constants from wheretobuy_frame and where_all.
	 */
	ArrayList<HashMap<String, String>> data;
	/**
	 * Holds whichever row map was read last, by getView or by a click listener, so no code should
	 * rely on it still describing a given row.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	ImageLoader imageLoader;
    Vibrator mVibrator;
	int intScreenWidth;
	int intScreenHeight;

	public ListViewAdapter1(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		// A single ImageLoader serves every row this adapter builds.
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
		// Declare Variables
		TextView phoneView;
		TextView countryView;
		TextView nameView;
		TextView display_address;
		TextView MAP;
		// The inflater and display metrics are fetched again on each getView call; the context
		// must be an Activity, otherwise the cast below throws ClassCastException.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is compared for exact equality: 800 picks listview_item1_800x1280, 2048 shares
		// listview_item1_1536, 1600 shares listview_item1_2560, 1080 and 1440 use listview_item1,
		// and any unlisted width such as 720 falls to listview_item1 in the else branch. The
		// incoming convertView is replaced in every branch, so rows are always inflated fresh.
		intScreenWidth = dm.widthPixels;
		intScreenHeight = dm.heightPixels;
		// Pick the item layout by screen width

		if (intScreenWidth == 768) {
			convertView = inflater.inflate(R.layout.listview_item1, parent, false);
		} else if (intScreenWidth == 800) {
			convertView = inflater.inflate(R.layout.listview_item1_800x1280, parent, false);
		}else if (intScreenWidth == 1200) {
			convertView = inflater.inflate(R.layout.listview_item1_1200, parent, false);
		}else if (intScreenWidth == 1080) {
			convertView = inflater.inflate(R.layout.listview_item1, parent,
					false);
		} else if (intScreenWidth == 1440) {
			convertView = inflater.inflate(R.layout.listview_item1, parent,
					false);
		} else if (intScreenWidth == 1536) {
			convertView = inflater.inflate(R.layout.listview_item1_1536,
					parent, false);
		} else if (intScreenWidth == 2048) {
			convertView = inflater.inflate(R.layout.listview_item1_1536,
					parent, false);
		} else if (intScreenWidth == 2560) {
			convertView = inflater.inflate(R.layout.listview_item1_2560,
					parent, false);
		} else if (intScreenWidth == 1600) {
			convertView = inflater.inflate(R.layout.listview_item1_2560,
					parent, false);
		} else {
			convertView = inflater.inflate(R.layout.listview_item1, parent,
					false);
		}
		// Capture position and set to the TextViews
		resultp = data.get(position);
		// View ids do not match the variable names (phone goes into R.id.rank, name into
		// R.id.population); each id has to exist in every layout variant, otherwise setText below
		// throws NullPointerException.
		phoneView = (TextView) convertView.findViewById(R.id.rank);
		countryView = (TextView) convertView.findViewById(R.id.country);
		nameView = (TextView) convertView.findViewById(R.id.population);
		display_address = (TextView) convertView.findViewById(R.id.textView1);
		MAP = (TextView) convertView.findViewById(R.id.MAP);
        mVibrator = (Vibrator) ((Activity)context).getSystemService(Context.VIBRATOR_SERVICE);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		display_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Reads the row again at tap time, because by then resultp may hold a row rendered
				// later.
				resultp = data.get(position);


				// Builds "google.navigation:q=<lat>,<lng>"; for example LAT "25.03" and LNG
				// "121.56" give google.navigation:q=25.03,121.56.
				Uri gmmIntentUri = Uri.parse("google.navigation:q="+resultp.get(wheretobuy_frame.LAT)+","+resultp.get(wheretobuy_frame.LNG));
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				// Restricting the intent to this package means startActivity throws
				// ActivityNotFoundException when that app is not installed.
				mapIntent.setPackage("com.google.android.apps.maps");
					context.startActivity(mapIntent);

			}
		});
		MAP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {



				resultp = data.get(position);
				Log.d("ccccccccccccccccc",resultp.get(where_all.WEBSITE));
				Intent ie;
				int intl = resultp.get(where_all.WEBSITE).length();
				// The WEBSITE entry holds the website URL and must be non-null. An empty string
				// shows a toast instead of opening a browser.
				if (resultp.get(where_all.WEBSITE).length() == 0){
					Toast.makeText(context, "No Website", Toast.LENGTH_LONG).show();
				}else{
					// The URL is parsed exactly as stored; no scheme is added, so a value lacking
					// one may not resolve to a browser.
					String strURL1 = resultp.get(where_all.WEBSITE);
					ie = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));
					context.startActivity(ie);
				}
			

			}
		});

		ImageView pictureView = (ImageView) convertView.findViewById(R.id.flag);
		// Capture position and set to the TextViews
		if ("null".equals(resultp.get(where_all.PHONE))){
			// The literal text "null" stored as the phone value is shown as an empty field; any
			// other value is shown unchanged.
			phoneView.setText("");
		}else{
			phoneView.setText(resultp.get(where_all.PHONE));
		}

		
		// Name, address and picture URL use wheretobuy_frame keys here, whereas the phone and
		// website come from where_all keys.
		nameView.setText(resultp.get(wheretobuy_frame.NAME));
		display_address.setText(resultp.get(wheretobuy_frame.Address));
		// The distance value is appended after a fixed tab-separated label, e.g. MAP value "2.4"
		// gives "Link\t\t\t\tDistance:\t2.4".
		MAP.setText("Link\t\t\t\tDistance:\t" + resultp.get(wheretobuy_frame.MAP));
		// Capture position and set to the ImageView
		// Passes the store picture URL into ImageLoader
		imageLoader.DisplayImage(resultp.get(wheretobuy_frame.FLAG), pictureView);

		// A tap on the row outside the two linked fields only clears a newly created MemoryCache
		// and requests garbage collection; it starts no activity.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MemoryCache memoryCache = new MemoryCache();
				memoryCache.clear();
				System.gc();

			}
		});
		return convertView;
	}
}
