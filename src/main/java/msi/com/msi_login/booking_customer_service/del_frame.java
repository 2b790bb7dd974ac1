package msi.com.msi_login.booking_customer_service;

import android.support.v4.app.DialogFragment;

/**
 * Not yet built (issue 10).
 */
public class del_frame extends DialogFragment {
}
