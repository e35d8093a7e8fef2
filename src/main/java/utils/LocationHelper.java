/*
 * Creates a location client set up with GPS on, bd09ll latitude and longitude, reverse-geocoded
 * addresses and periodic fixes every 1000 ms; starting it and listening are left to whoever holds
 * the field.
 */
package utils;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Holds the location client, set up for fixes with coordinates and an address.
 */
public final class LocationHelper {
    public LocationClient locationClient;

    public LocationHelper(Context context) {
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
    }
}
