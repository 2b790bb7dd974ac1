package msi.com.msi_login.product;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 5).
 */
public class new_product_list extends AppCompatActivity {
    public static String id3 = "product_type";
    public static String id4 = "product_name";
    public static String id5 = "product_sn";
    public static String id6 = "purchase_date";
    public static String id7 = "buy_country";
    public static String id8 = "buy_store";
    public static String id9 = "buy_location";
    public static String id10 = "system_created";
    public static String id11 = "product_pic";
}
