package msi.com.msi_login;

/**
 * Declared by fream2, which never uses it.
 */
public class NavigationDrawerFragment {
}
