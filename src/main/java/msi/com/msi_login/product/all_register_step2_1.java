package msi.com.msi_login.product;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 6).
 */
public class all_register_step2_1 extends AppCompatActivity {
}
