// Stand-in for Play services' PlaceAutocomplete (Google's autocomplete screen is
// another program): reads the picked place back from a result intent's extras, a name string under
// EXTRA_NAME and a LatLng parcelable under EXTRA_LATLNG. PlacePicker.getPlace reads the same extras.
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {
    public static final String EXTRA_NAME = "com.google.android.gms.location.places.extra.NAME";
    public static final String EXTRA_LATLNG = "com.google.android.gms.location.places.extra.LATLNG";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent data) {
        LatLng latLng = data.getParcelableExtra(EXTRA_LATLNG);
        return new Place(data.getStringExtra(EXTRA_NAME), latLng);
    }
}
