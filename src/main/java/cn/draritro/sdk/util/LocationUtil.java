package cn.draritro.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last-known location of any enabled provider; null when there is none or the
 * location permission is missing.
 */
public class LocationUtil {
    public static Location getLocation(Context context) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked. A provider may have no fix yet, hence the null
            // check.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A missing permission ends the loop early. The newest location found before that is
            // still returned.
            DebugLog.logObject("no location permission");
        }
        return best;
    }
}
