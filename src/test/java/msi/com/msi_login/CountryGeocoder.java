package msi.com.msi_login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The test device's geocoder: every location lies in the country a test chose, if any.
 * Robolectric's own answers only on the object it was set up on, but GPSService makes its own.
 */
@Implements(Geocoder.class)
public class CountryGeocoder {
    static Address found;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        return found == null ? Collections.<Address>emptyList() : Collections.singletonList(found);
    }

    /** Every location lies in the named country from now on; returns its address to add to. */
    static Address in(String countryName) {
        found = new Address(Locale.ENGLISH);
        found.setCountryName(countryName);
        return found;
    }

    /** Puts the device at a place with the location permission granted. */
    static void at(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
