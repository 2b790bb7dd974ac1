package msi.com.msi_login.product;

/**
 * The button listeners of the two-button dialog CustomDialog1.
 */
public class CustomDialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
