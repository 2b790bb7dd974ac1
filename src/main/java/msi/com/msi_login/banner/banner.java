/*
 * Hosts a HomeFragment in R.id.content_frame through the activity's support FragmentManager and
 * tracks which fragment is current. On a fresh start, onCreateView empties the back stack and
 * commits a new HomeFragment. When state is restored, it looks up existing fragments by tag
 * instead of creating new ones. onSaveInstanceState records which kind was current, and
 * onBackPressed either defers to the activity or finishes it.
 */
package msi.com.msi_login.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import msi.com.msi_login.R;
import msi.com.msi_login.imageslideshow.fragment.HomeFragment;

public class banner extends Fragment {

	private View v;
	private Fragment contentFragment;
	HomeFragment homeFragment;
	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		v = inflater.inflate(R.layout.banner, container, false);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

		// On restore, if both tags are found, the home_fragment lookup runs second, so
		// HomeFragment wins as contentFragment.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("content") && savedInstanceState
					.getString("content").equals("pdt_detail_fragment")) {
				if (fragmentManager.findFragmentByTag("pdt_detail_fragment") != null) {
					contentFragment = fragmentManager.findFragmentByTag("pdt_detail_fragment");
				}
			}

			if (fragmentManager.findFragmentByTag("home_fragment") != null) {
				homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home_fragment");
				contentFragment = homeFragment;
			}
		} else {
			homeFragment = new HomeFragment();
			switchContent(homeFragment, "home_fragment");
		}

		return v;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Anything that is not a HomeFragment, including null, is saved as "pdt_detail_fragment".
		if (contentFragment instanceof HomeFragment)
			outState.putString("content", "home_fragment");
		else
			outState.putString("content", "pdt_detail_fragment");
		super.onSaveInstanceState(outState);
	}

	public void switchContent(Fragment fragment, String tag) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		while (fragmentManager.popBackStackImmediate());
		if (fragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.content_frame, fragment, tag);
			// Only fragments other than HomeFragment get a back stack entry, so Back from home
			// finds the stack empty.
			if (!(fragment instanceof HomeFragment))
				transaction.addToBackStack(tag);
			transaction.commit();
			contentFragment = fragment;
		}
	}

	/**
	 * This is not a Fragment callback; it runs only when someone calls it.
	 */
	public void onBackPressed() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// With entries present, Back goes to the activity's own handling; with none, the activity
		// finishes.
		if (fm.getBackStackEntryCount() > 0) {
			super.getActivity().onBackPressed();
		} else {
			if (contentFragment instanceof HomeFragment || fm.getBackStackEntryCount() == 0) {
				getActivity().finish();
			}
		}
	}
}
