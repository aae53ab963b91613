// Stand-in for Play services' ResolvableApiException: location settings are off; the resolution
// opens the system location settings.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends Exception {
    private final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

    public ResolvableApiException() {
        super("Location settings are not satisfied");
    }

    /**
     * Starts the settings activity directly; Play services sends the status's pending intent
     * instead.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(intent, requestCode);
    }
}
