/*
 * Shows the intro screen: on creation the activity only inflates the activity_main_infor layout
 * and does nothing else.
 */
package msi.com.msi_login.App_Intor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import msi.com.msi_login.R;

public class MainActivity_intro extends AppCompatActivity {
	   
       @Override
       protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.activity_main_infor);

       }
       
       
  }
