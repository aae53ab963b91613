// Stand-in for Play services' Places entry point (Google's Places server can't be had here): the
// place APIs answer through the platform's Geocoder instead (see GeoDataApi).
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }

    /** The geo-data client the screens keep. */
    public static GeoDataClient getGeoDataClient(Context context) {
        // The context is ignored, while Play services builds the client on it.
        return new GeoDataClient();
    }
}
