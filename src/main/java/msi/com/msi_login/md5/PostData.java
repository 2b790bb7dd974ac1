package msi.com.msi_login.md5;

/**
 * A name and value sent by MNet: a form field, a cookie or a header.
 */
public class PostData {

    private final String name;
    private final String value;

    public PostData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
