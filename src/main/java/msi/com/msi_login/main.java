package msi.com.msi_login;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 11).
 */
public class main extends AppCompatActivity {
    static String RANK = "rank";
    static String POPULATION = "population";
    static String FLAG = "flag";
    static String LANDING = "landing";
}
