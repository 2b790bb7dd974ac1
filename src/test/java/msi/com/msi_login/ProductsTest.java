/*
 * Robolectric tests for the products tab, My products and the screens reached from a product:
 * detail, FAQ, proof-of-purchase upload, repairs and manuals. `home` signs in by writing the
 * preferences the sign-in screens write and starts the app. `tab` waits out the bottom bar's
 * one-second delay and returns the screen a tab opens. Lists are read through their adapters, and
 * pictures are awaited until their drawable is set. Native graphics mode makes bitmaps hold real
 * pixels, so the upload test can write a JPEG of one colour and check the colour and orientation
 * of the image the app shows back.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.TimeZone;

import msi.com.msi_login.Manual.manul_index;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.md5.MNet_Lang;
import msi.com.msi_login.my_product.my_product_display;
import msi.com.msi_login.my_product.product;
import msi.com.msi_login.product.product_MainAcitivy;
import msi.com.msi_login.product.product_display;
import msi.com.msi_login.product.product_faq;
import msi.com.msi_login.product.product_service;
import msi.com.msi_login.product.product_upload;
import msi.com.msi_login.product.upload_image_fream;

/** The products tab and the screens it leads to, against the backend stand-in (issue 5). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductsTest {

    /** Signs in as the sign-in screens do, starts the app and returns the home tab. */
    private static Activity home(String email, String password) {
        // The password is stored as `MNet_Lang.MD5` of the plain text, and all three values are
        // committed before the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0).edit()
                .putString("email", email).putString("password", MNet_Lang.MD5(password))
                .putString("ID", "A").commit();
        return Screens.settle(Screens.start(MainActivity.class));
    }

    /** Taps a tab of the bottom bar (its listeners are attached after a second). */
    private static Activity tab(Activity from, int id) {
        Screens.idle(1000);
        Screens.click(from, id);
        // Returns the screen the tab opened.
        return Screens.next(from);
    }

    private static ListView listOf(Activity screen) {
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // A user with no products makes the screen finish instead of filling the list, so the wait
        // also ends when the screen is finishing.
        Screens.waitFor(() -> list.getAdapter() != null || screen.isFinishing());
        return list;
    }

    private static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's text list is printed on its own line, for `contains` checks and failure
            // messages.
            out.append(Screens.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    /** The products tab row of a serial number, laid out in the list. */
    private static View row(ListView list, String sn) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.texts(row).contains(sn)) {
                return row;
            }
        }
        // The message shows every row's texts, so a failure tells which serials were there.
        throw new AssertionError("no row " + sn + " in " + rowTexts(list));
    }

    private static Activity productsTabDetail(String email, String password, String sn) {
        Activity products = tab(home(email, password), R.id.id_tab_friend_ll);
        // The picture in a row, not the row itself, opens that product's detail.
        row(listOf(products), sn).findViewById(R.id.imageView11).performClick();
        return Screens.next(products);
    }

    private static DialogFragment dialog(Activity screen) {
        // Dialogs on these screens are shown under the tag "Dialog Fragment", which needs the
        // support fragment manager of an `AppCompatActivity`.
        return (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("Dialog Fragment");
    }

    private static Drawable picture(View screen, int id) {
        final ImageView image = (ImageView) screen.findViewById(id);
        // Pictures load asynchronously, so this returns only once the image view has a drawable.
        Screens.waitFor(() -> image.getDrawable() != null);
        return image.getDrawable();
    }

    @Test
    public void productsTabShowsTheMemberApiListAndKeepsTheCache() {
        Activity products = tab(home("demo@example.com", "demo1234"), R.id.id_tab_friend_ll);
        assertEquals(product_MainAcitivy.class, products.getClass());
        String rows = rowTexts(listOf(products));
        assertTrue(rows, rows.contains("Nova 15 NX5") && rows.contains("NX5A0001"));
        assertTrue(rows, rows.contains("Forge B450 Pro") && rows.contains("FB45A0001"));
        // Loading the list also writes the fetched products into the "product_DATA" preferences
        // under "product_email".
        String cache = products.getSharedPreferences("product_DATA", 0).getString("product_email", "");
        assertTrue(cache, cache.contains("NX5A0001") && cache.contains("FB45A0001"));
    }

    @Test
    public void productsTabWithoutProductsGoesToAddMain() {
        Activity products = tab(home("lee@example.com", "lee2468"), R.id.id_tab_friend_ll);
        // Waiting here covers the screen finishing, which this user's empty product list causes.
        listOf(products);
        assertTrue(products.isFinishing());
        assertEquals(add_main.class.getName(),
                shadowOf(products).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutProductsTabAsksToSignInForAddAndProfile() {
        Activity main = home("", "");
        // An empty email and password leave the start screen waiting. `skip` continues as a guest,
        // whose products list has no rows.
        Screens.click(main, R.id.skip);
        Activity guest = tab(Screens.settle(Screens.next(main)), R.id.id_tab_friend_ll);
        assertEquals(0, listOf(guest).getAdapter().getCount());
        Screens.click(guest, R.id.i_add);
        // Adding a product as a guest shows the sign-in dialog instead of opening a screen.
        assertTrue(dialog(guest) instanceof signin_frame);
        dialog(guest).dismiss();
        Screens.idle(1000);
        Screens.click(guest, R.id.id_tab_friend_sp);
        assertTrue(dialog(guest) instanceof signin_frame);
        // The profile tab also shows the dialog and leaves the products screen open.
        assertFalse(guest.isFinishing());
    }

    @Test
    public void productDetailShowsTheProductAndItsPicture() {
        Activity detail = productsTabDetail("demo@example.com", "demo1234", "NX5A0001");
        assertEquals(product_display.class, detail.getClass());
        List<String> texts = Screens.texts(detail.getWindow().getDecorView());
        String shown = texts.toString();
        assertTrue(shown, texts.contains("Nova 15 NX5"));
        // Each detail line is the label string resource followed directly by the value, so the
        // expected text joins both.
        assertTrue(shown, texts.contains(detail.getString(R.string.Serial_Number) + "NX5A0001"));
        assertTrue(shown, texts.contains(detail.getString(R.string.Date_of_purchase) + "2019-03-02"));
        assertTrue(shown, texts.contains(detail.getString(R.string.Registration_Time) + "2019-03-05 10:21:00"));
        assertTrue(shown, texts.contains(detail.getString(R.string.TextView_Country_1) + "Taiwan"));
        assertTrue(shown, texts.contains(detail.getString(R.string.Method_of_Purchase) + "Xinyi Computer Mall"));
        // Once loaded, the product picture is a bitmap, not the generic type icon.
        assertTrue(picture(detail.getWindow().getDecorView(), R.id.imageView11) instanceof BitmapDrawable);
    }

    @Test
    public void myProductsReadsTheCacheAndShowsTheGenericIconWithoutPicture() {
        Activity products = tab(home("jane@example.com", "jane5678"), R.id.id_tab_friend_ll);
        // Visiting the products tab first fills the product cache that My products reads.
        listOf(products);
        Activity profile = tab(products, R.id.id_tab_friend_sp);
        Screens.click(profile, R.id.product_reg);
        // The user id is read after the tap and before the next screen is taken, then compared
        // once My products is open.
        String user = ((GlobalVariable) RuntimeEnvironment.getApplication()).UserID;
        Activity mine = Screens.next(profile);
        assertEquals(product.class, mine.getClass());
        // The app-wide user stays the signed-in one.
        assertEquals(user, ((GlobalVariable) RuntimeEnvironment.getApplication()).UserID);
        ListView list = listOf(mine);
        row(list, "DT01A0001").findViewById(R.id.linearLayout1).performClick();
        Activity jane = Screens.next(mine);
        assertEquals(my_product_display.class, jane.getClass());
        assertTrue(Screens.texts(jane.getWindow().getDecorView()).contains("Citadel DT1"));
        // The same `ConstantState` means the image shows the generic "others" type drawable,
        // because this product has no picture.
        assertEquals(jane.getResources().getDrawable(R.drawable.product_type_others).getConstantState(),
                ((ImageView) jane.findViewById(R.id.imageView11)).getDrawable().getConstantState());
    }

    @Test
    public void productFaqListsTheAnswersForThatProduct() {
        // The default time zone is JVM-wide, so it is saved here and restored in `finally`;
        // otherwise later tests would run in New York time.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            Activity detail = productsTabDetail("demo@example.com", "demo1234", "NX5A0001");
            Screens.click(detail, R.id.FAQ);
            Activity faq = Screens.next(detail);
            assertEquals(product_faq.class, faq.getClass());
            final ListView list = (ListView) faq.findViewById(R.id.award_list);
            Screens.waitFor(() -> list.getAdapter() != null);
            String rows = rowTexts(list);
            assertTrue(rows, rows.contains("The battery stops charging at 80%"));
            assertTrue(rows, rows.contains("The keyboard backlight stays off"));
            // Only the answers for this product are listed; answers about other models or topics
            // are not.
            assertFalse(rows, rows.contains("Nova 17") || rows.contains("BIOS"));
            // The pass code is London's date; the app's time zone stays the user's.
            assertEquals("America/New_York", TimeZone.getDefault().getID());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A camera app writes a photo of one colour to EXTRA_OUTPUT; Upload then sends it. */
    private static Activity sendProof(final Activity upload, int colour) throws Exception {
        // Registering a camera activity lets the image-capture intent resolve, so the app can
        // start it for a result.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(upload.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Screens.click(upload, R.id.came);
        // The app started the capture for a result; the output URI it chose is in `EXTRA_OUTPUT`.
        Intent take = shadowOf(upload).getNextStartedActivityForResult().intent;
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written under external storage in "picupload", named after the URI's last
        // path segment.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "picupload/" + out.getLastPathSegment());
        // The photo is 400×300, landscape, so a quarter turn makes it taller than wide, which
        // `assertProof` checks.
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(colour);
        try (FileOutputStream file = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // A camera that wrote to `EXTRA_OUTPUT` returns `RESULT_OK` with no data, so the app has
        // to read the file itself.
        shadowOf(upload).receiveResult(take, Activity.RESULT_OK, null);
        Screens.click(upload, R.id.next);
        // The upload screen finishes once the proof has been sent, and `next` is the product
        // detail it opens.
        Screens.waitFor(() -> upload.isFinishing());
        return Screens.next(upload);
    }

    /** The screen reached is the detail of the product with that serial number, its proof a photo of that colour. */
    private static void assertProof(Activity detail, String sn, int colour) {
        assertEquals(my_product_display.class, detail.getClass());
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.Serial_Number) + sn));
        // The proof button is visible only once a proof exists; before any upload it is `GONE`, as
        // the second product shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buy_prove).getVisibility());
        Screens.click(detail, R.id.buy_prove);
        assertTrue(dialog(detail) instanceof upload_image_fream);
        // The photo as taken, turned upright (a quarter turn), is what the stand-in serves back.
        Bitmap proof = ((BitmapDrawable) picture(dialog(detail).getView(), R.id.imageView40)).getBitmap();
        assertTrue(proof.getHeight() > proof.getWidth());
        int shown = proof.getPixel(proof.getWidth() / 2, proof.getHeight() / 2);
        // The blue, green and red bytes (shifts 0, 8 and 16) of the centre pixel must each be
        // within 8 of the taken colour, which allows for JPEG loss. For 0xff3366cc that is 0xcc,
        // 0x66 and 0x33.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(0xff & (colour >> shift), 0xff & (shown >> shift), 8);
        }
    }

    private static Activity upload(Activity detail) {
        // The upload button opens the upload screen for the product now shown.
        Screens.click(detail, R.id.uploadButton);
        Activity upload = Screens.next(detail);
        assertEquals(product_upload.class, upload.getClass());
        return upload;
    }

    @Test
    public void proofOfPurchaseIsUploadedAndThenShownOnlyAfterAPhotoIsTaken() throws Exception {
        Activity detail = productsTabDetail("demo@example.com", "demo1234", "NX5A0001");
        Activity upload = upload(detail);

        // Back without sending returns to the product's detail.
        upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail = Screens.next(upload);
        assertEquals(product_display.class, detail.getClass());
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.Serial_Number) + "NX5A0001"));

        // No photo yet: nothing is sent.
        upload = upload(detail);
        Screens.click(upload, R.id.next);
        String noPhoto = upload.getString(R.string.error406);
        // Sending without a photo only shows the `error406` toast; the wait ends once that toast
        // has been shown.
        Screens.waitFor(() -> ShadowToast.showedToast(noPhoto));
        assertProof(sendProof(upload, 0xff3366cc), "NX5A0001", 0xff3366cc);

        // A second product, from My products: its back arrow and its proof lead back to it.
        Activity products = tab(home("demo@example.com", "demo1234"), R.id.id_tab_friend_ll);
        listOf(products);
        Activity profile = tab(products, R.id.id_tab_friend_sp);
        Screens.click(profile, R.id.product_reg);
        Activity mine = Screens.next(profile);
        row(listOf(mine), "FB45A0001").findViewById(R.id.linearLayout1).performClick();
        upload = upload(Screens.next(mine));
        // Its upload screen has no photo yet: the first product's photo is not sent for it.
        ShadowToast.reset();
        Screens.click(upload, R.id.next);
        Screens.waitFor(() -> ShadowToast.showedToast(noPhoto));
        // The upload screen's back arrow returns to the My products detail it came from.
        Screens.click(upload, R.id.imageView10);
        Activity board = Screens.next(upload);
        assertEquals(my_product_display.class, board.getClass());
        assertTrue(Screens.texts(board.getWindow().getDecorView()).contains("Forge B450 Pro"));
        assertEquals(View.GONE, board.findViewById(R.id.buy_prove).getVisibility());
        assertProof(sendProof(upload(board), 0xff66cc33), "FB45A0001", 0xff66cc33);
    }

    @Test
    public void repairServiceListsTheRepairsOfTheUsersProducts() {
        Activity profile = tab(home("demo@example.com", "demo1234"), R.id.id_tab_friend_sp);
        Screens.click(profile, R.id.y_Repair_Service);
        Activity repairs = Screens.next(profile);
        assertEquals(product_service.class, repairs.getClass());
        String rows = rowTexts(listOf(repairs));
        // The repair labels are Chinese. Each row shows the product name, its repair status and
        // the time of the status update.
        assertTrue(rows, rows.contains("Forge B450 Pro") && rows.contains("維修狀態 :Under repair")
                && rows.contains("狀態更新時間 :2019-07-02 11:05:00"));
        assertTrue(rows, rows.contains("維修狀態 :Repair completed"));
        // Repairs with the status "Received" are not among the rows.
        assertFalse(rows, rows.contains("Received"));
    }

    @Test
    public void manualListsTheManualsOfTheUsersProductsAndOpensOne() {
        Activity profile = tab(home("demo@example.com", "demo1234"), R.id.id_tab_friend_sp);
        Screens.click(profile, R.id.Manual_lay);
        Activity manuals = Screens.next(profile);
        assertEquals(manul_index.class, manuals.getClass());
        ListView list = listOf(manuals);
        String rows = rowTexts(list);
        assertTrue(rows, rows.contains("Nova 15 NX5 User Guide") && rows.contains("Forge B450 Pro Motherboard Manual"));
        // Only manuals for the user's products are listed.
        assertFalse(rows, rows.contains("Vector 2060"));
        // `performItemClick` on position 0 triggers the list's item listener, which opens the
        // first manual's PDF URL with `ACTION_VIEW`.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(manuals).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.vendor.example/manual/nova-15-nx5.pdf", open.getDataString());
    }
}
