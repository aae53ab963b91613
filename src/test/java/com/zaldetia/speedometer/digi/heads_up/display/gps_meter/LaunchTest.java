/*
 * Drives the launch screen, the privacy screen and the home screen under Robolectric and checks
 * the intents they start. Each test builds a fresh activity with setup and then clicks views.
 * Started intents are popped off the shadow activity's queue in the order they were fired. Tests
 * that need a web page handled first install an https viewer through TestSupport.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.bitapps19.trackinglocation.traveldirection.offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The launch screen, the privacy page and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Store page address that the rate buttons open and the share messages carry; it is compared
     * exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.bitapps19.trackinglocation.traveldirection.offline";

    private Start_Activity launch() {
        // setup() takes the activity through create, start, resume and visible, as on a real
        // launch.
        return Robolectric.buildActivity(Start_Activity.class).setup().get();
    }

    private String clickAndGetStartedUri(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked only
        // against the intents it fired; null means nothing was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    @Test
    public void launchAsksForLocationChecksSettingsAndStartsHome() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With location switched off, the screen is expected to send the user to the location
        // settings.
        shadowOf(locationManager).setLocationEnabled(false);
        Start_Activity activity = launch();
        ShadowActivity screen = shadowOf(activity);

        // The permission request made during launch must carry request code 1 and include fine
        // location.
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Runs the work posted to the main looper, where the settings request is expected to
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = screen.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Request code 2; feeding back RESULT_OK under it must produce the enabled toast.
        assertEquals(2, settings.requestCode);
        screen.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("Location has Enabled", ShadowToast.getTextOfLatestToast());

        // After the settings round trip, the start button opens MainActivity.
        activity.findViewById(R.id.start_btn).performClick();
        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchWithLocationOnAndPermissionHeldAsksNothing() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Location is enabled, GPS is on and fine permission is granted before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Start_Activity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        // In that state, no settings screen is started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void privacyOpensThePrivacyPage() {
        Start_Activity activity = launch();
        activity.findViewById(R.id.show_privacy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Privacy.class.getName(), started.getComponent().getClassName());

        Privacy privacy = Robolectric.buildActivity(Privacy.class, started).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the word, ignoring case, so any
        // visible mention of location passes.
        privacy.getWindow().getDecorView().findViewsWithText(shown, "location", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }

    @Test
    public void shareRateAndMoreAppsOpenTheirPages() {
        Start_Activity activity = launch();
        // Nothing opens web pages yet: rate and more apps do nothing.
        assertNull(clickAndGetStartedUri(activity, R.id.rate_us_app));
        assertNull(clickAndGetStartedUri(activity, R.id.more_apps));

        // Once an https viewer exists, rate opens the store page exactly, while more apps opens a
        // developer page matched only by its prefix.
        TestSupport.installViewer("org.example.browser", "https");
        assertEquals(STORE, clickAndGetStartedUri(activity, R.id.rate_us_app));
        assertTrue(clickAndGetStartedUri(activity, R.id.more_apps).startsWith("https://play.google.com/store/apps/developer?id="));

        // Share goes through a chooser. The real share intent sits inside it as EXTRA_INTENT and
        // carries the store address as text.
        activity.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsTheExitDialog() {
        // The viewer is installed before launch so that the dialog's rate button has somewhere to
        // go.
        TestSupport.installViewer("org.example.browser", "https");
        Start_Activity activity = launch();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the activity running.
        dialog.findViewById(R.id.no_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Rate opens the store page but leaves the activity open. Each case needs its own back
        // press because each click is made on the latest dialog.
        dialog.findViewById(R.id.rate_btn).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Only yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.street_view, R.id.navigation_btn, R.id.route_btn, R.id.saved_map,
                R.id.current_location, R.id.traffic_finder, R.id.nearby_places};
        // buttons and screens are parallel arrays: entry i of one must match entry i of the other,
        // so both need the same order and length.
        Class<?>[] screens = {StreetView.class, Navigation.class, Route.class, Saved_Map.class,
                Current_Location.class, TrafficFinder.class, Nearby_Places_tab.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each click's started intent is popped at once, so the next pass of the loop sees
            // only its own.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // On the home screen, rate_app also opens the store page, and share_app sends the same
        // address.
        TestSupport.installViewer("org.example.browser", "https");
        assertEquals(STORE, clickAndGetStartedUri(home, R.id.rate_app));
        home.findViewById(R.id.share_app).performClick();
        Intent shared = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
