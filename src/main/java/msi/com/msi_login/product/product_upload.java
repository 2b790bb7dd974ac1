package msi.com.msi_login.product;

import android.support.v7.app.AppCompatActivity;

/**
 * The proof-of-purchase upload is picker.nb_MainActivity: the product screens open that screen.
 */
public class product_upload extends AppCompatActivity {
}
