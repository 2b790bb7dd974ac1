/*
 * Holds app-wide mutable state on the Application object: language, sign-in and account data, the
 * product being registered or shown, FAQ, hotline, location and booking values, plus one cookie
 * store and the Analytics tracker. Screens read and write these public fields directly, so a value
 * stays until some screen overwrites it or the process ends. At creation, a language saved in the
 * lang_DATA preferences replaces the English default and sets the resource locale. The tracker is
 * created on first request and reused after.
 */
package msi.com.msi_login.globalvariable;

import android.app.Application;
import android.content.res.Configuration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

import java.util.ArrayList;
import java.util.Locale;

import msi.com.msi_login.R;

/**
 * The application object. Screens hand values to each other through these fields instead of
 * intent extras; string fields compared with == hold interned literals.
 */
public class GlobalVariable extends Application {

    /** Member API: every POST carries msiakey, action and the signed-in user's credentials. */
    public String URL_MEMBER_API = "https://member.vendor.example/api/";

    // Navigation and sign-in state
    public String click = "a";
    /**
     * Some fields here start null and others start as empty strings; calling a method on a null
     * one, such as sign_in_method, reg_sn1, BUYSTORE or WHERENAME, throws NullPointerException,
     * unlike on the empty-string fields.
     */
    public String sign_in_method = null;
    /**
     * lang and Lang both start as "en", and onCreate sets both to the same saved value; after that
     * each changes only where a screen assigns it.
     */
    public String lang = "en";
    public String Lang = "en";
    /**
     * One cookie store for the whole process, so cookies kept from one request are there for any
     * HTTP client a screen attaches this store to.
     */
    public CookieStore cookiestore = new BasicCookieStore();
    public int Google_return = 0;
    public int re_product = 0;
    public String PREMM = "";
    public int SWISH = 0;
    public String UserID = "";

    // Account
    public String ET_EMAIL = "";
    public String ET_PASSWORD = "";
    public String member_id = "";
    public String member_name = "";
    public String input_first_name = null;
    public String input_phone = null;
    public String md5_psd_1 = "";
    public String input_country_1 = "";
    public String chang_email = "";
    public String booking_Country = "";
    /**
     * The privacy texts contain HTML tags (h3, p), so they need HTML rendering to show as a
     * heading and a paragraph instead of raw tags.
     */
    public String privacy_en = "<h3>Privacy policy</h3><p>We keep the data of your member account "
            + "(name, e-mail, country, phone and address) and of the products you register, and use "
            + "them only to provide warranty and support services to you. You can change your "
            + "profile or sign out at any time.</p>";
    public String privacy_tw = "<h3>隱私權政策</h3><p>我們保存您的會員資料（姓名、電子郵件、國家、電話與地址）"
            + "以及您註冊的產品，僅用於提供保固與支援服務。您可隨時修改個人資料或登出。</p>";

    // Product registration
    public String reg_name = "";
    public String reg_name1 = "";
    public String reg_sn1 = null;
    public String reg_sn2 = "";
    public String ischk_c = "A";
    public String vga = "c";
    public String IMAGE_view = "0";
    public String BUYSTORE = null;
    public String select_location = null;
    public String buy_date = null;
    public String error = "0";
    public String error_txt = "";
    public String tye1 = "";

    // The product shown in the product screens
    public String SN = "";
    public String product_full_name = "";
    public String product_name = "";
    public String product_modio = "";
    public String product_type = "";
    public String product_picture = null;
    public String purchase_date = "";
    public String buy_country_1 = "";
    public String buy_store = "";
    public String buy_location_1 = "";
    public String system_created = "";
    public String buy_prove = "";

    // FAQ
    public String faq_type = "";
    public String faq_name = "";
    public String faq_list_tile = "";
    public String new_faq = "";
    public String node_id = "";
    public String input = null;
    public String search_keyword = null;
    public String seacher_abbr = "";
    public String seacher_id = "";
    public String seacher_next_level = "";
    public String seacher_type = "";

    // Hotline and service locations
    public String hot_Country = "";
    public String hotline_region = "";
    public String service_area = "";
    public String locale_country = "";
    public String location_emails = "";

    // Location and where to buy
    public Double latitude = null;
    /**
     * latitude above is a boxed Double starting null, so unboxing it before a screen sets it
     * throws NullPointerException; longitude is a primitive and starts at 0.0.
     */
    public double longitude;
    public String WHERENAME = null;
    public String SHORT = "";
    public String sp_world1 = "";
    /**
     * One list instance for the life of the app, so entries added on one visit are still there on
     * the next unless a screen clears the list.
     */
    public ArrayList<String> sp_worldlist = new ArrayList<String>();
    public int map_ld = 0;

    // Support, booking, rewards, banners
    public int question_open = 0;
    public String code = "";
    public String banner_url = "";
    public String point_total = "0";
    public String award_history_txt1 = "";
    public String award_history_txt2 = "";
    public String customer_service_select_seacher_message = "";
    public String del_service = "";
    public String del_time = "";
    public String del_rma = "";
    public String del_email = "";
    public String del_phone = "";

    /**
     * Set only by getDefaultTracker, never in onCreate.
     */
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The saved language, when there is one, is the starting language, as setting2 applies it.
        String saved = getSharedPreferences("lang_DATA", MODE_PRIVATE).getString("lang_DATA", "");
        // Only the exact strings "tw" and "en" are accepted; the default "" or any other value
        // leaves lang at "en" and the locale as the system set it.
        if (saved.equals("tw") || saved.equals("en")) {
            lang = saved;
            Lang = saved;
            Configuration conf = getResources().getConfiguration();
            // For example, a saved "tw" sets lang, Lang and the locale to Taiwan Chinese, while
            // "en" sets them to US English.
            conf.locale = saved.equals("tw") ? Locale.TAIWAN : Locale.US;
            // Applies the locale to the application's resources, so strings loaded afterwards come
            // from the matching language.
            getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        }
    }

    /** The Google Analytics tracker of the app, made on first use. */
    synchronized public Tracker getDefaultTracker() {
        // Being synchronized, concurrent first calls create one tracker, not two.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
