/*
 * Robolectric tests that start the app from stored sign-in data and drive the home tab and the
 * screens it opens. Each helper writes to the "DATA" and "reg_DATA" preferences before
 * `MainActivity` starts, so the start screen finds a signed-in or guest user and forwards to
 * `new_MainActivity`. Tests tap views through `Screens` and check two things: which activity each
 * tap launched, read from the shadow's started-intent queue, and the app-wide fields on
 * `GlobalVariable`. The fixed 360×640 dp qualifier gives every test the same layout, so pager
 * children and list rows have the same positions each run.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import msi.com.msi_login.App_Intor.MainActivity_intro;
import msi.com.msi_login.award.award_history;
import msi.com.msi_login.banner.banner1;
import msi.com.msi_login.banner.banner_webView;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.product.product_service;
import msi.com.msi_login.youtube.videos;

/** The home tab and what it leads to: tiles, banners, videos, pushed items, Facebook posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest {

    /** The demo account signed in the way sign-in leaves it, then the app started. */
    static Activity signedInHome() {
        // The writes use `commit`, which is synchronous, so the values are on disk before the app
        // starts. The password is a fixed 32-character hex string, written as the test keeps it.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0).edit().putString("ID", "A")
                .putString("email", "demo@example.com")
                .putString("password", "6e5e58f45bda5be953e63b78503d02f3").commit();
        // `settle` returns the screen the start activity forwards to, not `MainActivity` itself.
        return Screens.settle(Screens.start(MainActivity.class));
    }

    /** A user who went on without an account, then the app started. */
    static Activity guestHome() {
        // ID "A" alone marks a user who went past the start screens.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0).edit().putString("ID", "A").commit();
        // REG_REG "1" is what the app treats as having no account: the award tile test sets this
        // same value and then gets the not-account toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("reg_DATA", 0).edit().putString("REG_REG", "1").commit();
        return Screens.settle(Screens.start(MainActivity.class));
    }

    static GlobalVariable global() {
        // The application object is the app's `GlobalVariable`, whose fields such as `click` and
        // `banner_url` hold state shared across screens.
        return (GlobalVariable) RuntimeEnvironment.getApplication();
    }

    static String started(Activity from) {
        // `getNextStartedActivity` removes the intent it returns, so repeated calls walk through
        // launches in order and return null once none are left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static ListView loadedList(Activity screen, int id) {
        final ListView list = (ListView) screen.findViewById(id);
        // The adapter is set only when the list data has loaded. The extra 100 ms lets the rows be
        // laid out, so `getChildAt` returns real rows.
        Screens.waitFor(() -> list.getAdapter() != null);
        Screens.idle(100);
        return list;
    }

    static ViewPager loadedBanners(Activity screen) {
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.banner_pager);
        // The same wait as for lists: the pager gets its adapter after the banners load, and its
        // page views need a moment to be laid out.
        Screens.waitFor(() -> pager.getAdapter() != null);
        Screens.idle(100);
        return pager;
    }

    static List<String> texts(View view) {
        return Screens.texts(view);
    }

    @Test
    public void homeTabShowsItsPartsAndItsTabsWaitASecondAndIgnoreTheSameTab() {
        Activity home = guestHome();
        assertEquals(new_MainActivity.class, home.getClass());
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList(
                "RMA notes", "News", "Facebook", "Videos", "Messages", "Where to buy", "Profile")));
        assertEquals(3, loadedBanners(home).getAdapter().getCount());

        // This tap comes before the tab listeners are attached, so nothing is started.
        Screens.click(home, R.id.id_tab_friend_sp);
        assertNull(started(home));

        // After one second the listeners exist. The chat tab records "new_MainActivity" in `click`
        // and finishes the home screen, as the next assertions check.
        Screens.idle(1000);
        Screens.click(home, R.id.id_tab_chat_ll);
        assertEquals("new_MainActivity", global().click);
        assertTrue(home.isFinishing());
        Activity again = Screens.next(home);
        Screens.idle(1000);
        // Tapping the tab of the screen already shown starts nothing.
        Screens.click(again, R.id.id_chat_tv);
        assertNull(started(again));
        Screens.click(again, R.id.id_friend_sp);
        assertEquals(porfile.class.getName(), started(again));
    }

    @Test
    public void newsTilesOpenTheirScreensAndTellAGuestToSignIn() {
        Activity home = signedInHome();
        Object[][] tiles = {{R.id.award, award_history.class}, {R.id.member, fream2.class},
                {R.id.Machine, product_service.class}};
        for (Object[] tile : tiles) {
            // Each tile sits under the News part, so News is tapped first on each pass.
            Screens.click(home, R.id.News);
            Screens.click(home, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), started(home));
            assertTrue(home.isFinishing());
            // The tile finished the home screen, so a fresh `new_MainActivity` is started for the
            // next tile.
            home = Screens.start(new_MainActivity.class);
        }
        Screens.click(home, R.id.News);
        Screens.click(home, R.id.service);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertNull(started(home));

        // This turns the signed-in user into a guest mid-test, so the same award tile now shows
        // the not-account toast instead of opening its screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("reg_DATA", 0).edit().putString("REG_REG", "1").commit();
        Screens.click(home, R.id.award);
        assertEquals(home.getString(R.string.TextView_not_acc), ShadowToast.getTextOfLatestToast());
        assertNull(started(home));
    }

    @Test
    public void aBannerOpensItsPageWhichCanBeShared() {
        Activity home = guestHome();
        ViewPager pager = loadedBanners(home);
        // The pager jumps to the third banner with no animation, so its scroll position is final
        // at once.
        pager.setCurrentItem(2, false);
        Screens.idle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager children are not kept in page order. The child whose left edge equals the
            // scroll offset is the page on screen, and only that one is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Activity page = Screens.next(home);
        assertEquals(banner_webView.class, page.getClass());
        String url = "https://www.vendor.example/promo/new-nova-17";
        // The URL reaches the page screen through `banner_url` on the application object and is
        // what the WebView loads.
        assertEquals(url, global().banner_url);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webweb)).getLastLoadedUrl());

        Screens.click(page, R.id.share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps the real send intent, whose `EXTRA_TEXT` carries the page URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void videosListThePlaylistAndOpenAVideo() {
        Activity home = guestHome();
        Screens.click(home, R.id.youtube);
        Activity list = Screens.next(home);
        assertEquals(videos.class, list.getClass());
        ListView rows = loadedList(list, R.id.listView2);
        assertEquals(4, rows.getAdapter().getCount());
        // Each row shows the video's title, its description and its publish time, in that order.
        assertEquals(Arrays.asList("Nova 15 unboxing", "First look at the Nova 15 NX5 notebook.",
                "2019-03-01T08:00:00.000Z"), texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("vid0000004"), texts(list.findViewById(R.id.textView77)));

        // The second row's click opens the YouTube watch URL built from that video's id.
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=vid0000002", open.getDataString());
    }

    @Test
    public void pushedItemsListInTheAppLanguageAndOpenTheirPage() {
        Activity home = guestHome();
        Screens.click(home, R.id.push);
        Activity list = Screens.next(home);
        assertEquals(main.class, list.getClass());
        ListView rows = loadedList(list, R.id.push_list);
        assertEquals(3, rows.getAdapter().getCount());
        // The second pushed item shows its title and then its type.
        assertEquals(Arrays.asList("Register your product and win a headset", "Event"), texts(rows.getChildAt(1)));

        rows.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.vendor.example/promo/register-and-win", open.getDataString());
    }

    @Test
    public void facebookListsThePagePostsAndOpensOne() {
        Activity home = guestHome();
        Screens.click(home, R.id.FB);
        ListView rows = loadedList(home, R.id.fb_list);
        assertEquals(3, rows.getAdapter().getCount());
        // The row is built through the adapter rather than taken from on-screen children, so it
        // exists whatever the tab's scroll position.
        assertEquals(Arrays.asList("The Nova 17 is here: thinner, faster, quieter.", "2019-06-20T09:00:00+0000"),
                texts(rows.getAdapter().getView(0, null, rows)));

        // The second post may lie below the visible part of the home tab.
        rows.getAdapter().getView(1, null, rows).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.facebook.com/YOUR_PAGE_ID/posts/1002", open.getDataString());
    }

    @Test
    public void homeLinksOpenTheIntroductionAndThePromotionsPage() {
        Activity home = guestHome();
        // Both links are tapped on the same home screen: opening the introduction does not finish
        // home, so `Screens.next(home)` then yields the promotions screen.
        Screens.click(home, R.id.home_intro);
        Activity intro = Screens.next(home);
        assertEquals(MainActivity_intro.class, intro.getClass());
        assertTrue(texts(intro.getWindow().getDecorView()).contains("Welcome to the member app"));

        Screens.click(home, R.id.home_banners);
        Activity promotions = Screens.next(home);
        assertEquals(banner1.class, promotions.getClass());
        assertEquals(3, loadedBanners(promotions).getAdapter().getCount());
    }
}
