/* Stand-in for the Baidu location SDK's LocationClient: takes fixes from the platform
   LocationManager (gps, network) and address parts from the platform Geocoder. */
package com.baidu.location;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static boolean agreePrivacy;
    public final Context context;
    public final LocationManager locationManager;
    public final Geocoder geocoder;
    public final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    public LocationClientOption option = new LocationClientOption();
    public boolean started, foreground;
    public Notification notification;
    private final LocationListener platformListener = this::deliver;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public static void setAgreePrivacy(boolean agree) { agreePrivacy = agree; }
    public void setLocOption(LocationClientOption o) { option = o; }
    public void registerLocationListener(BDAbstractLocationListener l) { listeners.add(l); }
    public void unRegisterLocationListener(BDAbstractLocationListener l) { listeners.remove(l); }
    public boolean isStarted() { return started; }
    /**
     * Only records the flag and notification; the SDK starts a foreground service showing it.
     */
    public void enableLocInForeground(int id, Notification n) { foreground = true; notification = n; }
    public void disableLocInForeground(boolean removeNotification) { foreground = false; }

    public void start() {
        started = true;
        // the platform throws SecurityException without permission; Robolectric does not, so check too
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        try {
            for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.getAllProviders().contains(p)) continue;
                // scanSpan, openGps and coorType are not read: updates are asked at 0 ms and 0 m
                // until stop(), in the platform's coordinates whatever coorType names.
                locationManager.requestLocationUpdates(p, 0, 0, platformListener, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(p);
                if (last != null) deliver(last);
            }
        } catch (SecurityException noPermission) {
            // no location permission: nothing is delivered
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(platformListener);
    }

    private void deliver(Location fix) {
        BDLocation b = new BDLocation();
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        // Only these two types are ever set; no error or offline type is reported, as the SDK does
        // on failure.
        b.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        b.latitude = fix.getLatitude();
        b.longitude = fix.getLongitude();
        if (option.isNeedAddress) {
            try {
                List<Address> found = geocoder.getFromLocation(b.latitude, b.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    b.province = a.getAdminArea();
                    b.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                    b.district = a.getSubLocality();
                    b.street = a.getThoroughfare();
                    b.streetNumber = a.getSubThoroughfare();
                }
            } catch (Exception geocoderFailed) {
                // address parts stay null
            }
        }
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(b);
    }
}
