// Stand-in for the phone's geocoding backend: answers reverse look-ups with the address of the last GPS fix
// that the user gave, and place look-ups with the fixes given so far whose address names the place.
package stubs.phone;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PhoneGeocoder {
    private static final List<Address> known = new ArrayList<>();

    static void set(double lat, double lng, String city, String district, String street) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setLocality(city);
        a.setSubLocality(district);
        a.setAddressLine(0, (city == null ? "" : city) + (district == null ? "" : district) + (street == null ? "" : street));
        a.setFeatureName(street);
        known.add(0, a);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        List<Address> r = new ArrayList<>();
        for (Address a : known) {
            if (Math.abs(a.getLatitude() - lat) < 0.01 && Math.abs(a.getLongitude() - lng) < 0.01 && r.size() < max) r.add(a);
        }
        return r;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> r = new ArrayList<>();
        for (Address a : known) {
            String line = a.getAddressLine(0), city = a.getLocality();  // "<city><street>" names a place in that city too
            boolean named = line.contains(name) || city != null && name.startsWith(city) && line.contains(name.substring(city.length()));
            if (named && r.size() < max) r.add(a);
        }
        return r;
    }
}
