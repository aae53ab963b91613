// Stand-in for Play services' Places entry point (Google's Places server can't be had here): the
// place APIs answer through the platform's Geocoder instead (see GeoDataApi).
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api a = new Api("Places.GEO_DATA_API");
    public static final Api b = new Api("Places.PLACE_DETECTION_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();
    public static final GeoDataApi c = GeoDataApi;

    private Places() {
    }

    /** The geo-data client the screens keep. */
    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }
}
