/*
 * Shared string constants: the top-level keys rows, status and data, and per-entry keys whose JSON
 * names are url, file and no.
 */
package msi.com.msi_login.imageslideshow.utils;

/**
 * JSON key names of the banner list.
 */
public class TagName {

    public static final String TAG_ROWS = "rows";

    public static final String TAG_STATUS = "status";
    public static final String TAG_DATA = "data";

    public static final String KEY_URL = "url";
    public static final String KEY_IMAGE_URL = "file";
    public static final String KEY_ID = "no";
}
