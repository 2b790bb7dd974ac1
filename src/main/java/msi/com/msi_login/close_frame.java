package msi.com.msi_login;

import android.support.v4.app.DialogFragment;

/**
 * Not yet built (issue 10).
 */
public class close_frame extends DialogFragment {
}
