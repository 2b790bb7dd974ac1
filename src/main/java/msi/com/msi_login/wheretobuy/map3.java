package msi.com.msi_login.wheretobuy;

import android.app.Fragment;

/**
 * Not yet built (issue 9).
 */
public class map3 extends Fragment {
}
