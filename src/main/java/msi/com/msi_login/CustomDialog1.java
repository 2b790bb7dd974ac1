/*
 * A dialog whose title, message, button labels and listeners are stored by setters and applied
 * only in onCreate. Because the values are copied into the views only when the dialog is first
 * created, the setters must be called before the dialog is first shown. The buttons only call
 * their listeners and do not dismiss the dialog themselves.
 */
package msi.com.msi_login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import msi.com.msi_login.product.CustomDialog;

/**
 * A dialog with a title, a message and two buttons, each with its own listener.
 */
public class CustomDialog1 extends Dialog {

    /**
     * Kept in this field instead of being passed to Dialog.setTitle, so it appears only in the
     * layout's own title view.
     */
    private CharSequence title;
    private String message;
    private String yesText;
    private String noText;
    private CustomDialog.onYesOnclickListener yesListener;
    private CustomDialog.onNoOnclickListener noListener;

    public CustomDialog1(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog1);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        Button yes = findViewById(R.id.yes);
        Button no = findViewById(R.id.no);
        yes.setText(yesText);
        no.setText(noText);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A button whose listener was never set, or was set to null, does nothing when
                // tapped.
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setYesOnclickListener(String text, CustomDialog.onYesOnclickListener listener) {
        yesText = text;
        yesListener = listener;
    }

    public void setNoOnclickListener(String text, CustomDialog.onNoOnclickListener listener) {
        noText = text;
        noListener = listener;
    }
}
