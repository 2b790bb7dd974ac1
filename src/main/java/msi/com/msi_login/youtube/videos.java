/*
 * Loads the items of one YouTube playlist from the YouTube Data API and shows them in a list.
 * onCreate locks the screen to portrait and starts a background task. The task sends a GET
 * request, turns each returned item's snippet into a map of string fields and collects the maps in
 * arraylist. On the UI thread the task then shows the last parsed video id in a text view and
 * passes arraylist to new_ListViewAdapter for the list view. The fields arraylist and lastVideoId
 * carry the results from the background step to the UI step.
 */
package msi.com.msi_login.youtube;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class videos extends FragmentActivity {
    String statusLabel;
    private View moreView;
    int intScreenHeight , intScreenWidth ;
    JSONParser jsonParser = new JSONParser();
    static String DESCRIPTION = "id";
    static String VIDEO_ID = "url";
    static String TITLE = "name";
    static String THUMBNAIL = "image";
    static String publishedAt = "publishedAt";
    JSONArray items = null;
    JSONArray contacts1 = null;
    // Find the data to fetch from Google
    private static String URL_PLAYLIST_ITEMS = "https://www.googleapis.com/youtube/v3/playlistItems";
    int page1;
    int page = 0;
    ListView listview;
    new_ListViewAdapter adapter;
    ScrollView scroll;
    String id1, id2;
    GlobalVariable Global;
    int upId, savedPosition;
    ArrayList<HashMap<String, String>> arraylist;
    Vibrator mVibrator;

    TextView videoIdView;
    /**
     * lastVideoId is static, so it keeps its value across instances of this activity. The loop
     * overwrites it on every pass, so after a load it holds the video id of the last item in
     * response order.
     */
    static String value, lastVideoId;
    static String extraValue;

    JSONArray jsonarray, jsonarray1;
    JSONObject jsonobject, jsonobject1;
    /**
     * Progress Dialog
     * */
    ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video);
        DisplayMetrics metrics = new DisplayMetrics();
        super.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        intScreenWidth = metrics.widthPixels;
        intScreenHeight = metrics.heightPixels;
        int mDensityDpi = metrics.densityDpi;
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        videoIdView = (TextView) findViewById(R.id.textView77);
        // execute must be called on the UI thread. An AsyncTask instance can run only once, so a
        // fresh DownloadJSON is created for each load.
        new DownloadJSON().execute();

    }



    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(videos.this,
                    R.style.Theme_MyDialog);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window go through to the
            // activity behind it.
            mProgressDialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();


// Create the Array List of Hash Map
            arraylist = new ArrayList<HashMap<String, String>>();
// Create the parameters

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            // The cast throws ClassCastException unless the application object is a
            // GlobalVariable.
            Global = (GlobalVariable) getApplicationContext();
// Getting JSON from URL
            params1.add(new BasicNameValuePair("part", "snippet"));
            params1.add(new BasicNameValuePair("playlistId", "YOUR_PLAYLIST_ID"));
            params1.add(new BasicNameValuePair("key", "YOUR_API_KEY"));

            // No page token is sent, so only the first page is requested and at most 50 items
            // load, however long the playlist is.
            params1.add(new BasicNameValuePair("maxResults", "50"));

            String json = jsonParser.makeHttpRequest(URL_PLAYLIST_ITEMS, "GET",
                    params1);
            Log.d("bbbbbb",   json);
            try {

                // A JSONException, whether from parsing or from any missing field, ends the loop.
                // Rows added before the failure stay in arraylist.
                JSONObject jObj = new JSONObject(json);
                items = jObj.getJSONArray("items");





                // Each item becomes one map. For example, an item whose snippet.resourceId.videoId
                // is "abc" yields a map whose "url" entry is "abc", alongside its title,
                // description, publish time and thumbnail URL.
                for (int i = 0; i < items.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject jsonobject = items.getJSONObject(i);
                    // The value is discarded, but getString still throws JSONException if "kind"
                    // is absent, which stops the loop.
                    jsonobject.getString("kind");

                    JSONObject snippet = jsonobject.getJSONObject("snippet");
                    // Retrive JSON Objects

                    map.put("name", snippet.getString("title"));
                    // The map keys are the same strings as DESCRIPTION, VIDEO_ID, TITLE, THUMBNAIL
                    // and publishedAt. The "id" entry holds the description, not an id.
                    map.put("id", snippet.getString("description"));
                    map.put("publishedAt", snippet.getString("publishedAt"));
                    Log.d("dsdsdsdsdsdsd", snippet.getString("title"));
                    JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                    // Only the "high" thumbnail size is read. An item without it raises
                    // JSONException.
                    JSONObject high = thumbnails.getJSONObject("high");
                    map.put("image", high.getString("url"));// image

                    JSONObject resourceId = snippet.getJSONObject("resourceId");

                    map.put("url", resourceId.getString("videoId"));
                    lastVideoId =   resourceId.getString("videoId");

                    // Set the JSON Objects into the array
                    arraylist.add(map);
                }

            }
            catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            // The results travel through fields rather than the return value. onPostExecute runs
            // after doInBackground, so arraylist and lastVideoId are already set when it reads
            // them.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Show the id of the last video in the TextView
            videoIdView.setText(lastVideoId);

            // Pass the results into ListViewAdapter.java
            listview = (ListView) findViewById(R.id.listView2);
            // arraylist may be empty, or may hold only part of the items, when the request or
            // parsing failed.
            adapter = new new_ListViewAdapter(videos.this,  arraylist);
            // Set the adapter to the ListView
            listview.setAdapter(adapter);


        }
    }


}
