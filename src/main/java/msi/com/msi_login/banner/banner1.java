/*
 * Activity that only sets the R.layout.asd layout and has no other state or behavior.
 */
package msi.com.msi_login.banner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import msi.com.msi_login.R;

public class banner1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asd);





    }
}
