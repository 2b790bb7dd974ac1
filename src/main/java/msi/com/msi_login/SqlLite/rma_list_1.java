/*
 * Lists the rows of table RMA1 through RMA_Repo1 and lets the user delete one by long press.
 * onCreate loads the rows once and binds them with a SimpleAdapter, or shows a toast when there
 * are none. A long press captures that row's id view and asks for confirmation. On Yes, the row is
 * deleted by that id and this activity restarts to reload. A tap only reads the row's name text.
 * The return arrow and the back key both go to sql_Mainactivity.
 */
package msi.com.msi_login.SqlLite;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;

public class rma_list_1 extends AppCompatActivity
{

    GlobalVariable Global;
    //RAM_NO//
    Spinner select;
    Button scan;
    EditText RAM_NO;

    Button GO;
    /**
     * student_Id is set by a long press and read by the delete confirmation; student_name_Id is
     * set by a tap.
     */
    TextView report,how,student_Id,student_name_Id,Take_machine_time,Maintenance_time,Time_of_receipt,Waiting_time;
    ListView list_11;

    ProgressDialog mProgressDialog;
    /**
     * 1 while a delete dialog is open, reset to 0 by either button.
     */
    int deleteMode;

    //判斷是註冊哪一種方式//
    private static final String email_email = "email";
    private static final String email_password = "password";
    private static final String data = "DATA";
    private SharedPreferences Email;//判斷註冊是否為EMAIL 註冊//
    private static final String fb_email_email = "fb_email";
    private static final String fb_token = "fb_token";
    private static final String fb_data = "fb_DATA";
    private SharedPreferences fb_Email;//判斷註冊是否為facebook 註冊//
    private static final String google_email_email = "google_email";
    private static final String google_token = "google_token";
    private static final String google_data = "google_DATA";
    private SharedPreferences google_Email;//判斷註冊是否為google 註冊//
    private SharedPreferences google;//判斷登入google//
    //判斷是註冊哪一種方式//

    //json//
    String id1 = "status";
    String json_email = "email";
    String json_first_name = "first_name";
    String json_last_name = "last_name";
    String json_county= "country";
    String json_tel = "tel";
    String message_a = "message";

    String json_email_a,json_first_name_a,json_last_name_a,json_county_a,json_tel_a,message_b,id1_a;
    //json//
    ArrayList<HashMap<String, String>> arraylist;
    String model,SN_A,CHK_A,product_sn,product_name1,rev;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_list);
        list_11 = (ListView)findViewById(R.id.llll);

        RMA_Repo1 repo = new RMA_Repo1(this);

        // Loaded only here; a delete restarts the activity rather than refreshing this list in
        // place.
        ArrayList<HashMap<String,String>> studentList = repo.getStudentList();
        System.out.println("aaaaa"+studentList);


        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent myIntent = new Intent();
                myIntent.setClass(rma_list_1.this, sql_Mainactivity.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();





            }

        });

        // The long-press listener and the adapter are set only when rows exist; the tap listener
        // below is attached either way.
        if(studentList.size()!=0)
        {
            list_11.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    deleteMode = 1;
                    // the row id to delete comes from the long-pressed row
                    student_Id = (TextView)view.findViewById(R.id.student_Id);
                    // The message shows the list position i, counted from 0, not the row id, so
                    // the first row reads "Want to delete 0 item?".
                    new AlertDialog.Builder(rma_list_1.this)
                            .setTitle("want to delele?")
                            .setMessage("Want to delete " + i  + " item?")
                            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                    // The id text is read only when Yes is pressed;
                                    // Integer.valueOf throws NumberFormatException if it is empty
                                    // or not a whole number, and nothing here catches it.
                                    String studentId_1 = student_Id.getText().toString();

                                    RMA_Repo1 repo = new RMA_Repo1(rma_list_1.this);
                                    int ID = Integer.valueOf(studentId_1);
                                    // Deletes by primary key, as RMA_Repo1.delete receives the
                                    // parsed id.
                                    repo.delete(ID);

                                    System.out.println("ID:" + Integer.parseInt(studentId_1));
                                    deleteMode = 0;

                                    // Restarts this screen with an empty bundle and finishes the
                                    // old instance, so onCreate re-reads RMA1 and the deleted row
                                    // disappears.
                                    Bundle bundle = new Bundle();
                                    Intent myIntent = new Intent();
                                    myIntent.setClass(rma_list_1.this, rma_list_1.class);
                                    myIntent.putExtras(bundle);
                                    startActivity(myIntent);
                                    finish();
                                }
                            })
                            .setNegativeButton("No",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteMode=0;
                                }
                            }).show();
                    // Returns false, so the long press is reported as not consumed.
                    return false;
                }
            });
            // Binds each map's "id", "name" and "dat" values to the three TextViews of
            // view_student_entry; a key missing from a map leaves its view blank.
            ListAdapter adapter = new SimpleAdapter(this,   studentList,  R.layout.view_student_entry,
                    new String[] { "id","name","dat" }, new int[] {R.id.student_Id,R.id.student_name,R.id.student_day});


            list_11.setAdapter(adapter);
        }
        else {
            Toast.makeText(this,"No student!",Toast.LENGTH_SHORT).show();
        }
        list_11.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // A tap reads the name column rather than the id; because name is UNIQUE in RMA1,
                // that text matches at most one row.
                student_name_Id =(TextView)view.findViewById(R.id.student_name);
                String studentId_1 = student_name_Id.getText().toString();


                System.out.println("ID:"+studentId_1);
                if (deleteMode==0)
                {


                }

            }
        });


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens sql_Mainactivity with an empty extras bundle and finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            Intent myIntent = new Intent();
            myIntent.setClass(rma_list_1.this, sql_Mainactivity.class);
            myIntent.putExtras(bundle);
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
