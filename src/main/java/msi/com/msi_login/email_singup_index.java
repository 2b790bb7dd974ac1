package msi.com.msi_login;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 4).
 */
public class email_singup_index extends AppCompatActivity {
}
