/*
 * Renders one list row per booking map and lets the user cancel a booking that is still active.
 * getView sets a row up according to its is_delete flag. It also refreshes the shared application
 * object and cookie store that the background tasks later read. A cancel click records the row's
 * RMA number and details, then shows a del_frame dialog. cancel_booking posts a delete_request for
 * that RMA number and, on success, starts return_seacher. return_seacher fetches the booking
 * history and reopens customer_service_select_display with it.
 */
package msi.com.msi_login.booking_customer_service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;
import msi.com.msi_login.imageloader.MemoryCache;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class service_display_ad extends BaseAdapter{
    Context context;
    LayoutInflater inflater; 
    ArrayList<HashMap<String, String>> data;
    /**
     * Row map most recently bound or clicked. getView and both click handlers overwrite it, and
     * return_seacher reads the email and phone from whatever it holds when that task runs.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ImageLoader imageLoader;
	private static GlobalVariable Global;//Global Varible
    /**
     * Copied from the application object on every getView call, so both background tasks send the
     * same cookie session as the rest of the app.
     */
    public  static CookieStore cookiestore2;
    private static final String data1 ="DATA"; 
    private static final String email_email = "email";
    private static final String email_password = "password";	
    private static EditText rma;
    
    private static final String google_data ="google_DATA"; 
    private static final String google_email_email = "google_email";
	private static final String google_token = "google_token";
    
    private static final String fb_data ="fb_DATA"; 
    private static final String fb_email_email = "fb_email";
	private static final String fb_token = "fb_token";
	Vibrator mVibrator ;
	/**
	 * RMA number of the row whose cancel control was last clicked; cancel_booking sends it as the
	 * RMANO field.
	 */
	private static String rma_no;
	private static Button send;
	private static EditText email;
	private SharedPreferences Email;
	private SharedPreferences fb_Email;
	private SharedPreferences google_Email;
    
	/**
	 * Raw body of the last request, shared by both tasks. Each doInBackground first resets it to
	 * null, so a request that throws leaves it null and onPostExecute takes the failure branch.
	 */
	private static String responseText;
	/**
	 * Parsed from the response's status field; optString gives an empty string when the field is
	 * missing.
	 */
	private static String status;
	private static String secondaryStatus;
	private static String message;
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up in getCount and getView.
     */
    public service_display_ad(Context context, ArrayList<HashMap<String, String>> arraylist){
        this.context = context;
        data=arraylist;
        imageLoader=new ImageLoader(context);
    }
	 

    public int getCount() {
        return data.size();
    }
   
	
    /**
     * Rows are read from data by position directly, so no item object or id is exposed.
     */
    public Object getItem(int position) {
        return null;
    }
  
    public long getItemId(int position) {
        return 0;
   }
 
    /**
     * Inflates a fresh row view on every call and ignores convertView. It also re-reads the
     * application object and its cookie store each time, and the tasks depend on those static
     * fields being set.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
    	Global = (GlobalVariable)context.getApplicationContext();
        cookiestore2=Global.cookiestore;
    	
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// The context must be an Activity here, and a FragmentActivity in the cancel handler; any
    	// other Context throws ClassCastException.
    	mVibrator = (Vibrator) ((Activity) context).getSystemService(Context.VIBRATOR_SERVICE);
    	View itemView = inflater.inflate(R.layout.service_display_ad, parent, false);
 
        // Rows are filled from this map; every map needs the is_delete key, since calling equals
        // on a missing value throws NullPointerException.
        resultp = data.get(position);
        
        LinearLayout cancel1=(LinearLayout)itemView.findViewById(R.id.cancel1);
        LinearLayout cancel=(LinearLayout)itemView.findViewById(R.id.cancel);
        TextView BookingDate=(TextView)itemView.findViewById(R.id.BookingDate);
        TextView SessionTime=(TextView)itemView.findViewById(R.id.SessionTime);
        TextView RMANO=(TextView)itemView.findViewById(R.id.RMANO);
        TextView Remark=(TextView)itemView.findViewById(R.id.Remark);
        TextView suss=(TextView)itemView.findViewById(R.id.suss);
        
        TextView BookingDate_t=(TextView)itemView.findViewById(R.id.BookingDate_t);
        TextView SessionTime_t=(TextView)itemView.findViewById(R.id.SessionTime_t);
        TextView RMANO_t=(TextView)itemView.findViewById(R.id.RMANO_t);
        TextView Remark_t=(TextView)itemView.findViewById(R.id.Remark_t);
        TextView suss_t=(TextView)itemView.findViewById(R.id.suss_t);
        
        
        // Only the flag value "0" counts as an active booking. Such a row shows the cancel control
        // and the 已預約 (booked) label, while any other value takes the cancelled branch.
        if(resultp.get(customer_service_select_display.is_delete_string).equals("0"))
        {       	
        	cancel1.setVisibility(View.GONE);
        	cancel.setVisibility(View.VISIBLE);
		        BookingDate.setText(resultp.get(customer_service_select_display.BookingDate_string));
		        SessionTime.setText(resultp.get(customer_service_select_display.SessionTime_string));
		        RMANO.setText(resultp.get(customer_service_select_display.RMANO_string));
		        
		        Remark.setText(resultp.get(customer_service_select_display.Remark_string));
		        suss.setText("已預約");
        }
        else
        {       	       	
        	// Cancelled rows hide both cancel controls, gray out every value and caption, and read
        	// 已取消 (cancelled).
        	cancel1.setVisibility(View.GONE);    	
        	cancel.setVisibility(View.GONE);
		        BookingDate.setText(resultp.get(customer_service_select_display.BookingDate_string));
		        SessionTime.setText(resultp.get(customer_service_select_display.SessionTime_string));
		        RMANO.setText(resultp.get(customer_service_select_display.RMANO_string));
		        
		        Remark.setText(resultp.get(customer_service_select_display.Remark_string));
		        
		        
		        BookingDate.setTextColor(context.getResources().getColor(R.color.gray));
		        SessionTime.setTextColor(context.getResources().getColor(R.color.gray));
		        RMANO.setTextColor(context.getResources().getColor(R.color.gray));
		        
		        Remark.setTextColor(context.getResources().getColor(R.color.gray));
		        suss.setTextColor(context.getResources().getColor(R.color.gray));
		        
		        BookingDate_t.setTextColor(context.getResources().getColor(R.color.gray));
		        SessionTime_t.setTextColor(context.getResources().getColor(R.color.gray));
		        RMANO_t.setTextColor(context.getResources().getColor(R.color.gray));
		        
		        Remark_t.setTextColor(context.getResources().getColor(R.color.gray));
		        suss_t.setTextColor(context.getResources().getColor(R.color.gray));
		        suss.setText("已取消");
       
        }
	   
	    cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
		        // The row map is looked up again from the captured position, because the shared
		        // resultp field may by now hold the last row bound rather than the clicked one.
		        resultp = data.get(position);
		        rma_no=resultp.get(customer_service_select_display.RMANO_string);
				
		        FragmentActivity activity = (FragmentActivity) context;
		        FragmentManager fm2 = activity.getSupportFragmentManager();
			        
				 del_frame del_frame = new del_frame();
		         
		         del_frame.show(fm2, "Dialog Fragment");
		         
		         // Hands the clicked row's details over through the application object. The time
		         // string is BookingDate plus a space plus SessionTime.
		         Global.del_service=resultp.get(customer_service_select_display.Remark_string);
			     Global.del_time=resultp.get(customer_service_select_display.BookingDate_string)+" "+resultp.get(customer_service_select_display.SessionTime_string);
			     Global.del_rma=resultp.get(customer_service_select_display.RMANO_string);
			     Global.del_email=resultp.get(customer_service_select_display.CustomerEMail_string);
			     Global.del_phone=resultp.get(customer_service_select_display.CustomerPhone_string);
			}
        });
        // A tap elsewhere on the row only makes it the current resultp, which changes the contact
        // details a later return_seacher would send.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
        		
    		
			            	    resultp = data.get(position);

						
            }
        });
        return itemView;
    }
    
    /**
     * Sends the cancellation for rma_no to the member API on a background thread, then reacts to
     * the result on the UI thread. It relies on a cancel click having set rma_no and on getView
     * having set cookiestore2 and inflater.
     */
    class cancel_booking extends AsyncTask<Void, Void, Void>
    {
    
        @Override
        protected Void doInBackground(Void... args) {
        	
        	responseText = null;
            Global = (GlobalVariable)context.getApplicationContext();
			try {
				DefaultHttpClient httpclient = new DefaultHttpClient();
		        httpclient.setCookieStore(cookiestore2);
		        
			     HttpPost post = new HttpPost(Global
			             .URL_MEMBER_API);

			     HttpParams httpParameters = new BasicHttpParams();
			     // The 10,000 ms value is applied as the socket read timeout.
			     int timeoutConnection = 10*1000;
			     HttpConnectionParams.setSoTimeout(httpParameters,
			    		 timeoutConnection);
			     
			     httpclient.setParams(httpParameters);
			     // 加入身份認證

    			 String authorization = "YOUR_API_USER" + ":" + "YOUR_API_PASSWORD";
    			 // Builds an HTTP Basic header from "user:password" encoded as Base64; NO_WRAP
    			 // keeps the header value on one line.
    			 String basic = "Basic " + Base64.encodeToString(
					authorization.getBytes(), Base64.NO_WRAP);
				 post.addHeader("Authorization", basic);
			     
	    		
	    		List<NameValuePair> params = new ArrayList<NameValuePair>();
				google_Email= context.getSharedPreferences(google_data, Context.MODE_PRIVATE);
				fb_Email= context.getSharedPreferences(fb_data, Context.MODE_PRIVATE);
				Email= context.getSharedPreferences(data1, Context.MODE_PRIVATE);
				
			        params.add(new BasicNameValuePair("msiakey", "YOUR_MSI_API_KEY"));
			        params.add(new BasicNameValuePair("action", "booking_process"));
			        params.add(new BasicNameValuePair("booking_process", "delete_request"));			        
	   				 // The form carries the API key, the action, the delete_request sub-action and
	   				 // the RMA number, followed by credentials for the current sign-in method.
	   				 params.add(new BasicNameValuePair("RMANO", rma_no));
	   				 
	   				// Credentials come from the preferences file that matches
	   				// Global.sign_in_method: a token plus social and platform for google or
	   				// facebook, or the stored email and password for email. When none of these
	   				// branches matches, no credential fields are sent.
	   				if(Global.sign_in_method=="google")
	   				{
	   					params.add(new BasicNameValuePair("token", google_Email.getString(google_token,"")));
				    	params.add(new BasicNameValuePair("social", "google"));
				    	params.add(new BasicNameValuePair("platform", "android"));
	   				}
	   				if(Global.sign_in_method=="facebook")
	   				{			   					
	   					params.add(new BasicNameValuePair("token", fb_Email.getString(fb_token,"")));
				    	params.add(new BasicNameValuePair("social", "facebook"));
				    	params.add(new BasicNameValuePair("platform", "android"));
	   				}
	   				if(Global.sign_in_method=="email")
	   				{			   					
	   					params.add(new BasicNameValuePair("email", Email.getString(email_email,"")));
				    	params.add(new BasicNameValuePair("password", Email.getString(email_password,"")));
	   				}

					    	
				   	// Fields are form-encoded as UTF-8 so that non-ASCII values survive the
				   	// request.
				   	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
			        
			        post.setEntity(ent);
			        HttpResponse responsePOST = httpclient.execute(post);
			        HttpEntity resEntity = responsePOST.getEntity();
			        responseText = EntityUtils.toString(resEntity);
		        
			}  catch (Exception e) {
				e.printStackTrace();
			}
			// A body that is not valid JSON is only logged, and status is left as it was.
			if (responseText != null) {
				JSONObject jobj;
				try {
					jobj = new JSONObject(responseText);
					status = jobj.optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
			
	        return null;
        }
        /**
         * Outcomes are: success starts return_seacher, "error" shows error421, an empty status or
         * an empty or missing response shows error420, and any other status does nothing.
         */
        @Override
        protected void onPostExecute(Void args) {
        
				// 判别请求是否成功
        if(responseText!=null && responseText!="" && !responseText.equals("") && responseText.length()!=0)
		{
        	
				if (status!=null && status!="" && !status.equals("") && status.length()!=0) {
					
					if (status.equals("success")) {

				    	// On success the history is fetched again so that the display screen is
				    	// rebuilt from server data.
				    	new return_seacher().execute();

					}
			
			
					else if (status.equals("error")) {
						// Uses the inflater's context, which exists only once getView has run at
						// least once.
						Toast.makeText(inflater.getContext(),
								context.getString(R.string.error421),
								Toast.LENGTH_SHORT).show();
					}
		
				}
		
				else 
				{
			
					Toast.makeText(inflater.getContext(),
							context.getString(R.string.error420),
							Toast.LENGTH_SHORT).show();
				}
		
			}
		
			else {
		
				Toast.makeText(inflater.getContext(),
						context.getString(R.string.error420),
						Toast.LENGTH_SHORT).show();
			}
        
         
            
        }
        
        
    }
    
    /**
     * Posts a search_history request using the current resultp's customer email and phone. On
     * success it reopens the display screen with the returned text.
     */
    private class return_seacher extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... args) {
        	
        	responseText = null;
            // Takes the application object from the Facebook SDK's stored application context
            // rather than from the adapter's context, and casts it to GlobalVariable.
            Global = (GlobalVariable)FacebookSdk.getApplicationContext();
			try {
				DefaultHttpClient httpclient = new DefaultHttpClient();
		        httpclient.setCookieStore(cookiestore2);
		        
			     HttpPost post = new HttpPost(Global
			             .URL_MEMBER_API);

			     HttpParams httpParameters = new BasicHttpParams();
			     int timeoutConnection = 10*1000;
			     HttpConnectionParams.setSoTimeout(httpParameters,
			    		 timeoutConnection);
			     
			     httpclient.setParams(httpParameters);
			     // 加入身份認證

    			 String authorization = "YOUR_API_USER" + ":" + "YOUR_API_PASSWORD";
    			 String basic = "Basic " + Base64.encodeToString(
					authorization.getBytes(), Base64.NO_WRAP);
				 post.addHeader("Authorization", basic);
			     
	    		
	    		List<NameValuePair> params = new ArrayList<NameValuePair>();
				google_Email= context.getSharedPreferences(google_data, Context.MODE_PRIVATE);
				fb_Email= context.getSharedPreferences(fb_data, Context.MODE_PRIVATE);
				Email= context.getSharedPreferences(data1, Context.MODE_PRIVATE);
				
		        params.add(new BasicNameValuePair("msiakey", "YOUR_MSI_API_KEY"));
			    params.add(new BasicNameValuePair("action", "booking_process"));
			    params.add(new BasicNameValuePair("booking_process", "search_history"));
			    
			    // These values come from whichever row map resultp holds when the task runs.
			    params.add(new BasicNameValuePair("CustomerEMail",resultp.get(customer_service_select_display.CustomerEMail_string)));
       			params.add(new BasicNameValuePair("CustomerPhone", resultp.get(customer_service_select_display.CustomerPhone_string)));
			    
			    if(Global.sign_in_method=="google")
	   			{
	   				params.add(new BasicNameValuePair("token", google_Email.getString(google_token,"")));
				    params.add(new BasicNameValuePair("social", "google"));
				    params.add(new BasicNameValuePair("platform", "android"));
	   			}
				if(Global.sign_in_method=="facebook")
	   			{			   					
	   				params.add(new BasicNameValuePair("token", fb_Email.getString(fb_token,"")));
				    params.add(new BasicNameValuePair("social", "facebook"));
					params.add(new BasicNameValuePair("platform", "android"));
	   			}
				if(Global.sign_in_method=="email")
	   			{			   					
	   				params.add(new BasicNameValuePair("email", Email.getString(email_email,"")));
				    params.add(new BasicNameValuePair("password", Email.getString(email_password,"")));
	   			}
				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
		        
		        post.setEntity(ent);	
		        HttpResponse responsePOST = httpclient.execute(post);
		        HttpEntity resEntity = responsePOST.getEntity();
		        responseText = EntityUtils.toString(resEntity);
	        
			}  catch (Exception e) {
				e.printStackTrace();
			}
			if (responseText != null) {
				JSONObject jobj;
				try {
					jobj = new JSONObject(responseText);
					status = jobj.optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
			
	        return null;
        }
        /**
         * Only a "success" status acts. An "error" status, an empty status or no response ends the
         * task with no message.
         */
        @Override
        protected void onPostExecute(Void args) {
        
		
		if(responseText!=null && responseText!="" && !responseText.equals("") && responseText.length()!=0)
		{
		
		if (status!=null && status!="" && !status.equals("") && status.length()!=0) {
		
		if (status.equals("success")) {
		// The display screen reads the raw response from the application object, so it is stored
		// before that screen is started.
		Global.customer_service_select_seacher_message=responseText;
    	
        // A new memory cache is cleared and the garbage collector requested. The display activity
        // is then started and the current one finished, so that only the refreshed screen remains.
        Intent myIntent = new Intent(context, customer_service_select_display.class);
        // 執行回收器將無用的img釋讓出記憶體
        MemoryCache memoryCache = new MemoryCache();
        memoryCache.clear();
        System.gc();
        ((Activity) context).startActivity(myIntent);
        ((Activity) context).finish();
        System.gc();
		
		}
		
		else if (status.equals("error")) {
		}
		
		}
		
		}
     }

    }
    
   
}
