package msi.com.msi_login;

/**
 * The member page that main_page.fream hosts: the member's personal information.
 */
public class mamber extends personal_information_index {
}
