package msi.com.msi_login.Manual;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 5).
 */
public class manul_index extends AppCompatActivity {
}
