/*
 * Walks the support features as a signed-in user, starting from MainActivity and going through the
 * profile tab. It asks a question about a registered product, replies to and closes a question,
 * books a call back and a service visit, and finds and cancels bookings. profile seeds the
 * preferences the app reads after sign-in and opens the profile tab. go, search, dialogClick and
 * openRow each click, wait where background work finishes a screen, and start the screen asked for
 * next. row polls a list until a shown row holds a given text, so assertions wait for data loaded
 * in the background.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import msi.com.msi_login.ASK.question;
import msi.com.msi_login.ASK.re_question;
import msi.com.msi_login.ASK.repair_service;
import msi.com.msi_login.ASK.support_history;
import msi.com.msi_login.booking_customer_service.customer_service_select_display;
import msi.com.msi_login.booking_customer_service.customer_service_select_seacher;
import msi.com.msi_login.booking_customer_service.free_appointment_appointmen3;
import msi.com.msi_login.booking_customer_service.query_terms_of_service;
import msi.com.msi_login.booking_customer_service.reservation_call_back;
import msi.com.msi_login.booking_customer_service.reservation_call_back2;
import msi.com.msi_login.booking_customer_service.reservation_call_back3;
import msi.com.msi_login.booking_customer_service.reservation_call_back4;

/** Support questions and repair booking, driven from the app's start, signed in as demo. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * One registered product as JSON. profile stores it in product_DATA under product_email, and
     * the product list and question form show its name and serial.
     */
    private static final String PRODUCTS = "[{\"product_type\":\"Notebook\",\"product_name\":"
            + "\"Nova 15 NX5-Stealth-NX5A01\",\"product_sn\":\"NX5A0001\",\"system_created\":"
            + "\"2019-01-10 10:00:00\",\"product_pic\":\"//img.vendor.example/product/nova-15.png\"}]";

    @Test
    public void askQuestionFromProductDetailRefusesEmptyThenListsIt() {
        Activity products = go(profile(), R.id.product_reg);
        ListView list = (ListView) products.findViewById(R.id.listview);
        // The list is filled in the background, so the test waits until its adapter is set and at
        // least one row is laid out before clicking the first row.
        Screens.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.linearLayout1).performClick();
        Activity ask = go(Screens.next(products), R.id.ASK);
        assertEquals(question.class, ask.getClass());
        // The form shows the product name cut before its first hyphen, then a line break, and ends
        // with the serial.
        String product = Screens.texts(ask.findViewById(R.id.product)).get(0);
        assertTrue(product, product.startsWith("Nova 15 NX5\n") && product.endsWith("NX5A0001"));

        type(ask, R.id.subject, "Fan is loud");
        // A subject without a question is refused with support_fill_in and the form stays open.
        Screens.click(ask, R.id.send);
        assertEquals(ask.getString(R.string.support_fill_in), ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());

        type(ask, R.id.question, "The fan runs at full speed when idle.");
        Screens.click(ask, R.id.send);
        // Sending runs in the background and the form finishes only once it is done; Screens.next
        // then starts the screen the form asked for.
        Screens.waitFor(ask::isFinishing);
        Activity mine = Screens.next(ask);
        assertEquals(repair_service.class, mine.getClass());
        // Rows show the serial, two spaces and the status; a new question is Open.
        assertTrue(rowTexts(mine, R.id.listview, "Fan is loud").contains("NX5A0001  Open"));
    }

    @Test
    public void myQuestionsOpenReplyThenCloseHidesReply() {
        Activity mine = go(profile(), R.id.y_Ask_for_Support);
        // Questions already stored come back with the list, and a closed one shows Closed after
        // its serial.
        assertTrue(rowTexts(mine, R.id.listview, "Battery drains fast").contains("NX5A0001  Closed"));

        Activity detail = openRow(mine, R.id.listview, "BIOS update failed");
        assertEquals(support_history.class, detail.getClass());
        // The detail loads after opening, so the test waits for its subject before looking for the
        // question text anywhere in the window.
        Screens.waitFor(() -> Screens.texts(detail.findViewById(R.id.subject)).contains("BIOS update failed"));
        assertTrue(Screens.texts(detail.getWindow().getDecorView())
                .contains("M-Flash says the file is invalid on my Forge B450 Pro."));

        Activity reply = go(detail, R.id.rep_q);
        assertEquals(re_question.class, reply.getClass());
        type(reply, R.id.content, "I tried a second USB stick, same error.");
        Screens.click(reply, R.id.send);
        Screens.waitFor(reply::isFinishing);
        Activity again = Screens.next(reply);
        // After the reply is sent the detail screen is started again; row times out if the reply
        // never shows in llll.
        assertNotNull(rowTexts(again, R.id.llll, "I tried a second USB stick, same error."));

        // imageView11 asks through a dialog fragment to close the question. yes confirms, and the
        // screen finishes once the close is done.
        Screens.click(again, R.id.imageView11);
        dialogClick(again, R.id.yes);
        Screens.waitFor(again::isFinishing);
        Activity list = Screens.next(again);
        assertTrue(rowTexts(list, R.id.listview, "BIOS update failed").contains("FB45A0001  Closed"));
        Activity closed = openRow(list, R.id.listview, "BIOS update failed");
        // A closed question hides rep_q, so no further reply can be started.
        assertEquals(View.GONE, closed.findViewById(R.id.rep_q).getVisibility());
    }

    @Test
    public void bookCallBackAndServiceVisitThenFindBoth() {
        // Three days ahead in yyyy-MM-dd form, so the booking date is in the future whenever the
        // test runs.
        String date = LocalDate.now().plusDays(3).toString();
        Activity select = go(go(profile(), R.id.y_Ask_for_Support), R.id.booking);
        Activity form = go(select, R.id.reservation);
        assertEquals(reservation_call_back.class, form.getClass());
        fill(form, "demo@example.com", "0223456789", date);
        type(form, R.id.Remark, "Screen stays black");
        // next sends the call-back booking in the background; the form finishes once it is stored,
        // and three more steps follow.
        Screens.click(form, R.id.next);
        Screens.waitFor(form::isFinishing);
        Activity step2 = Screens.next(form);
        assertEquals(reservation_call_back2.class, step2.getClass());
        Activity step3 = go(step2, R.id.next);
        assertEquals(reservation_call_back3.class, step3.getClass());
        Activity step4 = go(step3, R.id.next);
        assertEquals(reservation_call_back4.class, step4.getClass());
        // a on the last step returns to the booking form, which in turn leads on to the visit
        // booking.
        Activity formAgain = go(step4, R.id.a);
        assertEquals(reservation_call_back.class, formAgain.getClass());

        Activity visit = go(go(formAgain, R.id.LinearView10), R.id.exhibition);
        // Without a chosen service, next is refused with booking_choose.
        Screens.click(visit, R.id.next);
        assertEquals(visit.getString(R.string.booking_choose), ShadowToast.getTextOfLatestToast());
        ListView services = (ListView) visit.findViewById(R.id.listview);
        // Finds the choices whose view ids are 0 and 2 inside the list; both picks later appear
        // together in Remark.
        services.findViewById(0).performClick();
        services.findViewById(2).performClick();
        Screens.click(visit, R.id.next);
        // next opens a confirming dialog fragment, and the fragment's own next button starts the
        // visit form.
        dialogClick(visit, R.id.next);
        Activity visitForm = Screens.next(visit);
        assertEquals(free_appointment_appointmen3.class, visitForm.getClass());
        // The chosen services are copied into Remark, joined by a comma and a space.
        assertEquals("Free testing, Battery check",
                ((EditText) visitForm.findViewById(R.id.Remark)).getText().toString());
        fill(visitForm, "demo@example.com", "0223456789", date);
        Screens.click(visitForm, R.id.next);
        Screens.waitFor(visitForm::isFinishing);
        // Three screens follow the stored visit: two next taps, then b opens the booking search.
        Activity seacher = go(go(go(Screens.next(visitForm), R.id.next), R.id.next), R.id.b);
        Activity found = search(seacher, "demo@example.com", "0223456789");
        // Both bookings are found by email and phone: the call back by its remark with the chosen
        // date, the visit by its remark with its status text.
        assertTrue(rowTexts(found, R.id.listview, "Screen stays black").contains(date));
        assertTrue(rowTexts(found, R.id.listview, "Free testing, Battery check").contains("已預約"));
    }

    @Test
    public void findBookingsRefusesEmptyPhoneThenCancelShowsCancelled() {
        Activity select = go(go(profile(), R.id.y_Ask_for_Support), R.id.booking);
        Activity terms = go(select, R.id.query);
        assertEquals(query_terms_of_service.class, terms.getClass());
        Activity seacher = go(terms, R.id.button6);
        assertEquals(customer_service_select_seacher.class, seacher.getClass());
        type(seacher, R.id.CustomerEMail, "demo@example.com");
        // An email without a phone is refused with support_fill_in and the search screen stays
        // open.
        Screens.click(seacher, R.id.send);
        assertEquals(seacher.getString(R.string.support_fill_in), ShadowToast.getTextOfLatestToast());
        assertFalse(seacher.isFinishing());

        Activity found = search(seacher, "demo@example.com", "0912345678");
        assertEquals(customer_service_select_display.class, found.getClass());
        // The seeded bookings differ in status, so the cancellation below shows up as RMA190001
        // taking RMA190002's status.
        assertTrue(rowTexts(found, R.id.listview, "RMA190002").contains("已取消"));
        assertTrue(rowTexts(found, R.id.listview, "RMA190001").contains("已預約"));

        row(found, R.id.listview, "RMA190001").findViewById(R.id.cancel).performClick();
        Screens.idle(0);
        // Lets the dialog fragment be added before it is looked up by its tag.
        DialogFragment ask = (DialogFragment) ((FragmentActivity) found).getSupportFragmentManager()
                .findFragmentByTag("Dialog Fragment");
        // The dialog's second shown text names the booking and its time slot.
        assertTrue(Screens.texts(ask.getView()).get(1).startsWith("RMA190001\n2019-06-12 14:00-15:00"));
        dialogClick(found, R.id.yes);
        Screens.waitFor(found::isFinishing);
        Activity after = Screens.next(found);
        List<String> cancelled = rowTexts(after, R.id.listview, "RMA190001");
        assertTrue(cancelled.contains("已取消"));
        // After cancelling, the row shows the cancelled status and no lbl_cancel button.
        assertFalse(cancelled.contains(after.getString(R.string.lbl_cancel)));
    }

    /** Signed in as demo the way sign-in leaves it, from the start to the profile tab. */
    private static Activity profile() {
        // Writes what sign-in leaves behind (ID, email and the stored password value), so
        // MainActivity settles on the signed-in home screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0).edit()
                .putString("ID", "A").putString("email", "demo@example.com")
                .putString("password", "6e5e58f45bda5be953e63b78503d02f3").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("product_DATA", 0).edit()
                .putString("product_email", PRODUCTS).commit();
        Activity home = Screens.settle(Screens.start(MainActivity.class));
        // The Facebook SDK keeps the application object of the first test in this JVM (a device
        // has one per process); service_display_ad.return_seacher reads Global through it.
        try {
            java.lang.reflect.Field app = com.facebook.FacebookSdk.class.getDeclaredField("applicationContext");
            app.setAccessible(true);
            app.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs work the home screen posts with up to a second's delay before the profile tab is
        // opened.
        Screens.idle(1000);
        return go(home, R.id.id_tab_friend_sp);
    }

    private static Activity go(Activity from, int id) {
        Screens.click(from, id);
        // settle passes over screens that only start another and finish, so callers get the screen
        // that stays.
        return Screens.settle(Screens.next(from));
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void fill(Activity form, String email, String phone, String date) {
        type(form, R.id.CustomerEMail, email);
        type(form, R.id.CustomerPhone, phone);
        type(form, R.id.BookingDate, date);
    }

    private static Activity search(Activity seacher, String email, String phone) {
        type(seacher, R.id.CustomerEMail, email);
        type(seacher, R.id.CustomerPhone, phone);
        Screens.click(seacher, R.id.send);
        Screens.waitFor(seacher::isFinishing);
        return Screens.next(seacher);
    }

    private static void dialogClick(Activity host, int id) {
        // The dialog fragment is added by a posted transaction, so the looper runs first; the
        // second idle lets the click's own work run.
        Screens.idle(0);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) host).getSupportFragmentManager()
                .findFragmentByTag("Dialog Fragment");
        // Every dialog here is found by the tag "Dialog Fragment"; the view id picks the button
        // inside it.
        dialog.getView().findViewById(id).performClick();
        Screens.idle(0);
    }

    /** The list row showing the text, once the list has it. */
    private static View row(Activity a, int listId, String text) {
        ListView list = (ListView) a.findViewById(listId);
        // A one-slot array carries the match out of the lambda, which cannot assign a local
        // variable.
        View[] found = new View[1];
        Screens.waitFor(() -> {
            // Only laid-out children are searched, so a row outside the shown part of the list is
            // never found and the wait times out.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<String> rowTexts(Activity a, int listId, String text) {
        return Screens.texts(row(a, listId, text));
    }

    private static Activity openRow(Activity a, int listId, String text) {
        ListView list = (ListView) a.findViewById(listId);
        View row = row(a, listId, text);
        // Clicks through the ListView with the row's real position and id, as a tap on that row
        // would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return Screens.settle(Screens.next(a));
    }
}
