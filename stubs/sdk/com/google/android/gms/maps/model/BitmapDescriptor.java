/* Stand-in for Google Maps' BitmapDescriptor: the marker icon, kept as a resource id or a hue. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
