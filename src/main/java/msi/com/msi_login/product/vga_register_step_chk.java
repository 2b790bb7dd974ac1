package msi.com.msi_login.product;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 6).
 */
public class vga_register_step_chk extends AppCompatActivity {
}
