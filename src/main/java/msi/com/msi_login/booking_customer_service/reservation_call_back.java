package msi.com.msi_login.booking_customer_service;

import android.support.v7.app.AppCompatActivity;

/**
 * Not yet built (issue 10).
 */
public class reservation_call_back extends AppCompatActivity {
}
