package msi.com.msi_login.wheretobuy;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * The device's last known location and the English name of the country it lies in.
 */
public class GPSService {

    private final Context context;
    private Location location;
    /** Set by getLocation: true when a location is known. */
    public boolean isLocationAvailable = false;

    public GPSService(Context context) {
        this.context = context;
    }

    /** Looks up the newest last-known location of the GPS and network providers. */
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("GPSService", provider + ": " + e.getMessage());
            }
        }
        isLocationAvailable = location != null;
        return location;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /** The English country name at the location, or "" when it cannot be looked up. */
    public String getLocationAddress() {
        Address address = address(context, location);
        return address == null || address.getCountryName() == null ? "" : address.getCountryName();
    }

    static Address address(Context context, Location location) {
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.ENGLISH)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            Log.w("GPSService", "geocoder: " + e.getMessage());
            return null;
        }
    }
}
