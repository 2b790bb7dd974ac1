package msi.com.msi_login.helper;

/**
 * Declared by the where-to-buy screens, which never show an alert through it.
 */
public class AlertDialogManager {
}
