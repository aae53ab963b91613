/*
 * Offers one static call that asks the input method manager to hide the soft keyboard for the
 * window that holds a given view.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    /**
     * Any failure is ignored, and the keyboard simply stays open.
     */
    public static void hideKeyboard(Activity activity, View view) {
        try {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
