/*
 * Turns a country name received as the "GT_value" extra into a list of cities with stores and lets
 * the user pick one. onCreate starts DownloadJSON. Its background step posts a store lookup for
 * that country and collects unique, non-"null" city names behind a "---SELECT---" placeholder.
 * onPostExecute binds the list to a spinner. Picking a city starts where_all2 with the city, this
 * screen's GT_value and the country, then kills the process. The static fields City, Country,
 * lastCountry and gtValue carry values between the background step, the spinner listener and the
 * back key.
 */
package msi.com.msi_login.wheretobuy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import msi.com.msi_login.MainActivity;
import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.helper.JSONParser;
import msi.com.msi_login.spinner.WorldPopulation;
import msi.com.msi_login.spinner.WorldPopulation2;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout has no title bar; the image at imageView1 acts as the way home.
 */
public class wheretobuy2 extends Activity {
    ProgressDialog mProgressDialog;
    ProgressDialog mProgressDialog2;
    ArrayList<WorldPopulation> world;
    ArrayList<WorldPopulation2> world1;
    ArrayList<String> worldlist;
    ArrayList<String> worldlist1;
    String pendingSelection = null;
    /**
     * City holds the latest spinner choice and Country the country read in doInBackground. Both
     * are static, so every instance of this class shares them.
     */
    static String City;
    static String Country;
    static String defaultCountry = "Taiwan";


    Button actionButton;
    JSONArray jsonarray;
    JSONObject jsonobject;
    JSONArray jsonarray1;
    JSONObject jsonobject1;

    /**
     * lastCountry and Country both receive the same GT_value in doInBackground; gtValue is set in
     * onCreate from the launching intent.
     */
    static String lastCountry;
    static String gtValue;


    // JSON parser class
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wheretobuy3);

        Intent intent = getIntent();
        // getExtras() must be non-null and the launcher must supply GT_value; doInBackground reads
        // the same extra again for the request.
        gtValue = intent.getExtras().getString("GT_value");

        ImageView prestige_series = (ImageView)findViewById(R.id.imageView1);
        // Tapping the image sets the app-wide UserID to "12", opens MainActivity and closes this
        // screen.
        prestige_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(wheretobuy2.this,MainActivity.class);
                ((GlobalVariable)getApplicationContext()).UserID ="12";
                startActivity(intent);
                finish();
            }
        });

        // loads the city list for the selected country
        new DownloadJSON().execute();


    }

    public static void removeDuplicate(ArrayList arlList) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key reopens where_all with the current Country as its GT_value, then ends
            // this app process.
            Intent myIntent = new Intent(wheretobuy2.this, where_all.class);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("GT_value",Country);
            myIntent.putExtras(bundle);
            startActivity(myIntent);

            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            finish();

        }
        return super.onKeyDown(keyCode, event);

    }


    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog title is a spannable string coloured red across its whole length.
            mProgressDialog = new ProgressDialog(wheretobuy2.this,
                    R.style.Theme_MyDialog);
            String title = "ABC Notebook";
            SpannableString ss1 = new SpannableString(title);
            ss1.setSpan(new RelativeSizeSpan(2f), 12, ss1.length(), 0); // set size
            ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ss1.length(), 0);
            // set color
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setTitle(ss1);
            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... args) {

            // Create an array to populate the spinner
            world = new ArrayList<WorldPopulation>();
            // The lists are recreated on each run, so a repeated download starts from empty lists.
            world1 = new ArrayList<WorldPopulation2>();
            worldlist = new ArrayList<String>();
            worldlist1 = new ArrayList<String>();
            // Retrieve JSON Objects
            String storesUrl;
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            // store lookup url for the selected country
            storesUrl = "https://stores.example/.api/YOUR_API_KEY/servicemapproc/?service_name=WTB&country_name=="
                    + Uri.encode(bundle.getString("GT_value"))
                    + "&productline_short_name=NB%20&servicetype==location";

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // getting file string from url
            String json = jsonParser.makeHttpRequest(storesUrl, "POST", params);
            // Country is set only after the request returns, so the back key can still see the
            // previous value while the download runs.
            lastCountry = bundle.getString("GT_value");
            Country = bundle.getString("GT_value");

            try {
                // Locate the array name in JSON
                jsonarray = new JSONArray(json);

                // City
                WorldPopulation2 worldpop1 = new WorldPopulation2();
                // The placeholder takes position 0 of the spinner, so it is the first entry shown
                // and the one the listener skips.
                worldlist1.add("---SELECT---");
                worldpop1.setCountry("---SELECT---");
                world1.add(worldpop1);


                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject c = jsonarray.getJSONObject(i);
                    WorldPopulation2 worldpop = new WorldPopulation2();
                    // Each array element must hold an "address" object with a "city" field; a
                    // missing one throws and ends the loop, keeping the cities gathered so far.
                    JSONObject jsonassignee = c.getJSONObject("address");
                    worldpop.setCity(jsonassignee.getString("city"));
                    // world1 is rebuilt from a HashSet on each pass, which merges entries the set
                    // treats as equal and leaves their order unspecified.
                    HashSet h1 = new HashSet(world1);
                    world1.clear();
                    world1.addAll(h1);
                    world1.add(worldpop);


                    // A JSON null city reads as the text "null" and is skipped, as is a city
                    // already listed. For example, Taipei, Taipei, null and Tainan give
                    // ---SELECT---, Taipei, Tainan.
                    if (!jsonassignee.getString("city").equals("null") && !worldlist1.contains(jsonassignee.getString("city"))) {
                        // drop duplicate city names, keeping their order
                        final HashSet<String> set = new HashSet<String>();
                        List<String> newlist = new ArrayList<String>();
                        // Each pass removes repeats among the earlier entries, keeping first
                        // occurrences and the placeholder in front, and then appends the current
                        // city, unless it is listed already.
                        for (String element : worldlist1) {
                            if (set.add(element))
                                newlist.add(element);

                        }

                        worldlist1.clear();
                        worldlist1.addAll(newlist);

                        // Cities are appended in the order the response lists them, after the
                        // placeholder.
                        worldlist1.add(jsonassignee.getString("city"));

                    }

                }

            } catch (Exception e) {
                // Any parse or request failure is logged, and the spinner then shows whatever the
                // lists held when it stopped.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Locate the spinners
            Spinner spinner = (Spinner) findViewById(R.id.my_spinner);
            Spinner mySpinner1 = (Spinner) findViewById(R.id.spinner1);


            // Spinner adapter

            ArrayAdapter<String> adapterdays = new ArrayAdapter<String>(wheretobuy2.this, R.layout.myspinner1,
                    worldlist1);

            // Two layouts are used: myspinner1 for the closed spinner and myspinner for the rows
            // in the drop-down.
            adapterdays.setDropDownViewResource(R.layout.myspinner);

            mySpinner1.setAdapter(adapterdays);

            // Spinner on item click listener
            mySpinner1
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int position, long arg3) {
                            TextView rank = (TextView) findViewById(R.id.rank);

                            // The position indexes worldlist1 directly, because the adapter was
                            // built on that same list.
                            City = worldlist1.get(position);
                            Log.d("aaaaaaBBBBB",City);
                            Log.d("d111111",Country);
                            Log.d("d111111",lastCountry);

                            // The listener also fires for the first selection, which is the
                            // placeholder at position 0, so the check below keeps the screen from
                            // leaving on its own.
                            String sel = arg0.getSelectedItem().toString();

                            switch (arg0.getId()) {


                                case R.id.spinner1:
                                    if (sel != "---SELECT---") {

                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent();
                                        // where_all2 receives the picked city as GT_value, this
                                        // screen's incoming value as GT_value1 and the country as
                                        // GT_value3.
                                        intent.setClass(wheretobuy2.this, where_all2.class);
                                        bundle.putCharSequence("GT_value", City);
                                        bundle.putCharSequence("GT_value1", gtValue);
                                        bundle.putCharSequence("GT_value3",lastCountry);
                                        bundle.putCharSequence("name",
                                                "/Where wo Buy"
                                        );
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // After starting where_all2, the whole app process is
                                        // ended, not just this activity.
                                        int pid = android.os.Process.myPid();
                                        android.os.Process.killProcess(pid);
                                        finish();


                                    }
                                    break;
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }


                    });

            // The dialog is dismissed only after the spinner and listener are set up.
            mProgressDialog.dismiss();
        }
    }


}
