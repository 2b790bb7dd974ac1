/*
 * Robolectric tests that reach the hotline and service-location screens through the profile
 * drawer's header rows, with a shadowed geocoder deciding the user's country. Before each test the
 * shadow's static `found` is cleared and the guest preferences are written; `at` then places the
 * device and names the country the geocoder will report. `profile` starts the app, waits out the
 * one-second tab delay and opens the profile tab; `open` taps a header row and returns the screen
 * it launched. Lists on these screens share the id `llll` and are read row by row through their
 * adapters. `pageText` waits for the asynchronously loaded text.
 */
package msi.com.msi_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import msi.com.msi_login.Service.hot_line3;
import msi.com.msi_login.Service.hot_line4;
import msi.com.msi_login.Service.hot_line4_2;
import msi.com.msi_login.hot_line.hot_line;
import msi.com.msi_login.hot_line.hot_line_2;
import msi.com.msi_login.hot_line.hot_other;
import msi.com.msi_login.hot_line.hot_other_index;

/** Hotline and service-location jobs (issue 8), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountryGeocoder.class)
public class HotlineTest {

    /**
     * Preference writes and permission grants all go to this one application object, which the
     * activities under test also use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consentGivenAndGuest() {
        // The geocoder shadow keeps its answer in a static field, so it is cleared here. A test
        // that never calls `at` then runs with no located country.
        CountryGeocoder.found = null;
        app.getSharedPreferences("DATA", 0).edit().putString("ID", "A").commit();
        app.getSharedPreferences("reg_DATA", 0).edit().putString("REG_REG", "1").commit();
    }

    /** Puts the device at a place in a country and grants the location permission. */
    private void at(double latitude, double longitude, String country) {
        // Sets the coordinates the device reports. Per the helper's doc comment, this also leaves
        // the location permission granted.
        CountryGeocoder.at(latitude, longitude);
        // Sets the country name the geocoder returns for that place.
        CountryGeocoder.in(country);
    }

    /** Start → home tab → profile tab. */
    private static Activity profile() {
        Activity home = Screens.settle(Screens.start(MainActivity.class));
        // The bottom-bar listeners are attached a second after the home tab opens, so an earlier
        // tap would do nothing.
        Screens.idle(1000);
        Screens.click(home, R.id.id_tab_friend_sp);
        return Screens.next(home);
    }

    private static Activity fromProfile(int row) {
        return open(profile(), row);
    }

    /** The profile row with the given id. */
    private static Activity open(Activity profile, int row) {
        NavigationView drawer = (NavigationView) profile.findViewById(R.id.nav_view);
        // The profile rows are views in the drawer's first header, not menu items, so they are
        // found and clicked there.
        drawer.getHeaderView(0).findViewById(row).performClick();
        return Screens.next(profile);
    }

    private static String text(Activity activity) {
        // All visible texts of the screen are joined with newlines, so a `contains` check can
        // match any label or a line within it.
        return String.join("\n", Screens.texts(activity.getWindow().getDecorView()));
    }

    private static ListView list(final Activity activity) {
        final ListView list = (ListView) activity.findViewById(R.id.llll);
        // The adapter appears only after the screen's data has loaded; `rows` and `tapRow` both
        // depend on this wait.
        Screens.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static Activity tapRow(Activity activity, String label) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through the adapter with no recycled view, so rows below the visible
            // part of the list are found too.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (Screens.texts(row).contains(label)) {
                // The first row whose texts include the label is clicked, and the screen it opens
                // is returned. If no row matches, the error names the screen searched.
                row.performClick();
                return Screens.next(activity);
            }
        }
        throw new AssertionError("no row " + label + " on " + activity.getClass().getSimpleName());
    }

    private static List<String> rows(Activity activity) {
        ListView list = list(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row's texts are joined with "\n", so its first line is the title that `titles`
            // takes.
            out.add(String.join("\n", Screens.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    private static String pageText(Activity page) {
        final TextView txt = (TextView) page.findViewById(R.id.txt);
        // The page text arrives asynchronously, so this waits until it is non-empty before reading
        // it.
        Screens.waitFor(() -> txt.getText().length() > 0);
        return txt.getText().toString();
    }

    @Test
    public void hotlineOfTheLocatedCountryShowsItsPageWithImages() {
        // These coordinates plus "Germany" lead to the country page `hot_other_index`, not the
        // regions list.
        at(50.11, 8.68, "Germany");
        Activity page = fromProfile(R.id.y_Coustmoer_Service_Hotline);
        assertEquals(hot_other_index.class, page.getClass());
        assertTrue(pageText(page).contains("+49 69 5550112"));

        final TextView txt = (TextView) page.findViewById(R.id.txt);
        // The page text carries exactly one inline image, taken from the page's HTML with its
        // source URL.
        final ImageSpan[] images = ((Spanned) txt.getText()).getSpans(0, txt.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals("https://img.vendor.example/hotline/germany.png", images[0].getSource());
        // The image's bounds stay empty until its picture has been fetched and set, so a positive
        // width shows it was loaded.
        Screens.waitFor(() -> images[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void withoutLocationTheLocaleCountryIsUsedAndUnitedStatesIsAskedAsUSA() {
        // The permission is granted but `at` is not called, so the geocoder finds nothing. The
        // country then comes from the locale, whose United States is looked up under the name
        // "USA".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity page = fromProfile(R.id.y_Coustmoer_Service_Hotline);
        assertTrue(pageText(page).contains("+1 800-555-0110"));
    }

    @Test
    public void countryWithoutHotlinePageFallsBackToRegions() {
        at(48.85, 2.35, "France");
        Activity page = fromProfile(R.id.y_Coustmoer_Service_Hotline);
        // With no page for this country the screen finishes by itself and hands over to the
        // regions list.
        Screens.waitFor(page::isFinishing);
        assertEquals(hot_line_2.class, Screens.next(page).getClass());
    }

    @Test
    public void taiwanOpensItsHotlineAndCallOpensTheDiallerWithTheNumber() {
        at(25.03, 121.56, "Taiwan");
        // Taiwan gets its own hotline screen, `hot_line`, locked to portrait.
        Activity taiwan = Screens.settle(fromProfile(R.id.y_Coustmoer_Service_Hotline));
        assertEquals(hot_line.class, taiwan.getClass());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, taiwan.getRequestedOrientation());

        Screens.click(taiwan, R.id.call);
        Intent dial = shadowOf(taiwan).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialler with the number filled in, via `ACTION_DIAL`, rather
        // than placing the call.
        assertEquals("tel:0255501234", dial.getDataString());
    }

    @Test
    public void hotlinesByRegionThenCountry() {
        at(25.03, 121.56, "Taiwan");
        Activity taiwan = Screens.settle(fromProfile(R.id.y_Coustmoer_Service_Hotline));
        Screens.click(taiwan, R.id.hot_line);
        Activity regions = Screens.next(taiwan);
        assertEquals(hot_line_2.class, regions.getClass());

        Activity europe = tapRow(regions, "Europe");
        // This is written out in full because the imported `hot_line3` is the Service package's
        // class of the same name.
        assertEquals(msi.com.msi_login.hot_line.hot_line3.class, europe.getClass());
        assertEquals(List.of("Germany", "United Kingdom"), rows(europe));
        Activity uk = tapRow(europe, "United Kingdom");
        assertEquals(hot_other.class, uk.getClass());
        // The country page shows its country's name and then loads that country's hotline text.
        assertTrue(text(uk).contains("United Kingdom"));
        assertTrue(pageText(uk).contains("+44 20 5550 0113"));

        // Back from a country page and from a region's countries leads up to the regions again.
        Screens.click(uk, R.id.imageView10);
        Activity countries = Screens.next(uk);
        Screens.click(countries, R.id.imageView10);
        regions = Screens.next(countries);
        Activity northAmerica = tapRow(regions, "North America");
        // The region's countries are listed as the backend names them, so the United States
        // appears as "USA".
        assertEquals(List.of("USA", "Canada"), rows(northAmerica));
        assertTrue(pageText(tapRow(northAmerica, "Canada")).contains("+1 888-555-0111"));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void serviceLocationsOfMyCountryWithDistanceAndDetails() {
        at(22.62, 120.30, "Taiwan");
        Activity service = fromProfile(R.id.y_Service);
        assertEquals(hot_line4.class, service.getClass());
        List<String> rows = rows(service);
        assertEquals(2, rows.size());
        String taipei = rows.get(0);
        String kaohsiung = rows.get(1);
        // The row text goes first: title, then distance, then address, then phone, fax and hours,
        // with email last. The row itself is the failure message.
        assertTrue(taipei, taipei.startsWith("Taipei Service Center\n距離： 291KM\n"));
        assertTrue(taipei, taipei.contains("No. 69, Lide St., Zhonghe Dist., New Taipei City"));
        assertTrue(taipei, taipei.contains("電話： 02-5550-1234\n傳真： 02-5550-1235\n服務時間： Mon-Fri 9:00-18:00"));
        assertTrue(taipei, taipei.endsWith("電子郵件： service-tpe@vendor.example"));
        // From this position the Taipei centre is 291 km away and shown in KM, while the Kaohsiung
        // centre is under a kilometre away and shown in metres, as "675M".
        assertTrue(kaohsiung, kaohsiung.contains("距離： 675M"));
        // Each centre shows its own addresses only.
        assertTrue(kaohsiung, kaohsiung.endsWith("電子郵件： service-khh@vendor.example\nOnline form\n"
                + "https://www.vendor.example/service/form\n"));
    }

    @Test
    public void serviceLocationsOfOtherAreas() {
        at(34.05, -118.24, "United States");
        // Located in the United States, the service screen lists that country's centres straight
        // away.
        Activity service = fromProfile(R.id.y_Service);
        assertEquals(List.of("Los Angeles Service Center", "New Jersey Service Center"),
                titles(rows(service)));

        // `Go2` leads to the list of all areas, which is the Service package's `hot_line3`.
        Screens.click(service, R.id.Go2);
        Activity areas = Screens.next(service);
        assertEquals(hot_line3.class, areas.getClass());
        assertEquals(List.of("Central / South America", "Oceania", "Europe", "North America", "Asia"),
                rows(areas));
        Activity europe = tapRow(areas, "Europe");
        assertEquals(hot_line4_2.class, europe.getClass());
        List<String> centres = rows(europe);
        assertEquals(List.of("Frankfurt Service Center", "London Service Center"), titles(centres));
        // Centres of an area picked from the list show no distance.
        assertFalse(centres.get(0).contains("KM"));

        // The back arrow from an area's centres returns to the areas list.
        Screens.click(europe, R.id.imageView10);
        areas = Screens.next(europe);
        // A centre whose email is no array is listed without addresses.
        Activity oceania = tapRow(areas, "Oceania");
        assertEquals(List.of("Sydney Service Center", "Auckland Repair Depot"), titles(rows(oceania)));
        Screens.click(oceania, R.id.imageView10);
        areas = Screens.next(oceania);
        assertEquals(List.of("Taipei Service Center", "Kaohsiung Service Center", "Tokyo Service Center"),
                titles(rows(tapRow(areas, "Asia"))));
    }

    @Test
    public void withoutLocationServiceGoesToTheAreas() {
        // With the permission but no located country, the service screen finishes and opens the
        // areas list.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity service = fromProfile(R.id.y_Service);
        assertTrue(service.isFinishing());
        assertEquals(hot_line3.class, Screens.next(service).getClass());
    }

    @Test
    public void withoutPermissionTheScreensAskAndARefusalShowsANotice() {
        at(50.11, 8.68, "Germany");
        // `at` granted the permission; it is revoked here so that each screen has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION};

        // Hotline: refused, the screen stays empty with a notice.
        Activity profile = profile();
        Activity hotline = open(profile, R.id.y_Coustmoer_Service_Hotline);
        assertEquals(asked[0], shadowOf(hotline).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric turns a permission request into a started activity with the
        // request-permissions action, so the request appears in the started-intent queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(hotline).getNextStartedActivity().getAction());
        // No system dialog answers in the test, so the refusal is delivered by calling the
        // callback directly with request code 1.
        hotline.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.Permissions), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) hotline.findViewById(R.id.txt)).getText().toString());
        assertFalse(hotline.isFinishing());

        // Service: granted at the prompt, the screen starts again and lists the centres.
        Screens.click(hotline, R.id.imageView10);
        // The back arrow finishes the hotline screen. The same profile screen then opens the
        // service row.
        assertTrue(hotline.isFinishing());
        Activity service = open(profile, R.id.y_Service);
        assertEquals(asked[0], shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(service).getNextStartedActivity().getAction());
        // The grant must be in place before the callback runs, because the restarted screen checks
        // the permission again.
        shadowOf(app).grantPermissions(asked[0]);
        service.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant the screen starts itself again. The idle and `settle` reach that new
        // instance.
        Screens.idle(1000);
        Activity again = Screens.settle(service);
        assertEquals(hot_line4.class, again.getClass());
        assertEquals(List.of("Los Angeles Service Center", "New Jersey Service Center"), titles(rows(again)));
    }

    private static List<String> titles(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String row : rows) {
            // The first line of each joined row is the centre's name. Rows with one line yield
            // themselves.
            out.add(row.split("\n")[0]);
        }
        return out;
    }
}
