/*
 * Adapter for the Facebook post maps. Each row shows the text, creation time and picture stored
 * under Facebook_list's keys. The pictures load through one ImageLoader made per adapter. A tap
 * starts an ACTION_VIEW intent for the post's link.
 */
package msi.com.msi_login.Facebook;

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
 * Rows of Facebook_list: the post's text, time and picture. A tap opens the post.
 */
public class fb_listViewAdapter extends BaseAdapter {

    Context context;
    ArrayList<HashMap<String, String>> data;
    /**
     * One loader per adapter, built from the context given to the constructor.
     */
    ImageLoader imageLoader;

    public fb_listViewAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, with parent supplying layout params but not
        // attaching it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.fb_listview_item, parent, false);
        HashMap<String, String> resultp = data.get(position);
        ((TextView) itemView.findViewById(R.id.name)).setText(resultp.get(Facebook_list.MESSAGE));
        ((TextView) itemView.findViewById(R.id.publishedA)).setText(resultp.get(Facebook_list.publishedA));
        imageLoader.DisplayImage(resultp.get(Facebook_list.PICTURE), (ImageView) itemView.findViewById(R.id.image));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The link is read at tap time using the position captured when the row was built;
                // a post without permalink_url has an empty string here, from optString.
                Uri uri = Uri.parse(data.get(position).get(Facebook_list.PERMALINK));
                // Facebook_list passes its activity as the context, so the intent starts without a
                // new-task flag.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        return itemView;
    }
}
