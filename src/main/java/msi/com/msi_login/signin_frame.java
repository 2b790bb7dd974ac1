/*
 * Shows a borderless, title-free sign-in prompt as a DialogFragment and also offers a static
 * helper that formats the current date in the London time zone. The close image and the second
 * button dismiss the dialog, while the first button opens the permission activity and finishes the
 * host activity. Touch listeners on both buttons swap pressed and normal backgrounds and return
 * false so clicks are still delivered. The static Global field is filled from the host's
 * application context each time the view is created.
 */
package msi.com.msi_login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import msi.com.msi_login.globalvariable.GlobalVariable;

import org.json.JSONObject;

public class signin_frame extends DialogFragment {
    private View v;
    Button sent,sent2;
    ProgressDialog mProgressDialog;
    EditText e_sn;
    String rev;
    
    private SharedPreferences google_Email,fb_Email,Email,google;
    
   
    ArrayList<HashMap<String, String>> arraylist;
    private static JSONObject jobj;
    private static String json_email_a,json_first_name_a,json_last_name_a,json_county_a,json_tel_a;
    private static String json_email="email",json_first_name="first_name",json_last_name="last_name",json_county="country";
    private static String json_tel="tel";
    private static TextView sn_message;
    private static LinearLayout lay_sn;
    private IntentIntegrator integrator;
    private static final String google_email_email="google_email";
    private static final String fb_email_email="fb_email";
    private static final String email_email="email";
    private static final String google_token="google_token";
    private static final String fb_token="fb_token";
    private static final String email_password="password";
    private static final String google_data="google_DATA";
    private static final String fb_data="fb_DATA";
    private static final String data="DATA";

    /**
     * Static, so it is shared by every instance of this dialog and is reassigned each time
     * onCreateView runs.
     */
    private static GlobalVariable Global;
    private static String date;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	Global = (GlobalVariable) getActivity().getApplicationContext();
       
        v = inflater.inflate(R.layout.signin,container,false);  
        
        
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
          // Window features only take effect if requested before the window's content is set,
          // which is why this is done while the view is still being created.
          getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ImageView close = (ImageView)v.findViewById(R.id.close_1);
        close.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
              getDialog().dismiss();
			}
		});
        sent = (Button)v.findViewById(R.id.button6);
        sent2 = (Button)v.findViewById(R.id.button61);
        // The listener type named here does not matter; any View.OnClickListener works on a
        // Button.
        sent.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
		         Intent myIntent = new Intent();
                 myIntent.setClass(getActivity(), permission.class);
                 startActivity(myIntent);
                 // Finishing the host activity also closes this dialog with it and keeps the user
                 // from backing into the screen that showed the prompt.
                 getActivity().finish();
                  
			}
		});
       
        sent2.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
              getDialog().dismiss();
			}
		});
        // Returning false leaves the event unconsumed, so the click listener above still fires
        // after the background has been swapped.
        sent.setOnTouchListener(new Button.OnTouchListener() {
        	public boolean onTouch(View v,MotionEvent event)
        	{
        		 if (event.getAction() == MotionEvent.ACTION_DOWN){
        			 
        			 
        			 v.setBackgroundResource(R.drawable.btn_size_small_press);
        		 }
        		 else if (event.getAction() != MotionEvent.ACTION_DOWN)
        		 {
        			
        			 v.setBackgroundResource(R.drawable.btn_size_small_noemal);
        		 }
        			  
        		return false;
        	}
        	});
        // Same pressed and normal swap as for sent, using the drawables for the "no" button.
        sent2.setOnTouchListener(new Button.OnTouchListener() {
        	public boolean onTouch(View v,MotionEvent event)
        	{
        		 if (event.getAction() == MotionEvent.ACTION_DOWN){
        			 
        			 
        			 v.setBackgroundResource(R.drawable.btn_pop_need_no_press);
        		 }
        		 else if (event.getAction() != MotionEvent.ACTION_DOWN)
        		 {
        					 
        			 
        			 v.setBackgroundResource(R.drawable.btn_pop_need_no_noemal);
        		 }
        			  
        		return false;
            }
        });
        
       
         
            
        
        return v;
    }

   /**
    * Returns today's date in London time; the default time zone of the process is left as it is.
    */
   public static String getPassCode() {  
        // getInstance starts from the current instant, and changing the time zone afterwards
        // recalculates the fields for London without moving that instant.
        Calendar cal = Calendar.getInstance();  
        //设置时区  
        cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));  
        cal.getTime();  
        String passcode = new String();
        // Calendar.MONTH counts from 0, so it is shifted before formatting.
        // The result is a four-digit year plus a zero-padded two-digit month and day, separated by
        // hyphens.
        String toDayCode = String.format("%4d-%02d-%02d", 
                    cal.get(Calendar.YEAR),  
                    cal.get(Calendar.MONTH) + 1,  
                    cal.get(Calendar.DAY_OF_MONTH));  
        // A call at 01:00 on the first of a month in UTC+8 gives the previous month's last day,
        // because London at UTC+0 is still at 17:00 of that day; %4d pads a year under 1000 with
        // spaces rather than zeros.
        return toDayCode;
    }  
}
