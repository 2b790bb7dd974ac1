package msi.com.msi_login.news;

/**
 * Declared by privicey_webview, which never uses it.
 */
public class new_ListViewAdapter {
}
