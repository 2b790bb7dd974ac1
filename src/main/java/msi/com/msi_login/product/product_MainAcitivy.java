package msi.com.msi_login.product;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 5).
 */
public class product_MainAcitivy extends AppCompatActivity {
}
