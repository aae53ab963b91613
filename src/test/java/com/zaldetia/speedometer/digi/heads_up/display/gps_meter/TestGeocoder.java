/*
 * Replaces Geocoder's lookups for test classes that list it in @Config(shadows = ...). Every
 * Geocoder shares the static address list and failure, which tests fill through place() and clear
 * through reset(). Reverse lookups ignore the coordinates and return the first registered
 * addresses, while name lookups keep registration order. All lookups throw the set failure before
 * matching anything.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's geocoder for tests: answers from the addresses a test gives, or fails with the
 * exception it gives. Names match when the address's first line contains the asked text.
 */
@Implements(Geocoder.class)
public class TestGeocoder {
    public static final List<Address> addresses = new ArrayList<>();
    public static IOException failure;

    public static void reset() {
        addresses.clear();
        failure = null;
    }

    public static Address place(String line, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        addresses.add(address);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (failure != null) {
            throw failure;
        }
        // Copies at most maxResults from the front, so asking for 1 of 2 registered gives only the
        // first. The copy keeps callers from changing the shared list.
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        if (failure != null) {
            throw failure;
        }
        List<Address> found = new ArrayList<>();
        for (Address address : addresses) {
            // Stops adding at maxResults but keeps scanning. Lowercasing uses the default locale,
            // so "eiffel" matches "Eiffel Tower, Paris".
            if (found.size() < maxResults && address.getAddressLine(0).toLowerCase().contains(name.toLowerCase())) {
                found.add(address);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
            double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) throws IOException {
        // The bounding box is ignored.
        return getFromLocationName(name, maxResults);
    }
}
