package msi.com.msi_login;

import android.app.Fragment;

/**
 * Not yet built (issue 4).
 */
public class mamber extends Fragment {
}
