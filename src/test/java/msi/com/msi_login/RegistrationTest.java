/*
 * Drives the product registration flows under Robolectric, from the category screen through
 * serial-number entry or scanning, the serial check and the purchase details to the result screen,
 * and also covers refused input, the chosen language and a check that is closed while it runs.
 * Each test begins with categories(), which stores a sign-in and opens add_main, then walks the
 * screens with open (click, then expect a class) or arrive (wait for a start that follows a
 * network answer). register fills step 3 through pickDate, a country and a store; scan answers the
 * barcode scanner's intent; dialog finds a shown DialogFragment by type. SleepingClock stands in
 * for SystemClock throughout the class, and endScreens tears the screens down after every test.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.md5.MNet_Lang;
import msi.com.msi_login.picker.nb_MainActivity;
import msi.com.msi_login.product.CaptureActivityAnyOrientation;
import msi.com.msi_login.product.all_register_step1;
import msi.com.msi_login.product.all_register_step2;
import msi.com.msi_login.product.all_register_step2_1;
import msi.com.msi_login.product.all_register_step3;
import msi.com.msi_login.product.nb_register_step1;
import msi.com.msi_login.product.nb_register_step1_sn2;
import msi.com.msi_login.product.nb_register_step2_1;
import msi.com.msi_login.product.nb_register_step3;
import msi.com.msi_login.product.product_display_1;
import msi.com.msi_login.product.product_display_1_vga;
import msi.com.msi_login.product.vga_register_step1;
import msi.com.msi_login.product.vga_register_step2;
import msi.com.msi_login.product.vga_register_step3;
import msi.com.msi_login.product.vga_register_step_chk;

/** Product registration (issue 6): each flow from the category screen to "registration complete". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegistrationTest.SleepingClock.class)
public class RegistrationTest {

    /**
     * The host's SystemClock.sleep pauses for real, as on a device. Robolectric's own only moves its
     * clock, so all_register_step2's picture slider thread would post page changes without pause.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class SleepingClock extends ShadowPausedSystemClock {
        /**
         * Blocks the calling thread for the full number of milliseconds, so code that paces itself
         * with SystemClock.sleep really waits between steps; an interrupt ends the wait early and
         * the flag is set again, so the caller can still see it.
         */
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs after every test, whether it passed or failed, and hands teardown to
     * Screens.destroyAll.
     */
    @After
    public void endScreens() {
        Screens.destroyAll();
    }

    @Test
    public void generalProductIsScannedCheckedAndRegistered() {
        Activity step1 = open(categories(), R.id.aio, all_register_step1.class);

        // The picture hint opens image_frame, whose image must be aio_box, matching the R.id.aio
        // category chosen above.
        Screens.click(step1, R.id.sn_picture1);
        ImageView where = (ImageView) dialog(step1, image_frame.class).getView().findViewById(R.id.imageView34);
        assertEquals(R.drawable.aio_box, shadowOf(where.getBackground()).getCreatedFromResId());
        // bro_cod starts the scanner; scan reads that started intent, so this click has to come
        // first.
        Screens.click(step1, R.id.bro_cod);
        scan(step1, "AIO24A0001");
        assertEquals("AIO24A0001", text(step1, R.id.sn));

        // Step 2 carries the scanned number forward and is locked to portrait.
        Activity step2 = open(step1, R.id.next, all_register_step2.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, step2.getRequestedOrientation());
        Screens.click(step2, R.id.txt_url);
        // txt_url opens sn_frame already filled with the scanned number; button6 sends it, and the
        // next screen only starts once the check answers, which is why arrive is used rather than
        // open.
        DialogFragment check = dialog(step2, sn_frame.class);
        assertEquals("AIO24A0001", ((EditText) check.getView().findViewById(R.id.sn)).getText().toString());
        check.getView().findViewById(R.id.button6).performClick();
        Activity step21 = arrive(step2, all_register_step2_1.class);
        assertTrue(Screens.texts(step21.getWindow().getDecorView()).contains("SN :AIO24A0001"));

        Activity step3 = open(step21, R.id.next, all_register_step3.class);
        Activity done = register(step3, product_display_1.class);
        List<String> shown = Screens.texts(done.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Register All-in-One"));
        assertTrue(shown.contains("Vista 24 AIO"));
        assertTrue(shown.contains("SN :AIO24A0001"));
        // The text just above the model name must be a registration time in yyyy-MM-dd HH:mm:ss
        // form, with an optional space after the colon.
        assertTrue(shown.toString(), shown.get(shown.indexOf("Vista 24 AIO") - 1)
                .matches("Registration time: ?\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The products tab then lists it.
        Screens.click(done, R.id.before_next);
        // before_next leads to the products tab, whose list fills later, so the test waits for at
        // least one row before reading.
        Activity tab = Screens.next(done);
        final ListView list = (ListView) tab.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> listed = new java.util.ArrayList<>();
        // getView with a null convertView builds each row on its own, so every row is read,
        // including those not laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.addAll(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(listed.toString(), listed.contains("AIO24A0001"));
    }

    @Test
    public void notebookWithTwoSerialNumbersIsRegisteredWithItsProofOfPurchase() throws Exception {
        Activity sn1 = open(categories(), R.id.nb, nb_register_step1.class);
        type(sn1, R.id.sn, "NX7B0001");
        Activity sn2 = open(sn1, R.id.next, nb_register_step1_sn2.class);
        type(sn2, R.id.sn, "NX7B0001-K2");
        Activity both = open(sn2, R.id.next, nb_register_step2_1.class);
        List<String> shown = Screens.texts(both.getWindow().getDecorView());
        assertTrue(shown.contains("SN1 :NX7B0001"));
        assertTrue(shown.contains("SN2 :NX7B0001-K2"));

        Activity step3 = open(both, R.id.next, nb_register_step3.class);
        // Step 3 shows both numbers in one text, joined by a newline.
        assertTrue(Screens.texts(step3.getWindow().getDecorView()).contains("SN :NX7B0001\nSN2 :NX7B0001-K2"));
        // The permission is granted before nb_MainActivity opens, because its camera button is
        // pressed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity upload = register(step3, nb_MainActivity.class);

        // A camera app writes the picture to EXTRA_OUTPUT and answers RESULT_OK.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(upload.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Screens.click(upload, R.id.came);
        Intent shot = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The device turns while the camera app is open: the screen is made again from its state.
        Bundle state = new Bundle();
        // The saved state is handed to a new instance, which must still accept the result of the
        // intent the old instance started.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(upload, state);
        upload = Robolectric.buildActivity(nb_MainActivity.class, upload.getIntent()).setup(state).visible().get();
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo must exist at the file that the EXTRA_OUTPUT uri names, under picupload,
        // before the result is delivered.
        File photo = new File(Environment.getExternalStorageDirectory(), "picupload/" + output.getLastPathSegment());
        // A 400 by 300 landscape JPEG; turned by 90 degrees it becomes 300 wide and 400 high,
        // which the assertion below checks.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(upload).receiveResult(shot, Activity.RESULT_OK, null);
        // The preview is the photo turned upright (90 degrees).
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) upload.findViewById(R.id.imageView)).getDrawable();
        assertTrue(preview.getBitmap().getHeight() > preview.getBitmap().getWidth());

        // next uploads and moves on once the answer arrives.
        Screens.click(upload, R.id.next);
        Activity done = arrive(upload, product_display_1.class);
        shown = Screens.texts(done.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Register Notebook"));
        assertTrue(shown.contains("Nova 17 NX7-Titan-NX7B01"));

        // The next registration starts with empty serial-number fields.
        Screens.click(done, R.id.before_next);
        Activity tab = Screens.next(done);
        final ListView list = (ListView) tab.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getAdapter() != null);
        Activity category = open(tab, R.id.i_add, add_main.class);
        sn1 = open(category, R.id.nb, nb_register_step1.class);
        assertEquals("", text(sn1, R.id.sn));
        type(sn1, R.id.sn, "NX7B0002");
        // The second field is empty even after a number was typed into the first.
        assertEquals("", text(open(sn1, R.id.next, nb_register_step1_sn2.class), R.id.sn));
    }

    @Test
    public void graphicsCardScannedGoesThroughTheCheckScreenAndIsRegistered() {
        // Graphics cards use their own step screens and an extra check screen for the second
        // number.
        Activity sn1 = open(categories(), R.id.vga, vga_register_step1.class);
        Screens.click(sn1, R.id.bro_cod);
        scan(sn1, "VG28A0001");
        // After a scan the check screen starts with no further click, so it is taken directly.
        Activity check = Screens.next(sn1);
        assertEquals(vga_register_step_chk.class, check.getClass());
        // The first number and the prompt for the second are shown in one text.
        assertTrue(Screens.texts(check.getWindow().getDecorView()).contains("SN1 :VG28A0001\nSerial number 2 (SN2)"));
        type(check, R.id.sn, "VG28A0001-S2");
        Activity both = open(check, R.id.next, vga_register_step2.class);
        assertTrue(Screens.texts(both.getWindow().getDecorView()).contains("SN2 :VG28A0001-S2"));

        // Another key (volume) leaves the screen where it is; back from the two numbers returns to
        // the check screen they came from.
        both.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(both).peekNextStartedActivity());
        assertFalse(both.isFinishing());
        // Back starts the check screen again, and the second number typed earlier is still in its
        // field.
        both.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        check = Screens.next(both);
        assertEquals(vga_register_step_chk.class, check.getClass());
        assertEquals("VG28A0001-S2", text(check, R.id.sn));

        // Continues from the new check screen rather than the old one.
        both = open(check, R.id.next, vga_register_step2.class);
        Activity step3 = open(both, R.id.next, vga_register_step3.class);
        Activity done = register(step3, product_display_1_vga.class);
        List<String> shown = Screens.texts(done.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Register Graphics Card"));
        assertTrue(shown.contains("Vector 2080 Triple"));
    }

    @Test
    public void emptyFieldsUnknownAndTakenSerialNumbersAreRefused() {
        // The dt category uses the same all_register_step1 screen as aio.
        Activity step1 = open(categories(), R.id.dt, all_register_step1.class);
        // With an empty serial field, next only shows the reg_sn_empty toast and starts nothing.
        Screens.click(step1, R.id.next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reg_sn_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).peekNextStartedActivity());

        type(step1, R.id.sn, "ZZ9999");
        Activity step2 = open(step1, R.id.next, all_register_step2.class);
        Screens.click(step2, R.id.txt_url);
        DialogFragment check = dialog(step2, sn_frame.class);
        check.getView().findViewById(R.id.button6).performClick();
        // For an unknown number the message arrives with the check's answer, so the test waits for
        // it; the screen stays put.
        Screens.waitFor(() -> "Invalid product sn".equals(
                ((android.widget.TextView) check.getView().findViewById(R.id.sn_message)).getText().toString()));
        assertNull(shadowOf(step2).peekNextStartedActivity());

        // Without the check, sn_frame_2 goes on; the member API then refuses a taken number.
        DialogFragment confirm = dialog(step2, sn_frame_2.class);
        ((EditText) confirm.getView().findViewById(R.id.sn)).setText("NX5A0001");
        confirm.getView().findViewById(R.id.button6).performClick();
        Activity step3 = Screens.next(step2);
        assertEquals(all_register_step3.class, step3.getClass());
        // With a date chosen but the store left empty, next shows reg_field_empty.
        pickDate(step3);
        Screens.waitFor(() -> ((Spinner) step3.findViewById(R.id.buy_country)).getAdapter() != null);
        Screens.click(step3, R.id.next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reg_field_empty), ShadowToast.getTextOfLatestToast());
        type(step3, R.id.buy_store, "Online");
        Screens.click(step3, R.id.next);
        // With every field filled, the refusal of the taken number comes back from the server as
        // the error002 toast, and step 3 stays open.
        Screens.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.error002)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step3).peekNextStartedActivity());
    }

    @Test
    public void registrationStepsShowTheChosenLanguage() {
        // Stores "tw" as the saved language and sets it on the application object, which is a
        // GlobalVariable.
        RuntimeEnvironment.getApplication().getSharedPreferences("lang_DATA", 0).edit().putString("lang_DATA", "tw").commit();
        // As the application's start sets it for a saved "tw".
        ((GlobalVariable) RuntimeEnvironment.getApplication()).lang = "tw";
        Activity step1 = open(categories(), R.id.aio, all_register_step1.class);
        type(step1, R.id.sn, "AIO24A0001");
        // btn_scan1 on step 2 must carry the label expected for "tw".
        assertEquals("下一步", text(open(step1, R.id.next, all_register_step2.class), R.id.btn_scan1));

        // A second flow from a fresh add_main; the sign-in stored by categories() is still in the
        // preferences.
        Activity sn1 = open(Screens.start(add_main.class), R.id.nb, nb_register_step1.class);
        type(sn1, R.id.sn, "NX7B0001");
        Activity sn2 = open(sn1, R.id.next, nb_register_step1_sn2.class);
        type(sn2, R.id.sn, "NX7B0001-K2");
        assertEquals("下一步", text(open(sn2, R.id.next, nb_register_step2_1.class), R.id.next));
    }

    @Test
    public void theCheckClosedWhileItRunsEndsQuietly() throws Exception {
        Activity step1 = open(categories(), R.id.dt, all_register_step1.class);
        type(step1, R.id.sn, "NX5A0002");
        Activity step2 = open(step1, R.id.next, all_register_step2.class);
        Screens.click(step2, R.id.txt_url);
        DialogFragment check = dialog(step2, sn_frame.class);
        ((EditText) check.getView().findViewById(R.id.sn)).setText("NX5A0002");
        check.getView().findViewById(R.id.button6).performClick();
        // The check runs on AsyncTask's serial executor: what follows it there runs after it.
        java.util.concurrent.CountDownLatch checked = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        // Waits at most 20 seconds; a timeout fails the test.
        assertTrue(checked.await(20, java.util.concurrent.TimeUnit.SECONDS));
        ((AppCompatActivity) step2).getSupportFragmentManager().beginTransaction().remove(check).commitNow();
        Screens.idle(0);
        assertNull(shadowOf(step2).peekNextStartedActivity());
    }

    /** Signs jane in as the sign-in screens leave it and opens the category screen. */
    private static Activity categories() {
        // Stores the ID, email and password (through MNet_Lang.MD5) in the "DATA" preferences, the
        // state MainActivity reads as signed in.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0).edit().putString("ID", "A")
                .putString("email", "jane@example.com").putString("password", MNet_Lang.MD5("jane5678")).commit();
        Activity main = Screens.start(MainActivity.class);
        // MainActivity goes on to the home tab; this test opens the category screen instead.
        shadowOf(main).clearNextStartedActivities();
        return Screens.start(add_main.class);
    }

    /**
     * Only for screens that start as soon as the click is made; returns the new screen so calls
     * can be chained.
     */
    private static Activity open(Activity from, int id, Class<? extends Activity> expected) {
        Screens.click(from, id);
        Activity next = Screens.next(from);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** Waits for the network answer that moves on from this screen. */
    private static Activity arrive(Activity from, Class<? extends Activity> expected) {
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = Screens.next(from);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** Fills step 3's purchase details and registers. */
    private static Activity register(Activity step3, Class<? extends Activity> expected) {
        pickDate(step3);
        Spinner country = (Spinner) step3.findViewById(R.id.buy_country);
        Screens.waitFor(() -> country.getAdapter() != null);
        SpinnerAdapter countries = country.getAdapter();
        // Selects the last entry equal to "Taiwan"; if there is none, the spinner keeps its
        // current choice.
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItem(i).equals("Taiwan")) {
                country.setSelection(i);
            }
        }
        type(step3, R.id.buy_store, "Guanghua Digital Plaza");
        Screens.click(step3, R.id.next);
        return arrive(step3, expected);
    }

    /**
     * Opens the screen's date picker, sets a date and confirms it, then reads the field back.
     */
    private static void pickDate(Activity step3) {
        Screens.click(step3, R.id.buy_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 5 shows as 06 in the field.
        picker.updateDate(2019, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the date listener run before the field is read.
        Screens.idle(0);
        assertEquals("2019-06-01", text(step3, R.id.buy_date));
    }

    /** Answers the scanner that the screen started, as zxing's capture activity does. */
    private static void scan(Activity host, String contents) {
        // getNextStartedActivity removes the intent from the queue, so a later Screens.next will
        // not see the scanner.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivityAnyOrientation.class.getName(), started.getComponent().getClassName());
        ActivityController<CaptureActivityAnyOrientation> scanner =
                Robolectric.buildActivity(CaptureActivityAnyOrientation.class, started).create();
        // The scanner is only created to check its orientation, then destroyed.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, scanner.get().getRequestedOrientation());
        scanner.destroy();
        // Delivers the result as zxing's capture activity does, with RESULT and a CODE_128
        // RESULT_FORMAT.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128"));
        Screens.idle(0);
    }

    /**
     * Looks only at the activity's top-level support fragments, returns the first one of the given
     * type, and fails with its name if none is there.
     */
    private static DialogFragment dialog(Activity host, Class<? extends DialogFragment> type) {
        for (Fragment f : ((AppCompatActivity) host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
