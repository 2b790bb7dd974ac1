/*
 * Shows a member profile form in an Android fragment, fills it from the member API when it opens
 * and posts edits back. onCreateView inflates the layout, wires the click handlers and starts
 * load_Profile. That task posts action "profile" with credentials picked by Global.sign_in_method
 * from one of several SharedPreferences files, then copies the returned fields into the EditTexts.
 * The Save button copies the boxes into the S_ strings and runs send_Profile, which posts action
 * "edit_profile". On success it stores the new display name and finishes the activity. Both tasks
 * write the same rev, json_status_a, mProgressDialog and Global fields, and both send the cookies
 * in cookiestore2.
 */
package msi.com.msi_login;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import msi.com.msi_login.globalvariable.GlobalVariable;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class edite_fream extends Fragment  {
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog, and
	 * dismissProgressDialog acts only on the one stored last.
	 */
	ProgressDialog mProgressDialog;
	private SharedPreferences Email;
	private SharedPreferences fb_Email;
	private SharedPreferences google_Email;
	private SharedPreferences google;
	private SharedPreferences name_Email;
	/**
	 * Static and reassigned from the application context in onCreateView and in both background
	 * tasks, so every instance of this fragment shares the last value.
	 */
	private static GlobalVariable Global;
//電子郵件與密碼SharedPreferences
	private static final String data = "DATA";
	/**
	 * Keys in the "DATA" file; both tasks read them and send them as form fields when the sign-in
	 * method is email.
	 */
	private static final String email_email = "email";
	private static final String email_password = "password";
//facebook SharedPreferences
	private static final String fb_data = "fb_DATA";
	private static final String fb_email_email = "fb_email";
	private static final String fb_token = "fb_token";
//google SharedPreferences
	private static final String google_data = "google_DATA";
	private static final String google_email_email = "google_email";
	private static final String google_token = "google_token";
//name SharedPreferences
	private static final String name_data = "name_DATA";
	/**
	 * Holds the display name shown in the login name label; a successful save rewrites it as last
	 * name, a space, then first name.
	 */
	private static final String name_email_email = "name_email";
	private static final String name_token = "name_token";
	TextView titleLabel,subtitleLabel;
	/**
	 * Cleared before each save, together with rev and json_status_a.
	 */
	private static String json_message_a;
	private static String json_message = "message";
	 ArrayList<HashMap<String, String>> arraylist;
	private View v;
	private static LinearLayout GG2;
	private static LinearLayout GGG;
	
	TextView Save;
	String S_first_name,S_last_name,S_email,S_country,S_address,S_city,S_tel,S_zipcode;
	EditText e_first_name,e_last_name,e_city,e_country,e_address,e_tel,e_zipcode;
	TextView e_email;
	Button edite,send;
	TextView member_id;
	 String rev, json_status_a,json_city_a;
	public static CookieStore cookiestore2;
	/**
	 * Static, so it outlives this fragment for the life of the process: the first tap on return
	 * sets it to 1 and shows the save hint, and every later tap closes the activity, even on a new
	 * instance of the screen.
	 */
	private static int saveHintShown = 0;
	/**
	 * JSON keys looked up in the "data" object of the profile reply; json_status is read from the
	 * top level.
	 */
	String json_status = "status";
	String json_email = "email";
	String json_first_name = "first_name";
	String json_last_name= "last_name";
	String json_country= "country";
	String json_zipcode = "zipcode";
	String json_tel= "tel";
	String json_address = "address";
	String json_city = "city";
	/**
	 * Profile values copied from the load reply; onPostExecute turns any that equal "0" into empty
	 * strings before showing them.
	 */
	String json_email_a,json_first_name_a,json_last_name_a,json_country_a,json_zipcode_a,json_tel_a,json_address_a;
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
	
 		v=inflater.inflate(R.layout.edit_frem, container, false);
 		Global = (GlobalVariable) getActivity().getApplicationContext();
		ImageView imageview =  (ImageView)v.findViewById(R.id.imageButton4);
	 	 	// Draws the default user image through personal_information_index.toRoundCorner,
	 	 	// passing 500 as its second argument.
	 	 	imageview.setImageBitmap(personal_information_index.toRoundCorner(BitmapFactory.decodeResource(this.getResources(), R.drawable.img_user_default), 500));
		// Needs v, so it must run after the inflate above, or the findViewById calls inside it
		// would fail.
		change_email_password();
		TextView logname=(TextView)v.findViewById(R.id.login_name1);
		TextView i_return=(TextView)v.findViewById(R.id.imageView10);
		 e_first_name = (EditText)v.findViewById(R.id.first_name);
		 Save = (TextView)v.findViewById(R.id.save);
		 e_last_name = (EditText)v.findViewById(R.id.First_name);
		 e_email = (TextView)v.findViewById(R.id.email);
		 e_country = (EditText)v.findViewById(R.id.country);		
		 e_tel = (EditText)v.findViewById(R.id.tel);		
		 e_address = (EditText)v.findViewById(R.id.address);		
		 e_city = (EditText)v.findViewById(R.id.city);		
		 e_zipcode = (EditText)v.findViewById(R.id.zip_code);
		 GGG = (LinearLayout)v.findViewById(R.id.GGG);
		 GG2 = (LinearLayout)v.findViewById(R.id.GG2);
		 member_id = (TextView)v.findViewById(R.id.member);
		 edite=(Button)v.findViewById(R.id.send);
		 // Global.member_id is shown as is, so a missing id prints as "My ID :null".
		 member_id.setText("My ID :"+Global.member_id);

		 i_return.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	// With saveHintShown at 0 the tap only shows the hint and sets the flag to 1.
	            	// The next tap clears a new MemoryCache, requests garbage collection and
	            	// finishes the activity.
	            	if(saveHintShown==0){
	            		Toast.makeText(edite_fream.this.getActivity(), R.string.save_txt,
							Toast.LENGTH_LONG).show();
	            		saveHintShown = 1;
	            	}else{
	            		MemoryCache memoryCache=new MemoryCache();
        			  	memoryCache.clear();
        			  	System.gc();
	            		edite_fream.this.getActivity().finish();
	            		
	            	}
	            }
	        });
		 name_Email = this.getActivity().getSharedPreferences(name_data,
				 Context.MODE_PRIVATE);
		 // The stored name replaces the layout's text only when it is non-empty; with no saved
		 // name the label keeps its default.
		 if(!(name_Email.getString(name_email_email, "").equals(""))){
			 logname.setText(name_Email.getString(name_email_email, ""));}
		 // Copied before either task starts; both tasks attach it to their HTTP clients, so they
		 // send the cookies held in Global.cookiestore.
		 cookiestore2=Global.cookiestore;
		 readEmailData();
		 // Runs once per view creation; the form boxes are filled only when its reply has status
		 // "success".
		 new load_Profile().execute();
		 Save.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	 // Reads every box on the UI thread into plain strings, because send_Profile's
	            	 // background work builds its form from these fields, not from the views.
	            	 S_first_name=e_first_name.getText().toString();
	            	 S_country=e_country.getText().toString();
	            	 S_tel=e_tel.getText().toString();
	            	 S_address=e_address.getText().toString();
	            	 S_city=e_city.getText().toString();
	            	 S_last_name=e_last_name.getText().toString();
	            	 S_zipcode=e_zipcode.getText().toString();
	            	 System.out.println(S_first_name);
	            	 System.out.println(S_country);
	            	 // Resets the previous results so the reply to this save is judged alone. For
	            	 // example, if the request throws, rev stays null and the error413 toast
	            	 // appears instead of the earlier load's "success" being reused.
	            	 rev=null;
	         		json_status_a=null;
	         		json_message_a=null;
	         		// Shows the GGG layout only for the email sign-in method, before the request
	         		// starts.
	         		if(Global.sign_in_method=="email"){
	         			GGG.setVisibility(View.VISIBLE);
	         		}
	         		
	         		new send_Profile().execute();
	            	}
	        });
		 ScrollView view1 = (ScrollView) v.findViewById(R.id.scrollView);
		 
		
		return (v);		
		
 	}
	/**
	 * Only opens the facebook preferences file; both background tasks open it again before reading
	 * a token.
	 */
	public void readEmailData() {
		 fb_Email = this.getActivity().getSharedPreferences(fb_data,
				Context.MODE_PRIVATE);
		
	}
	private void dismissProgressDialog() {
		// If progress dialog is showing, dismiss it
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Wires the email and password rows. Each opens its change activity, clears a MemoryCache and
	 * requests garbage collection first, then finishes the host activity, so going back does not
	 * return here.
	 */
	private void change_email_password() {
		LinearLayout email = (LinearLayout) v.findViewById(R.id.email_aaa);
		email.setOnClickListener(new LinearLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent();
				myIntent .setClass(getActivity(),change_email.class);
	        	MemoryCache memoryCache=new MemoryCache();
			  	memoryCache.clear();
			  	System.gc();
				startActivity(myIntent);
				
				getActivity().finish();
			}
		});
		LinearLayout password = (LinearLayout) v.findViewById(R.id.sn_ll);
		password.setOnClickListener(new LinearLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent();
				myIntent .setClass(getActivity(),change_password.class);
	        	MemoryCache memoryCache=new MemoryCache();
			  	memoryCache.clear();
			  	System.gc();
				startActivity(myIntent);
				
				getActivity().finish();
			}
		});	
				
	}
			
	/**
	 * Posts the edited profile with action "edit_profile" and, on success, saves the new display
	 * name and closes the screen.
	 */
	private class send_Profile extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(edite_fream.this.getActivity(), R.style.Theme_MyDialog);
			// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog go through to the window behind
			// it.
			mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}
 
		@Override
		protected Void doInBackground(Void ... arg0) {			
			
			rev=null;
			// When the fragment is already detached, the request is skipped and rev stays null.
			if (getActivity() == null) {
				return null;
			}
			// Create an array	            	
			arraylist = new ArrayList<HashMap<String, String>>();
			
			google_Email = getActivity().getSharedPreferences(google_data,
					Context.MODE_PRIVATE);
			 fb_Email = getActivity().getSharedPreferences(fb_data,
					Context.MODE_PRIVATE);
			 Email = getActivity().getSharedPreferences(data,
					Context.MODE_PRIVATE);
			 name_Email = getActivity().getSharedPreferences(name_data,
					Context.MODE_PRIVATE);
			Global = (GlobalVariable) getActivity().getApplicationContext();
			  List<NameValuePair> params = new ArrayList<NameValuePair>();
		       try {
				        DefaultHttpClient httpclient = new DefaultHttpClient();
				        httpclient.setCookieStore(cookiestore2);	 
				        HttpPost httPost = new HttpPost(Global.URL_MEMBER_API);	
						// The header value is "Basic " plus the Base64 of "user:password"; NO_WRAP
						// keeps the encoding on one line, as a header value needs.
						String authorization = "YOUR_API_USER"+":"+"YOUR_API_PASSWORD";
						httPost.addHeader("Authorization","Basic " +
								Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP));
						HttpParams httpParameters = new BasicHttpParams();
						// Only the socket read timeout is set, so the request fails after 10000 ms
						// (10 s) without data; that exception is caught below and leaves rev null.
						int timeoutSocket = 10000;
						HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
						httpclient.setParams(httpParameters);

	     				
						 // Locate the NameValuePairs
	 					params.add(new BasicNameValuePair("msiakey","YOUR_API_KEY"));
	     				 // The S_ values are the text snapshot taken in the Save click handler.
	     				 params.add(new BasicNameValuePair("first_name",S_first_name));
	 		     		 params.add(new BasicNameValuePair("country",S_country));
	 		     	 	 params.add(new BasicNameValuePair("last_name",S_last_name));
	 		     		 params.add(new BasicNameValuePair("tel",S_tel));
	 		     		 params.add(new BasicNameValuePair("city",S_city));  
	 		     		 params.add(new BasicNameValuePair("address",S_address));                   
		     				// Adds the social token fields or the stored email and password,
		     				// chosen by Global.sign_in_method; the action and zipcode fields
		     				// follow in every case.
		     				if(Global.sign_in_method=="google"){
		     					params.add(new BasicNameValuePair("token",google_Email.getString(google_token,"")));
		     					params.add(new BasicNameValuePair("social","google"));
		     					params.add(new BasicNameValuePair("platform","android"));}
		     				if(Global.sign_in_method=="facebook"){
		     					params.add(new BasicNameValuePair("token",fb_Email.getString(fb_token,"")));
		     					params.add(new BasicNameValuePair("social","facebook"));
		     					params.add(new BasicNameValuePair("platform","android"));
		     				}
		     				
		     				if(Global.sign_in_method=="email"){
		     					params.add(new BasicNameValuePair("email",Email.getString(email_email,"")));
		     					params.add(new BasicNameValuePair("password",Email.getString(email_password,"")));  
		     				}
		     				params.add(new BasicNameValuePair("action","edit_profile"));
		     				params.add(new BasicNameValuePair("zipcode",S_zipcode)); 
		     				
		     				// Encodes the form as UTF-8, so names typed with non-ASCII letters
		     				// reach the server intact.
		     				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,HTTP.UTF_8);
		       			
		       			httPost.setEntity(ent);
		       		  // Any failure from building the form to reading the body is caught, leaving
		       		  // rev null, which onPostExecute reports with error413.
		       		  HttpResponse response = httpclient.execute(httPost);
		       	      HttpEntity resEntity = response.getEntity();
		       	     
		       	    rev = EntityUtils.toString(resEntity);

			      } catch (Exception e) {
			       e.printStackTrace();
			      }  			
 
		       // The status is read before "data" is fetched, so a reply with a status but no
		       // "data" object still keeps its status after the JSONException.
		       if(rev!=null)   
		     {            
					try {      
		              
						JSONObject jobj = new JSONObject(rev);   
						 json_status_a = jobj.optString(json_status);
						// 得到json的data对象     
						 JSONObject data = jobj.getJSONObject("data");	
								// Updates the shared booking country from the server's copy of the
								// saved profile.
								Global.booking_Country=data.optString("country");
										
					   
						 
						
					} catch (JSONException e) {      
						 e.printStackTrace();      
						}    
		     }
			return null;
		}
				
		
		@Override
		protected void onPostExecute(Void result) {
			// The screen may have been closed while the request ran.
			if (getActivity() == null) {
				return;
			}
			// Close progressdialog
			if(rev!=null&&rev!=""&&!rev.equals("")&&rev.length()!=0){
				 if(json_status_a!=null&&json_status_a!="" &&!json_status_a.equals("")&&json_status_a.length()!=0){
					 if(json_status_a.equals("success")){
						
						// Stores last name, a space, then first name, e.g. first "Ann" and last
						// "Lee" give "Lee Ann", which onCreateView shows in the login label next
						// time.
						name_Email.edit().putString(name_email_email, S_last_name+" "+S_first_name).commit(); 
						edite_fream.this.getActivity().finish();
					 }else{
						 if(json_status_a.equals("error")){
								
							}else{
								 Toast.makeText(getActivity(),getString(R.string.error002),Toast.LENGTH_LONG).show();
							}
						
					 }
				 }else{
					 Toast.makeText(getActivity(),getString(R.string.error001),Toast.LENGTH_LONG).show(); 
				 }
			}else{
				 Toast.makeText(getActivity(),getString(R.string.error413),Toast.LENGTH_LONG).show();
			}
			// Reached on every path past the detached check, so the dialog stays open only when
			// the activity is gone.
			dismissProgressDialog();
		}
	}
	/**
	 * Fetches the member profile with action "profile" and the same credentials as the save
	 * request, then fills the form on the UI thread.
	 */
	private class load_Profile extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(edite_fream.this.getActivity(), R.style.Theme_MyDialog);
			mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			
		}
	
		@Override
		protected Void doInBackground(Void ... arg0) {			
			
			rev=null;
			if (getActivity() == null) {
				return null;
			}
			Global = (GlobalVariable) getActivity().getApplicationContext();
			// Create an array	            	
			arraylist = new ArrayList<HashMap<String, String>>();
			
			google_Email = getActivity().getSharedPreferences(google_data,
					Context.MODE_PRIVATE);
			 fb_Email = getActivity().getSharedPreferences(fb_data,
					Context.MODE_PRIVATE);
			 Email = getActivity().getSharedPreferences(data,
					Context.MODE_PRIVATE);
		
			  List<NameValuePair> params = new ArrayList<NameValuePair>();
							       try {
								        DefaultHttpClient httpclient = new DefaultHttpClient();
								        httpclient.setCookieStore(cookiestore2);	 
								        HttpPost httPost = new HttpPost(Global.URL_MEMBER_API);	
										String authorization = "YOUR_API_USER"+":"+"YOUR_API_PASSWORD";
										httPost.addHeader("Authorization","Basic " +
												Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP));
										HttpParams httpParameters = new BasicHttpParams();
										int timeoutSocket = 10000;
										HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
										httpclient.setParams(httpParameters);
					            
					     				
										 // Locate the NameValuePairs
					 				 params.add(new BasicNameValuePair("msiakey","YOUR_API_KEY"));
					     				// Same credential choice as in send_Profile, but no
					     				// profile fields are sent; only the action field differs
					     				// after it.
					     				if(Global.sign_in_method=="google"){
					     					
					     					params.add(new BasicNameValuePair("token",google_Email.getString(google_token,"")));
					     					params.add(new BasicNameValuePair("social","google"));
					     					params.add(new BasicNameValuePair("platform","android"));
					     					}
					     				if(Global.sign_in_method=="facebook"){
					     					params.add(new BasicNameValuePair("token",fb_Email.getString(fb_token,"")));
					     					params.add(new BasicNameValuePair("social","facebook"));
					     					params.add(new BasicNameValuePair("platform","android"));
					     				}
					     				
					     				if(Global.sign_in_method=="email"){
					     					params.add(new BasicNameValuePair("email",Email.getString(email_email,"")));
					     					params.add(new BasicNameValuePair("password",Email.getString(email_password,"")));  
					     				}
					     				params.add(new BasicNameValuePair("action","profile"));          
					     				
					     				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,HTTP.UTF_8);
									httPost.setEntity(ent);
					       		  HttpResponse response = httpclient.execute(httPost);
					       	      HttpEntity resEntity = response.getEntity();
					       	     
					       	    rev = EntityUtils.toString(resEntity);

						      } catch (Exception e) {
						       e.printStackTrace();
						      }  			
		
		     if(rev!=null)   
		     {            
						try {      
			              
							JSONObject jobj = new JSONObject(rev);   
							 // optString gives "" for a missing key, so an absent field shows as
							 // an empty box rather than failing.
							 json_status_a = jobj.optString(json_status);
							// 得到json的data对象     
							 JSONObject data = jobj.getJSONObject("data");
							    
							 json_email_a = data.optString(json_email); 
							 json_first_name_a = data.optString(json_first_name); 
							 json_last_name_a = data.optString(json_last_name); 
							 json_country_a = data.optString(json_country); 
							 json_tel_a = data.optString(json_tel); 
							 json_zipcode_a = data.optString(json_zipcode); 
							 json_address_a = data.optString(json_address); 
							 // Keeps the shared booking country in step with the loaded profile.
							 Global.booking_Country=data.optString("country"); 
							 json_city_a= data.optString(json_city); 
													   
							 
							
						} catch (JSONException e) {      
							 e.printStackTrace();      
							}    
			     }
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The screen may have been closed while the request ran.
			if (getActivity() == null) {
				return;
			}
			// Close progressdialog
			 if(rev!=null&&rev!=""&&!rev.equals("")&&rev.length()!=0){
				 if(json_status_a!=null&&json_status_a!="" &&!json_status_a.equals("")&&json_status_a.length()!=0){
					 if(json_status_a.equals("success")){
						// The server's "0" values are shown as empty boxes, e.g. a tel of "0"
						// becomes "" and the tel box is left blank.
						if(json_first_name_a.equals("0")){
							json_first_name_a="";
						}
						if(json_last_name_a.equals("0")){
							json_last_name_a="";
						}
						if(json_email_a.equals("0")){
							json_email_a="";
						}
						if(json_country_a.equals("0")){
							json_country_a="";
						}
						if(json_country_a.equals("0")){
							json_country_a="";
						}
						if(json_tel_a.equals("0")){
							json_tel_a="";
						}
						if(json_address_a.equals("0")){
							json_address_a="";
						}
						if(json_city_a.equals("0")){
							json_city_a="";
						}
						if(json_zipcode_a.equals("0")){
							json_zipcode_a="";
						}
						
						
						e_zipcode.setText(json_zipcode_a);
						e_first_name.setText(json_first_name_a);
		     			e_last_name.setText(json_last_name_a);
		     			// The email goes into a TextView and into Global.chang_email, so it is
		     			// shown but not edited here and is available from the application object.
		     			e_email.setText(json_email_a);
		     			Global.chang_email=json_email_a;
		     			e_country.setText(json_country_a);
		     			e_tel.setText(json_tel_a);
		     			e_address.setText(json_address_a);
		     			e_city.setText(json_city_a);
		     		
					 }else{
						 if(json_status_a.equals("error")){
								
							}else{
								 Toast.makeText(getActivity(),getString(R.string.error002),Toast.LENGTH_LONG).show();
							}
						
					 }
				 }else{
					 Toast.makeText(getActivity(),getString(R.string.error001),Toast.LENGTH_LONG).show(); 
				 }
			}else{
				 Toast.makeText(getActivity(),getString(R.string.error413),Toast.LENGTH_LONG).show();
			}
				// Dismisses the dialog after all fields are set or the error toast is shown.
				dismissProgressDialog();
		}
	}
}
