/*
 * Drives the note screens with Robolectric, moving between them through Screens: each step clicks
 * a view, then Screens.next starts the activity the current screen asked for. So a screen that
 * saves or deletes is usually a fresh instance afterwards. The helpers addNote, latest and
 * deleteRow wrap adding a note, reading it back and deleting a row. The two tests run them against
 * sql_Mainactivity_1 with rma_list_1, and against sql_Mainactivity with rma_list, checking toasts,
 * the newest note and row counts.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import msi.com.msi_login.SqlLite.RMA_Repo1;
import msi.com.msi_login.SqlLite.StudentDetail;
import msi.com.msi_login.SqlLite.rma_list;
import msi.com.msi_login.SqlLite.rma_list_1;
import msi.com.msi_login.SqlLite.sql_Mainactivity;
import msi.com.msi_login.SqlLite.sql_Mainactivity_1;

/** Local RMA notes: the home tab's notes icon, adding, listing and deleting, on both tables. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RmaNotesTest {

    /** Add, type the note, Save; returns the screen shown afterwards. */
    static Activity addNote(Activity notes, String text) {
        Screens.click(notes, R.id.btnAdd);
        Activity detail = Screens.next(notes);
        assertEquals(StudentDetail.class, detail.getClass());
        ((EditText) detail.findViewById(R.id.editTextName)).setText(text);
        Screens.click(detail, R.id.btnSave);
        // Save finishes the detail screen only when the note is accepted. A refused note (blank or
        // already stored) leaves the screen open, so the caller gets StudentDetail back and can
        // check the toast.
        return detail.isFinishing() ? Screens.next(detail) : detail;
    }

    static String latest(final Activity notes) {
        // The text may be filled by background work, so this polls the main looper until txt is
        // non-empty, failing after Screens.waitFor's 20 second limit.
        Screens.waitFor(() -> ((TextView) notes.findViewById(R.id.txt)).getText().length() > 0);
        return ((TextView) notes.findViewById(R.id.txt)).getText().toString();
    }

    /** Long-presses a row and confirms. The long press is not consumed, so its release taps the row too. */
    static Activity deleteRow(Activity list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.llll);
        View row = rows.getChildAt(position);
        row.performLongClick();
        // Replays the tap that follows the unconsumed long press, so the list sees the same pair
        // of events as on a device before the dialog is answered.
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts; the deletion then starts the list again, which
        // next picks up.
        Screens.idle(0);
        return Screens.next(list);
    }

    @Test
    public void notesIconAddsListsAndDeletesNotes() {
        Activity home = HomeTest.guestHome();
        Screens.click(home, R.id.messige);
        Activity notes = Screens.next(home);
        assertEquals(sql_Mainactivity_1.class, notes.getClass());
        // The notes table starts empty, so the first opening reports that there are no rows.
        assertEquals("No student!", ShadowToast.getTextOfLatestToast());

        // Two spaces count as empty: Save is refused, the detail screen stays and note_empty is
        // shown.
        Activity detail = addNote(notes, "  ");
        assertEquals(StudentDetail.class, detail.getClass());
        assertEquals(detail.getString(R.string.note_empty), ShadowToast.getTextOfLatestToast());
        // Back on the detail screen starts the notes screen again, so the fresh instance is taken
        // from next.
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        notes = Screens.next(detail);

        notes = addNote(notes, "RMA190001 screen flickers");
        assertEquals("RMA190001 screen flickers", latest(notes));
        notes = addNote(notes, "RMA190002 fan noise");
        assertEquals("RMA190002 fan noise", latest(notes));
        // A duplicate of the second note is refused; notes still refers to the screen reached
        // after the second save, which is used below.
        assertEquals(StudentDetail.class, addNote(notes, "RMA190002 fan noise").getClass());
        assertEquals(notes.getString(R.string.note_exists), ShadowToast.getTextOfLatestToast());

        Screens.click(notes, R.id.L_RMA);
        Activity list = Screens.next(notes);
        assertEquals(rma_list_1.class, list.getClass());
        // Lets work posted with a delay of up to 100 ms fill the list before its rows are read.
        Screens.idle(100);
        ListView rows = (ListView) list.findViewById(R.id.llll);
        assertEquals(2, rows.getAdapter().getCount());
        // Child 1 holds the first note, so the newer note is at child 0; text index 1 is the note,
        // after the row's first shown text.
        assertEquals("RMA190001 screen flickers", Screens.texts(rows.getChildAt(1)).get(1));

        // Deleting child 1 removes the first note; the restarted list keeps only the second, now
        // at child 0.
        list = deleteRow(list, 1);
        Screens.idle(100);
        rows = (ListView) list.findViewById(R.id.llll);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("RMA190002 fan noise", Screens.texts(rows.getChildAt(0)).get(1));
    }

    @Test
    public void theOtherScreenKeepsItsNotesInTheOtherTable() {
        // rma_list_1 is started directly; its imageView10 leads to sql_Mainactivity, whose notes
        // are kept apart from the table RMA_Repo1 reads.
        Activity list1 = Screens.start(rma_list_1.class);
        Screens.click(list1, R.id.imageView10);
        Activity notes = Screens.next(list1);
        assertEquals(sql_Mainactivity.class, notes.getClass());

        notes = addNote(notes, "RMA190101 keyboard");
        assertEquals(sql_Mainactivity.class, notes.getClass());
        assertEquals("RMA190101 keyboard", latest(notes));
        // RMA_Repo1 still holds no notes, so this save went only to the other table.
        assertEquals(0, new RMA_Repo1(RuntimeEnvironment.getApplication()).getStudentList().size());

        Screens.click(notes, R.id.L_RMA);
        Activity list = Screens.next(notes);
        assertEquals(rma_list.class, list.getClass());
        Screens.idle(100);
        // subList(1, 2) picks the second shown text of the first row, which is the note itself.
        assertEquals(Arrays.asList("RMA190101 keyboard"),
                Screens.texts(((ListView) list.findViewById(R.id.llll)).getChildAt(0)).subList(1, 2));
        list = deleteRow(list, 0);
        // Deleting the only row empties the table: the restarted list shows the same toast as the
        // empty notes screen and sets no adapter.
        assertEquals("No student!", ShadowToast.getTextOfLatestToast());
        assertTrue(((ListView) list.findViewById(R.id.llll)).getAdapter() == null);
    }
}
