/*
 * Shows the first record returned by RMA_Repo as a name and a day, and links to other screens. The
 * layout is chosen from the display width. onCreate loads the full list on the UI thread into
 * studentList and then starts LoadFirstNote. That task converts the list to JSON in the background
 * and stores the first entry's "name" and "dat" in rma_name and rma_day. onPostExecute then writes
 * those values into the two TextViews on the UI thread. The list must be loaded before the task
 * starts, because the task only reads it. Every exit starts the next activity and then finishes
 * this one.
 */
package msi.com.msi_login.SqlLite;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.new_MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sql_Mainactivity extends AppCompatActivity {
    /**
     * Set once in onCreate and only read afterwards by LoadFirstNote; each map is one record read
     * through the keys "name" and "dat".
     */
    ArrayList<HashMap<String, String>> studentList;
    ArrayList<HashMap<String, String>> arraylist;
    TextView name, day;
    LinearLayout l_ram;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * both stay null if the JSON read throws.
     */
    String rma_name, rma_day;
    int intScreenWidth, intScreenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDPI = dm.densityDpi;
        // Only a width of exactly 1440 px selects sql_1440_2560, and every other branch uses sql.
        // For example, a 1080 px screen at 420 dpi takes the first branch and a 720 px screen
        // falls to the else, and both get sql.
        if (intScreenWidth == 1080 && densityDPI == 420) {
            setContentView(R.layout.sql);
        } else if (intScreenWidth == 1080) {
            setContentView(R.layout.sql);
        } else if (intScreenWidth == 1200) {
            setContentView(R.layout.sql);
        } else if (intScreenWidth == 1440) {
            setContentView(R.layout.sql_1440_2560);
        } else if (intScreenWidth == 2048) {
            setContentView(R.layout.sql);
        } else if (intScreenWidth == 1536) {
            setContentView(R.layout.sql);
        } else if (intScreenWidth == 2560) {
            setContentView(R.layout.sql);
        } else if (intScreenWidth == 1600) {
            setContentView(R.layout.sql);
        } else {
            setContentView(R.layout.sql);

        }
        Button add = (Button) findViewById(R.id.btnAdd);
        name = (TextView) findViewById(R.id.txt);
        day = (TextView) findViewById(R.id.day);

        l_ram = (LinearLayout) findViewById(R.id.L_RMA);

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(sql_Mainactivity.this, new_MainActivity.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();

            }
        });


        // Tapping the L_RMA row opens rma_list with student_Id 0.
        l_ram.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(sql_Mainactivity.this, rma_list.class);
                intent.putExtra("student_Id", 0);
                startActivity(intent);
                finish();

            }
        });


        add.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // Unlike the list link, this also passes the Student table name under the key
                // "table".
                Intent intent = new Intent(sql_Mainactivity.this, StudentDetail.class);
                intent.putExtra("student_Id", 0);
                intent.putExtra("table", Student.TABLE);
                startActivity(intent);
                finish();
            }
        });


        RMA_Repo repo = new RMA_Repo(this);
        studentList = repo.getStudentList();
        System.out.println("aaaaa" + studentList);

        // An empty list only shows a toast and the task still runs. Its read of index 0 then
        // throws JSONException, which is logged, and the labels receive null values.
        if (studentList.size() == 0) {
            Toast.makeText(this, "No student!", Toast.LENGTH_SHORT).show();
        }
        new LoadFirstNote().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key starts new_MainActivity with an empty bundle and finishes this screen;
            // the event still goes on to the superclass.
            Bundle bundle = new Bundle();
            Intent myIntent = new Intent(this, new_MainActivity.class);
            myIntent.putExtras(bundle);
            startActivity(myIntent);
            finish();


        }
        return super.onKeyDown(keyCode, event);
    }


    private class LoadFirstNote extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... args) {
            arraylist = new ArrayList<HashMap<String, String>>();
            JSONObject JSON;
            try {

                System.out.println("bbbbb" + studentList);
                // Each HashMap becomes one JSONObject in list order, so index 0 is the
                // repository's first record; later records are never shown.
                JSONArray jsonArray = new JSONArray(studentList);
                JSON = jsonArray.getJSONObject(0);
                rma_name = JSON.getString("name");
                rma_day = JSON.getString("dat");
                System.out.println("aaaaaa" + JSON.getString("name"));

            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            name.setText(rma_name);
            day.setText(rma_day);

        }
    }
}
