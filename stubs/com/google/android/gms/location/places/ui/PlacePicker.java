// Stand-in for Play services' PlacePicker (Google's picker screen is another program): builds the
// intent for a place-picking screen and reads the picked place back from its result (the extras
// documented in com.google.android.gms.location.places.a.a_2).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.a.a_2;

public final class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    private PlacePicker() {
    }

    public static Place getPlace(Intent data, Context context) {
        return a_2.a(context, data);
    }

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        public Intent build(Activity activity)
                throws com.google.android.gms.common.h, com.google.android.gms.common.g {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
