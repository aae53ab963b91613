/*
 * Exercises Route_Navigation against a local directions server, with TestGeocoder resolving Lyon
 * and the location provider ready but holding no fix until fix is called. setUp starts
 * directions.DirectionsServer on a free port and points the directions.url system property at it;
 * tearDown clears the property and stops the server, so no test leaves its URL for the next. A
 * route is asked for by clicking find_route and read back as map text: the markers appear right
 * away, while the line needs the HTTP answer, which is why LINE is waited for.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Route_Navigation: a route from the current fix to a picked destination, and the hand-off to Maps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class RouteNavigationTest {
    /**
     * The route line expected from the local server: three points from the fix at Paris to Lyon.
     */
    private static final String LINE = "line: 3 points from 48.85,2.35 to 45.76,4.84";
    private HttpServer server;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; url reads the chosen one back.
        server = directions.DirectionsServer.start(0);
        System.setProperty("directions.url", url(server));
        TestGeocoder.reset();
        TestGeocoder.place("Lyon, France", 45.76, 4.84);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        System.clearProperty("directions.url");
        server.stop(0);
    }

    private static String url(HttpServer s) {
        // Only host and port come from the server, so the good and broken servers share the same
        // path.
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/maps/api/directions/json?";
    }

    private Route_Navigation launchWithDestination() throws Exception {
        final Route_Navigation screen = Robolectric.buildActivity(Route_Navigation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.pick(screen.findViewById(R.id.route_destination_address), "Lyon");
        // Lyon resolves later, so the helper returns only once destinationLatLng is set.
        TestSupport.waitFor(() -> screen.destinationLatLng != null);
        return screen;
    }

    private void fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        location.setTime(System.currentTimeMillis());
        // Simulating the fix and idling the main looper delivers it to the running screen.
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String findRoute(Route_Navigation screen) {
        screen.findViewById(R.id.find_route).performClick();
        // The text is read right after the click, so it may not hold the line yet; callers that
        // need it wait.
        return TestSupport.mapText(screen, R.id.map);
    }

    @Test
    public void findRouteDrawsTheRouteAndStartNavigationOpensMaps() throws Exception {
        // A screen with no destination only toasts; a second screen with Lyon picked but no fix
        // yet toasts to try again.
        Route_Navigation screen = Robolectric.buildActivity(Route_Navigation.class).setup().get();
        findRoute(screen);
        assertEquals("Please enter destination !!", ShadowToast.getTextOfLatestToast());

        screen = launchWithDestination();
        findRoute(screen);
        assertEquals("Please Try Again !!", ShadowToast.getTextOfLatestToast());

        fix();
        String map = findRoute(screen);
        // The markers for the fix and the geocoded destination are already present in the text
        // returned by findRoute.
        assertTrue(map, map.contains("marker: Current Location at 48.85,2.35"));
        assertTrue(map, map.contains("marker: Lyon, France at 45.76,4.84"));
        final Route_Navigation shown = screen;
        TestSupport.waitFor(() -> TestSupport.mapText(shown, R.id.map).contains(LINE));

        TestSupport.installViewer(TestSupport.MAPS, "google.navigation");
        screen.findViewById(R.id.start_navigation).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Navigation hands Maps the destination coordinates, not its name.
        assertEquals("google.navigation:q=45.76,4.84", started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());

        // Buttons and types are paired by index; the newline after the type makes the check match
        // the whole type line.
        int[] buttons = {R.id.satellite_navmap, R.id.terrain_navmap, R.id.normal_navmap};
        String[] types = {"satellite", "terrain", "normal"};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertTrue(TestSupport.mapText(screen, R.id.map).startsWith("type: " + types[i] + "\n"));
        }
    }

    @Test
    public void aMalformedDirectionsBodyDrawsNoLine() throws Exception {
        // Loopback server on a free port whose body stops partway through the JSON, so the routes
        // cannot be parsed.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "{\"routes\":[{\"legs\":".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            final Route_Navigation screen = launchWithDestination();
            fix();
            // Only the first find_route goes to the broken server.
            System.setProperty("directions.url", url(broken));
            findRoute(screen);
            // The good route is asked for second; its line comes after the broken answer is handled.
            System.setProperty("directions.url", url(server));
            findRoute(screen);
            TestSupport.waitFor(() -> TestSupport.mapText(screen, R.id.map).contains(LINE));
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one
            // counts every line: entry; it must be 1, the broken answer having drawn none.
            assertEquals(1, TestSupport.mapText(screen, R.id.map).split("line:", -1).length - 1);
        } finally {
            // Stopped in finally so its port is released even when an assertion fails.
            broken.stop(0);
        }
    }
}
