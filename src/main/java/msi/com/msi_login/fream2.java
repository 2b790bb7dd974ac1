/*
 * Hosts a screen with a toolbar, a navigation drawer whose header shows the stored user name, and
 * a personal_information_index fragment in the main container. onCreate reads name_DATA to choose
 * between two headers: one shows the name with a logout link, the other shows an unregistered
 * label that leads to MainActivity. Drawer items and the settings menu leave by starting another
 * activity and finishing this one. The checked drawer item id is kept in navItemId, set by
 * navigateTo and carried across recreation by onSaveInstanceState and the savedInstanceState check
 * in onCreate.
 */
package msi.com.msi_login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.product.product_service;

public class fream2 extends AppCompatActivity {
    GoogleApiClient google_api_client;
    Button Game;
    Button log_out;
    int upId;
    private CharSequence mTitle;
    private static final String NAV_ITEM_ID = "nav_index";
    private int navItemId;
    private static final String data="DATA";
    private static final String email_email="email";
    private static final String email_password ="password";
    private static final String fb_data="fb_DATA";
    private static final String fb_email_email="fb_email";
    private static final String fb_token ="fb_token";
    private static final String name_data="name_DATA";
    private static final String name_email_email="name_email";
    private static final String name_token ="name_token";
    private static final String reg_data="reg_DATA";
    private static final String reg_reg = "REG_REG";
    private SharedPreferences Email;
    private SharedPreferences fb_Email;
    private SharedPreferences name_Email;
    private SharedPreferences reg;
    private SharedPreferences not_reg;

    GlobalVariable Global;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Facebook SDK is initialised first in onCreate, so it is ready when the logout
        // handler below calls LoginManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fream);

        Toolbar toolbar;
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);


        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView)findViewById(R.id.navigation_view);
        // The header is inflated in code, so its views must be looked up on the returned header
        // view rather than through the activity's findViewById.
        View header = navigationView.inflateHeaderView(R.layout.drawer_header1l);
        final TextView userid = (TextView)header.findViewById(R.id.text_userid);
        final TextView logout = (TextView)header.findViewById(R.id.text_loginout);

        name_Email=getSharedPreferences(name_data, Activity.MODE_PRIVATE);
        // A missing name_email key reads back as the default "", so a name that was never stored
        // and a name blanked by the logout handler below both lead to the unregistered branch.
        if(name_Email.getString(name_email_email, "").equals(""))
        {
            userid.setText(R.string.TextView_unregistered);
            logout.setVisibility(View.INVISIBLE);
            userid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the unregistered label stores "0" under REG_REG in reg_DATA before
                    // opening MainActivity. commit writes synchronously, so the value is saved
                    // before the next activity starts.
                    not_reg=getSharedPreferences(reg_data, Activity.MODE_PRIVATE);
                    not_reg.edit().putString(reg_reg,"0").commit();
                    Intent intent=new Intent();
                    intent.setClass(fream2.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        else {
            userid.setText(name_Email.getString(name_email_email, ""));
            logout.setVisibility(View.VISIBLE);
        }

        // Logout blanks stored values in three preference files: email and password in DATA, the
        // Facebook email and token in fb_DATA, and the display name in name_DATA. Only these keys
        // are written, so other entries in DATA, such as the ID that gdpr stores there, survive
        // logout.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Email=getSharedPreferences(data, Activity.MODE_PRIVATE);
                Email.edit().putString(email_email,"").putString(email_password,"").commit();

                fb_Email=getSharedPreferences(fb_data, Activity.MODE_PRIVATE);
                fb_Email.edit().putString(fb_email_email,"").putString(fb_token,"").commit();

                name_Email=getSharedPreferences(name_data, Activity.MODE_PRIVATE);
                name_Email.edit().putString(name_email_email,"").commit();

                Intent intent=new Intent();
                intent.setClass(fream2.this, MainActivity.class);
                startActivity(intent);
                // finish() only asks for the activity to close and does not end this method, so
                // the Facebook logout and the Google_return flag below still run after
                // MainActivity has been started.
                finish();
                LoginManager manager=LoginManager.getInstance();
                manager.logOut();

                // The cast needs the app's Application class to be GlobalVariable; setting
                // Google_return to 1 leaves the flag on that shared object for other screens.
                Global = (GlobalVariable)getApplicationContext();
                Global.Google_return = 1;
            }
        });

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // The first item starts a new instance of this activity and finishes the current
                // one, so onCreate runs again and rebuilds the header from the stored name.
                if(menuItem.getItemId() == R.id.navigation_item_1){
                    Intent intent=new Intent();
                    intent.setClass(fream2.this, fream2.class);
                    MemoryCache memoryCache=new MemoryCache();
                    memoryCache.clear();
                    System.gc();
                    startActivity(intent);
                    finish();
                }
                if(menuItem.getItemId() == R.id.navigation_item_2){
                }
                // The third item switches to product_service in the same way, replacing this
                // activity rather than stacking on top of it.
                if(menuItem.getItemId() == R.id.navigation_item_3){
                    Intent intent=new Intent();
                    intent.setClass(fream2.this, product_service.class);
                    MemoryCache memoryCache=new MemoryCache();
                    memoryCache.clear();
                    System.gc();
                    startActivity(intent);
                    finish();
                }

                // These lines run for every item, even after finish() in the branches above: the
                // tapped item is checked and the drawer closes. Returning true keeps the item
                // shown as selected.
                navigateTo(menuItem);
                drawerLayout.closeDrawers();
                return true;
            }
        });

        // The toggle links the toolbar's drawer icon to the DrawerLayout; syncState is called
        // after the listener is set so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,drawerLayout,toolbar,R.string.openDrawer, R.string.closeDrawer){
            @Override
            public void onDrawerClosed(View v){
                super.onDrawerClosed(v);
            }

            @Override
            public void onDrawerOpened(View v){
                super.onDrawerOpened(v);
            }
        };
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // After recreation the id saved in onSaveInstanceState is restored; on a fresh start, or
        // if the key is absent, the first item becomes the checked one.
        if (savedInstanceState != null)
            navItemId = savedInstanceState.getInt(NAV_ITEM_ID, R.id.navigation_item_1);
        else
            navItemId = R.id.navigation_item_1;

        navigateTo(navigationView.getMenu().findItem(navItemId));
        // The fragment gets an empty argument bundle and is loaded on every onCreate. replace
        // removes whatever the container already holds, including a fragment restored after
        // recreation, so copies do not pile up.
        Fragment fragment=new personal_information_index();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.fragment4_y, fragment);
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Settings opens the setting activity and finishes this one; returning true marks the item
        // handled, and any other item falls through to the default handling.
        if (item.getItemId() == R.id.action_settings) {
            Intent intent=new Intent();
            intent.setClass(fream2.this, setting.class);
            MemoryCache memoryCache=new MemoryCache();
            memoryCache.clear();
            System.gc();
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the id for onSaveInstanceState and checks the item so the drawer highlights it.
     */
    private void navigateTo(MenuItem menuItem) {
        navItemId = menuItem.getItemId();
        menuItem.setChecked(true);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(NAV_ITEM_ID, navItemId);
    }

}
