package msi.com.msi_login.wheretobuy;

import android.content.Context;
import android.location.Address;

/**
 * The same location lookup as GPSService, giving the country code instead of the country name.
 */
public class GPSService1 {

    private final GPSService service;
    /** Set by getLocation: true when a location is known. */
    public boolean isLocationAvailable = false;
    private final Context context;

    public GPSService1(Context context) {
        this.context = context;
        service = new GPSService(context);
    }

    public void getLocation() {
        service.getLocation();
        isLocationAvailable = service.isLocationAvailable;
    }

    /** The country code at the location, such as "TW", or "" when it cannot be looked up. */
    public String getLocationAddress() {
        Address address = GPSService.address(context, service.getLocation());
        return address == null || address.getCountryCode() == null ? "" : address.getCountryCode();
    }
}
