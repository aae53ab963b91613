/*
 * Drives the current-location, traffic and nearby-places activities under Robolectric and checks
 * what they draw on their maps, which toasts they show and which intents they start. The locate
 * helper grants fine location, turns the GPS provider on and sets its last fix, so it must run
 * before an activity is built for that activity to see the fix, and at builds those fixes. After
 * setup the tests idle the main looper so work posted during launch has run before the map text is
 * read. Nearby_Places_tab.currentLocation is static and outlives a test, so the tests that read it
 * set it to null first.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Current location, traffic and nearby places screens. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /**
     * The shadow permission and location settings below are applied to this application, and
     * activities built later in the same test see them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Permission held and GPS on, with the given last fix (or none). */
    private void locate(Location fix) {
        // Permission comes first, then the provider settings, so an activity built afterwards
        // finds both; passing null leaves GPS on with no last fix, which is how the no-fix case is
        // set up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private Location at(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Gives the fix a constant nonzero time; the route tests in this package stamp their fixes
        // with the current clock instead.
        fix.setTime(1000);
        return fix;
    }

    /**
     * Pops the next activity intent started through the application, so each call returns a later
     * one, or null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void currentLocationMarksTheLastFix() {
        locate(at(48.5, 2.25));
        Current_Location screen = Robolectric.buildActivity(Current_Location.class).setup().get();
        // Runs the work posted to the main looper during setup, so the map reflects the last fix
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String map = TestSupport.mapText(screen, R.id.current_map);
        // Expects a marker and a camera at the fix from at, 48.5,2.25, with zoom 17.0; the map
        // text is the assertion message so a failure shows it.
        assertTrue(map, map.contains("marker: Current Location at 48.5,2.25"));
        assertTrue(map, map.contains("camera: 48.5,2.25 zoom 17.0"));
    }

    @Test
    public void currentLocationWithoutFixOrPermission() {
        // The first launch has no permission granted, so the screen must ask for fine location.
        Current_Location screen = Robolectric.buildActivity(Current_Location.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Then permission and GPS are on but there is no last fix: the screen toasts and its map
        // gets no marker at all.
        locate(null);
        screen = Robolectric.buildActivity(Current_Location.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("location Not found", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.mapText(screen, R.id.current_map).contains("marker"));
    }

    @Test
    @Config(shadows = TestGeocoder.class)
    public void trafficShowsTrafficFindsCitiesAndSwitchesType() throws Exception {
        // TestGeocoder keeps its places in static state, so it is reset before Paris, France is
        // registered at 48.5,2.25.
        TestGeocoder.reset();
        TestGeocoder.place("Paris, France", 48.5, 2.25);
        locate(null);
        final TrafficFinder screen = Robolectric.buildActivity(TrafficFinder.class).setup().get();
        // Before any search the traffic map starts as satellite with traffic on.
        assertTrue(TestSupport.mapText(screen, R.id.traffic_map).startsWith("type: satellite\ntraffic: on"));

        final AutoCompleteTextView city = screen.findViewById(R.id.search_city);
        // The prefix Par should yield exactly one suggestion from the registered place; the test
        // waits on the adapter count rather than reading it at once.
        city.setText("Par");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return city.getAdapter().getCount() == 1;
            }
        });
        // Clicking position 0 with null views picks that suggestion, after which the camera must
        // move to the geocoded 48.5,2.25 at zoom 17.0.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TestSupport.mapText(screen, R.id.traffic_map).contains("camera: 48.5,2.25 zoom 17.0");
            }
        });

        // Buttons and types are paired by index; satellite is clicked last, so the map ends on the
        // type it started with.
        int[] buttons = {R.id.normal_map, R.id.terrain_map, R.id.satellite_map};
        String[] types = {"normal", "terrain", "satellite"};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertTrue(TestSupport.mapText(screen, R.id.traffic_map).startsWith("type: " + types[i]));
        }
    }

    @Test
    public void nearbySearchOpensMapsForTheCity() {
        // Registers a viewer for the Maps package and the geo scheme before the screen starts its
        // search intent.
        TestSupport.installViewer(TestSupport.MAPS, "geo");
        Nearby_Places_tab screen = Robolectric.buildActivity(Nearby_Places_tab.class).setup().get();
        screen.findViewById(R.id.search_btn).performClick();
        // With the search bar empty, clicking search only toasts.
        assertEquals("Please enter city name first", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.searchbar)).setText("Paris");
        screen.findViewById(R.id.search_btn).performClick();
        Intent started = nextStarted();
        // A typed city is searched with 0,0 as the centre and the text as the query, sent to the
        // Google Maps package.
        assertEquals("geo:0,0?q=Paris", started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }

    @Test
    public void nearbyFetchesTheLocationOnceItIsGranted() {
        // The static field may still hold a location from an earlier test, so it is cleared before
        // launch.
        Nearby_Places_tab.currentLocation = null;
        Nearby_Places_tab screen = Robolectric.buildActivity(Nearby_Places_tab.class).setup().get();
        // The permission request made during setup is answered with two grants, and the fix is set
        // only after launch, so the check shows the location is read after the grant.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        locate(at(48.5, 2.25));
        screen.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The fix's longitude 2.25 must reach the static field.
        assertEquals(2.25, Nearby_Places_tab.currentLocation.longitude, 0);
    }

    @Test
    public void nearbyCategoriesSearchAroundHereBetweenAdRows() {
        TestSupport.installViewer(TestSupport.MAPS, "geo");
        Nearby_Places_tab.currentLocation = null;
        locate(at(48.5, 2.25));
        Nearby_Places_tab screen = Robolectric.buildActivity(Nearby_Places_tab.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view is measured and laid out at 480 by 8000 pixels so that the RecyclerView
        // binds rows and all 13 checked below can be found by adapter position.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
        RecyclerView list = screen.findViewById(R.id.nearbyplaces_recycler);

        // Position 6 is the Bakery category, and its search is centred on the fix 48.5,2.25
        // instead of 0,0.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals("geo:48.5,2.25?q=Bakery", nextStarted().getDataString());
        // Every sixth row is an ad: among positions 0 to 12 that is 5 and 11, so position 6 is the
        // first category after an ad.
        for (int i = 0; i < 13; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i % 6 == 5, row instanceof AdView);
        }
    }
}
