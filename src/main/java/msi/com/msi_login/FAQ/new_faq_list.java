package msi.com.msi_login.FAQ;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 7).
 */
public class new_faq_list extends AppCompatActivity {
    public static String comm_title = "title";
    public static String comm_text = "text";
}
