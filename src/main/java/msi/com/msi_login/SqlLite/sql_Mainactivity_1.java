/*
 * Shows the first record from RMA_Repo1 as a name and a day, and links to rma_list_1,
 * StudentDetail and new_MainActivity. onCreate reads the whole list synchronously into studentList
 * and then launches LoadFirstNote. That task turns the list into a JSONArray off the UI thread and
 * keeps the first entry's "name" and "dat". onPostExecute then puts those two strings into the
 * name and day TextViews. The fields rma_name and rma_day carry the values between the worker
 * thread and the UI thread. Each way out starts the target activity before calling finish.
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

/**
 * Holds the repository rows in their returned order; LoadFirstNote depends on this being assigned
 * before it is executed.
 */
public class sql_Mainactivity_1 extends AppCompatActivity{ ArrayList<HashMap<String, String>> studentList;
    ArrayList<HashMap<String, String>> arraylist;
    LinearLayout l_ram;
    TextView name, day;
    /**
     * Filled only inside doInBackground and shown by onPostExecute; if parsing fails they keep
     * their previous value, null on first run.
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
        // The branches differ only at 1440 px, which gets sql_1440_2560. For example, a 1600 px
        // display matches the 1600 branch, a 900 px display reaches the final else, and both load
        // sql.
        if(intScreenWidth == 1080 && densityDPI == 420)
        {
            setContentView(R.layout.sql);
        }
        else if(intScreenWidth == 1080)
        {
            setContentView(R.layout.sql);
        }
        else if(intScreenWidth == 1200)
        {
            setContentView(R.layout.sql);
        }
        else if(intScreenWidth == 1440)
        {
            setContentView(R.layout.sql_1440_2560);
        }
        else if(intScreenWidth == 2048)
        {
            setContentView(R.layout.sql);
        }
        else if(intScreenWidth == 1536)
        {
            setContentView(R.layout.sql);
        }
        else if(intScreenWidth == 2560)
        {
            setContentView(R.layout.sql);
        }
        else if(intScreenWidth == 1600)
        {
            setContentView(R.layout.sql);
        }
        else
        {
            setContentView(R.layout.sql);

        }

        Button add = (Button) findViewById(R.id.btnAdd);
        name=(TextView)findViewById(R.id.txt);
        day = (TextView)findViewById(R.id.day);

        l_ram = (LinearLayout) findViewById(R.id.L_RMA);

        ImageView i_return = (ImageView) findViewById(R.id.imageView10);

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(sql_Mainactivity_1.this, new_MainActivity.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();

            }
        });



        // The L_RMA row leads to rma_list_1 with student_Id 0.
        l_ram.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(sql_Mainactivity_1.this, rma_list_1.class);
                intent.putExtra("student_Id",0);
                startActivity(intent);
                finish();

            }
        });


        add.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // Only student_Id 0 is sent here, with no "table" extra, so StudentDetail receives
                // less than it would from the first-table screen.
                Intent intent = new Intent(sql_Mainactivity_1.this, StudentDetail.class);
                intent.putExtra("student_Id",0);
                startActivity(intent);
                finish();
            }
        });


        RMA_Repo1 repo = new RMA_Repo1(this);
        studentList = repo.getStudentList();
        System.out.println("aaaaa"+studentList);

        // The toast is the only handling of an empty list. getJSONObject(0) on an empty array then
        // throws JSONException, which is caught and logged, so both labels get null.
        if ( studentList.size()==0 ) {
            Toast.makeText(this, "No student!", Toast.LENGTH_SHORT).show();
        }
        new LoadFirstNote().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens new_MainActivity with an empty bundle, finishes this screen, and still
        // forwards the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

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

                System.out.println("bbbbb"+studentList);
                // Builds one JSONObject per map, keeping list order; only index 0, the
                // repository's first row, is displayed.
                JSONArray jsonArray = new JSONArray(studentList);
                JSON = jsonArray.getJSONObject(0);
                rma_name = JSON.getString("name");
                rma_day = JSON.getString("dat");
                System.out.println("aaaaaa"+JSON.getString("name"));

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
