package msi.com.msi_login.product;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 6).
 */
public class nb_register_step1_sn2 extends AppCompatActivity {
}
