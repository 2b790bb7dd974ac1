package msi.com.msi_login.picker;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 6).
 */
public class nb_MainActivity_sn2 extends AppCompatActivity {
}
