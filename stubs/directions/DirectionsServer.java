// Stand-in for Google's Directions web service (a routing server can't be had here): a small local
// HTTP server answering /maps/api/directions/json with one route whose polyline runs straight from
// origin to destination. Point the app at it with -Ddirections.url=<the base URL it prints>.
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class DirectionsServer {
    static final String PATH = "/maps/api/directions/json";
    private static final String INVALID = "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";

    private DirectionsServer() {
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int code = 200;
                String body;
                if (!PATH.equals(exchange.getRequestURI().getPath())) {
                    code = 404;
                    body = "";
                } else {
                    body = answer(exchange.getRequestURI().getRawQuery());
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }

    /**
     * Only origin and destination are read, and key, mode, waypoints and all other parameters are
     * ignored, whereas the Directions service requires a key and honours those options.
     */
    static String answer(String rawQuery) throws UnsupportedEncodingException {
        double[] origin = null;
        double[] destination = null;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (name.equals("origin")) {
                    origin = parsePoint(value);
                } else if (name.equals("destination")) {
                    destination = parsePoint(value);
                }
            }
        }
        if (origin == null || destination == null) {
            return INVALID;
        }
        double[] middle = {(origin[0] + destination[0]) / 2, (origin[1] + destination[1]) / 2};
        // The route is one leg with one step holding only a polyline through the midpoint, while
        // the real service follows roads and also gives distances, durations, locations,
        // instructions and an overview_polyline.
        String points = encode(new double[][]{origin, middle, destination});
        // Encoded polylines may hold backslashes, which JSON strings must escape.
        return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\""
                + points.replace("\\", "\\\\") + "\"}}]}]}]}";
    }

    /** "lat,lng" in degrees, or null when it is not that. */
    static double[] parsePoint(String value) {
        // Addresses and place IDs fail here and give INVALID_REQUEST, while the real service
        // geocodes them.
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (!(lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180)) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Encodes points in the encoded-polyline format: each point as the change from the one before
     * in 5-decimal fixed point, sign folded into the lowest bit, written as 5-bit chunks plus 63
     * with 0x20 marking that another chunk follows.
     */
    static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        int lastLat = 0;
        int lastLng = 0;
        for (double[] point : points) {
            int lat = (int) Math.round(point[0] * 1E5);
            int lng = (int) Math.round(point[1] * 1E5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(int value, StringBuilder out) {
        int v = value < 0 ? ~(value << 1) : (value << 1);
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        HttpServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?");
    }
}
