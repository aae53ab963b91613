// Stand-in for Play services' PlacePicker (Google's picker screen is another program): builds the
// intent for a place-picking screen and reads the picked place back from its result (the extras
// documented in PlaceAutocomplete).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public final class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    private PlacePicker() {
    }

    public static Place getPlace(Intent data, Context context) {
        return PlaceAutocomplete.getPlace(context, data);
    }

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Never throws the declared exceptions, while Play services throws them when it is
            // missing or needs updating.
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
