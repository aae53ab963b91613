/*
 * Checks the route hub, the two-step source-then-destination route and the smarter route under
 * Robolectric, with the TestGeocoder shadow resolving addresses. setUp registers Paris and Lyon so
 * every address pick resolves to fixed coordinates, and both flows must end the same way: one
 * saved route from Paris to Lyon in MapDatabaseHelper, then a Google Maps directions intent built
 * from those coordinates, after which the screen finishes. Address picks do not resolve at once,
 * so each test waits for the screen's LatLng field before going on.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The route hub, the source-then-destination route and the smarter route. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class RouteFinderTest {
    /**
     * Source 48.85,2.35 and destination 45.76,4.84 are the Paris and Lyon points registered in
     * setUp, in driving mode.
     */
    private static final String DIRECTIONS = "http://maps.google.com/maps?f=d&saddr=48.85,2.35&daddr=45.76,4.84&travelmode=driving";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reset first because TestGeocoder holds its places in static state across tests.
        TestGeocoder.reset();
        TestGeocoder.place("Paris, France", 48.85, 2.35);
        TestGeocoder.place("Lyon, France", 45.76, 4.84);
    }

    /**
     * Expects the success toast and exactly one stored route, Paris, France to Lyon, France, with
     * the registered latitude of Paris and longitude of Lyon.
     */
    private void assertSavedParisToLyon() {
        assertEquals("Map has been Saved", ShadowToast.getTextOfLatestToast());
        List<SavedRoute> routes = new MapDatabaseHelper(app).getRoutes();
        assertEquals(1, routes.size());
        SavedRoute route = routes.get(0);
        assertEquals("Paris, France", route.source);
        assertEquals("Lyon, France", route.destination);
        assertEquals(48.85, route.startLocation.latitude, 1e-9);
        assertEquals(4.84, route.endLocation.longitude, 1e-9);
    }

    private void assertOpenedDirections(android.app.Activity screen) {
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(DIRECTIONS, started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());
        // Showing the route must also finish the screen.
        assertTrue(screen.isFinishing());
    }

    private Intent speech(String text) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(text)));
    }

    @Test
    public void routeButtonsOpenSourceAndSmarterRoute() {
        Route hub = Robolectric.buildActivity(Route.class).setup().get();
        hub.findViewById(R.id.route_finders).performClick();
        assertEquals(Route_Source.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.smart_route).performClick();
        assertEquals(Smarter_Route.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sourceThenDestinationSavesAndShowsTheRoute() throws Exception {
        final Route_Source source = Robolectric.buildActivity(Route_Source.class).setup().get();
        // Clicking next before any address only toasts.
        source.findViewById(R.id.next).performClick();
        assertEquals("Enter start address", ShadowToast.getTextOfLatestToast());

        TestSupport.pick(source.findViewById(R.id.source_address), "Paris");
        TestSupport.waitFor(() -> source.sourceLatLng != null);
        source.findViewById(R.id.next).performClick();
        Intent next = shadowOf(source).getNextStartedActivity();
        assertEquals(Route_Destination.class.getName(), next.getComponent().getClassName());
        // The resolved name travels under the extra key source_addressss and its coordinates under
        // src_lat; Route_Destination is built from this same intent.
        assertEquals("Paris, France", next.getStringExtra("source_addressss"));
        assertEquals(2.35, ((LatLng) next.getParcelableExtra("src_lat")).longitude, 1e-9);

        // Permission is granted before the destination screen is built, and its map must open at
        // the source point passed in, 48.85,2.35.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final Route_Destination destination = Robolectric.buildActivity(Route_Destination.class, next).setup().get();
        assertTrue(TestSupport.mapText(destination, R.id.dest_map).contains("camera: 48.85,2.35 zoom"));
        TestSupport.pick(destination.findViewById(R.id.des_address), "Lyon");
        TestSupport.waitFor(() -> destination.destinationLatLng != null);
        // After a spoken answer under request code 103, saving toasts instead of saving; only the
        // place result under 104 below, carrying Lyon's name and coordinates, lets the save go
        // through.
        destination.onActivityResult(103, Activity.RESULT_OK, speech("Marseille"));
        destination.findViewById(R.id.save_map).performClick();
        assertEquals("Pease enter address first", ShadowToast.getTextOfLatestToast());
        destination.onActivityResult(104, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_NAME, "Lyon, France").putExtra(PlaceAutocomplete.EXTRA_LATLNG, new LatLng(45.76, 4.84)));
        destination.findViewById(R.id.save_map).performClick();
        assertSavedParisToLyon();

        // The viewer is registered for the http scheme because the directions intent uses an http
        // URL.
        TestSupport.installViewer(TestSupport.MAPS, "http");
        destination.findViewById(R.id.show_ROUT).performClick();
        assertOpenedDirections(destination);
    }

    @Test
    public void smarterRouteFillsTheCurrentAddressSavesAndShowsTheRoute() throws Exception {
        // Fine location, GPS and a last fix at Paris stamped with the current time are set before
        // launch, so the map opens there at zoom 17.0.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        final Smarter_Route screen = Robolectric.buildActivity(Smarter_Route.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.mapText(screen, R.id.smart_map).contains("camera: 48.85,2.35 zoom 17.0"));
        screen.findViewById(R.id.smart_find_route).performClick();
        assertEquals("Please Enter Locations", ShadowToast.getTextOfLatestToast());
        final TextView sourceField = screen.findViewById(R.id.source_address_search);
        // A cancelled answer for request code 102 after the source mike changes nothing, and the
        // OK answer after the destination mike must leave the source field empty.
        screen.open_mike(screen.findViewById(R.id.source_microphone));
        screen.onActivityResult(102, Activity.RESULT_CANCELED, null);
        screen.open_mike(screen.findViewById(R.id.destination_microphone));
        screen.onActivityResult(102, Activity.RESULT_OK, speech("Lyon"));
        assertEquals("", sourceField.getText().toString());

        TestSupport.pick(screen.findViewById(R.id.destination_address_search), "Lyon");
        TestSupport.waitFor(() -> screen.destinationLatLng != null);

        // A simulated fix at Paris reaches the screen; the current-location button then starts
        // FetchIntentServiceAddress, which is run here by hand, and its answer must fill the
        // source field with Paris, France.
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.my_currentLocation).performClick();
        Intent lookup = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FetchIntentServiceAddress.class, lookup).create().startCommand(0, 1);
        TestSupport.waitFor(() -> sourceField.getText().toString().equals("Paris, France"));

        // Saving uses both points: the source from the address service, the destination from the
        // Lyon pick.
        screen.findViewById(R.id.smart_save_map).performClick();
        assertSavedParisToLyon();

        TestSupport.installViewer(TestSupport.MAPS, "http");
        screen.findViewById(R.id.smart_find_route).performClick();
        assertOpenedDirections(screen);
    }
}
