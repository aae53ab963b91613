package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Helpers shared by the tests. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper (and any other) until the condition holds, for work done on other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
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
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(mapId);
        return ((TextView) fragment.getView()).getText().toString();
    }
}
