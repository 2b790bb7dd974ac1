/*
 * Runs step two of a product registration flow. It shows a portrait screen whose layout is picked
 * by screen width, and an endlessly looping picture carousel chosen by the product category held
 * in the shared GlobalVariable application object. onCreate first reads that object, logs
 * analytics, applies the language and inflates the layout, and only then wires the views, because
 * those later calls depend on the earlier ones. init fills six ImageViews that the pager adapter
 * maps onto Integer.MAX_VALUE positions by modulo, and a background thread moves one page forward
 * every five seconds until onDestroy sets isStop. A scanned code is stored in Global.reg_sn1 and
 * the activity restarts itself, while the next, back and return controls finish it and open
 * another registration screen.
 */
package msi.com.msi_login.product;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import msi.com.msi_login.R;
import msi.com.msi_login.add_main;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.MemoryCache;
import msi.com.msi_login.sn_frame;
import msi.com.msi_login.sn_frame_2;

import org.apache.http.client.CookieStore;

/**
 * Implements the pager's page listener itself, so that onPageSelected can keep the caption text
 * and the dot row in step with the carousel.
 */
public class all_register_step2 extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private com.google.zxing.integration.android.IntentIntegrator integrator;
    public static org.apache.http.client.CookieStore cookiestore2;
    private ViewPager viewPager;
    private TextView txt_url ;
    private Tracker mTracker;
    private LinearLayout ll;
    private AppCompatActivity activity;
    private TextView tv;
    private Button btn_scan, btn_scan1;
    /**
     * Points at the application object, which several handlers read again from
     * getApplicationContext before writing reg_sn1 or click into it.
     */
    private static GlobalVariable Global;

    private ImageView G1, G2, G3;
    /**
     * Holds the index (0..5) of the dot that is currently enabled, so that onPageSelected can
     * disable it before enabling the new one.
     */
    private int preEnablePositon = 0;
    /**
     * Ends the auto-scroll thread's loop once onDestroy sets it to true.
     */
    private boolean isStop = false;
    ProgressDialog mProgressDialog;
    int intScreenWidth;
    int intScreenHeight;
    /**
     * Holds one caption per picture index, read by position modulo the list size. It needs at
     * least as many entries as imagelist has views.
     */
    private String[] imagemiaoshu = {"1", "2", "3", "4", "5", "6"};

    /**
     * Gates how page index 0 changes the indicators in instantiateItem. It goes from 0 to 1 on the
     * first index-0 page and then stays at 1.
     */
    private int scrollCounter = 0;
    private List<ImageView> imagelist;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Serves as the fragment manager for both dialog fragments that this screen shows.
     */
    FragmentManager fm2 = getSupportFragmentManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global must be set before mFirebaseAnalytics_func and lang run, because both of them
        // read fields from it.
        Global = (GlobalVariable) getApplicationContext();
        mFirebaseAnalytics_func();
        // The locale is changed before layout() inflates the views, so the strings in the layout
        // resolve in the chosen language.
        lang();
        // setContentView happens in here, so every findViewById below depends on this call running
        // first.
        layout();

        GlobalVariable application = (GlobalVariable) getApplication();
        mTracker = application.getDefaultTracker();

        // A dialog fragment is shown as soon as the screen opens.
        sn_frame_2 dFragment_2 = new sn_frame_2();
        dFragment_2.show(fm2, "Dialog Fragment");

        // Locks this screen to portrait, while the scanner activity it launches may rotate freely.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        G1 = (ImageView) findViewById(R.id.g1);
        G2 = (ImageView) findViewById(R.id.g2);
        G3 = (ImageView) findViewById(R.id.g3);

        TextView title = (TextView) findViewById(R.id.name);
        TextView step2 = (TextView) findViewById(R.id.textView46);
        ImageView step2Icon = (ImageView) findViewById(R.id.imageView28);
        btn_scan1 = (Button) findViewById(R.id.btn_scan1);
        txt_url = (TextView) findViewById(R.id.txt_url);

        // Colours the step-two label and icon red to mark the current step of the flow.
        step2.setTextColor(getResources().getColor(R.color.red));
        step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_red));

        return_page();

        title.setText(Global.reg_name1);

        // Runs after G1 to G3 are assigned, because setting the adapter and current item can
        // already call instantiateItem, which changes those images.
        init();

        //定時更換圖片
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps five seconds per pass, so the carousel advances once every five seconds
                // for as long as the activity lives.
                while (!isStop) {
                    SystemClock.sleep(5000);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page changes must happen on the UI thread, which is why this runs
                            // through runOnUiThread. Starting from 1073741820, steps of +1 every 5
                            // s would take about 170 years to reach the last of Integer.MAX_VALUE
                            // pages.
                            int newindex = viewPager.getCurrentItem() + 1;
                            viewPager.setCurrentItem(newindex);
                        }
                    });
                }
            }
        });
        myThread.start();

        btn_scan1.setText(getString(R.string.button_next));

        // Tapping the URL text opens a second dialog fragment on the same fragment manager.
        txt_url.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sn_frame dFragment = new sn_frame();

                dFragment.show(fm2, "Dialog Fragment");
            }

        });

        // The next button moves on to step three and finishes this step, so pressing back there
        // will not return here.
        btn_scan1.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(all_register_step2.this, all_register_step3.class);
                startActivity(intent);
                finish();

            }
        });
    }

    //讀取傳回的值
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The ZXing helper turns the returned intent into contents and a barcode format name.
        com.google.zxing.integration.android.IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);


        // A cancelled scan comes back with null contents, and in that case nothing is stored and
        // the screen stays as it is.
        if (scanResult.getContents() != null) {
            String scanContent = scanResult.getContents();
            String scanFormat = scanResult.getFormatName();
            txt_url.setText(scanFormat + " \n" + scanContent);

            Global = (GlobalVariable) getApplicationContext();
            // Kept on the application object so that later registration steps can read the scanned
            // serial.
            Global.reg_sn1 = scanContent;

            // Restarting this same activity rebuilds the screen after the new value has been
            // stored.
            Intent restart = new Intent();
            restart.setClass(all_register_step2.this, all_register_step2.class);
            startActivity(restart);
            finish();
        }
        // Passed on to the superclass in every case, including after the restart has been started.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    //開啟相機ZXing設定
    private void initiateScanning() {
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.setDesiredBarcodeFormats(com.google.zxing.integration.android.IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getString(R.string.Scan));
        integrator.setCameraId(0);
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }

    //手動輸入保固碼方法
    private void keybro() {


        // 在外面使用 View view , 可能會報錯, 使用 final View view
        final View item = LayoutInflater.from(this).inflate(R.layout.item_layout_youtube, null);
        new AlertDialog.Builder(this)
                .setTitle("Youtube BBCODE")
                .setView(item)
                .setPositiveButton("送出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // item_layout 中的 editText 必須和上面的view 是同一個父類的
                        EditText editText = (EditText) item.findViewById(R.id.edit_text);
                        EditText editText1 = (EditText) item.findViewById(R.id.edit_text1);
                        Global = (GlobalVariable) getApplicationContext();
                        Global.reg_sn1 = editText.getText().toString();
                        Toast.makeText(getApplicationContext(), "送出成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.setClass(all_register_step2.this, all_register_step2.class);
                        startActivity(intent);
                        finish();

                    }
                }).show();
    }

    //鍵盤返回鍵方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the user to step one with an empty bundle, after marking Global.click
        // as "a".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Global = (GlobalVariable) getApplicationContext();
            Global.click = "a";

            Bundle bundle = new Bundle();
            Intent myIntent = new Intent(this, all_register_step1.class);
            myIntent.putExtras(bundle);
            startActivity(myIntent);
            finish();
        }
        // Even after finishing, the key event is still handed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-scroll loop, so that it no longer posts page changes once the activity is
        // destroyed.
        isStop = true;
        super.onDestroy();
    }

    /**
     * Picks six pictures by Global.reg_name and adds one dot per picture to the dot row. If no
     * branch matches, imagelist stays empty and no adapter is set.
     */
    private void init() {
        //初始化控件
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ll = (LinearLayout) findViewById(R.id.ll_point_group);
        tv = (TextView) findViewById(R.id.tv_image_miaoshu);
        //初始化图片资源
        imagelist = new ArrayList<ImageView>();

        //將圖片放置list方法

        if (Global.reg_name == "All-in-One") {
            int[] imgIds = new int[]{R.drawable.aio_barcode,
                    R.drawable.aio_box, R.drawable.aio_product,
                    R.drawable.aio_barcode, R.drawable.aio_box, R.drawable.aio_product};
            // Each pass adds one picture view and one dot, so both lists end with six entries
            // whose indices line up.
            for (int i = 0; i < imgIds.length; i++) {
                ImageView imageview = new ImageView(this);
                imageview.setBackgroundResource(imgIds[i]);
                imagelist.add(imageview);

                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                // These layout params are in pixels, so each dot is 6 by 6 pixels whatever the
                // screen density.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(6, 6);

                // All dots start disabled, and only the dot of the selected page is enabled, at
                // index 0 first and later in onPageSelected.
                point.setEnabled(false);
                point.setLayoutParams(layoutParams);
                ll.addView(point);

                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(this);

                tv.setText(imagemiaoshu[0]);
                ll.getChildAt(0).setEnabled(true);

                // Starts near the middle so the user can swipe both ways. With size 6: 1073741823
                // % 6 = 3, so item = 1073741820, which is a multiple of 6 and therefore shows
                // picture index 0.
                int item = Integer.MAX_VALUE / 2
                        - Integer.MAX_VALUE / 2
                        % imagelist.size();

                viewPager.setCurrentItem(item);
            }

        } else if (Global.reg_name == "Vortex") {
            int[] imgIds = new int[]{R.drawable.vortex_barcode,
                    R.drawable.vortex_box, R.drawable.vortex_product,
                    R.drawable.vortex_barcode, R.drawable.vortex_box, R.drawable.vortex_product};

            for (int i = 0; i < imgIds.length; i++) {
                ImageView imageview = new ImageView(this);
                imageview.setBackgroundResource(imgIds[i]);
                imagelist.add(imageview);

                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(6, 6);

                point.setEnabled(false);
                point.setLayoutParams(layoutParams);
                ll.addView(point);

                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(this);

                tv.setText(imagemiaoshu[0]);
                ll.getChildAt(0).setEnabled(true);

                int item = Integer.MAX_VALUE / 2
                        - Integer.MAX_VALUE / 2
                        % imagelist.size();

                viewPager.setCurrentItem(item);
            }
        } else if (Global.reg_name == "Tablet") {
            int[] imgIds = new int[]{R.drawable.tb_barcode,
                    R.drawable.tb_box, R.drawable.tb_product,
                    R.drawable.tb_barcode, R.drawable.tb_box, R.drawable.tb_product};

            for (int i = 0; i < imgIds.length; i++) {
                ImageView imageview = new ImageView(this);
                imageview.setBackgroundResource(imgIds[i]);
                imagelist.add(imageview);

                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(6, 6);

                point.setEnabled(false);
                point.setLayoutParams(layoutParams);
                ll.addView(point);

                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(this);

                tv.setText(imagemiaoshu[0]);
                ll.getChildAt(0).setEnabled(true);

                int item = Integer.MAX_VALUE / 2
                        - Integer.MAX_VALUE / 2
                        % imagelist.size();

                viewPager.setCurrentItem(item);
            }

        } else if (Global.reg_name == "Desktop") {
            int[] imgIds = new int[]{R.drawable.dt_barcode,
                    R.drawable.dt_box, R.drawable.dt_product,
                    R.drawable.dt_barcode, R.drawable.dt_box, R.drawable.dt_product};

            for (int i = 0; i < imgIds.length; i++) {
                ImageView imageview = new ImageView(this);
                imageview.setBackgroundResource(imgIds[i]);
                imagelist.add(imageview);

                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(6, 6);

                point.setEnabled(false);
                point.setLayoutParams(layoutParams);
                ll.addView(point);

                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(this);

                tv.setText(imagemiaoshu[0]);
                ll.getChildAt(0).setEnabled(true);

                int item = Integer.MAX_VALUE / 2
                        - Integer.MAX_VALUE / 2
                        % imagelist.size();

                viewPager.setCurrentItem(item);
            }

        } else if (Global.reg_name == "Multimedia") {
            // Multimedia is the only set with six different pictures; the other categories repeat
            // the same three pictures twice.
            int[] imgIds = new int[]{R.drawable.mm_keyboard_product,
                    R.drawable.mm_headset_product, R.drawable.mm_mouse_product,
                    R.drawable.mm_mouse_box, R.drawable.mm_keyboard_box, R.drawable.mm_headset_box};

            for (int i = 0; i < imgIds.length; i++) {
                ImageView imageview = new ImageView(this);
                imageview.setBackgroundResource(imgIds[i]);
                imagelist.add(imageview);

                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(6, 6);

                point.setEnabled(false);
                point.setLayoutParams(layoutParams);
                ll.addView(point);

                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(this);

                tv.setText(imagemiaoshu[0]);
                ll.getChildAt(0).setEnabled(true);

                int item = Integer.MAX_VALUE / 2
                        - Integer.MAX_VALUE / 2
                        % imagelist.size();

                viewPager.setCurrentItem(item);
            }
        } else if (Global.reg_name == "Workstation") {
            // Workstation uses the nb_ picture set.
            int[] imgIds = new int[]{R.drawable.nb_barcode,
                    R.drawable.nb_box, R.drawable.nb_product,
                    R.drawable.nb_barcode, R.drawable.nb_box, R.drawable.nb_product};

            for (int i = 0; i < imgIds.length; i++) {
                ImageView imageview = new ImageView(this);
                imageview.setBackgroundResource(imgIds[i]);
                imagelist.add(imageview);

                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(6, 6);

                point.setEnabled(false);
                point.setLayoutParams(layoutParams);
                ll.addView(point);

                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(this);

                tv.setText(imagemiaoshu[0]);
                ll.getChildAt(0).setEnabled(true);

                int item = Integer.MAX_VALUE / 2
                        - Integer.MAX_VALUE / 2
                        % imagelist.size();

                viewPager.setCurrentItem(item);
            }
        } else if (Global.reg_name == "Other") {
            int[] imgIds = new int[]{R.drawable.ac,
                    R.drawable.b, R.drawable.c,
                    R.drawable.ac,
                    R.drawable.b, R.drawable.c};

            for (int i = 0; i < imgIds.length; i++) {
                ImageView imageview = new ImageView(this);
                imageview.setBackgroundResource(imgIds[i]);
                imagelist.add(imageview);

                View point = new View(this);
                point.setBackgroundResource(R.drawable.point_background);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(6, 6);

                point.setEnabled(false);
                point.setLayoutParams(layoutParams);
                ll.addView(point);

                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(this);

                tv.setText(imagemiaoshu[0]);
                ll.getChildAt(0).setEnabled(true);

                int item = Integer.MAX_VALUE / 2
                        - Integer.MAX_VALUE / 2
                        % imagelist.size();

                viewPager.setCurrentItem(item);
            }
        }
    }

    //viewpage 方法

    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            // Reports Integer.MAX_VALUE pages so the six pictures appear to loop without end. The
            // real picture is always position modulo the list size.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // Works because instantiateItem returns the page view itself as the key object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the shared view for this index. Each picture has exactly one ImageView, and
            // it is added again when that index is instantiated later.
            container.removeView(imagelist
                    .get(position % imagelist.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Maps the position onto one of the six reused views, for example position 1073741825
            // gives index 5.
            View view = imagelist.get(position
                    % imagelist.size());
            System.out.println("aaaaaaaa" + position
                    % imagelist.size());
            // Index 0 moves the highlight (g2) to G3 only when scrollCounter is already 1. The
            // first index-0 page leaves the images unchanged and just sets the counter to 1.
            if (position
                    % imagelist.size() == 0) {
                if (scrollCounter == 1) {
                    G3.setImageDrawable(getResources().getDrawable(R.drawable.g2));
                    G2.setImageDrawable(getResources().getDrawable(R.drawable.g1));
                    G1.setImageDrawable(getResources().getDrawable(R.drawable.g1));
                    scrollCounter--;
                }
                scrollCounter++;
            }

            // This runs when the pager builds a page, which can be a neighbour of the visible
            // page. Indices 1 and 4 highlight G1, indices 2 and 5 highlight G2, and indices 0 and
            // 3 highlight G3.
            if (position
                    % imagelist.size() == 1) {
                System.out.println("aaaaaaaa");
                G1.setImageDrawable(getResources().getDrawable(R.drawable.g2));
                G2.setImageDrawable(getResources().getDrawable(R.drawable.g1));
                G3.setImageDrawable(getResources().getDrawable(R.drawable.g1));
            }

            if (position
                    % imagelist.size() == 2) {
                System.out.println("aaaaaaaa");
                G2.setImageDrawable(getResources().getDrawable(R.drawable.g2));
                G1.setImageDrawable(getResources().getDrawable(R.drawable.g1));
                G3.setImageDrawable(getResources().getDrawable(R.drawable.g1));
            }
            if (position
                    % imagelist.size() == 3) {
                System.out.println("aaaaaaaa");
                G3.setImageDrawable(getResources().getDrawable(R.drawable.g2));
                G2.setImageDrawable(getResources().getDrawable(R.drawable.g1));
                G1.setImageDrawable(getResources().getDrawable(R.drawable.g1));
            }
            if (position
                    % imagelist.size() == 4) {
                System.out.println("aaaaaaaa");
                G1.setImageDrawable(getResources().getDrawable(R.drawable.g2));
                G2.setImageDrawable(getResources().getDrawable(R.drawable.g1));
                G3.setImageDrawable(getResources().getDrawable(R.drawable.g1));
            }

            if (position
                    % imagelist.size() == 5) {
                System.out.println("aaaaaaaa");
                G2.setImageDrawable(getResources().getDrawable(R.drawable.g2));
                G1.setImageDrawable(getResources().getDrawable(R.drawable.g1));
                G3.setImageDrawable(getResources().getDrawable(R.drawable.g1));
            }

//            viewpager中，会将imageview传入进来，然后增加到容器中（ViewPager）
            container.addView(view);
            // Returning the view itself is what lets isViewFromObject match it by identity.
            return view;
        }

    }


    //page方法
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int position) {
        // Reduces the position to 0..5, for example 1073741821 % 6 = 1, which selects caption "2"
        // and the second dot.
        int newPositon = position % imagelist.size();

        tv.setText(imagemiaoshu[newPositon]);
        // The previous dot is disabled before the new one is enabled, so exactly one dot stays
        // enabled. When both indices are the same, the dot ends up enabled.
        ll.getChildAt(preEnablePositon).setEnabled(false);
        ll.getChildAt(newPositon).setEnabled(true);

        preEnablePositon = newPositon;

    }

    //點擊空白將鍵盤打下去
    public boolean onTouchEvent(MotionEvent event) {

        if (null != this.getCurrentFocus()) {
            /**
             * 點擊空白位置 隱藏軟鍵盤
             */
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // When a view has focus, a touch on empty space hides the soft keyboard and returns
            // whether it was hidden, skipping the default handling.
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    protected void onResume() {
        super.onResume();
        // The analytics screen name includes the product category, for example
        // GameBOT_registerProductTablet_Android. mTracker must already be set in onCreate.
        mTracker.setScreenName("GameBOT_registerProduct" + Global.reg_name + "_Android");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Logs a Firebase event named after the product category each time this activity is created.
     */
    private void mFirebaseAnalytics_func() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("GameBOT_registerProduct" + Global.reg_name, bundle);
    }

    //語言方法，依 Global.lang 重新設定語言
    private void lang() {

        //en

        if (Global.lang.equals("en")) {
            // Only "en" and "tw" change the locale; any other value leaves the current
            // configuration untouched.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                    .getResources().getDisplayMetrics());
            //tw
        } else if (Global.lang.equals("tw")) {
            Locale locale = new Locale("zh", "TW");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                    .getResources().getDisplayMetrics());
        }
    }

    //依螢幕寬度與密度選擇版面
    private void layout() {

        // Chooses the layout by the exact pixel width and, for 1080 and 1440, also by density. Any
        // width not listed falls back to the default layout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;

        int density = dm.densityDpi;// 密度
        // Matching is on exact widths, so a screen that is 1081 pixels wide gets the default
        // layout.
        if (intScreenWidth == 768) {
            this.setContentView(R.layout.all_register_step1_768);
        } else if (intScreenWidth == 800) {
            this.setContentView(R.layout.all_register_step1_800);
        } else if (intScreenWidth == 1080 && density == 420) {
            this.setContentView(R.layout.all_register_step1_420);
        } else if (intScreenWidth == 1080) {
            this.setContentView(R.layout.all_register_step1);
        } else if (intScreenWidth == 1200) {
            this.setContentView(R.layout.all_register_step1_1200);

        } else if (intScreenWidth == 1440 && density == 640) {
            // A 1440-wide screen at 640 dpi gets its own layout, and other 1440-wide screens use
            // the 1440×2560 one.
            this.setContentView(R.layout.all_register_step1_640);
        } else if (intScreenWidth == 1440) {
            this.setContentView(R.layout.all_register_step1_1440_2560);
        } else if (intScreenWidth == 2048) {
            this.setContentView(R.layout.all_register_step1_2048);
        } else if (intScreenWidth == 1536) {
            // 1536-wide screens share the 2048 layout.
            this.setContentView(R.layout.all_register_step1_2048);
        } else if (intScreenWidth == 2560) {
            // 2560-wide screens share the 1600 layout.
            this.setContentView(R.layout.all_register_step1_1600);
        } else if (intScreenWidth == 1600) {
            this.setContentView(R.layout.all_register_step1_1600);
        } else {
            // Every listed layout must define the ids looked up in onCreate, init and return_page.
            this.setContentView(R.layout.all_register_step1);
        }
    }

    //返回上一頁
    private void return_page() {

        // The row goes back to step one; it sets Global.click to "a" and clears a fresh
        // MemoryCache before finishing.
        final LinearLayout LinearView10 = (LinearLayout) findViewById(R.id.LinearView10);
        LinearView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";

                Intent myIntent = new Intent(all_register_step2.this, all_register_step1.class);
                // A new MemoryCache instance is cleared here, followed by a request for garbage
                // collection before the next screen starts.
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                finish();
            }
        });

        // The return icon leaves the registration flow for add_main, doing the same setup as the
        // row above.
        ImageView i_return = (ImageView) findViewById(R.id.imageView10);
        i_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Global = (GlobalVariable) getApplicationContext();
                Global.click = "a";

                Intent myIntent = new Intent(all_register_step2.this, add_main.class);
                MemoryCache memoryCache = new MemoryCache();
                memoryCache.clear();
                System.gc();

                startActivity(myIntent);
                finish();


            }
        });


    }

}
