/*
 * Shows the newpage layout only briefly: onCreate starts new_MainActivity and finishes at once, so
 * this screen passes control on and leaves nothing in the back stack.
 */
package msi.com.msi_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class new_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpage);
        Intent intent = new Intent();
        intent.setClass(new_page.this, new_MainActivity.class);
        startActivity(intent);
        finish();
    }
}
