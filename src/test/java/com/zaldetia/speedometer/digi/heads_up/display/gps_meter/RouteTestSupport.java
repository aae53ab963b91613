package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** Helpers for the route screens' tests. */
final class RouteTestSupport {
    private RouteTestSupport() {
    }

    /** Types text in an address field and clicks the first suggestion in its drop-down. */
    static void pick(final AutoCompleteTextView field, String text) throws Exception {
        field.requestFocus();
        field.setText(text);
        TestSupport.waitFor(() -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).performItemClick(0);
    }

    /** Lets Google Maps open VIEW intents with the given scheme. */
    static void installMaps(String scheme) {
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(maps, filter);
    }
}
