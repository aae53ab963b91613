/*
 * Helpers used across the tests: a poll loop for results that arrive from other threads, a reader
 * for a map fragment's text, a way to register outside apps that open VIEW links, and a driver
 * that picks an address field's first suggestion. Nothing is kept here, but a registered viewer
 * stays in the package manager for the rest of the test.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** Helpers shared by the tests. */
final class TestSupport {
    static final String MAPS = "com.google.android.apps.maps";

    private TestSupport() {
    }

    /** Runs the main looper (and any other) until the condition holds, for work done on other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows ten seconds of wall time. The condition is checked before any idling, so one that
        // already holds returns at once, and the 10 ms sleep gives worker threads time to post
        // their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            Thread.sleep(10);
        }
    }

    /** The text in which a map stand-in shows what the screen drew. */
    static String mapText(android.support.v4.app.FragmentActivity activity, int mapId) {
        // A map view that isn't a TextView makes the cast throw.
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(mapId);
        return ((TextView) fragment.getView()).getText().toString();
    }

    /** Lets an app of the given package open VIEW links with these schemes (Google Maps, a browser). */
    static void installViewer(String pkg, String... schemes) {
        // The activity name is made up from the package. A second call with the same package
        // reuses the activity but adds another filter.
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity with an implicit intent only matches filters that list CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(viewer, filter);
    }

    /** Types text in an address field and clicks the first suggestion in its drop-down. */
    static void pick(final AutoCompleteTextView field, String text) throws Exception {
        field.requestFocus();
        field.setText(text);
        waitFor(() -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        // Idling after showDropDown lets the popup list lay out before its first item is clicked.
        // mPopup is the field's private popup, reached by reflection.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).performItemClick(0);
    }
}
