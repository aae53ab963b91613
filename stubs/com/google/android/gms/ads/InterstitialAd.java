// Stand-in for Play services' InterstitialAd (an ad service can't be had here): a load never fills,
// so it is never loaded, never shown and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here; Play services requires one before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Never: nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded to show. */
    public void show() {
    }
}
