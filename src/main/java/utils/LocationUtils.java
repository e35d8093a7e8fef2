/*
 * Static checks made before location work: whether either location permission is held, whether a
 * GPS or network provider is switched on, and whether a user id is stored.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

/**
 * Location permission, the location switch, and whether the user is activated.
 */
public final class LocationUtils {
    public static boolean isLocationPermissionGranted(Context context) {
        // Coarse permission alone is enough to return true, so a true result does not promise
        // precise fixes.
        return context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isLoggedIn() {
        // A missing key reads as 0 through getLong, so no stored id means false; any positive id
        // counts.
        return PreferenceHelper.getLong("user_id") > 0;
    }
}
