package msi.com.msi_login.booking_customer_service;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 10).
 */
public class customer_service_select_display extends AppCompatActivity {
    public static String is_delete_string = "is_delete";
    public static String BookingDate_string = "BookingDate";
    public static String SessionTime_string = "SessionTime";
    public static String RMANO_string = "RMANO";
    public static String Remark_string = "Remark";
    public static String CustomerEMail_string = "CustomerEMail";
    public static String CustomerPhone_string = "CustomerPhone";
}
