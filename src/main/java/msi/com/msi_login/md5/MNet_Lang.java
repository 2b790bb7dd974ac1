/*
 * Adds a "lang" form field from the shared static value to every send.
 */
package msi.com.msi_login.md5;

public class MNet_Lang extends MNet {
    public static String lang = "eng";
    public MNet_Lang(String url) {
        super(url);

    }

    @Override
    public String send() {
        addPost("lang", lang);
        return super.send();
    }
}
