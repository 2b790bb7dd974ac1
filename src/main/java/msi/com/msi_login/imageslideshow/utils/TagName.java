package msi.com.msi_login.imageslideshow.utils;

/**
 * JSON key names. A constant's name can differ from its key; for example, KEY_NAME reads "url".
 */
public class TagName {

    public static final String TAG_PRODUCTS = "rows";

    public static final String TAG_STATUS = "status";
    public static final String TAG_DATA = "data";

    public static final String KEY_NAME = "url";
    public static final String KEY_IMAGE_URL = "file";
    public static final String KEY_ID = "no";
}
