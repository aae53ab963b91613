// Stand-in for Play services' GeoDataClient (Google's Places server can't be had here): the screens
// only keep it; the work goes through Places.GeoDataApi.
package com.google.android.gms.location.places;

public final class GeoDataClient {
    GeoDataClient() {
    }
}
