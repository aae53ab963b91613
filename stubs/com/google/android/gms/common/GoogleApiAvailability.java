// Stand-in for Play services' GoogleApiAvailability: its error dialog is a plain AlertDialog that
// names the error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * requestCode is unused here; Play services' dialog starts its fix with it.
     */
    public AlertDialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .create();
    }
}
