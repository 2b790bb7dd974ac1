package msi.com.msi_login.wheretobuy;

import android.app.Fragment;

/**
 * Not yet built (issue 9).
 */
public class sp_frame extends Fragment {
}
