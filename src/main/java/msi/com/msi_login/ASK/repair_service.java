package msi.com.msi_login.ASK;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 10).
 */
public class repair_service extends AppCompatActivity {
}
