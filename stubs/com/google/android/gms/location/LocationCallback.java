// Stand-in for Play services' LocationCallback: receives the updates a FusedLocationProviderClient
// hands on.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
