// Stand-in for Play services' AutocompletePrediction (Google's Places server can't be had here): one
// Geocoder answer for typed text. Its full text is also its place id.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String fullText;

    public AutocompletePrediction(String fullText) {
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return fullText;
    }

    /** The full text; matched parts are not marked, so the style is not applied. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}
