/*
 * Inflates the banner pager, then downloads the banner list off the UI thread and only afterwards
 * installs a page adapter over it. Each page is an ImageView whose picture ImageLoader fetches
 * from the row's image URL; a tap stores the row's link in GlobalVariable and starts the web view
 * screen. The banners list is replaced by the task and read by the adapter.
 */
package msi.com.msi_login.imageslideshow.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.banner.banner_webView;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;
import msi.com.msi_login.imageslideshow.json.GetJSONObject;
import msi.com.msi_login.imageslideshow.utils.TagName;

/**
 * The banner slideshow: one page per promotion banner of the content API. Tapping a banner puts its
 * page URL in Global.banner_url and opens banner_webView.
 */
public class HomeFragment extends Fragment {

    private static final String URL_BANNERS = "https://cms.vendor.example/api/banner/list/";

    ViewPager mViewPager;
    ImageLoader imageLoader;
    ArrayList<HashMap<String, String>> banners;
    GlobalVariable Global;
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container.
        v = inflater.inflate(R.layout.home_fragment, container, false);
        mViewPager = (ViewPager) v.findViewById(R.id.banner_pager);
        imageLoader = new ImageLoader(getActivity());
        new DownloadBanners().execute();
        return v;
    }

    /** Reads {status, data:{rows:[{url, file}]}}; any other answer leaves the slideshow empty. */
    private class DownloadBanners extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh list on each run, so an error before the first row leaves it empty and the
            // pager shows no pages.
            banners = new ArrayList<HashMap<String, String>>();
            try {
                JSONObject json = GetJSONObject.getJSONObject(URL_BANNERS);
                // optString gives "" for a missing status, so any answer other than "success"
                // skips parsing.
                if (json.optString(TagName.TAG_STATUS).equals("success")) {
                    JSONArray rows = json.getJSONObject(TagName.TAG_DATA).getJSONArray(TagName.TAG_ROWS);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // getString throws if a row lacks either key; the catch below then keeps
                        // the rows added before it, so the pager shows a partial list.
                        map.put(TagName.KEY_URL, row.getString(TagName.KEY_URL));
                        map.put(TagName.KEY_IMAGE_URL, row.getString(TagName.KEY_IMAGE_URL));
                        banners.add(map);
                    }
                }
            } catch (IOException | JSONException e) {
                Log.e("HomeFragment", "banners: " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The screen may have been left while the list was loading.
            if (getActivity() == null) {
                return;
            }
            // The adapter is created only here, after banners is filled, so getCount never reads
            // the list while the task is still writing it.
            mViewPager.setAdapter(new BannerAdapter());
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(getString(R.string.home_banner));
            // The image URL is both the download source and the cache key.
            imageLoader.DisplayImage(banners.get(position).get(TagName.KEY_IMAGE_URL), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is fixed when the page is created, so each tap reads the link of
                    // its own row.
                    Global = (GlobalVariable) getActivity().getApplicationContext();
                    Global.banner_url = banners.get(position).get(TagName.KEY_URL);
                    startActivity(new Intent(getActivity(), banner_webView.class));
                }
            });
            container.addView(image);
            // The ImageView itself is the page key, which isViewFromObject matches by identity.
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops it, the counterpart of addView above.
            container.removeView((View) object);
        }
    }
}
