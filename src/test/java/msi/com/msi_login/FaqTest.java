/*
 * Robolectric tests that drive the FAQ screens the way a user would: profile() stores sign-in data
 * and starts the app, open() taps a drawer row, and Screens.next hands back each activity that a
 * tap starts. List screens fill from the backend off the main thread, so filled() and
 * Screens.waitFor poll until a fresh adapter with rows appears. rows() and tap() then read each
 * row by building it through the adapter's getView. Locale and time zone defaults are
 * process-wide, so each test's start values are held in fields and put back after it.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import msi.com.msi_login.FAQ.comm_web;
import msi.com.msi_login.FAQ.faq;
import msi.com.msi_login.FAQ.faq_list;
import msi.com.msi_login.FAQ.faq_list_node_type;
import msi.com.msi_login.FAQ.faq_product_select;
import msi.com.msi_login.FAQ.new_faq;
import msi.com.msi_login.FAQ.new_faq_list;
import msi.com.msi_login.FAQ.new_faq_type;

/** The FAQ jobs, from the app's start through the profile drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    /**
     * Read when JUnit builds the instance, which happens once per test method and before the test
     * body changes anything, so these are the values to restore.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private final TimeZone deviceZone = TimeZone.getDefault();

    /**
     * Several tests change the JVM-wide default locale or zone, for example to TAIWAN. Without
     * this, the next test would start its FAQ screens in that language and fail on the expected
     * texts.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void browseCategoriesToAnswers() {
        Activity list = open(profile(false), R.id.faq_lay);
        assertEquals(faq_list.class, list.getClass());
        // A null before makes any adapter with at least one row count as loaded.
        AdapterView<?> grid = filled(list, R.id.gridView1, null);
        assertEquals(List.of("Notebook", "Graphics Card", "Member & App"), rows(grid));

        // A category of categories opens as a grid, a category of questions as a list.
        Activity notebook = tap(list, grid, "Notebook");
        assertEquals(faq_list_node_type.class, notebook.getClass());
        AdapterView<?> sub = filled(notebook, R.id.gridView1, null);
        assertEquals(List.of("Battery & Power", "Display"), rows(sub));
        Activity display = tap(notebook, sub, "Display");
        AdapterView<?> questions = filled(display, R.id.award_list, null);
        // Opening a category of questions hides the category grid and fills award_list instead.
        assertEquals(View.GONE, display.findViewById(R.id.gridView1).getVisibility());
        assertEquals(List.of("The screen flickers"), rows(questions));
        Activity answer = tap(display, questions, "The screen flickers");
        assertEquals(new_faq_type.class, answer.getClass());
        // page() waits for the HTML handed to the WebView, so the answer text is checked after it
        // arrives.
        assertTrue(page(answer).contains("set the refresh rate to the panel default"));

        Activity graphics = tap(list, grid, "Graphics Card");
        AdapterView<?> graphicsQuestions = filled(graphics, R.id.award_list, null);
        assertEquals(List.of("How do I install the graphics driver?", "The fans are loud under load"),
                rows(graphicsQuestions));
        assertTrue(page(tap(graphics, graphicsQuestions, "The fans are loud under load")).contains("fan curve"));
    }

    @Test
    public void keywordSearchListsQuestionsAndOpensAnswers() {
        Activity list = open(profile(false), R.id.faq_lay);
        filled(list, R.id.gridView1, null);

        // search() remembers the list's current adapter, so the rows read here come from the new
        // result and not from the grid's earlier listing.
        AdapterView<?> hits = search(list, R.id.new_product_name1, "battery", R.id.new_button7);
        assertEquals(List.of("How do I calibrate the battery?"), rows(hits));
        assertEquals(View.GONE, list.findViewById(R.id.gridView1).getVisibility());
        Activity answer = tap(list, hits, "How do I calibrate the battery?");
        assertEquals(new_faq.class, answer.getClass());
        assertTrue(page(answer).contains("run on battery until the notebook shuts down"));

        // The other search button reads the model field; spaces travel as %20.
        hits = search(list, R.id.product_name1, "screen flickers", R.id.button13);
        assertEquals(List.of("The screen flickers"), rows(hits));
        assertTrue(page(tap(list, hits, "The screen flickers")).contains("refresh rate"));
    }

    @Test
    public void keywordWithoutMatchShowsNoDataAndAnEmptyBoxSendsNothing() {
        Activity list = open(profile(false), R.id.faq_lay);
        filled(list, R.id.gridView1, null);
        // The no-data label: it shows faq_data when a search finds nothing.
        TextView data = list.findViewById(R.id.data);

        ((EditText) list.findViewById(R.id.product_name1)).setText("zzzz");
        Screens.click(list, R.id.button13);
        Screens.waitFor(() -> data.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.faq_data), data.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.button12).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.button7).getVisibility());
        // loading() is true if any dialog that was shown is still up, so this checks that the
        // search's progress dialog was dismissed even when nothing matched.
        assertFalse("the loading dialog stays up", loading());

        ((EditText) list.findViewById(R.id.product_name1)).setText("");
        // The latest dialog is kept as an identity marker: if the empty box sent a request, its
        // progress dialog would become the newest one. The 500 ms idle gives any such request time
        // to appear.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(list, R.id.button13);
        Screens.idle(500);
        assertSame(before, ShadowDialog.getLatestDialog());
        // The label keeps the text from the previous no-match search, because nothing new was
        // loaded.
        assertEquals(list.getString(R.string.faq_data), data.getText().toString());

        // The same inside a category.
        Activity node = tap(list, list.findViewById(R.id.gridView1), "Member & App");
        filled(node, R.id.award_list, null);
        ((EditText) node.findViewById(R.id.new_product_name1)).setText("qqqq");
        Screens.click(node, R.id.new_button7);
        TextView nodeData = node.findViewById(R.id.data);
        // The node's label starts empty, so any text at all means the search answered.
        Screens.waitFor(() -> nodeData.getText().length() > 0);
        assertEquals(node.getString(R.string.faq_data), nodeData.getText().toString());
        assertFalse("the loading dialog stays up", loading());

        // A category opened next replays that search beside its own listing, each with a dialog.
        Activity replay = tap(list, list.findViewById(R.id.gridView1), "Member & App");
        TextView replayData = replay.findViewById(R.id.data);
        // The new category screen, with no typed keyword of its own, still ends up showing the
        // no-data text from the previous screen's search.
        Screens.waitFor(() -> replayData.getText().length() > 0);
        assertEquals(node.getString(R.string.faq_data), replayData.getText().toString());
        assertFalse("the loading dialog stays up", loading());
    }

    @Test
    public void productSearchListsModelsAndTheirTechnicalFaq() {
        // A zone other than the device's, used to check later that opening the technical entries
        // leaves the default zone untouched.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Activity list = open(profile(false), R.id.faq_lay);
        filled(list, R.id.gridView1, null);

        AdapterView<?> models = search(list, R.id.product_name1, "Nova", R.id.button7);
        assertEquals(List.of("Nova 15 NX5", "Nova 17 NX7"), rows(models));
        Activity entries = tap(list, models, "Nova 15 NX5");
        assertEquals(faq.class, entries.getClass());
        List<String> shown = entries(entries);
        // The list is the assertion message, so a failure prints every row the screen drew.
        assertTrue(shown.toString(), shown.get(0).contains("The battery stops charging at 80%"));
        assertEquals(2, shown.size());
        // Confirms the faq screen did not reset the process default time zone while it formatted
        // its entries.
        assertEquals("America/New_York", TimeZone.getDefault().getID());

        models = search(list, R.id.product_name1, "vector 2060", R.id.button7);
        assertEquals(List.of("Vector 2060 Twin"), rows(models));
        List<String> vga = entries(tap(list, models, "Vector 2060 Twin"));
        assertTrue(vga.toString(), vga.get(0).contains("Which power connector does the card need?"));

        // A model without entries and a search without models both say so.
        models = search(list, R.id.product_name1, "Apex", R.id.button7);
        // tap() throws an AssertionError that lists the rows if the search did not return this
        // model.
        Activity none = tap(list, models, "Apex Slim 14");
        TextView noEntries = none.findViewById(R.id.data);
        Screens.waitFor(() -> noEntries.getText().length() > 0);
        assertEquals(none.getString(R.string.faq_data), noEntries.getText().toString());

        ((EditText) list.findViewById(R.id.product_name1)).setText("Zeta");
        Screens.click(list, R.id.button7);
        TextView data = list.findViewById(R.id.data);
        Screens.waitFor(() -> data.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.faq_data), data.getText().toString());
        assertFalse("the loading dialog stays up", loading());
    }

    @Test
    public void technicalFaqByCategoryListsEntriesAndOpensOne() {
        // Signed in, because technicalFaqSendsAGuestToSignIn shows that a guest is sent away from
        // the product picker.
        Activity profile = profile(true);
        Activity nbList = category(profile, R.id.nb);
        AdapterView<?> nb = filled(nbList, R.id.award_list, null);
        assertEquals(List.of("The battery stops charging at 80%", "The keyboard backlight stays off",
                "The external monitor shows no picture"), rows(nb));
        Activity page = tap(nbList, nb, "The keyboard backlight stays off");
        assertEquals(comm_web.class, page.getClass());
        assertTrue(page(page).contains("Press Fn+F8 to raise the backlight level"));

        assertEquals(List.of("Which power connector does the card need?"), entries(category(profile, R.id.vga)));
        assertEquals(List.of("How do I enable ECC memory?"), entries(category(profile, R.id.ws)));

        // Vortex shares the workstation abbreviation; its own id finds no entries.
        Activity vortex = category(profile, R.id.vortex);
        TextView data = vortex.findViewById(R.id.data);
        Screens.waitFor(() -> data.getText().length() > 0);
        assertEquals(vortex.getString(R.string.faq_data), data.getText().toString());
    }

    @Test
    public void technicalFaqSendsAGuestToSignIn() {
        Activity select = open(profile(false), R.id.tech_faq_lay);
        assertEquals(faq_product_select.class, select.getClass());
        // A guest's picker finishes itself at once and starts the MainActivity_A screen instead.
        assertTrue(select.isFinishing());
        assertEquals(MainActivity_A.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceLanguagePicksTheFaqLanguage() {
        Activity profile = profile(true);
        // Each case gives a locale, the expected first grid row, and the expected start of the
        // first technical entry for Nova 15 NX5, or null where only the grid is checked.
        Object[][] cases = {
                {Locale.TAIWAN, "筆記型電腦", "電池只充到 80%"},
                {Locale.CHINA, "笔记本电脑", null},
                {Locale.JAPAN, "ノートパソコン", null},
                {Locale.GERMANY, "Notebook", null},
                {Locale.US, "Notebook", "The battery stops charging at 80%"},
        };
        for (Object[] c : cases) {
            Locale.setDefault((Locale) c[0]);
            Activity list = open(profile, R.id.faq_lay);
            // The locale's string, such as zh_TW, is the failure message, so a failing case names
            // itself.
            assertEquals(c[0].toString(), c[1], rows(filled(list, R.id.gridView1, null)).get(0));
            if (c[2] != null) {
                AdapterView<?> models = search(list, R.id.product_name1, "Nova 15", R.id.button7);
                List<String> shown = entries(tap(list, models, "Nova 15 NX5"));
                assertTrue(shown.toString(), shown.get(0).contains((String) c[2]));
            }
            // LinearView10 is tapped on the list before the next locale is set, and the next pass
            // opens a new list from the same profile screen.
            Screens.click(list, R.id.LinearView10);
        }
        // After the loop the workstation category is read in Taiwanese Chinese, so the category
        // path also follows the device language.
        Locale.setDefault(Locale.TAIWAN);
        assertEquals(List.of("如何啟用 ECC 記憶體?"), entries(category(profile, R.id.ws)));
    }

    // ---- helpers ----

    /** Starts the app signed in as demo (or as a guest) and opens the profile tab. */
    private static Activity profile(boolean signedIn) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        if (signedIn) {
            // The password is stored as an MD5 hex digest, together with ID "A" and the email, in
            // the DATA preferences.
            app.getSharedPreferences("DATA", 0).edit().putString("ID", "A")
                    .putString("email", "demo@example.com").putString("password", md5("demo1234")).commit();
        } else {
            app.getSharedPreferences("DATA", 0).edit().putString("ID", "A").commit();
            // A guest gets only ID "A" and REG_REG "1" in reg_DATA, with no email or password.
            app.getSharedPreferences("reg_DATA", 0).edit().putString("REG_REG", "1").commit();
        }
        // settle follows the activities the launcher hands over to, and the signed-in and guest
        // paths both have to end on new_MainActivity.
        Activity home = Screens.settle(Screens.start(MainActivity.class));
        assertEquals(new_MainActivity.class, home.getClass());
        // The home screen is left idle for a second before its profile tab is tapped.
        Screens.idle(1000);
        Screens.click(home, R.id.id_tab_friend_sp);
        Activity profile = Screens.next(home);
        assertEquals(porfile.class, profile.getClass());
        return profile;
    }

    /** Taps a row of the profile drawer and returns the screen it starts. */
    private static Activity open(Activity profile, int row) {
        NavigationView nav = profile.findViewById(R.id.nav_view);
        // The drawer rows are looked up inside the drawer's first header view rather than the
        // activity's content view.
        nav.getHeaderView(0).findViewById(row).performClick();
        return Screens.next(profile);
    }

    /** Technical FAQ → a category tile → new_faq_list. */
    private static Activity category(Activity profile, int tile) {
        Activity select = open(profile, R.id.tech_faq_lay);
        // The product picker has to request portrait orientation before a tile is tapped.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, select.getRequestedOrientation());
        Screens.click(select, tile);
        Activity list = Screens.next(select);
        assertEquals(new_faq_list.class, list.getClass());
        return list;
    }

    /** Types into a field, taps a search button and waits for a new list of results. */
    private static AdapterView<?> search(Activity screen, int field, String text, int button) {
        ((EditText) screen.findViewById(field)).setText(text);
        AdapterView<?> list = screen.findViewById(R.id.award_list);
        // The adapter that was there before the tap, used by filled() to tell the new result apart
        // from the old listing.
        Adapter before = list.getAdapter();
        Screens.click(screen, button);
        return filled(screen, R.id.award_list, before);
    }

    /** Waits until the list has an adapter other than {@code before}, with rows. */
    private static AdapterView<?> filled(Activity screen, int id, Adapter before) {
        AdapterView<?> list = screen.findViewById(id);
        // All three conditions are needed: the adapter must be set, it must differ from the old
        // one, and it must hold rows. The search can replace the adapter before its data arrives,
        // and an unchanged adapter still shows the previous results.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before
                && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The rows of the screen's award_list, once it has some. */
    private static List<String> entries(Activity screen) {
        return rows(filled(screen, R.id.award_list, null));
    }

    /** The text of each row, as its adapter draws it. */
    private static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView is called with no recycled view, so each row is freshly inflated and bound.
            // Its visible texts are joined, so a row showing a title and a date reads "title |
            // date".
            out.add(String.join(" | ", Screens.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Taps the row showing this text and returns the screen it starts. */
    private static Activity tap(Activity screen, AdapterView<?> list, String text) {
        // The row is built afresh and clicked directly, so this only works where the adapter puts
        // a click listener on each row view. The list's own item-click listener is not fired by
        // performClick on a row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.texts(row).contains(text)) {
                row.performClick();
                return Screens.next(screen);
            }
        }
        // The message lists every row text, so a missing row shows what the screen drew instead.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** The HTML the screen's WebView was given, once it is given. */
    private static String page(Activity screen) {
        WebView web = screen.findViewById(R.id.webView1);
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call, and the wait ends
        // once the screen has made that call.
        Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static boolean loading() {
        // getShownDialogs also keeps dialogs that have since been dismissed, so only those still
        // showing count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // With signum 1 the digest is read as positive. "%032x" restores the leading zeros
            // that BigInteger drops, so a digest starting with byte 0x0a still gives 32 hex digits
            // and not 31.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // Checked errors from the digest or the charset lookup end the test as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
