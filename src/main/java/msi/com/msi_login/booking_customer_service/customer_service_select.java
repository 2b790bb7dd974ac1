package msi.com.msi_login.booking_customer_service;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 10).
 */
public class customer_service_select extends AppCompatActivity {
}
