package msi.com.msi_login.Facebook;

/**
 * Declared by privicey_webview, which never uses it.
 */
public class fb_listViewAdapter {
}
