package msi.com.msi_login;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 4).
 */
public class MainActivity_A extends AppCompatActivity {
}
