/*
 * Turns the title and text maps built by faq into list rows. getView measures the screen on each
 * call and picks the row layout from the width in pixels. It then sets the row's two text views
 * from the map at that position, using faq's key constants. A new row is inflated on every call,
 * and convertView is not reused.
 */
package msi.com.msi_login.FAQ;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.ImageLoader;

public class faq_history_ad extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> data;
	HashMap<String, String> resultp = new HashMap<String, String>();
	ImageLoader imageLoader;
	LayoutInflater inflater;
	Vibrator mVibrator;
	int intScreenWidth;
	int intScreenHeight;


	/**
	 * The context has to be an Activity, since getView casts it to reach the window manager and
	 * the vibrator service.
	 */
	public faq_history_ad(Context context,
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


	public View getView(final int position, View convertView, ViewGroup arg2) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

		// Metrics are read from the default display for every row; widthPixels is the current
		// width, so it differs between portrait and landscape.
		DisplayMetrics dm = new DisplayMetrics(); 
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);   
		intScreenWidth = dm.widthPixels;
		intScreenHeight = dm.heightPixels;
		int densityDPI = dm.densityDpi;	
		
		View itemView;

		// Only an exact 800-pixel width selects faq_item_800; every other branch, including the
		// final else, inflates faq_item. Example: a 1080-pixel screen at 420 dpi takes the second
		// branch and gets faq_item, and a 720-pixel screen reaches the same layout through the
		// else.
		if(intScreenWidth==800){
			itemView = inflater.inflate(R.layout.faq_item_800, arg2,false);
		}else if(intScreenWidth==1080 && densityDPI==420){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else if(intScreenWidth==1080){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else if(intScreenWidth==1200){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else if(intScreenWidth==1440){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else if(intScreenWidth==2048){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else if(intScreenWidth==1536){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else if(intScreenWidth==2560){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else if(intScreenWidth==1600){
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}else{
			itemView = inflater.inflate(R.layout.faq_item, arg2,false);
		}
		
		resultp = data.get(position);
		
		mVibrator = (Vibrator) ((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
        
		// Locate the TextViews in faq_item.xml
		TextView textView = itemView.findViewById(R.id.created_date);
		// The created_date view receives the text field and the updated_date view receives the
		// title field.
		TextView titleView = itemView.findViewById(R.id.updated_date);

		// A map missing a key yields null, which setText shows as empty text.
		textView.setText(resultp.get(faq.json_text));
		titleView.setText(resultp.get(faq.json_title));

		return itemView;
	}

	
}
