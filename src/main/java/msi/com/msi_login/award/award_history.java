package msi.com.msi_login.award;

import android.support.v4.app.FragmentActivity;

/**
 * Not yet built (issue 11).
 */
public class award_history extends FragmentActivity {
    public static String CREATED_DATE = "created_date";
    public static String TOPIC = "topic";
    public static String POINTS = "points";
}
