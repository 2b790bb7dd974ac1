/*
 * Drives the account flows through the app's real screens under Robolectric: consent, sign-up,
 * e-mail and social sign-in, the gated My products row, the profile page, settings, language and
 * the sign-outs. Each test moves on through the helpers of Screens and checks the state the app
 * leaves behind. That state is the GlobalVariable application object, the SharedPreferences files
 * and MainActivity's static consent flag. Helpers build on each other: choices gives MainActivity
 * with consent written, signIn and createAccount start from it, and profilePage assumes a
 * signed-in user. resetRun clears the consent flag after every test.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.md5.MNet_Lang;
import msi.com.msi_login.my_product.product;
import msi.com.msi_login.product.product_MainAcitivy;

/** The account jobs (issue 4), each run from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Order matters: the permission test expects GET_ACCOUNTS at index 1 of the last request, and
     * the same array is handed back to onRequestPermissionsResult.
     */
    private static final String[] ACCOUNT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS};

    private static GlobalVariable global() {
        // The cast holds because the application Robolectric creates is the app's own
        // GlobalVariable, so the tests read and reset the same fields the screens use.
        return (GlobalVariable) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is private mode. These are the files the app itself reads and writes, so tests
        // can seed state before a screen starts and inspect it afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static String unique(String name) {
        // The nanoTime suffix gives each call a different address, so sign-ups within a run do not
        // reuse an e-mail already registered.
        return name + System.nanoTime() + "@example.org";
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void consentGiven() {
        // "A" under ID is what gdpr's accept button writes, as the first test checks. Writing it
        // beforehand lets MainActivity skip the consent prompt. commit writes synchronously, so
        // the value is there before the next screen starts.
        prefs("DATA").edit().putString("ID", "A").commit();
    }

    /** MainActivity offers gdpr once per run; a new run asks again. */
    private static void newRun() throws Exception {
        // The flag is private and static, so it is reached by reflection. The static field
        // outlives any one activity and would otherwise carry one test's answer into the next.
        java.lang.reflect.Field asked = MainActivity.class.getDeclaredField("consentAsked");
        asked.setAccessible(true);
        // The target is null because the field is static.
        asked.set(null, false);
    }

    @After
    public void resetRun() throws Exception {
        // Runs after every test, so each test starts as a fresh run would and is offered gdpr
        // again unless it writes consent first.
        newRun();
    }

    /** The sign-in choices of MainActivity, consent given. */
    private static Activity choices() {
        consentGiven();
        Activity main = Screens.settle(Screens.start(MainActivity.class));
        // Fails early if consent handling sent the start anywhere but the sign-in choices.
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** Signs in on email_login; returns the screen reached, or email_login when refused. */
    private static Activity signIn(Activity login, String email, String password) {
        type(login, R.id.et_usernamelogin_username, email);
        type(login, R.id.et_usernamelogin_password, password);
        // Cleared so the wait below reacts only to a toast from this attempt, not to one left from
        // an earlier step.
        ShadowToast.reset();
        Screens.click(login, R.id.login);
        // A finishing screen means the sign-in was accepted and moved on. A toast means it was
        // refused and email_login stays.
        Screens.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing() ? Screens.settle(Screens.next(login)) : login;
    }

    private static Activity signIn(String email, String password) {
        Activity main = choices();
        // This button leads to email_login, whose form the other signIn fills.
        Screens.click(main, R.id.sign_in_email);
        return signIn(Screens.next(main), email, password);
    }

    /** From MainActivity through email_singup_index and privacy to email_singup, countries loaded. */
    private static email_singup signUpNames(String email, String password) {
        Activity main = choices();
        Screens.click(main, R.id.sign_up);
        Activity index = Screens.next(main);
        type(index, R.id.email, email);
        type(index, R.id.password, password);
        // button3 leads to the privacy page, and agreeing there opens email_singup.
        Screens.click(index, R.id.button3);
        Activity privacy = Screens.next(index);
        Screens.click(privacy, R.id.agree);
        email_singup names = (email_singup) Screens.next(privacy);
        Spinner countries = (Spinner) names.findViewById(R.id.spinner3);
        // The country list fills asynchronously, so the form is returned only once the spinner has
        // at least one entry.
        Screens.waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 0);
        return names;
    }

    /** Creates an account through the sign-up screens; returns email_login, where it ends. */
    private static Activity createAccount(String email, String password, String first, String last) {
        email_singup names = signUpNames(email, password);
        Spinner countries = (Spinner) names.findViewById(R.id.spinner3);
        // Selects the entry equal to "Taiwan"; without a match the spinner keeps its default, and
        // the later profile check for that country would fail.
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).equals("Taiwan")) {
                countries.setSelection(i);
            }
        }
        Screens.idle(0);
        type(names, R.id.First_name, first);
        type(names, R.id.phone, "0987654321");
        // The first form needs a first name and a phone number, as the sign-up test shows, so both
        // are typed before moving on.
        Screens.click(names, R.id.button3);
        Activity rest = Screens.next(names);
        type(rest, R.id.last_name, last);
        type(rest, R.id.city, "Hsinchu");
        Screens.click(rest, R.id.send);
        // The second form closing marks the account created; the screen opened after it must be
        // email_login.
        Screens.waitFor(rest::isFinishing);
        Activity login = Screens.next(rest);
        assertEquals(email_login.class, login.getClass());
        return login;
    }

    private static View header(Activity activity, int navigationView) {
        // The sign-in rows, settings link and sign-out controls all sit in header view 0 of the
        // drawer.
        return ((NavigationView) activity.findViewById(navigationView)).getHeaderView(0);
    }

    private static Intent clickAndTakeStarted(Activity activity, int id) {
        Screens.click(activity, id);
        // Takes the started intent off the shadow's queue without opening it, so pages meant for a
        // browser can be checked by their data string alone.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Job 1
    @Test
    public void consentSkippedIsAskedAgainNextRunAndAcceptedIsRemembered() throws Exception {
        // Three runs: skip, then accept, then a run that no longer asks.
        newRun();
        Activity first = Screens.settle(Screens.start(MainActivity.class));
        assertEquals(gdpr.class, first.getClass());
        Screens.click(first, R.id.button1);
        // Skipping (button1) writes nothing under ID, which is why the next run asks again.
        assertEquals("", prefs("DATA").getString("ID", ""));
        assertEquals(MainActivity.class, Screens.settle(Screens.next(first)).getClass());

        newRun();
        Activity again = Screens.settle(Screens.start(MainActivity.class));
        assertEquals(gdpr.class, again.getClass());
        Screens.click(again, R.id.button);
        assertEquals("A", prefs("DATA").getString("ID", ""));
        assertEquals(MainActivity.class, Screens.settle(Screens.next(again)).getClass());

        newRun();
        assertEquals(MainActivity.class, Screens.settle(Screens.start(MainActivity.class)).getClass());
    }

    // Job 2
    @Test
    public void signUpChecksNameAndPhoneThenCreatesAnAccountThatSignsIn() {
        String email = unique("mei");
        email_singup names = signUpNames(email, "mei12345");
        // With both fields empty, the name is checked first: the toast is p_name.
        Screens.click(names, R.id.button3);
        assertEquals(names.getString(R.string.p_name), ShadowToast.getTextOfLatestToast());
        type(names, R.id.First_name, "Mei");
        Screens.click(names, R.id.button3);
        assertEquals(names.getString(R.string.p_phone), ShadowToast.getTextOfLatestToast());
        // A missing phone keeps the user on the form: no next screen was started.
        assertNull(shadowOf(names).getNextStartedActivity());
        type(names, R.id.phone, "0922333444");
        Screens.click(names, R.id.button3);
        Activity rest = Screens.next(names);
        assertEquals(email_singup_2.class, rest.getClass());
        type(rest, R.id.last_name, "Chen");
        Screens.click(rest, R.id.send);
        Screens.waitFor(rest::isFinishing);
        // The account_created toast confirms the second form sent the account.
        assertEquals(rest.getString(R.string.account_created), ShadowToast.getTextOfLatestToast());

        Activity home = signIn(Screens.next(rest), email, "mei12345");
        assertEquals(new_MainActivity.class, home.getClass());
        // The stored display name puts the last name before the first.
        assertEquals("Chen Mei", prefs("name_DATA").getString("name_email", ""));
    }

    // Job 3
    @Test
    public void emailSignInRefusesAWrongPasswordAndKeepsTheSession() throws Exception {
        // The password differs from the right one by one extra character, so the test shows
        // exactly that character turning a sign-in into a refusal.
        Activity login = signIn("demo@example.com", "demo12345");
        assertEquals(email_login.class, login.getClass());
        assertEquals("wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        // A refused sign-in sets no sign-in method, so nothing of a session is kept.
        assertNull(global().sign_in_method);

        Activity home = signIn(login, "demo@example.com", "demo1234");
        assertEquals(new_MainActivity.class, home.getClass());
        assertTrue(global().sign_in_method == "email");
        assertEquals("demo@example.com", prefs("DATA").getString("email", ""));
        // The password is stored as its MD5, not as typed.
        assertEquals(MNet_Lang.MD5("demo1234"), prefs("DATA").getString("password", ""));
        assertEquals("Lin Ming", prefs("name_DATA").getString("name_email", ""));
        assertEquals("Lin Ming", global().member_name);
        assertEquals("100001", global().member_id);
        assertEquals("0", prefs("reg_DATA").getString("REG_REG", ""));
        assertEquals("member_session", global().cookiestore.getCookies().get(0).getName());
        JSONArray products = new JSONArray(prefs("product_DATA").getString("product_email", ""));
        assertEquals("NX5A0001", products.getJSONObject(0).getString("product_sn"));
        // The whole product list of the account is cached as a JSON array; the first entry and the
        // count of two are checked.
        assertEquals(2, products.length());
    }

    /** porfile's My products row while signed out: signin_frame, then its sign-in button. */
    private static Activity permissionFromGatedRow() {
        porfile profile = (porfile) Screens.start(porfile.class);
        // While signed out, the product_reg row opens signin_frame under the tag "Dialog Fragment"
        // instead of the products.
        header(profile, R.id.nav_view).findViewById(R.id.product_reg).performClick();
        Screens.idle(0);
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        dialog.getView().findViewById(R.id.button6).performClick();
        Screens.idle(0);
        // The dialog's button6 finishes porfile, and the screen it starts is returned: the
        // permission screen, or the chooser once permissions are granted.
        assertTrue(profile.isFinishing());
        return Screens.next(profile);
    }

    /** MainActivity_A → the social sign-in stand-in with an account e-mail; returns the stand-in. */
    private static Activity social(Activity chooser, int button, String email) {
        Screens.click(chooser, button);
        Activity picker = Screens.next(chooser);
        type(picker, android.R.id.input, email);
        // button1 confirms the typed account e-mail.
        Screens.click(picker, android.R.id.button1);
        TextView error = (TextView) picker.findViewById(android.R.id.message);
        // A finishing screen means the account was accepted. A text in android.R.id.message means
        // it was refused and the screen stays open.
        Screens.waitFor(() -> picker.isFinishing() || error.length() > 0);
        return picker;
    }

    /** Signs jane in with Google from MainActivity_A; returns the home tab. */
    private static Activity googleSignIn(Activity chooser) {
        Activity picker = social(chooser, R.id.google, "jane@example.com");
        // The chooser started the picker for a result, so the picker's result code and intent are
        // delivered back to the chooser here, as the system would after the picker closes.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.waitFor(chooser::isFinishing);
        return Screens.settle(Screens.next(chooser));
    }

    // Job 4
    @Test
    public void googleSignInAfterGrantingAccountsGivesATokenTheMemberApiAccepts() throws Exception {
        consentGiven();
        Activity gate = permissionFromGatedRow();
        assertEquals(permission.class, gate.getClass());
        Dialog ask = ShadowDialog.getLatestDialog();
        // yes asks the system for both permissions. The request is only recorded, so the test
        // grants them and calls onRequestPermissionsResult itself with request code 100.
        ask.findViewById(R.id.yes).performClick();
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(gate).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCOUNT_PERMISSIONS);
        gate.onRequestPermissionsResult(100, ACCOUNT_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both permissions granted, the permission screen moves on to the MainActivity_A
        // chooser.
        Activity chooser = Screens.next(gate);
        assertEquals(MainActivity_A.class, chooser.getClass());

        assertEquals(new_MainActivity.class, googleSignIn(chooser).getClass());
        assertTrue(global().sign_in_method == "google");
        assertEquals("jane@example.com", prefs("google_DATA").getString("google_email", ""));
        // Only the token's "google-" prefix is checked, not the whole value.
        assertTrue(prefs("google_DATA").getString("google_token", "").startsWith("google-"));
        assertEquals("100002", global().member_id);
        assertEquals("VG26A0001", new JSONArray(prefs("product_DATA").getString("product_email", "")).getJSONObject(0).getString("product_sn"));
    }

    @Test
    public void facebookSignInNeedsAFacebookAccountAndDecliningPermissionFallsBackToEmail() {
        consentGiven();
        // Granted beforehand, so permissionFromGatedRow's screen passes straight on, and its next
        // screen is the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCOUNT_PERMISSIONS);
        Activity chooser = Screens.next(permissionFromGatedRow());
        assertEquals(MainActivity_A.class, chooser.getClass());
        Activity picker = social(chooser, R.id.facebook, "jane@example.com");
        // The first address is refused: the picker stays open, so a Facebook sign-in needs an
        // account the service knows.
        assertFalse(picker.isFinishing());
        type(picker, android.R.id.input, "demo@example.com");
        Screens.click(picker, android.R.id.button1);
        Screens.waitFor(picker::isFinishing);
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.waitFor(chooser::isFinishing);
        assertTrue(global().sign_in_method == "facebook");
        assertEquals("demo@example.com", prefs("fb_DATA").getString("fb_email", ""));
        assertEquals("Lin Ming", prefs("name_DATA").getString("name_email", ""));

        // Second half: permissions denied and the session dropped, so the gated row reaches the
        // permission screen again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCOUNT_PERMISSIONS);
        global().sign_in_method = null;
        Activity gate = permissionFromGatedRow();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Declining writes "no" to PREMM, and the fallback is the e-mail sign-in screen.
        assertEquals("no", global().PREMM);
        assertEquals(email_login.class, Screens.next(gate).getClass());
    }

    // Job 5
    @Test
    public void gatedRowAsksToSignInWhileSignedOutAndOpensWhenSignedIn() {
        consentGiven();
        assertEquals(permission.class, permissionFromGatedRow().getClass());

        signIn("demo@example.com", "demo1234");
        porfile profile = (porfile) Screens.start(porfile.class);
        header(profile, R.id.nav_view).findViewById(R.id.product_reg).performClick();
        Screens.idle(0);
        // Signed in, the row opens no dialog and leads straight to the product screen.
        assertNull(profile.getSupportFragmentManager().findFragmentByTag("Dialog Fragment"));
        assertEquals(product.class, Screens.next(profile).getClass());
    }

    @Test
    public void backWithTheProfileDrawerOpenKeepsTheScreen() {
        porfile profile = (porfile) Screens.start(porfile.class);
        DrawerLayout drawer = (DrawerLayout) profile.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer; porfile stays.
        back(profile);
        assertFalse(profile.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        back(profile);
        assertTrue(profile.isFinishing());
    }

    /** A back press as the system hands it over: the key, then onBackPressed. */
    private static void back(Activity activity) {
        // Both calls are made, as the system would deliver them, so the screen's key handling and
        // its onBackPressed are both exercised.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
        Screens.idle(0);
    }

    /** porfile → Settings → drawer "Member": fream2, its profile form loaded. */
    private static AppCompatActivity profilePage() {
        porfile profile = (porfile) Screens.start(porfile.class);
        // Settings opens setting, and its drawer's first menu item opens fream2.
        header(profile, R.id.nav_view).findViewById(R.id.settings).performClick();
        Activity settings = Screens.next(profile);
        ((NavigationView) settings.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.navigation_item_1, 0);
        AppCompatActivity member = (AppCompatActivity) Screens.next(settings);
        assertEquals(fream2.class, member.getClass());
        // The member form is filled asynchronously, so the page is returned only once the e-mail
        // field has text.
        Screens.waitFor(() -> ((TextView) member.findViewById(R.id.email)).length() > 0);
        return member;
    }

    // Job 6
    @Test
    public void profileLoadsAndSavesAndChangedEmailAndPasswordAreUsedAtTheNextSignIn() {
        String email = unique("wei"), changed = unique("wei.new");
        // A fresh account, so the profile checks can rely on exactly the values typed at sign-up.
        signIn(createAccount(email, "wei12345", "Wei", "Wang"), email, "wei12345");

        AppCompatActivity member = profilePage();
        assertEquals("Wei", ((EditText) member.findViewById(R.id.first_name)).getText().toString());
        assertEquals("Hsinchu", ((EditText) member.findViewById(R.id.city)).getText().toString());
        assertEquals("Taiwan", ((EditText) member.findViewById(R.id.country)).getText().toString());
        type(member, R.id.first_name, "Vivian");
        Screens.click(member, R.id.save);
        Screens.waitFor(member::isFinishing);
        // Saving a new first name updates the stored display name, still last name first.
        assertEquals("Wang Vivian", prefs("name_DATA").getString("name_email", ""));

        member = profilePage();
        assertEquals("Vivian", ((EditText) member.findViewById(R.id.first_name)).getText().toString());
        // email_aaa opens the change-e-mail screen, which shows the current address.
        Screens.click(member, R.id.email_aaa);
        Activity changeEmail = Screens.next(member);
        assertEquals(email, ((TextView) changeEmail.findViewById(R.id.email)).getText().toString());
        type(changeEmail, R.id.new_email, changed);
        Screens.click(changeEmail, R.id.send);
        Screens.waitFor(changeEmail::isFinishing);
        assertEquals(changed, prefs("DATA").getString("email", ""));

        member = profilePage();
        // sn_ll opens the change-password screen, which checks the current password first.
        Screens.click(member, R.id.sn_ll);
        Activity changePassword = Screens.next(member);
        type(changePassword, R.id.old_password, "wrong");
        type(changePassword, R.id.new_password, "wei67890");
        Screens.click(changePassword, R.id.send);
        // A wrong current password is refused with this toast, and the screen stays open for
        // another try.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("wrong current password"));
        type(changePassword, R.id.old_password, "wei12345");
        Screens.click(changePassword, R.id.send);
        Screens.waitFor(changePassword::isFinishing);
        // The accepted new password replaces the stored MD5.
        assertEquals(MNet_Lang.MD5("wei67890"), prefs("DATA").getString("password", ""));

        // Clearing the method and the stored e-mail makes MainActivity show the sign-in choices
        // again, which choices() asserts.
        global().sign_in_method = null;
        prefs("DATA").edit().putString("email", "").commit();
        // The old address no longer signs in, and neither does the old password with the new
        // address; only the new pair does.
        assertEquals(email_login.class, signIn(email, "wei12345").getClass());
        assertEquals(email_login.class, signIn(changed, "wei12345").getClass());
        assertEquals(new_MainActivity.class, signIn(changed, "wei67890").getClass());
    }

    @Test
    public void theMemberPageClosedWhileItSavesEndsQuietly() throws Exception {
        signIn("lee@example.com", "lee2468");
        AppCompatActivity member = profilePage();
        // save starts the profile update, whose result comes back while the page is being torn
        // down.
        Screens.click(member, R.id.save);
        // The save runs on AsyncTask's serial executor: what follows it there runs after it.
        CountDownLatch saved = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
        // The 20-second limit keeps the test from hanging if the save never completes.
        assertTrue(saved.await(20, TimeUnit.SECONDS));
        // Destroys the screens while the save's result is still pending; the idle then delivers
        // it. The test passes if nothing throws.
        Screens.destroyAll();
        Screens.idle(0);
    }

    // Job 7
    @Test
    public void settingsOpenThePolicyPagesShowThePrivacyTextAndTheLocation() {
        consentGiven();
        Activity settings = Screens.start(setting.class);
        // Each policy control starts an external view intent; only its address is compared.
        assertEquals("https://www.msi.com/page/website-terms-of-use", clickAndTakeStarted(settings, R.id.Terms_of_Use).getDataString());
        assertEquals("https://www.msi.com/page/privacy-policy", clickAndTakeStarted(settings, R.id.pro2).getDataString());
        assertEquals("https://www.msi.com/page/cookie-policy", clickAndTakeStarted(settings, R.id.cookie).getDataString());
        // textView91 shows the country of the location lookup.
        assertEquals("United States", ((TextView) settings.findViewById(R.id.textView91)).getText().toString());

        Screens.click(settings, R.id.pro1);
        Activity privacy = Screens.next(settings);
        assertEquals(privacy_webView.class, privacy.getClass());
        // The privacy text is loaded as HTML through loadDataWithBaseURL, not from an address, so
        // the loaded data is searched.
        String html = shadowOf((WebView) privacy.findViewById(R.id.webweb)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Privacy policy"));
        // r_trun returns to setting.
        Screens.click(privacy, R.id.r_trun);
        assertEquals(setting.class, Screens.next(privacy).getClass());
    }

    @Test
    public void languageChoiceRestartsTheAppInThatLanguage() {
        consentGiven();
        // REG_REG "1" is written first so the restart after a language choice lands on
        // new_MainActivity.
        prefs("reg_DATA").edit().putString("REG_REG", "1").commit();
        Activity settings = Screens.start(setting.class);
        Screens.click(settings, R.id.lang);
        Activity languages = Screens.next(settings);
        // Leaving through LinearView10 saves no language: lang_DATA stays empty and setting
        // reopens.
        Screens.click(languages, R.id.LinearView10);
        assertEquals("", prefs("lang_DATA").getString("lang_DATA", ""));
        settings = Screens.next(languages);
        assertEquals(setting.class, settings.getClass());
        Screens.click(settings, R.id.lang);
        languages = Screens.next(settings);
        Screens.click(languages, R.id.radioButton1);
        Activity home = Screens.settle(Screens.next(languages));
        assertEquals(new_MainActivity.class, home.getClass());
        // radioButton1 saves "tw" and restarts the app, so its home shows the Chinese heading.
        assertEquals("tw", prefs("lang_DATA").getString("lang_DATA", ""));
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("新聞"));

        settings = Screens.start(setting.class);
        Screens.click(settings, R.id.lang);
        languages = Screens.next(settings);
        Screens.click(languages, R.id.radioButton2);
        home = Screens.settle(Screens.next(languages));
        // radioButton2 switches back: the global lang is "en" and the home heading is English
        // again.
        assertEquals("en", global().lang);
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("News"));
    }

    // Job 8
    @Test
    public void signOutFromTheProfileTabClearsTheAccountAndOpensTheProductTab() {
        signIn("demo@example.com", "demo1234");
        porfile profile = (porfile) Screens.start(porfile.class);
        View out = header(profile, R.id.nav_view).findViewById(R.id.sign_out);
        // The sign-out row is visible only while signed in.
        assertEquals(View.VISIBLE, out.getVisibility());
        out.performClick();
        assertEquals(product_MainAcitivy.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(global().sign_in_method);
        assertEquals("", prefs("DATA").getString("email", ""));
        assertEquals("", prefs("name_DATA").getString("name_email", ""));
        assertEquals("", prefs("product_DATA").getString("product_email", ""));
        // Besides clearing the session, the profile tab's sign-out writes "b" under TT_REG.
        assertEquals("b", prefs("TT_REG").getString("TT_REG", ""));
    }

    @Test
    public void settingsAndDrawerAndMemberPageSignOutsClearWhatEachClears() {
        signIn("demo@example.com", "demo1234");
        Activity settings = Screens.start(setting.class);
        // The settings screen's own sign-out also leads to the product tab and drops the cached
        // products.
        assertEquals(product_MainAcitivy.class.getName(), clickAndTakeStarted(settings, R.id.sign_out).getComponent().getClassName());
        assertNull(global().sign_in_method);
        assertEquals("", prefs("product_DATA").getString("product_email", ""));

        signIn("demo@example.com", "demo1234");
        settings = Screens.start(setting.class);
        header(settings, R.id.navigation_view).findViewById(R.id.text_loginout).performClick();
        // The drawer header's sign-out in setting goes to MainActivity instead and clears the
        // e-mail and products.
        assertEquals(MainActivity.class, Screens.settle(Screens.next(settings)).getClass());
        assertEquals("", prefs("DATA").getString("email", ""));
        assertEquals("", prefs("product_DATA").getString("product_email", ""));
        assertNull(global().sign_in_method);

        signIn("demo@example.com", "demo1234");
        Activity member = Screens.start(fream2.class);
        header(member, R.id.navigation_view).findViewById(R.id.text_loginout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs("DATA").getString("email", ""));
        assertEquals("", prefs("name_DATA").getString("name_email", ""));
        // fream2's header sign-out clears the e-mail and name but leaves the product list cached.
        assertTrue(prefs("product_DATA").getString("product_email", "").contains("NX5A0001"));

        prefs("reg_DATA").edit().putString("REG_REG", "1").commit();
        member = Screens.start(fream2.class);
        TextView userid = (TextView) header(member, R.id.navigation_view).findViewById(R.id.text_userid);
        // With REG_REG at "1", fream2's header shows the unregistered text. Tapping it resets
        // REG_REG to "0" and opens MainActivity.
        assertEquals(member.getString(R.string.TextView_unregistered), userid.getText().toString());
        userid.performClick();
        assertEquals("0", prefs("reg_DATA").getString("REG_REG", ""));
        assertEquals(MainActivity.class, Screens.settle(Screens.next(member)).getClass());
    }

    @Test
    public void aGoogleUserSignedOutIsSignedOutAtTheNextStart() throws Exception {
        consentGiven();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCOUNT_PERMISSIONS);
        googleSignIn(Screens.next(permissionFromGatedRow()));
        Activity settings = Screens.start(setting.class);
        header(settings, R.id.navigation_view).findViewById(R.id.text_loginout).performClick();
        assertEquals(MainActivity.class, Screens.settle(Screens.next(settings)).getClass());
        // The settings drawer's sign-out clears the stored Google token.
        assertEquals("", prefs("google_DATA").getString("google_token", ""));

        newRun();
        // In the next run MainActivity stays on the sign-in choices and no sign-in method is
        // restored.
        assertEquals(MainActivity.class, Screens.settle(Screens.start(MainActivity.class)).getClass());
        assertNull(global().sign_in_method);
        assertEquals(permission.class, permissionFromGatedRow().getClass());
        TextView userid = (TextView) header(Screens.start(setting.class), R.id.navigation_view).findViewById(R.id.text_userid);
        // The settings header is back to its unregistered text.
        assertEquals(settings.getString(R.string.TextView_unregistered), userid.getText().toString());

        // The profile tab's sign-out, then a new process: Google_return is 0 again.
        googleSignIn(Screens.next(permissionFromGatedRow()));
        porfile profile = (porfile) Screens.start(porfile.class);
        header(profile, R.id.nav_view).findViewById(R.id.sign_out).performClick();
        // The profile tab's sign-out also leaves the next run signed out.
        assertEquals(product_MainAcitivy.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        global().Google_return = 0;
        newRun();
        assertEquals(MainActivity.class, Screens.settle(Screens.start(MainActivity.class)).getClass());
        assertNull(global().sign_in_method);
        assertEquals(permission.class, permissionFromGatedRow().getClass());
    }

    @Test
    public void theChosenLanguageIsTheLanguageOfTheNextStart() {
        consentGiven();
        prefs("reg_DATA").edit().putString("REG_REG", "1").commit();
        Activity settings = Screens.start(setting.class);
        Screens.click(settings, R.id.lang);
        // radioButton1 saves "tw" before the simulated fresh start below.
        Screens.click(Screens.next(settings), R.id.radioButton1);

        // A new start: the device's language again, then the application's own start.
        Resources resources = global().getResources();
        Configuration device = resources.getConfiguration();
        // The device locale is set back to US English, so the Chinese home later can come only
        // from the saved choice.
        device.locale = Locale.US;
        resources.updateConfiguration(device, resources.getDisplayMetrics());
        // Re-runs the application's own start, as a fresh process would, before MainActivity
        // starts.
        global().onCreate();
        Activity home = Screens.settle(Screens.start(MainActivity.class));
        assertEquals(new_MainActivity.class, home.getClass());
        // The saved "tw" wins over the device locale: the home heading is Chinese.
        assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("新聞"));
    }
}
