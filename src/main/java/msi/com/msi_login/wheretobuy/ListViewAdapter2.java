/*
 * Builds one list row per store map, like ListViewAdapter1, choosing the row layout by exact
 * screen width and filling phone, name, address, distance and a picture loaded through
 * ImageLoader. Name, address and picture come from where_all keys, while distance and coordinates
 * come from wheretobuy_frame keys. Tapping the address vibrates briefly and starts a navigation
 * intent from the row's LAT and LNG; tapping the link text vibrates and opens the WEBSITE URL or
 * shows a toast when it is empty. Click listeners re-read their row by position because the shared
 * resultp field holds whichever row was read last.
 */
package msi.com.msi_login.wheretobuy;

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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.ImageLoader;

public class ListViewAdapter2 extends BaseAdapter {

	// Declare Variables
	Context context;
	LayoutInflater inflater;
	/**
	 * The caller's list, held by reference; its size is the row count and its entries are read by
	 * position.
	 */
	ArrayList<HashMap<String, String>> data;
	/**
	 * Overwritten by getView and by each click listener, so it only describes the row most
	 * recently read.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	ImageLoader imageLoader;
    Vibrator mVibrator;
	int intScreenWidth;
	int intScreenHeight;

	public ListViewAdapter2(Context context,
							ArrayList<HashMap<String, String>> arraylist) {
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
		// Declare Variables
		TextView phoneView;
		TextView countryView;
		TextView nameView;
		TextView display_address;
		TextView MAP;
		// Context must be an Activity because of the cast used for the display metrics and the
		// vibrator service.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Widths are matched exactly; unlike ListViewAdapter1 there is no 800 branch, so an
		// 800-pixel screen falls to the else branch and gets listview_item1, as does any other
		// unlisted width. The passed convertView is always replaced by a new inflation.
		intScreenWidth = dm.widthPixels;
		intScreenHeight = dm.heightPixels;
		// Pick the item layout by screen width

		if (intScreenWidth == 768) {
			convertView = inflater.inflate(R.layout.listview_item1, parent, false);
		} else if (intScreenWidth == 1200) {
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
		// Fetched per row so both listeners below can vibrate before acting.
		mVibrator = (Vibrator) ((Activity)context).getSystemService(Context.VIBRATOR_SERVICE);
		// Capture position and set to the TextViews
		resultp = data.get(position);
		// Ids differ from variable names (phone in R.id.rank, name in R.id.population); each must
		// be present in every layout variant or setText throws NullPointerException.
		phoneView = (TextView) convertView.findViewById(R.id.rank);

		countryView = (TextView) convertView.findViewById(R.id.country);
		nameView = (TextView) convertView.findViewById(R.id.population);
		display_address = (TextView) convertView.findViewById(R.id.textView1);
		MAP = (TextView) convertView.findViewById(R.id.MAP);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);


		display_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A 50 ms vibration gives tap feedback before the navigation intent starts.
				mVibrator.vibrate(50);

				// Re-reading by position avoids using a resultp left over from a later row.
				resultp = data.get(position);


				// For LAT "25.03" and LNG "121.56" the URI becomes
				// google.navigation:q=25.03,121.56.
				Uri gmmIntentUri = Uri.parse("google.navigation:q="+resultp.get(wheretobuy_frame.LAT)+","+resultp.get(wheretobuy_frame.LNG));
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				// Pinning the intent to this package makes startActivity throw
				// ActivityNotFoundException if that app is absent.
				mapIntent.setPackage("com.google.android.apps.maps");

				context.startActivity(mapIntent);


			}
		});
		MAP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mVibrator.vibrate(50);

				resultp = data.get(position);

				Intent ie;
				int intl = resultp.get(where_all.WEBSITE).length();
				// The WEBSITE value holds the URL and must be non-null. An empty string shows a
				// toast instead.
				if (resultp.get(where_all.WEBSITE).length() == 0){
					Toast.makeText(context, "No Website", Toast.LENGTH_LONG).show();
				}else{
					String strURL1 = resultp.get(where_all.WEBSITE);
					ie = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));
					context.startActivity(ie);

				}

			}
		});


		ImageView pictureView = (ImageView) convertView.findViewById(R.id.flag);
		// Capture position and set to the TextViews
		if ("null".equals(resultp.get(where_all.PHONE))){
			// The stored text "null" is displayed as an empty phone field.
			phoneView.setText("");
		}else{
			phoneView.setText(resultp.get(where_all.PHONE));
		}


		// Name, address and picture are read with where_all keys, while distance and
		// coordinates use wheretobuy_frame keys.
		nameView.setText(resultp.get(where_all.NAME));

		// For a MAP value of "2.4" this shows "Link\t\t\t\tDistance:\t2.4".
		MAP.setText("Link\t\t\t\tDistance:\t" + resultp.get(wheretobuy_frame.MAP));

		display_address.setText(resultp.get(where_all.Address));

		// Capture position and set to the ImageView
		// Passes the store picture URL into ImageLoader
		imageLoader.DisplayImage(resultp.get(where_all.FLAG), pictureView);
		// No listener is set on the row view itself, so only the address and link fields react to
		// taps.
		return convertView;
	}
}
