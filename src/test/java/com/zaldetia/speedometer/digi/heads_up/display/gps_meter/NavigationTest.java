/*
 * Launches the navigation hub, the voice navigation screen and the path picker under Robolectric
 * and checks the intents each one starts. The two hand-off tests first register a Maps viewer for
 * the google.navigation scheme, then feed the screen's own outgoing request back to it with
 * receiveResult, so the answer arrives under the request code the screen chose. Each expected Maps
 * intent names the Google Maps package and carries a google.navigation URI built from either a
 * spoken name or picked coordinates.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Navigation: its hub, voice navigation and the path picker, each handing off to Google Maps. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void hubButtonsOpenTheirScreens() {
        Navigation hub = Robolectric.buildActivity(Navigation.class).setup().get();
        // Buttons and expected screens are paired by index, and each click is checked against the
        // next started activity, so both arrays must stay in the same order.
        int[] buttons = {R.id.voice_navigation, R.id.route_navigation, R.id.pathpicker};
        Class<?>[] screens = {VoiceNavigation.class, Route_Navigation.class, PathPicker.class};
        for (int i = 0; i < 3; i++) {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void spokenPlaceIsSentToMapsNavigation() {
        TestSupport.installViewer(TestSupport.MAPS, "google.navigation");
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(VoiceNavigation.class).setup().get());
        // Setup alone starts speech recognition for a result; that request is kept so its intent
        // can be answered with receiveResult.
        ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        // One recognised phrase is returned, Eiffel Tower, and it must reach Maps URL-encoded, the
        // space becoming %20.
        screen.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("Eiffel Tower"))));
        Intent maps = screen.getNextStartedActivity();
        assertEquals("google.navigation:q=Eiffel%20Tower", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }

    @Test
    public void pickedPlaceIsSentToMapsNavigationAndCancelStartsNothing() {
        TestSupport.installViewer(TestSupport.MAPS, "google.navigation");
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(PathPicker.class).setup().get());
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.intent.getAction());
        // The picker request also shows up as a plain started activity; it is drained here,
        // otherwise the null checks below would find it.
        screen.getNextStartedActivity(); // the picker itself

        // A cancelled pick starts nothing.
        screen.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(screen.getNextStartedActivity());

        // An OK result with neither name nor coordinates toasts and starts nothing.
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Please Try again!", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getNextStartedActivity());

        // With both a name and coordinates, the navigation query uses the coordinates, not the
        // name.
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_NAME, "Eiffel Tower")
                .putExtra(PlaceAutocomplete.EXTRA_LATLNG, new LatLng(48.8583701, 2.2944813)));
        Intent maps = screen.getNextStartedActivity();
        assertEquals("google.navigation:q=48.8583701,2.2944813", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
