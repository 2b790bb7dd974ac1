package msi.com.msi_login.Service;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter that lists the fixed regions of hot_line_2; like hot_ad3, tapping a row stores that
 * region in Global.service_area and opens hot_line4_2, the service locations of that region.
 */
public class hot_ad_1 extends hot_ad3 {

    public hot_ad_1(Context context, ArrayList<HashMap<String, String>> arraylist) {
        super(context, arraylist);
        key = hot_line_2.json_product_name;
    }
}
