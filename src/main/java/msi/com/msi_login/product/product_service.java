package msi.com.msi_login.product;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 5).
 */
public class product_service extends AppCompatActivity {
    public static String json_product_name = "product_name";
    public static String json_product_sn = "status";
    public static String json_product_day = "update_time";
}
