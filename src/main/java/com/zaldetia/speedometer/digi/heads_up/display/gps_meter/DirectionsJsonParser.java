/*
 * Turns a Directions JSON answer into point lists. parse walks routes, then legs, then steps, and
 * hands each step's encoded polyline to decodePolyline, which appends the decoded points to that
 * route's single list. Points therefore come out in step order, with the legs joined end to end.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions web-service answer: one list per route, holding the decoded points of all its
 * legs' steps in order, each point a map with "lat" and "lng" as strings.
 */
public class DirectionsJsonParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // A missing routes, legs, steps, polyline or points key makes getJSONArray or getString
        // throw JSONException to the caller; an empty routes array gives an empty list.
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            // One list per route, shared by all of its legs and steps.
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String encoded = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    decodePolyline(encoded, path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes the encoded-polyline format: each point is the change from the one before in
     * 5-decimal fixed point, sign folded into the lowest bit, written as 5-bit chunks plus 63 with
     * 0x20 marking that another chunk follows.
     */
    private void decodePolyline(String encoded, List<HashMap<String, String>> path) {
        // lat and lng are running sums in units of 1E-5 degrees, restarting at zero for every
        // encoded string.
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int n = 0; n < 2; n++) {
                int b;
                int shift = 0;
                int result = 0;
                do {
                    // If the string ends in the middle of a value, charAt throws
                    // StringIndexOutOfBoundsException.
                    b = encoded.charAt(index++) - 63;
                    // The low 5 bits of each chunk go in at growing shifts: the first chunk fills
                    // bits 0 to 4, the next bits 5 to 9, and so on.
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit holds the sign: a result of 4 gives 2, and a result of 3 gives
                // ~1, which is -2.
                value[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            HashMap<String, String> point = new HashMap<>();
            // Example: a running lat of 3850000 becomes 38.5.
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
