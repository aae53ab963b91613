/*
 * Runs the address lookup service under Robolectric, with TestGeocoder as its shadow geocoder.
 * fetch builds a start intent that carries a ResultReceiver and a fixed Location under
 * package-prefixed extra keys. It starts the service, waits until the receiver has been called,
 * and returns the code and the message. Each test sets the geocoder's answer or failure first and
 * then checks what comes back.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.bitapps19.trackinglocation.traveldirection.offline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.Callable;

/** The address lookup service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class FetchAddressTest {
    /**
     * Prefix for the service's extra and result keys; each key is this package name followed by
     * the key name.
     */
    private static final String PKG = "com.zaldetia.speedometer.digi.heads_up.display.gps_meter.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // TestGeocoder keeps static state, such as failure, so it is reset before every test.
        TestGeocoder.reset();
    }

    /** Asks the service for the address at a point; returns the result code then the message. */
    private String[] fetch() throws Exception {
        final String[] result = new String[2];
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                // The message is stored before the code because the wait below checks only
                // result[0], so the message is already there once the code is seen.
                result[1] = data.getString(PKG + "RESULT_DATA_KEY");
                result[0] = String.valueOf(resultCode);
            }
        };
        Location location = new Location("gps");
        // The first test registers its address at these same coordinates.
        location.setLatitude(48.5);
        location.setLongitude(2.25);
        Intent intent = new Intent(app, FetchIntentServiceAddress.class)
                .putExtra(PKG + "RECEIVER", receiver).putExtra(PKG + "LOCATION_DATA_EXTRA", location);
        // startCommand(0, 1) passes no flags and start id 1, which runs the request for the intent
        // above.
        Robolectric.buildService(FetchIntentServiceAddress.class, intent).create().startCommand(0, 1);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result;
    }

    @Test
    public void addressLinesAreSentJoined() throws Exception {
        TestGeocoder.place("1 Rue de Rivoli", 48.5, 2.25).setAddressLine(1, "Paris");
        String[] result = fetch();
        // Code 0 means an address was found; its lines arrive joined by the platform line
        // separator.
        assertEquals("0", result[0]);
        assertEquals("1 Rue de Rivoli" + System.getProperty("line.separator") + "Paris", result[1]);
    }

    @Test
    public void failuresAreSentWithCodeOne() throws Exception {
        // With no place registered at the point, the result is code 1 with the no-address message.
        String[] result = fetch();
        assertEquals("1", result[0]);
        assertEquals(app.getString(R.string.no_address_found), result[1]);

        // A geocoder IOException also gives code 1, but with the service-not-available message.
        TestGeocoder.failure = new IOException("offline");
        result = fetch();
        assertEquals("1", result[0]);
        assertEquals(app.getString(R.string.service_not_available), result[1]);
    }
}
