/*
 * Lists the rows returned by RMA_Repo and lets the user delete one by long press. onCreate loads
 * the list once and binds it with a SimpleAdapter when it is non-empty; otherwise it shows a
 * toast. A tap stores the tapped row's id TextView in student_Id. The delete confirmation reads
 * that text, parses it as an int and passes it to RMA_Repo.delete, then restarts this activity to
 * reload the list. The return arrow and the back key both open sql_Mainactivity and finish.
 */
package msi.com.msi_login.SqlLite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.imageloader.MemoryCache;

public class rma_list extends AppCompatActivity {

    /**
     * Set in onItemClick from the tapped row; read by the delete confirmation.
     */
    TextView student_Id;
    ListView list_11;

    /**
     * 1 from a long press until Yes or No is chosen, otherwise 0.
     */
    int deleteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_list);
        list_11 = (ListView)findViewById(R.id.llll);

        RMA_Repo repo = new RMA_Repo(this);

        // Loaded only here; after a delete the activity restarts instead of refreshing this list
        // in place.
        ArrayList<HashMap<String,String>> studentList = repo.getStudentList();
        System.out.println("aaaaa"+studentList);


        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent myIntent = new Intent();
                myIntent.setClass(rma_list.this, sql_Mainactivity.class);

                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();
                startActivity(myIntent);
                finish();
            }

        });

        // The long-press listener and the adapter are set only when rows exist; the tap listener
        // below is set either way.
        if(studentList.size()!=0)
        {
            list_11.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    deleteMode = 1;
                    // The message shows the list position i, counted from 0, not the row id:
                    // long-pressing the first row asks "Want to delete 0 item?".
                    new AlertDialog.Builder(rma_list.this)
                            .setTitle("want to delele?")
                            .setMessage("Want to delete " + i  + " item?")
                            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Takes the id from student_Id, the TextView stored by the
                                    // last tap; Integer.valueOf throws NumberFormatException if
                                    // its text is not a whole number.
                                    String studentId_1 = student_Id.getText().toString();

                                    RMA_Repo repo = new RMA_Repo(rma_list.this);
                                    int ID = Integer.valueOf(studentId_1);
                                    repo.delete(ID);


                                    System.out.println("ID:"+Integer.parseInt(studentId_1));
                                    deleteMode =0;

                                    // Starts a fresh instance of this screen and finishes the
                                    // current one, so onCreate queries the repository again and
                                    // the deleted row no longer appears.
                                    Bundle bundle = new Bundle();
                                    Intent myIntent = new Intent();
                                    myIntent.setClass(rma_list.this, rma_list.class);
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
                // Keeps the tapped row's id view for a later delete; Integer.parseInt below throws
                // if its text is not numeric.
                student_Id =(TextView)view.findViewById(R.id.student_Id);
                String studentId_1 = student_Id.getText().toString();

                System.out.println("ID:"+Integer.parseInt(studentId_1));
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
            myIntent.setClass(rma_list.this, sql_Mainactivity.class);
            myIntent.putExtras(bundle);
            startActivity(myIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
