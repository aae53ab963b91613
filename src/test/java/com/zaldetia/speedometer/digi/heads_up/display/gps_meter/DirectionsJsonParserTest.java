/*
 * Checks DirectionsJsonParser by building Directions-shaped JSON from encoded step strings. Each
 * route's decoded points are flattened to text and compared with expected values.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** DirectionsJsonParser: encoded polylines to points, in order, one list per route. */
@RunWith(RobolectricTestRunner.class)
public class DirectionsJsonParserTest {
    private static String step(String points) {
        // Wraps an encoded string as one step object. The string is inserted raw, so it must not
        // contain quotes or backslashes.
        return "{\"polyline\":{\"points\":\"" + points + "\"}}";
    }

    private static List<String> parse(String json) throws Exception {
        List<String> routes = new ArrayList<>();
        for (List<HashMap<String, String>> path : new DirectionsJsonParser().parse(new JSONObject(json))) {
            StringBuilder text = new StringBuilder();
            for (HashMap<String, String> point : path) {
                // Parsing and re-appending prints each coordinate in Double form, so 1 appears as
                // 1.0.
                text.append(Double.parseDouble(point.get("lat"))).append(',')
                        .append(Double.parseDouble(point.get("lng"))).append(' ');
            }
            // Points read lat,lng and are separated by single spaces; trim drops the trailing one.
            routes.add(text.toString().trim());
        }
        return routes;
    }

    @Test
    public void decodesThePublishedExample() throws Exception {
        List<String> routes = parse("{\"routes\":[{\"legs\":[{\"steps\":[" + step("_p~iF~ps|U_ulLnnqC_mqNvxq`@") + "]}]}]}");
        // routes.toString wraps the single route's text in list brackets.
        assertEquals("[38.5,-120.2 40.7,-120.95 43.252,-126.453]", routes.toString());
    }

    @Test
    public void keepsStepsInOrderAcrossLegsWithOneListPerRoute() throws Exception {
        // Each step's polyline starts afresh from 0,0.
        String json = "{\"routes\":["
                + "{\"legs\":[{\"steps\":[" + step("_ibE_seK_seK_seK") + "," + step("_qo]_{rc@") + "]},"
                + "{\"steps\":[" + step("_evi@_oyo@") + "]}]},"
                + "{\"legs\":[{\"steps\":[" + step("_y|u@_c`|@") + "]}]}]}";
        List<String> routes = parse(json);
        // The steps of both legs merge in order into the first route's list, while the second
        // route gets its own list.
        assertEquals(2, routes.size());
        assertEquals("1.0,2.0 3.0,4.0 5.0,6.0 7.0,8.0", routes.get(0));
        assertEquals("9.0,10.0", routes.get(1));
        // An empty routes array yields no route lists rather than an exception.
        assertEquals(0, parse("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}").size());
    }
}
