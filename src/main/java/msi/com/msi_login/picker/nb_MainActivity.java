/*
 * Lets a signed-in user photograph a proof of purchase, preview it and upload it to the member API
 * for the product serial held in GlobalVariable. The camera button writes the shot to a file whose
 * path is kept in mCurrentPhotoPath. onActivityResult decodes that file downscaled, rotates it 90
 * degrees and stores it in the static rotatedBMP. The upload button shows a progress dialog and
 * runs the upload task, which hands rotatedBMP to UploadTask; that task posts a multipart request
 * with credentials chosen by sign-in method, keeps the body in rev and the JSON status in
 * statusValue, then closes the dialog and either moves on or shows an error. The back key and two
 * return controls all lead to back().
 */
package msi.com.msi_login.picker;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.product.nb_register_step3;
import msi.com.msi_login.product.product_display_1;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class nb_MainActivity extends AppCompatActivity {
	/**
	 * Application object, cast from getApplicationContext(); it supplies the product name and
	 * serial, the API URL, the sign-in method and the session cookie store, and it receives
	 * buy_prove when an upload reply carries one.
	 */
	GlobalVariable Global;

	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Keys inside the preference files named by data, fb_data and google_data: the email pair is
	 * read from data, fb_token from fb_data and google_token from google_data.
	 */
	private static final String email_email = "email";
	private static final String email_password = "password";
	private static final String google_token = "google_token";
	private static final String google_email_email = "google_email";
	private static final String fb_token = "fb_token";
	private static final String fb_email_email = "fb_email";

	/**
	 * These handles are opened in UploadTask's background work rather than in onCreate, so they
	 * stay null until an upload runs.
	 */
	private SharedPreferences Email;
	private SharedPreferences fb_Email;
	private SharedPreferences google_Email;
	private SharedPreferences google;
	/**
	 * Static, so the last parsed status outlives this instance; a task overwrites it only when the
	 * reply parses as JSON, and onPostExecute reads it after doInBackground has finished.
	 */
	private static String statusValue;
	private static String statusKey = "status";
	/**
	 * Names of the SharedPreferences files holding the email credentials, the Facebook token and
	 * the Google token.
	 */
	private static final String data = "DATA";
	private static final String fb_data = "fb_DATA";
	private static final String google_data = "google_DATA";
	/**
	 * Static copy of the last reply parsed as JSON; only status and buy_prove are read from it.
	 */
	private static JSONObject jobj;

	/**
	 * Request code that ties the camera result to onActivityResult; results with any other code
	 * are ignored there.
	 */
	static final int REQUEST_TAKE_PHOTO = 1;
	/**
	 * Request code sent with the camera permission request in onCreate.
	 */
	private static final int ALL_PERMISSIONS_RESULT = 107;
	private ImageView mImageView;
	private ProgressDialog mProgressDialog;
	Button upload;
	LinearLayout photoLayout;
	LinearLayout previewLayout;
	String mCurrentPhotoPath;
	/**
	 * Static hand-off between onActivityResult, which fills it, and the upload task, which sends
	 * it; onCreate resets it to null, so a recreated screen has a bitmap again only once
	 * onActivityResult runs.
	 */
	private static Bitmap rotatedBMP;
	private Tracker mTracker;
	/**
	 * Raw response body of the last upload; null until a request returns a body, and left
	 * unchanged when a request throws.
	 */
	String rev;
	/**
	 * Permissions the screen wants, here only CAMERA; permissionsToRequest holds the ones not yet
	 * granted.
	 */
	private ArrayList<String> permissions = new ArrayList<String>();
	private ArrayList<String> permissionsToRequest;
	/**
	 * Copy of the login session's cookie store, taken in onCreate and set on UploadTask's HTTP
	 * client so the upload carries the session cookies.
	 */
	public static CookieStore cookiestore2 = null;
	File photoFile = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rotatedBMP = null;
		// The capture path must survive recreation, because the camera app may run while this
		// activity is destroyed and onActivityResult decodes from this path.
		if (savedInstanceState != null)
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");

		mFirebaseAnalytics_func();

		Global = ((GlobalVariable) getApplicationContext());
		setContentView(R.layout.picker);
		GlobalVariable application = (GlobalVariable) getApplication();
		mTracker = application.getDefaultTracker();
		return_page();
		TextView title = (TextView) findViewById(R.id.name);
		TextView SKIP = (TextView) findViewById(R.id.SKIP);
		title.setText(Global.reg_name1);
		Button camera =(Button)findViewById(R.id.came);

		mImageView = (ImageView) findViewById(R.id.imageView);
		upload = (Button) findViewById(R.id.next);
		photoLayout = (LinearLayout) findViewById(R.id.a);
		previewLayout = (LinearLayout) findViewById(R.id.b);

		cookiestore2 = Global.cookiestore;
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressDialog = new ProgressDialog(nb_MainActivity.this, R.style.Theme_MyDialog);
				// Touches outside the dialog are passed to the activity behind it instead of being
				// blocked.
				mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
				mProgressDialog.setMessage("Loading...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();

				// The upload task only starts UploadTask; the dialog shown above is closed in
				// UploadTask's onPostExecute, which dismisses it on every outcome.
				new upload().execute();
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoLayout.setVisibility(View.VISIBLE);
				previewLayout.setVisibility(View.VISIBLE);
				takePhoto();
			}
		});

		permissions.add(Manifest.permission.CAMERA);

		// permissions that are not granted yet
		permissionsToRequest = findUnAskedPermissions(permissions);


		// On API 23 and later CAMERA is requested at runtime when missing; on earlier versions it
		// is granted at install, so the list is empty there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (permissionsToRequest.size() > 0)
				requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
		}


	}

	/**
	 * Returns the wanted permissions not yet granted, in input order; an empty result means there
	 * is nothing to request.
	 */
	private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
		ArrayList<String> result = new ArrayList<String>();

		for (String perm : wanted) {
			if (!hasPermission(perm)) {
				result.add(perm);
			}
		}

		return result;
	}


	/**
	 * Before API 23 every permission counts as granted, because runtime grants only exist from
	 * that version (above LOLLIPOP_MR1).
	 */
	private boolean hasPermission(String permission) {
		if (hasRuntimePermissions()) {
			return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
		}
		return true;
	}


	private boolean hasRuntimePermissions() {
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same exit as the two return controls: Global.click is set to "a", a MemoryCache is
		// cleared and a collection requested, then back() is started and this screen finished so
		// it leaves the back stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Global = ((GlobalVariable) getApplicationContext());
			Global.click="a";
			Intent myIntent = new Intent(nb_MainActivity.this, back());
			MemoryCache memoryCache = new MemoryCache();
			memoryCache.clear();
			System.gc();
			startActivity(myIntent);
			finish();
		}
		return super.onKeyDown(keyCode,event);
	}

	/** Where the back controls lead: this is the notebook registration's proof-of-purchase step. */
	protected Class<?> back() {
		// The back key and both return controls use back(), so a subclass overriding it changes
		// all three.
		return nb_register_step3.class;
	}

	/** Where a sent proof leads: "registration complete". */
	protected Class<?> done() {
		// Only UploadTask's success path goes through done(); the Facebook and Google tasks start
		// product_display_1 directly.
		return product_display_1.class;
	}

	private void takePhoto() {
		dispatchTakePictureIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled captures leave the preview and rotatedBMP as they
		// were.
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {

			int targetW = mImageView.getWidth();
			int targetH = mImageView.getHeight();

			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// A bounds-only decode reads the photo's size without allocating its pixels.
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;

			// After a recreation the result comes before the preview is laid out (size 0); the factor is 1 then.
			int scaleFactor = targetW > 0 && targetH > 0 ? Math.min(photoW/targetW, photoH/targetH) : 1;

			bmOptions.inJustDecodeBounds = false;
			// The shift doubles the factor. Example: a 4000x3000 photo in a 500x400 view gives
			// min(8, 7) = 7, so inSampleSize is 14; a photo smaller than the view gives 0, which
			// decodes at full size.
			bmOptions.inSampleSize = scaleFactor<<1;
			bmOptions.inPurgeable = true;

			Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
			Matrix mtx = new Matrix();
			// The photo is turned 90 degrees every time, whatever orientation the camera stored it
			// in.
			mtx.postRotate(90);
			// Rotating Bitmap
			rotatedBMP = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
			// createBitmap can return its source unchanged, so the source is recycled only when it
			// is a distinct bitmap, which keeps the displayed one usable.
			if (rotatedBMP != bitmap)
				bitmap.recycle();
			mImageView.setImageBitmap(rotatedBMP);
		}
	}
	/**
	 * Starts UploadTask and returns at once; the request itself runs on a worker thread.
	 */
	private void sendPhoto(Bitmap bitmap) throws Exception {
		new UploadTask().execute(bitmap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports a screen view on every resume, not just when the activity is created.
		mTracker.setScreenName("GameBOT_uploadProofofPurchase_Android");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the capture path that onCreate reads back after recreation.
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}

	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				// Error occurred while creating the File
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				Uri photoURI;
				// Below API 24 a file URI is passed directly. From API 24 file URIs leaving the
				// app are refused, so the path goes through FileProvider, whose authority must
				// match the one declared for it.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					photoURI = Uri.fromFile(photoFile);
				} else {
					photoURI = FileProvider.getUriForFile(this, "msi.com.msi_login", photoFile);
				}

				// Grant camera apps access to the output URI
				List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
				// A FileProvider content URI is readable only with a grant, so each app able to
				// handle the capture intent gets read and write access to it.
				for (ResolveInfo resolveInfo : resInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;
					grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
			}
		}
	}

	private File createImageFile() throws IOException {

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		String path = Environment.getExternalStorageDirectory()+"/picupload";
		File dir = new File(path);
		if (!dir.exists()){
			dir.mkdir();
		}

		File image = new File(path+ "/" + imageFileName + ".jpg");

		// Remember the path for decoding the captured photo
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	private void setPic() {
	}

	/**
	 * Does nothing when the dialog was never created or is no longer showing, so every result
	 * branch can call it.
	 */
	private void dismissProgressDialog(){
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Sends the bitmap as a PNG with credentials matching the sign-in method. doInBackground fills
	 * rev, statusValue and possibly Global.buy_prove, and onPostExecute reads them on the UI
	 * thread to choose the next screen or an error. A null bitmap skips the request entirely.
	 */
	private class UploadTask extends AsyncTask<Bitmap, Void, Void>{
		protected Void doInBackground(Bitmap... bitmap){
			if (bitmap[0] != null){
				setProgress(0);
				Bitmap bm = bitmap[0];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// The quality argument does not affect PNG, which is lossless; the whole encoded
				// image is buffered in memory before sending.
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
				InputStream in = new ByteArrayInputStream(bos.toByteArray());

				try {
					// All three preference files are opened here, on the worker thread, before the
					// branches below pick which one to read.
					google_Email=getSharedPreferences(google_data, MODE_PRIVATE);
					fb_Email=getSharedPreferences(fb_data, MODE_PRIVATE);
					Email=getSharedPreferences(data, MODE_PRIVATE);
					Global =((GlobalVariable)getApplicationContext());
					HttpClient httpclient = new DefaultHttpClient();
                    ((DefaultHttpClient) httpclient).setCookieStore(cookiestore2);
					HttpPost httppost = new HttpPost(Global.URL_MEMBER_API);

					String username = "API_USERNAME_PLACEHOLDER";
					String password = "API_PASSWORD_PLACEHOLDER";
					String auth = username + ":" + password;
					// Basic authentication sends "user:password" in Base64; NO_WRAP keeps the
					// value on one line, since a line break would end the header.
					httppost.addHeader("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));

					// Only the socket read timeout is set, 10000 ms; connecting uses the client's
					// default.
					int timeoutSocket = 10000;

					HttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					((DefaultHttpClient) httpclient).setParams(httpParameters);

                    MultipartEntity reqEntity = new MultipartEntity();
                    reqEntity.addPart("msiakey", "API_KEY_PLACEHOLDER");
                    reqEntity.addPart("action", "invoice_upload");
                    reqEntity.addPart("product_sn", Global.reg_sn1);

                    // Credential parts depend on Global.sign_in_method: the social branches send
                    // the stored token with social and platform, and the email branch sends the
                    // stored email and password. A missing preference sends "". If no branch
                    // matches, only key, action, serial and file are sent.
                    if (Global.sign_in_method == "google") {
                        reqEntity.addPart("token", google_Email.getString(google_token, ""));
                        reqEntity.addPart("social", "google");
                        reqEntity.addPart("platform", "android");
                    }
                    if (Global.sign_in_method == "facebook") {
                        reqEntity.addPart("token", fb_Email.getString(fb_token, ""));
                        reqEntity.addPart("social", "facebook");
                        reqEntity.addPart("platform", "android");
                    }
                    if (Global.sign_in_method == "email") {
                        reqEntity.addPart("email", Email.getString(email_email, ""));
                        reqEntity.addPart("password", Email.getString(email_password, ""));

                    }

					// The file part is named from the current time in milliseconds plus .PNG.
					reqEntity.addPart("userfile", System.currentTimeMillis() + ".PNG", in);

					httppost.setEntity(reqEntity);

					HttpResponse response = null;
					try {
						response = httpclient.execute(httppost);
						// The body is read as UTF-8 into rev; on a protocol or I/O failure rev
						// keeps its earlier value.
						String strResult = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
						System.out.println("AAAAAAA"+strResult);
						rev=strResult;

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (response!= null){
						System.out.println("AAAAAAA"+in);}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
							System.out.println("AAAAAAA"+in);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// optString gives "" for a missing status, which leads to error001 later.
				// buy_prove is replaced only when the reply contains it, otherwise the current
				// value stays. A body that is not JSON leaves statusValue as it was.
				if (rev != null) {
					try {
						jobj = new JSONObject(rev);
						Global = ((GlobalVariable) getApplicationContext());

						statusValue = jobj.optString(statusKey);
						Global.buy_prove = jobj.optString("buy_prove", Global.buy_prove);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			System.out.println("LLLK"+rev);
			// Decision order: no body shows error406, an empty status shows error001, "success"
			// opens done(), and any other status shows error002; every branch closes the dialog.
			if (rev == null || rev =="" || rev.equals("") || rev.length() == 0) {
				Toast.makeText(nb_MainActivity.this, getString(R.string.error406), Toast.LENGTH_LONG).show();
				dismissProgressDialog();
			} else {
				if (statusValue == null || statusValue =="" || statusValue.equals("") || statusValue.length() == 0) {
					Toast.makeText(nb_MainActivity.this, getString(R.string.error001), Toast.LENGTH_LONG).show();
					dismissProgressDialog();
				} else {
					if (statusValue.equals("success")) {
						dismissProgressDialog();
						Intent intent = new Intent();
						intent.setClass(nb_MainActivity.this,done());
						startActivity(intent);
						finish();
					} else if (statusValue.equals("error")) {
						dismissProgressDialog();
						Toast.makeText(nb_MainActivity.this, getString(R.string.error002), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(nb_MainActivity.this, getString(R.string.error002), Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					}
				}

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Same request as UploadTask, but it always sends the stored Facebook token, sets neither the
	 * session cookie store nor the socket timeout, and does not update buy_prove; on success it
	 * opens product_display_1.
	 */
	private class UploadTask_facebook extends AsyncTask<Bitmap, Void, Void>{
		protected Void doInBackground(Bitmap... bitmap){
			if (bitmap[0] != null){
				setProgress(0);
				Bitmap bm = bitmap[0];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
				InputStream in = new ByteArrayInputStream(bos.toByteArray());

				HttpClient httpclient = new DefaultHttpClient();
				fb_Email=getSharedPreferences(fb_data, MODE_PRIVATE);
				Global =((GlobalVariable)getApplicationContext());
				HttpPost httppost = new HttpPost(Global.URL_MEMBER_API);

				String username = "API_USERNAME_PLACEHOLDER";
				String password = "API_PASSWORD_PLACEHOLDER";
				String auth = username + ":" + password;
				httppost.addHeader("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));

				MultipartEntity reqEntity = new MultipartEntity();
				reqEntity.addPart("msiakey","API_KEY_PLACEHOLDER");
				reqEntity.addPart("action","invoice_upload");
				reqEntity.addPart("product_sn",Global.reg_sn1);
				reqEntity.addPart("platform", "android");
				reqEntity.addPart("social","facebook");
				reqEntity.addPart("token",fb_Email.getString(fb_token, ""));
				reqEntity.addPart("userfile",System.currentTimeMillis()+".PNG" , in);
				
				httppost.setEntity(reqEntity);
					HttpResponse response= null;
					try {
						response =  httpclient.execute(httppost);
						String strResult = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

						System.out.println("AAAAAAA"+strResult);
						rev = strResult;

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (response!= null){
						System.out.println("AAAAAAA"+in);}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				if (rev != null) {
					try {
						jobj = new JSONObject(rev);
						Global =((GlobalVariable)getApplicationContext());

						statusValue = jobj.optString(statusKey);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(Void result) {
				// Only null is tested here: a reply without status yields "", which falls through
				// to the last branch and shows error002.
				if (rev == null) {
					Toast.makeText(nb_MainActivity.this,getString(R.string.error406), Toast.LENGTH_LONG).show();
					dismissProgressDialog();

				} else {
					if (statusValue == null) {
						Toast.makeText(nb_MainActivity.this,getString(R.string.error001), Toast.LENGTH_LONG).show();
						dismissProgressDialog();

					} else {
						if (statusValue.equals("success")) {
							dismissProgressDialog();
							Intent intent = new Intent();
							intent.setClass(nb_MainActivity.this,product_display_1.class);
							startActivity(intent);
							finish();
						}else if (statusValue.equals("error")){
							Toast.makeText(nb_MainActivity.this,getString(R.string.error002), Toast.LENGTH_LONG).show();
							dismissProgressDialog();

						}else{
							Toast.makeText(nb_MainActivity.this,getString(R.string.error002), Toast.LENGTH_LONG).show();
							dismissProgressDialog();
						}
					}
					super.onPostExecute(result);
				}
			}
		}
	/**
	 * Moves sendPhoto off the UI thread; since it only starts UploadTask, its own onPostExecute
	 * has nothing to do.
	 */
	class upload extends AsyncTask<String, String, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... f_url) {
			try {
				// With no photo taken rotatedBMP is null, so UploadTask skips the request and
				// decides from whatever rev holds, showing error406 when no response has arrived
				// before.
				sendPhoto(rotatedBMP);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

		}

	}

	/**
	 * Counterpart of the Facebook task that sends the stored Google token; its failure branches
	 * show error001 rather than error002.
	 */
	private class UploadTask_google extends AsyncTask<Bitmap, Void, Void>{
			protected Void doInBackground(Bitmap... bitmap){
				if (bitmap[0] != null){
					setProgress(0);
					Bitmap bm = bitmap[0];
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
					InputStream in = new ByteArrayInputStream(bos.toByteArray());

					HttpClient httpclient = new DefaultHttpClient();
					Global =((GlobalVariable)getApplicationContext());
					google_Email=getSharedPreferences(google_data, MODE_PRIVATE);
					HttpPost httppost = new HttpPost(Global.URL_MEMBER_API);

					String username = "API_USERNAME_PLACEHOLDER";
					String password = "API_PASSWORD_PLACEHOLDER";
					String auth = username + ":" + password;
					httppost.addHeader("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));

					MultipartEntity reqEntity = new MultipartEntity();
					reqEntity.addPart("msiakey","API_KEY_PLACEHOLDER");
					reqEntity.addPart("action","invoice_upload");
					reqEntity.addPart("product_sn",Global.reg_sn1);
					reqEntity.addPart("platform", "android");
					reqEntity.addPart("social","google");
					reqEntity.addPart("token",google_Email.getString(google_token, ""));
					reqEntity.addPart("userfile",System.currentTimeMillis()+".PNG" , in);
					httppost.setEntity(reqEntity);
					HttpResponse response= null;
					try {
						response =  httpclient.execute(httppost);
						String strResult = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
						System.out.println("AAAAAAA"+strResult);

						rev = strResult;

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (response!= null){
						System.out.println("AAAAAAA"+in);}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (rev != null) {
						try {
							jobj = new JSONObject(rev);
							Global =((GlobalVariable)getApplicationContext());
							statusValue = jobj.optString(statusKey);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}

	    	@Override
		    protected void onPostExecute(Void result) {
				if (rev == null) {
					Toast.makeText(nb_MainActivity.this,getString(R.string.error406), Toast.LENGTH_LONG).show();
					dismissProgressDialog();
				} else {
					if (statusValue == null) {
						Toast.makeText(nb_MainActivity.this,getString(R.string.error001), Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					} else {
						if (statusValue.equals("success")) {
							dismissProgressDialog();
							Intent intent = new Intent();
							intent.setClass(nb_MainActivity.this, product_display_1.class);
							startActivity(intent);
							finish();
						} else if (statusValue.equals("error")) {
							dismissProgressDialog();
							Toast.makeText(nb_MainActivity.this, getString(R.string.error001), Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(nb_MainActivity.this, getString(R.string.error001), Toast.LENGTH_LONG).show();
							dismissProgressDialog();
						}
					}
					super.onPostExecute(result);
				}
			}
	    }
		/**
		 * Logs one analytics event with an empty bundle each time onCreate runs, including after
		 * recreation.
		 */
		private void mFirebaseAnalytics_func(){
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle bundle = new Bundle();
			mFirebaseAnalytics.logEvent("GameBOT_uploadPurchase",bundle);
		}
		/**
		 * Wires the LinearView10 layout and the imageView10 image to leave the screen the same way
		 * as the back key: set Global.click, clear a MemoryCache, start back() and finish.
		 */
		private void return_page() {
			LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
			LinearView10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Global = ((GlobalVariable) getApplicationContext());
					Global.click="a";
					Intent myIntent = new Intent(nb_MainActivity.this, back());
					MemoryCache memoryCache = new MemoryCache();
					memoryCache.clear();
					System.gc();
					startActivity(myIntent);

					finish();
				}
			});
			ImageView i_return = (ImageView) findViewById(R.id.imageView10);
			i_return.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Global = ((GlobalVariable) getApplicationContext());
					Global.click="a";
					Intent myIntent = new Intent(nb_MainActivity.this, back());
					MemoryCache memoryCache = new MemoryCache();
					memoryCache.clear();
					System.gc();
					startActivity(myIntent);

					finish();
				}
			});


		}


}
