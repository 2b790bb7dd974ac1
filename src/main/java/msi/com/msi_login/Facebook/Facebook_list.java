/*
 * Fetches up to 25 posts of a Facebook page from the Graph API and shows them in a list.
 * onCreateView inflates the layout and starts DownloadJSON. DownloadJSON requests the message,
 * time, picture and link fields through JSONParser and stores each post under the static keys that
 * fb_listViewAdapter reads. json stays null when the request returns nothing. onPostExecute drops
 * the result if the fragment is no longer attached and shows an error toast when json is null.
 * Otherwise it binds the list, adding a no-data toast when there are no posts.
 */
package msi.com.msi_login.Facebook;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.helper.JSONParser;

/**
 * The brand's Facebook page posts, newest first, read from the Graph API and shown by
 * fb_listViewAdapter; a post opens on Facebook.
 */
public class Facebook_list extends Fragment {

    /**
     * Map keys shared with fb_listViewAdapter; they differ from the Graph field names, e.g. a
     * post's message is stored under the key name.
     */
    static String PERMALINK = "url";
    static String MESSAGE = "name";
    static String PICTURE = "image";
    static String publishedA = "publishedA";
    private static String URL_POSTS = "https://graph.facebook.com/v3.2/YOUR_PAGE_ID/posts";

    JSONParser jsonParser = new JSONParser();
    ListView listview;
    ArrayList<HashMap<String, String>> arraylist;
    String json;
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fb_list, container, false);
        listview = (ListView) v.findViewById(R.id.fb_list);
        new DownloadJSON().execute();
        return v;
    }

    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            arraylist = new ArrayList<HashMap<String, String>>();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("fields", "message,created_time,full_picture,permalink_url"));
            params.add(new BasicNameValuePair("access_token", "YOUR_ACCESS_TOKEN"));
            // One request returns at most 25 posts; no further pages are requested.
            params.add(new BasicNameValuePair("limit", "25"));
            json = jsonParser.makeHttpRequest(URL_POSTS, "GET", params);
            // A null reply skips parsing; onPostExecute reads the same field to decide on the
            // error toast.
            if (json == null) {
                return null;
            }
            try {
                // A reply without a data array, such as a Graph error object, throws here; json is
                // still non-null, so the list is bound empty and the no-data toast appears.
                JSONArray posts = new JSONObject(json).getJSONArray("data");
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(MESSAGE, post.optString("message"));
                    map.put(publishedA, post.optString("created_time"));
                    map.put(PICTURE, post.optString("full_picture"));
                    map.put(PERMALINK, post.optString("permalink_url"));
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                Log.e("Facebook_list", "posts: " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // NEWS may have replaced this list while it was loading.
            if (getActivity() == null) {
                return;
            }
            if (json == null) {
                Toast.makeText(getActivity(), R.string.error413, Toast.LENGTH_LONG).show();
                return;
            }
            // The adapter is bound even when the list is empty, so it replaces whatever the list
            // showed before.
            listview.setAdapter(new fb_listViewAdapter(getActivity(), arraylist));
            if (arraylist.size() == 0) {
                Toast.makeText(getActivity(), R.string.faq_data, Toast.LENGTH_LONG).show();
            }
        }
    }
}
