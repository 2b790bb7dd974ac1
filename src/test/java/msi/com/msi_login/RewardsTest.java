/*
 * Checks the rewards screen reached from the home tab: rewards() taps News and then the award
 * tile, expecting award_history, and one test runs it from a signed-in home, the other from a
 * fresh new_MainActivity. The signed-in case reads the history rows, the detail and total dialogs
 * and the About link; the other expects the refusal toast and a working back button. Sign-in and
 * list loading come from HomeTest helpers, and the fixed 360 by 640 dp screen is the size at which
 * the rows are read through getChildAt.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import msi.com.msi_login.award.about_award;
import msi.com.msi_login.award.award_history;

/** Rewards: points history, its detail, the total and About, from the home tab's Award tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RewardsTest {

    /**
     * Both clicks go to the same home screen, News first; the screen the award tile starts is then
     * built by Screens.next.
     */
    static Activity rewards(Activity home) {
        Screens.click(home, R.id.News);
        Screens.click(home, R.id.award);
        Activity rewards = Screens.next(home);
        assertEquals(award_history.class, rewards.getClass());
        return rewards;
    }

    @Test
    public void rewardsListMyPointsHistoryWithItsDetailTotalAndAbout() {
        Activity screen = rewards(HomeTest.signedInHome());
        ListView rows = HomeTest.loadedList(screen, R.id.award_list);
        // Four entries and a total of 71; the points text differs by row, as with "-30" followed
        // by " points" and "+ 1" followed by "Point".
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("My points: 71", ((TextView) screen.findViewById(R.id.point)).getText().toString());
        assertEquals(Arrays.asList(" [Redeem] ", "Mouse pad voucher", "2019-05-18 15:40:00", "-30", " points"),
                Screens.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList(" [Survey] ", "Product survey answered", "2019-04-01 09:12:00", "+ 1", "Point"),
                Screens.texts(rows.getChildAt(1)));
        assertEquals("+ 50", ((TextView) rows.getChildAt(2).findViewById(R.id.award_points)).getText().toString());

        // Tapping a row opens its detail dialog, showing the type and title.
        rows.getChildAt(0).findViewById(R.id.LLL).performClick();
        Screens.idle(100);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("[Redeem]", "Mouse pad voucher")));
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping the total opens a dialog that repeats it as "71 points".
        Screens.click(screen, R.id.point);
        Screens.idle(100);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("Point", "71 points")));
        ShadowDialog.getLatestDialog().dismiss();

        // About starts about_award and closes the rewards screen.
        Screens.click(screen, R.id.about);
        assertEquals(about_award.class.getName(), HomeTest.started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnAccountTheRefusalIsShownAndBackReturnsHome() {
        Activity screen = rewards(Screens.start(new_MainActivity.class));
        String refused = screen.getString(R.string.error002);
        // Without an account the server's error002 answer is shown, and the list never gets an
        // adapter.
        Screens.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ListView) screen.findViewById(R.id.award_list)).getAdapter());

        // imageView10 goes back by starting new_MainActivity and sets the shared click value to
        // "a".
        Screens.click(screen, R.id.imageView10);
        assertEquals(new_MainActivity.class.getName(), HomeTest.started(screen));
        assertEquals("a", HomeTest.global().click);
    }
}
