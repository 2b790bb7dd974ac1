/*
 * Activity that initialises the Facebook SDK, shows a mamber fragment in its fragment4_y container
 * and sends the Back key to MainActivity. The fragment is placed once in onCreate and is not
 * swapped again by this class.
 */
package msi.com.msi_login.main_page;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Button;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.GoogleApiClient;

import msi.com.msi_login.MainActivity;
import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.mamber;

public class fream extends AppCompatActivity {


    Button log_out,Game;
    private  static final String email_email = "email";
    private  static final String email_password = "password";
    private  static final String  fb_email_email = "fb_email";
    private  static final String  fb_token = "fb_token";
    private  static final String  data = "DATA";
    private  static final String  fb_data = "fb_DATA";
    GoogleApiClient google_api_client;
    private SharedPreferences Email,fb_Email;
    GlobalVariable Global;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the SDK is set up before this layout
        // or its fragment is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fream1);
        Fragment fragment = new mamber();

        //activity傳資料給Fragment
        Bundle bundle = new Bundle();
        // The Bundle is passed with no entries, so mamber gets an arguments object that is present
        // but empty.
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops whatever fragment4_y already holds; with no addToBackStack call, Back
        // cannot undo this swap.
        fragmentTransaction.replace(R.id.fragment4_y, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this activity so it does not stay underneath; the
        // event still goes on to super.onKeyDown afterwards.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent myIntent = new Intent();
            myIntent.setClass(fream.this,MainActivity.class);
            fream.this.startActivity(myIntent);
            fream.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
