/*
 * Exercises the where-to-buy screens with location and country lookups shadowed by
 * CountryGeocoder, which each test sets before opening them. home reaches new_MainActivity as a
 * registered guest and makes sure the p_ov tiles are present. From there the tests open the map
 * screen and the by-country screen; where_all, wheretobuy2 and where_all2 are also started
 * directly with bundle extras. rows builds every list row through the adapter, stores flattens
 * each row to name, phone and distance, and choose picks a spinner entry whose selection starts
 * the next screen.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import msi.com.msi_login.main_page.p_ov;
import msi.com.msi_login.wheretobuy.map;
import msi.com.msi_login.wheretobuy.map2;
import msi.com.msi_login.wheretobuy.where_all;
import msi.com.msi_login.wheretobuy.where_all2;
import msi.com.msi_login.wheretobuy.wheretobuy;
import msi.com.msi_login.wheretobuy.wheretobuy2;

/** Where to buy (issue 9): the store map, and the store lists by country and city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountryGeocoder.class)
public class WhereToBuyTest {

    /** Near the Xinyi store in Taipei: the stand-in's Guanghua store is about 2.8 km away. */
    private static void inTaipeiWithPermission() {
        // The position the shadowed lookups report; the distances expected below, such as 698M to
        // the nearest store, are measured from it.
        CountryGeocoder.at(25.0420, 121.5600);
        // The country lookup answers Taiwan with code TW, so the by-country screen lists that
        // country's stores.
        CountryGeocoder.in("Taiwan").setCountryCode("TW");
    }

    /** The home tab with the where-to-buy tiles (p_ov), reached from the start as a guest. */
    private static FragmentActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // ID "A" and REG_REG "1" let MainActivity settle on new_MainActivity, as the assertion
        // below checks.
        app.getSharedPreferences("DATA", 0).edit().putString("ID", "A").commit();
        app.getSharedPreferences("reg_DATA", 0).edit().putString("REG_REG", "1").commit();
        FragmentActivity home = (FragmentActivity) Screens.settle(Screens.start(MainActivity.class));
        assertTrue(home instanceof new_MainActivity);
        // Returns as soon as a p_ov is among the home's fragments, so the tiles are never added
        // twice.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof p_ov) {
                return home;
            }
        }
        // Until the home tab places it, the test puts the tiles there.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new p_ov()).commitNow();
        return home;
    }

    /** Waits for the list (its fragment may come later) and its rows; gives each row as shown. */
    private static List<View> rows(final Activity activity, final int id) {
        // The list's fragment may be attached after the screen starts, and its adapter is set
        // after loading, so both are polled for.
        Screens.waitFor(() -> activity.findViewById(id) != null
                && ((ListView) activity.findViewById(id)).getAdapter() != null);
        ListView list = (ListView) activity.findViewById(id);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a fresh row for every item, not only the rows
            // that fit on screen; the tests below click views inside these rows.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Store name, phone, address and the link/distance line of each row. */
    private static List<String> stores(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            // For a near-me row this gives "name | phone | 698M" once the fixed Link and Distance
            // prefix is cut from the MAP text.
            out.add(((TextView) row.findViewById(R.id.population)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.rank)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.MAP)).getText().toString().replace("Link\t\t\t\tDistance:\t", ""));
        }
        return out;
    }

    private static void choose(Activity activity, int spinnerId, String item) {
        final Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        Screens.waitFor(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared with equals against the given string, and the first match is
            // selected.
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
                // Runs the selection callback the spinner posts, which starts the next screen.
                Screens.idle(0);
                return;
            }
        }
        // Fails when the spinner offers no such entry.
        throw new AssertionError(item + " is not offered");
    }

    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return out;
    }

    @Test
    public void storesNearMeOnTheMapShowTheNearestWithDirectionsAndMore() {
        inTaipeiWithPermission();
        FragmentActivity home = home();
        // The tile finishes home and starts the map screen.
        Screens.click(home, R.id.where_to_buy);
        assertTrue(home.isFinishing());
        Activity m = Screens.next(home);
        assertEquals(map.class, m.getClass());
        final TextView name = (TextView) m.findViewById(R.id.s_name);
        // The nearest store's name is filled only after the stores are loaded, so the test waits
        // for it.
        Screens.waitFor(() -> name.getText().length() > 0);

        // Markers for the stand-in's notebook stores within 0.1 degrees, and the user.
        List<String> titles = new ArrayList<>();
        // Each marker is recorded with its title and position, so order and coordinates are
        // checked together.
        for (Marker marker : ((MapFragment) m.getFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers()) {
            titles.add(marker.getTitle() + " @ " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        assertEquals(Arrays.asList("Guanghua Digital Plaza Store @ 25.0451,121.532", "You @ 25.042,121.56",
                "Xinyi Computer Mall @ 25.0396,121.5664"), titles);
        // The nearest of them, though the farther one came first.
        assertEquals("Xinyi Computer Mall", name.getText().toString());
        // Under a kilometre the distance shows in metres with a leading space and M; the farther
        // store appears as 2KM in the lists.
        assertEquals(" 698M", ((TextView) m.findViewById(R.id.km)).getText().toString());
        assertEquals("02-2720-0002", ((TextView) m.findViewById(R.id.phone)).getText().toString());
        assertEquals("No. 11, Songgao Rd., Xinyi Dist.", ((TextView) m.findViewById(R.id.ad)).getText().toString());

        // b2 asks the maps app for directions to the nearest store's coordinates.
        Screens.click(m, R.id.b2);
        Intent directions = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("google.navigation:q=25.0396,121.5664", directions.getData().toString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());

        // more finishes the map and opens map2, which lists the same stores nearest first.
        Screens.click(m, R.id.more);
        assertTrue(m.isFinishing());
        Activity more = Screens.next(m);
        assertEquals(map2.class, more.getClass());
        assertEquals(Arrays.asList("Xinyi Computer Mall | 02-2720-0002 | 698M",
                "Guanghua Digital Plaza Store | 02-2391-0001 | 2KM"),
                stores(rows(more, R.id.llll)));
    }

    @Test
    public void southAndWestOfGreenwichTheMapMarksTheNearbyStoresAndTheNearest() {
        // A negative latitude and longitude check the nearby window and the distances with
        // coordinates south and west of Greenwich.
        CountryGeocoder.at(-23.5600, -46.6560);
        CountryGeocoder.in("Brazil").setCountryCode("BR");
        FragmentActivity home = home();
        Screens.click(home, R.id.where_to_buy);
        Activity m = Screens.next(home);
        final TextView name = (TextView) m.findViewById(R.id.s_name);
        Screens.waitFor(() -> name.getText().length() > 0);

        // The two Sao Paulo stores, not the one in Rio de Janeiro.
        List<String> titles = new ArrayList<>();
        for (Marker marker : ((MapFragment) m.getFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers()) {
            titles.add(marker.getTitle());
        }
        // Only the two stores near this position are marked, with the user's marker between them.
        assertEquals(Arrays.asList("Santa Ifigenia Notebooks", "You", "Paulista Informatica"), titles);
        assertEquals("Paulista Informatica", name.getText().toString());
        // The nearer of the two is 604 m away.
        assertEquals(" 604M", ((TextView) m.findViewById(R.id.km)).getText().toString());

        // Left through the home tab, then opened again in a country whose name has a space.
        Screens.idle(1000);
        // id_chat_tv finishes the map screen, as the next assertion checks.
        Screens.click(m, R.id.id_chat_tv);
        assertTrue(m.isFinishing());
        // A country whose name has a space; home() runs again because the map screen has finished.
        CountryGeocoder.at(34.0500, -118.3000);
        CountryGeocoder.in("United States").setCountryCode("US");
        home = home();
        Screens.click(home, R.id.where_to_buy);
        Activity again = Screens.next(home);
        final TextView nearest = (TextView) again.findViewById(R.id.s_name);
        Screens.waitFor(() -> nearest.getText().length() > 0);
        // The second opening still finds the nearest store for the new position.
        assertEquals("Downtown LA Computers", nearest.getText().toString());
    }

    @Test
    public void storesByCountryFromTheIpCountryThenAnotherCountryPicked() {
        inTaipeiWithPermission();
        FragmentActivity home = home();
        // by_country finishes home and opens wheretobuy.
        Screens.click(home, R.id.by_country);
        assertTrue(home.isFinishing());
        Activity landing = Screens.next(home);
        assertEquals(wheretobuy.class, landing.getClass());

        // The stand-in's ip-api answers Taiwan: its notebook stores near me, nearest first.
        assertEquals(Arrays.asList("Xinyi Computer Mall | 02-2720-0002 | 698M",
                "Guanghua Digital Plaza Store | 02-2391-0001 | 2KM"),
                stores(rows(landing, R.id.llll)));
        // all_stores names the country found for the position and leads to that country's full
        // list.
        TextView all = (TextView) landing.findViewById(R.id.all_stores);
        assertEquals("All stores in Taiwan", all.getText().toString());

        all.performClick();
        Activity country = Screens.next(landing);
        assertEquals(where_all.class, country.getClass());
        // The full country list shows no distance, so the third part of each row reads null.
        assertEquals(Arrays.asList("Guanghua Digital Plaza Store | 02-2391-0001 | null",
                "Xinyi Computer Mall | 02-2720-0002 | null", "Taichung Gamer Hub | 04-2326-0004 | null",
                "Kaohsiung Harbour Electronics | 07-536-0005 | null"),
                stores(rows(country, R.id.listView111)));
        Spinner countries = (Spinner) country.findViewById(R.id.my_spinner);
        // Countries are offered alphabetically after the ---SELECT--- placeholder.
        assertEquals(Arrays.asList("---SELECT---", "Australia", "Brazil", "Canada", "Germany", "Japan", "Taiwan",
                "Trinidad & Tobago", "United Kingdom", "United States"), items(countries));

        // A country whose name has a space is asked for as such.
        choose(country, R.id.my_spinner, "United States");
        // Each pick starts a new where_all, so the stores are read from the next screen.
        Activity us = Screens.next(country);
        assertEquals(where_all.class, us.getClass());
        assertEquals(Arrays.asList("Downtown LA Computers | +1 213-555-0101 | null",
                "Westside Game Gear | +1 310-555-0102 | null", "Midtown Tech Store | +1 212-555-0103 | null"),
                stores(rows(us, R.id.listView111)));

        // A country name with an "&" and a city name with spaces, its cities and the city's stores.
        choose(us, R.id.my_spinner, "Trinidad & Tobago");
        Activity tt = Screens.next(us);
        assertEquals(Arrays.asList("Frederick Street Computers | +1 868-555-0111 | null"),
                stores(rows(tt, R.id.listView111)));
        // onefour opens the city picker for the country shown.
        Screens.click(tt, R.id.onefour);
        Activity cities = Screens.next(tt);
        choose(cities, R.id.spinner1, "Port of Spain");
        Activity city = Screens.next(cities);
        assertEquals(Arrays.asList("Frederick Street Computers | +1 868-555-0111 | null"),
                stores(rows(city, R.id.listView111)));
        // The city screen's own spinner offers that country's cities, here only one.
        assertEquals(Arrays.asList("---SELECT---", "Port of Spain"), items((Spinner) city.findViewById(R.id.my_spinner)));
    }

    @Test
    public void leavingWhileTheStoresLoadStopsNothing() {
        inTaipeiWithPermission();
        FragmentActivity home = home();
        Screens.click(home, R.id.by_country);
        // AsyncTasks are queued here instead of run, so the test decides when each one finishes
        // relative to the screen's lifecycle.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // Built directly rather than with Screens.start, so Screens does not track this controller
        // and the test drives each lifecycle step itself.
        ActivityController<wheretobuy> landing =
                Robolectric.buildActivity(wheretobuy.class, shadowOf(home).getNextStartedActivity()).setup();
        // The user leaves the app before the country is known, then comes back.
        landing.pause().saveInstanceState(new Bundle()).stop();
        // The first held task completes while the screen is stopped with its state saved; the test
        // passes only if nothing throws.
        held.remove(0).run();
        Screens.idle(0);
        landing.restart().resume();
        // After restart, the fragment2_y fragment is still present.
        assertNotNull(landing.get().getFragmentManager().findFragmentById(R.id.fragment2_y));
        // The user leaves the screen before its stores near me are in.
        landing.pause().stop().destroy();
        // The second held task completes after destroy; remove(0) throws if fewer than two tasks
        // were queued.
        held.remove(0).run();
        Screens.idle(0);
        // Restores the normal executor, so later tests run their tasks.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void storesByCityOpenNavigationTheSiteAndTheDialler() {
        Bundle country = new Bundle();
        // where_all is started with the country in the GT_value extra.
        country.putCharSequence("GT_value", "Japan");
        Activity all = Screens.start(where_all.class, new Intent(RuntimeEnvironment.getApplication(), where_all.class).putExtras(country));
        // Called only to wait until the country's stores are loaded before the city button is
        // used.
        rows(all, R.id.listView111);
        Screens.click(all, R.id.onefour);
        Activity cities = Screens.next(all);
        assertEquals(wheretobuy2.class, cities.getClass());
        Screens.waitFor(() -> ((Spinner) cities.findViewById(R.id.spinner1)).getAdapter() != null);
        assertEquals(Arrays.asList("---SELECT---", "Tokyo", "Osaka"), items((Spinner) cities.findViewById(R.id.spinner1)));

        choose(cities, R.id.spinner1, "Osaka");
        Activity city = Screens.next(cities);
        assertEquals(where_all2.class, city.getClass());
        List<View> rows = rows(city, R.id.listView111);
        assertEquals(Arrays.asList("Nipponbashi PC Land | +81 6-5555-0107 | null"), stores(rows));
        View store = rows.get(0);

        // textView1 in a row starts navigation to that store in the maps app.
        store.findViewById(R.id.textView1).performClick();
        Intent navigation = shadowOf(city).getNextStartedActivity();
        assertEquals("google.navigation", navigation.getData().getScheme());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        // MAP opens the store's website address.
        store.findViewById(R.id.MAP).performClick();
        assertEquals("https://nipponbashi-pc.example/", shadowOf(city).getNextStartedActivity().getDataString());
        TextView phone = (TextView) store.findViewById(R.id.rank);
        Spanned number = (Spanned) phone.getText();
        // The phone number carries a clickable span; calling its onClick directly starts a view
        // intent with a tel URI.
        number.getSpans(0, number.length(), ClickableSpan.class)[0].onClick(phone);
        Intent dial = shadowOf(city).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        // Another city of the country from the screen's own picker.
        choose(city, R.id.my_spinner, "Tokyo");
        // Picking another city on where_all2 starts a new where_all2 for it.
        Activity tokyo = Screens.next(city);
        assertEquals(Arrays.asList("Akihabara Notebook Center | +81 3-5555-0106 | null"),
                stores(rows(tokyo, R.id.listView111)));
    }

    @Test
    public void withNoFixAndNoPermissionTheMapAsksAndFindsNothing() {
        // With CountryGeocoder.found cleared there is no position, and home reports this with a
        // toast while it starts.
        CountryGeocoder.found = null;
        FragmentActivity home = home();
        assertEquals("Your location is not available, please try again.", ShadowToast.getTextOfLatestToast());
        Screens.click(home, R.id.where_to_buy);
        map m = (map) Screens.next(home);

        // Only coarse location is requested.
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION};
        assertEquals(Arrays.asList(location), Arrays.asList(shadowOf(m).getLastRequestedPermission().requestedPermissions));
        shadowOf(m).getNextStartedActivity(); // the system's permission dialog
        // Nothing is bound until the permission is given.
        Screens.click(m, R.id.b2);
        // Before permission is given, b2 starts nothing.
        assertNull(shadowOf(m).getNextStartedActivity());
        // Denying shows the Permissions toast and the screen stays open.
        m.onRequestPermissionsResult(1, location, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(m.getString(R.string.Permissions), ShadowToast.getTextOfLatestToast());

        // The grant is first recorded on the shadow application, so permission checks pass, and
        // then the result is delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        m.onRequestPermissionsResult(1, location, new int[] {PackageManager.PERMISSION_GRANTED});
        Screens.idle(1000);
        // After a grant, and once posted work within a second has run, the map screen finishes and
        // starts again.
        assertTrue(m.isFinishing());
        map again = (map) Screens.next(m);
        // With permission but no position, the new map shows the GPS toast, places no marker and
        // leaves s_name empty.
        assertEquals(again.getString(R.string.GPS), ShadowToast.getTextOfLatestToast());
        Screens.idle(1000);
        assertTrue(((MapFragment) again.getFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers().isEmpty());
        assertEquals("", ((TextView) again.findViewById(R.id.s_name)).getText().toString());

        // Still no fix: the by-country screen lists no store near me.
        home = home();
        Screens.click(home, R.id.by_country);
        // Without a position, the near-me list on the by-country screen has no rows.
        assertTrue(stores(rows(Screens.next(home), R.id.llll)).isEmpty());
    }

    @Test
    public void aStoreWithoutAWebsiteSaysSoInsteadOfOpeningOne() {
        Bundle city = new Bundle();
        // The city and country go in the extras where_all2 is started with.
        city.putCharSequence("GT_value", "Taichung");
        city.putCharSequence("GT_value1", "Taiwan");
        city.putCharSequence("GT_value3", "Taiwan");
        Activity stores = Screens.start(where_all2.class, new Intent(RuntimeEnvironment.getApplication(), where_all2.class).putExtras(city));
        List<View> rows = rows(stores, R.id.listView111);
        assertEquals(Arrays.asList("Taichung Gamer Hub | 04-2326-0004 | null"), stores(rows));
        rows.get(0).findViewById(R.id.MAP).performClick();
        // A store without a website shows No Website and starts no activity.
        assertEquals("No Website", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stores).getNextStartedActivity());
    }
}
