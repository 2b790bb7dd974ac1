package msi.com.msi_login;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Login form that scrolls whenever either field is touched.
 */
public class scall extends AppCompatActivity {

    EditText usernamelogin_username;
    EditText usernamelogin_password;
    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scall);
        //Set up EditText
        usernamelogin_username = (EditText) findViewById(R.id.et_usernamelogin_username);
        usernamelogin_password = (EditText) findViewById(R.id.et_usernamelogin_password);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        usernamelogin_username.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                System.out.println("a");
                // Returning false lets the EditText still handle the touch, so it takes focus.
                return false;
            }
        });
        usernamelogin_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                System.out.println("a");
                return false;
            }
        });

    }
    // Scroll to the bottom after a short delay so the touched field stays visible
    private void changeScrollView() {
        // The Handler is created on the UI thread, so the scroll runs there. ScrollView clamps a
        // scrollTo past the end, so passing the content's height lands at the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, mScrollView.getChildAt(0).getHeight());
            }
        }, 300);
    }
}
