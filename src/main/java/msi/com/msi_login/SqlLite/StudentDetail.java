package msi.com.msi_login.SqlLite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import msi.com.msi_login.R;

/**
 * Adds a local RMA note: the text typed, dated when it is saved. The extra "table" names the table
 * (Student.TABLE for sql_Mainactivity, otherwise Student.TABLE1 for sql_Mainactivity_1); saving
 * and Back return to that screen.
 */
public class StudentDetail extends AppCompatActivity {

    EditText editTextName;
    boolean rma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detail);
        rma = Student.TABLE.equals(getIntent().getStringExtra("table"));
        editTextName = (EditText) findViewById(R.id.editTextName);

        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Student student = new Student();
                student.name = editTextName.getText().toString().trim();
                if (student.name.equals("")) {
                    Toast.makeText(StudentDetail.this, R.string.note_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                student.day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
                // RMA1 keeps each name once; a second insert of the same name gives -1.
                int id = rma ? new RMA_Repo(StudentDetail.this).insert(student)
                        : new RMA_Repo1(StudentDetail.this).insert(student);
                if (id == -1) {
                    Toast.makeText(StudentDetail.this, R.string.note_exists, Toast.LENGTH_SHORT).show();
                    return;
                }
                back();
            }
        });
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The note screen finished itself when it opened this one, so it is started again. */
    private void back() {
        startActivity(new Intent(this, rma ? sql_Mainactivity.class : sql_Mainactivity_1.class));
        finish();
    }
}
