/*
 * Binds a list of video rows to a ListView. Each row is a map read by the key constants of videos:
 * title, description, publish date, thumbnail address and video id. getView fills the texts, has
 * ImageLoader put the thumbnail into the row's image, and makes a tap open the video through an
 * ACTION_VIEW intent.
 */
package msi.com.msi_login.youtube;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.ImageLoader;

/**
 * Rows of videos: title, description, date and thumbnail of each playlist item. A tap opens the
 * video on YouTube.
 */
public class new_ListViewAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list is kept as given, not copied, so later changes to it show after the
     * ListView redraws.
     */
    ArrayList<HashMap<String, String>> data;
    ImageLoader imageLoader;

    public new_ListViewAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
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
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated against parent for its layout params but not attached (false), since the
        // ListView attaches the returned row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.youtube_listview_item, parent, false);
        HashMap<String, String> resultp = data.get(position);
        ((TextView) itemView.findViewById(R.id.name)).setText(resultp.get(videos.TITLE));
        ((TextView) itemView.findViewById(R.id.description)).setText(resultp.get(videos.DESCRIPTION));
        ((TextView) itemView.findViewById(R.id.publishedAt)).setText(resultp.get(videos.publishedAt));
        imageLoader.DisplayImage(resultp.get(videos.THUMBNAIL), (ImageView) itemView.findViewById(R.id.image));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads the id from data at tap time through the captured position, not from
                // resultp. The id is appended to the watch address, and ACTION_VIEW lets the
                // system choose which app or browser opens it.
                Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + data.get(position).get(videos.VIDEO_ID));
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        return itemView;
    }
}
