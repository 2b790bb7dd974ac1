package msi.com.msi_login.SqlLite;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 11).
 */
public class StudentDetail extends AppCompatActivity {
}
