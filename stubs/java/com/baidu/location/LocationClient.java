// Stand-in for the Baidu location SDK's LocationClient: one fix from Android's LocationManager per start/requestLocation, address from Geocoder, delivered on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private BDAbstractLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * A new listener replaces the previous one here, whereas Baidu's client keeps every registered
     * listener.
     */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        requestLocation();
    }

    /** A fix under a minute old is used as it is; otherwise the first new fix from the network or GPS provider. */
    public void requestLocation() {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
            if (last != null && System.currentTimeMillis() - last.getTime() < 60000) {
                deliver(last);
                return;
            }
            LocationListener once = new LocationListener() {
                private boolean done;

                @Override
                public void onLocationChanged(Location location) {
                    if (done) return;
                    done = true;
                    lm.removeUpdates(this);
                    deliver(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            boolean asked = false;
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!lm.isProviderEnabled(provider)) continue;
                lm.requestLocationUpdates(provider, 0, 0, once, Looper.getMainLooper());
                asked = true;
            }
            if (!asked) deliver(null);
        } catch (SecurityException e) {
            deliver(null);
        }
    }

    /** Geocoding blocks, so it runs off the main thread; a null fix is reported as TypeCriteriaException. */
    private void deliver(final Location fix) {
        new Thread() {
            @Override
            public void run() {
                final BDLocation loc = new BDLocation();
                loc.locType = BDLocation.TypeCriteriaException;
                if (fix != null) {
                    loc.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                    double[] ll = convert(fix.getLatitude(), fix.getLongitude(), option.coorType);
                    loc.latitude = ll[0];
                    loc.longitude = ll[1];
                    if (option.isNeedAddress) {
                        try {
                            List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                            if (list != null && !list.isEmpty()) {
                                Address a = list.get(0);
                                loc.addrStr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                                loc.city = a.getLocality();
                                loc.district = a.getSubLocality();
                            }
                        } catch (Exception e) {
                            // No geocoder reply: the fix comes without an address, as Baidu's does when its lookup fails.
                        }
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onReceiveLocation(loc);
                    }
                });
            }
        }.start();
    }

    /** WGS-84 (Android) to GCJ-02, and on to BD-09 for "bd09ll", by the published offset formulas. */
    private static double[] convert(double lat, double lng, String coorType) {
        if ("wgs84".equals(coorType)) return new double[]{lat, lng};
        double a = 6378245.0, ee = 0.00669342162296594323, pi = Math.PI, x = lng - 105, y = lat - 35;
        double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3
                + (20 * Math.sin(y * pi) + 40 * Math.sin(y / 3 * pi)) * 2 / 3
                + (160 * Math.sin(y / 12 * pi) + 320 * Math.sin(y * pi / 30)) * 2 / 3;
        double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3
                + (20 * Math.sin(x * pi) + 40 * Math.sin(x / 3 * pi)) * 2 / 3
                + (150 * Math.sin(x / 12 * pi) + 300 * Math.sin(x / 30 * pi)) * 2 / 3;
        double rad = Math.toRadians(lat), magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
        double gLat = lat + dLat * 180 / (a * (1 - ee) / (magic * sq) * pi);
        double gLng = lng + dLng * 180 / (a / sq * Math.cos(rad) * pi);
        if (!"bd09ll".equals(coorType)) return new double[]{gLat, gLng};
        double xPi = pi * 3000 / 180;
        double z = Math.sqrt(gLng * gLng + gLat * gLat) + 0.00002 * Math.sin(gLat * xPi);
        double t = Math.atan2(gLat, gLng) + 0.000003 * Math.cos(gLng * xPi);
        return new double[]{z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065};
    }
}
