// Stand-in for the Google Maps SDK's BitmapDescriptorFactory: default marker images by hue (degrees
// on the colour wheel, 0 red to 360).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0F;

    private BitmapDescriptorFactory() {
    }

    /** Like the SDK, a hue outside [0, 360) is refused. */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0F || hue >= 360.0F) {
            throw new IllegalArgumentException("Hue must be in the range [0, 360)");
        }
        return new BitmapDescriptor();
    }
}
