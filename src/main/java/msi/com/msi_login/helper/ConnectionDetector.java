package msi.com.msi_login.helper;

/**
 * Declared by the where-to-buy screens, which never assign or use it.
 */
public class ConnectionDetector {
}
