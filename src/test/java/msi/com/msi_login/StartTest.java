/*
 * Launches MainActivity as the system would and follows the screens that start another and finish.
 * The test checks that a first run passes through gdpr consent and guest entry to the home tabs,
 * and that a second launch goes straight to new_MainActivity.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void consentThenGuestReachesHomeTabAndSecondStartSkipsConsent() {
        Activity first = Screens.settle(Screens.start(MainActivity.class));
        assertEquals(gdpr.class, first.getClass());

        Screens.click(first, R.id.button);
        // Consent is remembered as ID "A" in the DATA preferences, which the second launch relies
        // on.
        assertEquals("A", RuntimeEnvironment.getApplication()
                .getSharedPreferences("DATA", 0).getString("ID", ""));
        Activity main = Screens.settle(Screens.next(first));
        assertEquals(MainActivity.class, main.getClass());

        // skip enters as a guest.
        Screens.click(main, R.id.skip);
        Activity home = Screens.settle(Screens.next(main));
        assertEquals(new_MainActivity.class, home.getClass());
        assertNotNull(home.findViewById(R.id.id_tab_chat_ll));
        assertNotNull(home.findViewById(R.id.id_tab_friend_ll));
        assertNotNull(home.findViewById(R.id.id_tab_friend_sp));

        // The next start goes straight on: consent given, guest remembered.
        Activity again = Screens.settle(Screens.start(MainActivity.class));
        assertTrue(again instanceof new_MainActivity);
    }
}
