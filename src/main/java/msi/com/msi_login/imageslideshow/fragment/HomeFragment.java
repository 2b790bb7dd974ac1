package msi.com.msi_login.imageslideshow.fragment;

import android.support.v4.app.Fragment;

/**
 * Not yet built (issue 11).
 */
public class HomeFragment extends Fragment {
}
