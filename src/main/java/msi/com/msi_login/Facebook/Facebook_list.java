package msi.com.msi_login.Facebook;

import android.support.v4.app.Fragment;

/**
 * Not yet built (issue 11).
 */
public class Facebook_list extends Fragment {
}
