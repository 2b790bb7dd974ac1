/*
 * Permission gate shown before the main flow. On Android 6.0 and later, if GET_ACCOUNTS is not
 * granted, it shows a dialog that cannot be cancelled: its confirm button requests READ_CONTACTS
 * and GET_ACCOUNTS, and its cancel button marks Global.PREMM as "no" and opens email_login. When
 * the permission is already held, or on older systems where install-time grants apply, it goes
 * straight to MainActivity_A. onRequestPermissionsResult continues to MainActivity_A only when the
 * first requested permission was granted. Otherwise it shows a toast and the activity stays open.
 */
package msi.com.msi_login;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.product.CustomDialog;

public class permission extends AppCompatActivity {



    GlobalVariable Global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission_black);

        Global = ((GlobalVariable) getApplicationContext());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Only GET_ACCOUNTS is checked here, although both permissions are requested from the
            // dialog.
            if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED){
                final CustomDialog1 customDialog = new CustomDialog1(permission.this);

                customDialog.setOnKeyListener(keylistener);
                // Together with the key listener, this keeps the user from closing the dialog
                // without choosing one of its two buttons.
                customDialog.setCancelable(false);
                customDialog.setTitle("更新提示");
                customDialog.setMessage("有新版本請更新");
                customDialog.setYesOnclickListener("前往", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        permission.this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.GET_ACCOUNTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
                    }
                });

                customDialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // The refusal is recorded on the shared application object before the user
                        // is sent to email login.
                        Global.PREMM = "no";

                        Intent intent = new Intent();
                        intent.setClass(permission.this, email_login.class);

                        startActivity(intent);

                        // The dialog is dismissed as the activity finishes, so its window does not
                        // stay attached to a destroyed activity.
                        finish();
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            }else{
                Intent i = new Intent(permission.this, MainActivity_A.class);
                startActivity(i);
                finish();
            }
        }else{
            Intent i = new Intent(permission.this, MainActivity_A.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * This request code links the requestPermissions call to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the first back press. Repeats from a held key return false
            // and fall to default handling, which setCancelable(false) keeps from closing the
            // dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }else{
                return false;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0) {
            System.out.println("LLLK"+grantResults[0]);
        }
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent i = new Intent(permission.this, MainActivity_A.class);
                    startActivity(i);
                    finish();

                }else{
                    Toast.makeText(permission.this, getString(R.string.Permissions), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Returns one display name for each row of the contacts provider, in cursor order. An empty
     * cursor fails moveToFirst and gives an empty list, and the cursor is closed in both cases.
     */
    private List<String> getContactNames() {
        List<String> contacts = new ArrayList<>();
        // Get the ContentResolver
        ContentResolver cr = getContentResolver();
        // Get the Cursor of all the contacts
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        // Move the cursor to first. Also check whether the cursor is empty or not.
        if (cursor.moveToFirst()) {
            // Iterate through the cursor
            do {
                String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                contacts.add(name);
            } while (cursor.moveToNext());
        }
        // Close the cursor
        cursor.close();

        return contacts;
    }
}
