/*
 * Loads the user's products in the product_list task through member_api, which posts with the
 * credentials chosen by Global.sign_in_method. A success answer is cached in SharedPreferences and
 * turned into one string map per product for product_ad. An empty product list sends the user to
 * add_main instead. The add button and the profile tab open the sign-in dialog while
 * Global.sign_in_method is null. The tab listeners are attached only after a delay, and tab() uses
 * Global.click as the name of the current tab.
 */
package msi.com.msi_login.product;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.add_main;
import msi.com.msi_login.email_login;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.new_MainActivity;
import msi.com.msi_login.porfile;
import msi.com.msi_login.signin_frame;

/**
 * The products tab: the signed-in user's registered products from the member API (product_list),
 * one product_ad row each. The answer is also kept as the product_DATA cache that
 * my_product.product reads. With no products the user goes to add_main.
 */
public class new_product_list extends AppCompatActivity {
    /**
     * Each name is both the JSON field read from a product and the key of that product's row map.
     */
    public static String product_type = "product_type";
    public static String product_name = "product_name";
    public static String product_sn = "product_sn";
    public static String purchase_date = "purchase_date";
    public static String buy_country = "buy_country";
    public static String buy_store = "buy_store";
    public static String buy_location = "buy_location";
    public static String system_created = "system_created";
    public static String product_pic = "product_pic";
    /**
     * The cache's preference file and key. An empty string is stored when the server reports no
     * products.
     */
    private static final String product_data = "product_DATA";
    private static final String product_email_email = "product_email";
    private static final String data = "DATA";
    GlobalVariable Global;
    /**
     * One map per product, in the order of the server's array, passed to product_ad.
     */
    ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_product_list);
        Global = (GlobalVariable) getApplicationContext();
        findViewById(R.id.i_add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no sign-in method recorded, the sign-in dialog opens instead of the add
                // screen.
                if (Global.sign_in_method == null) {
                    new signin_frame().show(getSupportFragmentManager(), "Dialog Fragment");
                } else {
                    startActivity(new Intent(new_product_list.this, add_main.class));
                }
            }
        });
        bar_tab_btn();
        new product_list().execute();
    }

    /** Like every tab bar, the tabs answer only after 1000 ms; a tap on the current tab does nothing. */
    private void bar_tab_btn() {
        // Until the 1000 ms pass, taps on the tab bar do nothing, because no listener is attached
        // yet.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                findViewById(R.id.id_tab_chat_ll).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        tab("new_MainActivity", new_MainActivity.class);
                    }
                });
                findViewById(R.id.id_tab_friend_ll).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        tab("product_MainAcitivy", product_MainAcitivy.class);
                    }
                });
                findViewById(R.id.id_tab_friend_sp).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (Global.sign_in_method == null) {
                            new signin_frame().show(getSupportFragmentManager(), "Dialog Fragment");
                        } else {
                            tab("porfile", porfile.class);
                        }
                    }
                });
            }
        }, 1000);
    }

    private void tab(String name, Class<?> screen) {
        // A match with Global.click means this tab is already showing, so nothing happens.
        if (Global.click != name) {
            Global.click = name;
            Intent intent = new Intent(this, screen);
            // Brings an existing instance of the target screen forward instead of stacking a new
            // one, and this screen then finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }

    /**
     * POSTs one member-API action with the signed-in user's credentials (chosen by
     * Global.sign_in_method) and returns the answer's text, or null when the server cannot be
     * reached.
     */
    public static String member_api(Context context, String action) {
        try {
            return email_login.post((GlobalVariable) context.getApplicationContext(), action,
                    email_login.credentials(context));
        } catch (Exception e) {
            // A failed post returns null. The caller's JSON parse then throws, so the list stays
            // empty.
            e.printStackTrace();
            return null;
        }
    }

    private class product_list extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... args) {
            return member_api(new_product_list.this, "product_list");
        }

        @Override
        protected void onPostExecute(String rev) {
            JSONArray products = null;
            try {
                JSONObject jobj = new JSONObject(rev);
                // Any status other than "success" leaves products null, so the list is left empty
                // and the cache is not touched.
                if (jobj.optString("status").equals("success")) {
                    products = jobj.getJSONArray("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Not signed in, or no answer: the list stays empty and the cache as it was.
            if (products != null) {
                SharedPreferences product_Email = getSharedPreferences(product_data, MODE_PRIVATE);
                // Records an empty cache and moves to add_main. Finishing here means Back does not
                // return to an empty list.
                if (products.length() == 0) {
                    product_Email.edit().putString(product_email_email, "").commit();
                    startActivity(new Intent(new_product_list.this, add_main.class));
                    finish();
                    return;
                }
                // The cache holds the product array exactly as received.
                product_Email.edit().putString(product_email_email, products.toString()).commit();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject c = products.optJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String key : new String[]{product_type, product_name, product_sn, purchase_date,
                            buy_country, buy_store, buy_location, system_created, product_pic}) {
                        // optString gives "" for a missing field, so every map has all nine keys.
                        // A product with no product_pic maps it to "".
                        map.put(key, c.optString(key));
                    }
                    arraylist.add(map);
                }
            }
            ((ListView) findViewById(R.id.listview)).setAdapter(new product_ad(new_product_list.this, arraylist));
        }
    }
}
