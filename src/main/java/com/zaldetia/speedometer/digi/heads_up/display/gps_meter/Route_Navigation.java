/*
 * Shows a map screen where the user picks a destination from place suggestions, typed or spoken,
 * then draws a route from the latest device fix to it and can hand off to an external navigation
 * app. Location fixes flow through locationCallback into currentLatLng. Choosing a suggestion
 * resolves its place ID into destinationLatLng, and both must be set before the find-route button
 * does anything. The route flow runs buildDirectionsUrl, then DirectionsDownloadTask fetches JSON
 * off the main thread and passes a non-empty body to RouteParserTask, whose drawRoute adds the
 * polyline. onResume checks location settings and starts updates, while onStop and onDestroy
 * remove them.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Route_Navigation extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    /**
     * Bounds handed to the autocomplete adapter for its suggestion queries; the corners are
     * southwest (-40, -168) and northeast (71, 136) in degrees.
     */
    private static final LatLngBounds searchBounds = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    protected com.google.android.gms.location.places.GeoDataClient placesClient;
    AutoCompleteTextView destinationInput;
    LatLng destinationLatLng;
    LatLng currentLatLng;
    RelativeLayout routeLayout;
    FusedLocationProviderClient locationClient;
    PlacesAutocompleteAdapter placeAdapter;
    GoogleApiClient apiClient;
    LocationRequest locationRequest;
    private GoogleMap map;
    private AdView adView;
    /**
     * Must equal case 102 in onActivityResult, which is where the recognizer's text comes back.
     */
    private final int speechRequestCode = 102;
    /**
     * Cleared by the first fix that arrives while the map exists, so the camera jumps to the
     * device once and later fixes leave the camera where it is.
     */
    private boolean cameraNeedsCentering = true;
    /**
     * Keeps onConnectionFailed from stacking dialogs; it is set when a resolution or error dialog
     * is shown and cleared only by clearErrorDialogFlag when the error dialog closes.
     */
    private boolean errorDialogShown = false;
    /**
     * Receives the fixes requested in requestLocationUpdates and only records the position; a
     * route is built later from whatever currentLatLng holds when the button is clicked.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            List<Location> locations = locationResult.getLocations();
            if (locations.size() > 0) {
                // One result can batch several fixes, and the last one is the newest, so it
                // becomes currentLatLng.
                Location location = locations.get(locations.size() - 1);
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (map != null && cameraNeedsCentering) {
                    cameraNeedsCentering = false;
                    // Zoom 15 is used only for this first fix; showMarkers later zooms out to 5
                    // when a route is requested.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15f));
                }
            }

        }
    };
    /**
     * Second step of choosing a destination: it receives the place details looked up by
     * suggestionClickListener and stores the place's coordinates as destinationLatLng.
     */
    private ResultCallback<PlaceBuffer> placeDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // Both exit paths call release() on the buffer, and any new return must do the same. On the
            // early return, destinationLatLng keeps its previous value.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            // getPlaceById is given a single ID, so on success the buffer's first entry is the
            // chosen place.
            Place place = places.get(0);
            try {
                destinationLatLng = place.getLatLng();
            } catch (NullPointerException npe_go_offload) {
                Toast.makeText(getApplicationContext(), "Tr again", Toast.LENGTH_SHORT).show();
            }
            places.release();
        }
    };
    /**
     * Typing alone never sets destinationLatLng. Only picking a suggestion here starts the lookup,
     * so free text with no pick leaves the previous destination, or null, in place.
     */
    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AutocompletePrediction item = placeAdapter.getPrediction(i);
            if (item != null) {
                String placeid = item.getPlaceId();
                // The lookup is asynchronous, so destinationLatLng keeps its old value until
                // placeDetailsCallback runs, and a quick find-route click may still use it.
                Places.GeoDataApi.getPlaceById(apiClient, placeid).setResultCallback(placeDetailsCallback);
            }
        }
    };

    public Route_Navigation() {
    }

    /**
     * Joins the base URL and the query; for example origin (12.5, 77.6) and dest (13.0, 80.2) give
     * "origin=12.5,77.6&destination=13.0,80.2&sensor=false", followed by "&key=" and the key
     * string.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        String origins = "origin=" + origin.latitude + "," + origin.longitude;
        String destinations = "destination=" + dest.latitude + "," + dest.longitude;
        String parameters = origins + "&" + destinations + "&sensor=false";
        // The system property directions.url can replace the base. The default already ends in
        // "?", so the parameters are appended straight after it.
        String serviceUrl = System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/json?");
        String directionsApi = "YOUR_DIRECTIONS_API_KEY";
        String url = serviceUrl + parameters + "&key=" + directionsApi;
        return url;
    }

    /**
     * Blocking HTTP GET, which is why it is called only from DirectionsDownloadTask's background
     * method. Lines are joined without separators, which still leaves valid JSON. The empty string
     * returned on failure is what startParsing checks before parsing.
     */
    private String downloadUrl(String pointurl) {
        String downloaded = "";
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(pointurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilders = new StringBuilder();
            String lined;
            while ((lined = bufferedReader.readLine()) != null) {
                stringBuilders.append(lined);
            }
            downloaded = stringBuilders.toString();
            bufferedReader.close();
        } catch (Exception e) {
            // a failed download yields an empty response
        } finally {
            // Closing and disconnecting sit in finally so the connection is released on success
            // and on failure; close errors are swallowed so they cannot replace the result.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignore) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return downloaded;
    }

    /**
     * Adds an origin marker and a destination marker and zooms to 5 on the origin, but only if
     * both points and the map are non-null. Hue 0 makes the origin pin red, and hue 120 makes the
     * destination pin green, titled with the typed text.
     */
    private void showMarkers(LatLng origins, LatLng destinations, String dest) {
        if (origins != null && destinations != null && map != null) {
            LatLng start = new LatLng(origins.latitude, origins.longitude);
            map.addMarker(new MarkerOptions().position(start).title("Current Location").icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 5.0f));
            LatLng end = new LatLng(destinations.latitude, destinations.longitude);
            map.addMarker(new MarkerOptions()
                    .position(end)
                    .title(dest)
                    .icon(BitmapDescriptorFactory.defaultMarker(120.0f)));
        }
    }

    /**
     * The code travels in the "dialog_error" argument so the fragment can rebuild its dialog when
     * it is re-created.
     */
    private void showErrorDialog(int errorCode) {
        com.zaldetia.speedometer.digi.heads_up.display.gps_meter.Route_Navigation.ErrorDialogFragment dialogFragment = new com.zaldetia.speedometer.digi.heads_up.display.gps_meter.Route_Navigation.ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
    }

    /**
     * Called from onStop and onDestroy; updates start again through checkLocationSettings on the
     * next onResume.
     */
    private void stopLocationUpdates() {
        if (locationCallback != null && locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * The recognizer's answer returns to onActivityResult under speechRequestCode, and a device
     * with no recognizer gets a toast instead of a crash.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether the device settings satisfy a location request. On success, updates start. On a
     * resolvable failure the system dialog opens with request code 2, and when it closes the
     * activity resumes, so this check runs again.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());
        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                requestLocationUpdates();
            }
        });

        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                    try {
                        resolvableApiException.startResolutionForResult(Route_Navigation.this, 2);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Failures while wiring the toolbar are swallowed, so a missing map_toolbar leaves the screen
     * without a back button rather than crashing.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.map_toolbar);
            setSupportActionBar(toolbar);

            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Returns early until onCreate has set the client and the request. Without fine or coarse
     * permission it asks for both with code 1 and stops, because onRequestPermissionsResult does
     * not restart updates. They begin when onResume runs the settings check again.
     */
    private void requestLocationUpdates() {
        try {
            if (locationCallback == null || locationClient == null || locationRequest == null) {
                return;
            }
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // request the permission
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                return;
            }
            // A null looper makes the callback run on the calling thread's looper, which here is
            // the main thread, so the callback can touch the map directly.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } catch (SecurityException se) {
            return;
        }
    }

    /**
     * Hides the soft keyboard for the given view's window; any failure, such as a null view, is
     * ignored.
     */
    public void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ee) {

        }
    }

    /**
     * Only the first failure is acted on until the flag is cleared. A resolvable failure launches
     * its resolution with code 1001, and if that cannot start, the client just reconnects. Any
     * other failure shows the error dialog.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) { // error in connecting..
        if (!errorDialogShown) {
            if (connectionResult.hasResolution()) {
                try {
                    errorDialogShown = true;
                    connectionResult.startResolutionForResult(this, 1001);
                } catch (IntentSender.SendIntentException sendEx) {
                    apiClient.connect();
                }
            } else {
                showErrorDialog(connectionResult.getErrorCode());
                errorDialogShown = true;
            }
        }
    }

    /**
     * The map is stored before the permission check, so onClick and locationCallback can use it
     * even without permission. Only the my-location layer depends on holding fine or coarse
     * permission.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
    }

    /**
     * Runtime requests exist only from API 23 on, so older versions skip the request. The answer
     * arrives in onRequestPermissionsResult with code 1.
     */
    void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                ActivityCompat.requestPermissions(this,
                        permissions,
                        1);
            }
        }
    }

    /**
     * Called from ErrorDialogFragment.onDismiss so that a later connection failure can show a
     * dialog again.
     */
    public void clearErrorDialogFlag() {
        errorDialogShown = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 2 is the location-settings resolution started in checkLocationSettings.
            case 2:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getApplicationContext(), "Location  has Enabled", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;

            // The recognizer's first result is its best match, and it goes into the destination
            // box. This only sets text and selects no suggestion, so destinationLatLng does not
            // change here.
            case 102:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    destinationInput.setText(results.get(0));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches the screen's buttons by view ID. At most one message is set in response, and it
     * is shown as a toast at the end.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        String response = null;
        switch (id) {
            case R.id.find_route:
                if (TextUtils.isEmpty(destinationInput.getText())) {
                    response = "Please enter destination !!";
                } else {
                    hideKeyboard(getApplicationContext(), destinationInput);
                    if (map != null) {
                        // Old markers and the old polyline are removed before the new request, so
                        // each click leaves a single route on the map.
                        map.clear();
                    }
                    if (currentLatLng != null && destinationLatLng != null && map != null) {
                        routeLayout.setVisibility(View.VISIBLE);
                        // Markers appear at once, while the line arrives later through the
                        // download task and then the parser task.
                        String url = buildDirectionsUrl(currentLatLng, destinationLatLng);
                        DirectionsDownloadTask task = new DirectionsDownloadTask();
                        task.execute(new String[]{url});
                        showMarkers(currentLatLng, destinationLatLng, destinationInput.getText().toString());
                    } else {
                        response = "Please Try Again !!";
                    }
                }
                break;

            case R.id.start_navigation:
                if (destinationLatLng != null) {
                    // The google.navigation:q=lat,lng URI asks the maps app set on the intent for
                    // guidance to the point. If no activity matches, resolveActivity returns null
                    // and the click does nothing.
                    Uri navigation = Uri.parse("google.navigation:q=" + destinationLatLng.latitude + "," + destinationLatLng.longitude);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, navigation);
                    intent.setPackage("com.google.android.apps.maps");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else {
                    response = "Enter Destination first!";
                }
                break;

            // The three map-type buttons do nothing until onMapReady has stored the map.
            case R.id.satellite_navmap:
                if (map != null)
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;

            case R.id.normal_navmap:
                if (map != null)
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;

            case R.id.terrain_navmap:
                if (map != null)
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
        }

        if (response != null) {
            Toast.makeText(Route_Navigation.this, response, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order matters here: locationRequest, locationClient and the views must exist before onResume
     * calls checkLocationSettings, whose success path uses them. enableAutoManage ties apiClient's
     * connection to this activity's lifecycle and sends failures to onConnectionFailed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route__navigation);
        setupToolbar();
        adView = (AdView) findViewById(R.id.nav_adView);
        routeLayout = (RelativeLayout) findViewById(R.id.rl_navigation);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                adView.setVisibility(View.VISIBLE);
            }
        });

        locationRequest = LocationRequest.create()
                .setInterval(1000L)
                .setFastestInterval(2000L)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        destinationInput = (AutoCompleteTextView) findViewById(R.id.route_destination_address);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        findViewById(R.id.find_route).setOnClickListener(this);
        findViewById(R.id.start_navigation).setOnClickListener(this);
        findViewById(R.id.satellite_navmap).setOnClickListener(this);
        findViewById(R.id.normal_navmap).setOnClickListener(this);
        findViewById(R.id.terrain_navmap).setOnClickListener(this);

        requestLocationPermission();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        destinationInput.setOnItemClickListener(suggestionClickListener);
        placesClient = Places.getGeoDataClient(this);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
        placeAdapter = new PlacesAutocompleteAdapter(this, apiClient, searchBounds, null);
        destinationInput.setAdapter(placeAdapter);

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Only forwards to super. A newly granted permission takes effect when onResume runs
     * checkLocationSettings again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Runs on every resume, so coming back from the settings, permission or recognizer screens
        // restarts location updates.
        checkLocationSettings();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocationUpdates();

    }

    public void openroute_microphone(View v) {
        startVoiceInput();
    }

    /**
     * Wraps the Play services error dialog in a DialogFragment so it survives re-creation. It must
     * be hosted by Route_Navigation, because onDismiss casts its activity to that class.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without arguments, the error code stays 0.
            int errorCode = 0;
            if (getArguments() != null) {
                errorCode = getArguments().getInt("dialog_error");
            }
            // Request code 1001 is the same one onConnectionFailed uses for resolutions.
            return GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1001);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            ((com.zaldetia.speedometer.digi.heads_up.display.gps_meter.Route_Navigation) getActivity()).clearErrorDialogFlag();
        }
    }

    /**
     * Second stage of the route flow: parses the downloaded JSON in the background, then draws it
     * on the main thread in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class RouteParserTask extends AsyncTask {
        /**
         * Returns a list of routes, each a list of point maps. It returns null if the text is not
         * valid JSON or the parser throws, and drawRoute then draws nothing.
         */
        protected List<List<HashMap<String, String>>> parseRoute(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJsonParser parser = new DirectionsJsonParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast succeeds because execute was given a String[], and raw varargs pass that
            // same array through.
            return parseRoute((String[]) objects);
        }

        /**
         * Builds one PolylineOptions per route from each map's "lat" and "lng" strings, skipping
         * null points and values that fail to parse. Each pass replaces polyLineOptions, so the
         * single addPolyline after the loop draws the last route's points. It exits at once if the
         * map was never ready.
         */
        protected void drawRoute(List<List<HashMap<String, String>>> result) {
            try {
                if (map == null) {
                    return;
                }
                System.gc();
                ArrayList<LatLng> points = null;
                PolylineOptions polyLineOptions = null;

                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        points = new ArrayList<LatLng>();
                        polyLineOptions = new PolylineOptions();
                        List<HashMap<String, String>> path = result.get(i);
                        if (path != null && path.size() > 0) {
                            for (int j = 0; j < path.size(); j++) {
                                HashMap<String, String> point = path.get(j);

                                if (point == null) {
                                    continue;
                                }
                                try {
                                    double lat = Double.parseDouble(point.get("lat"));
                                    double lng = Double.parseDouble(point.get("lng"));
                                    LatLng position = new LatLng(lat, lng);

                                    points.add(position);
                                } catch (Exception ex) {

                                }

                            }
                        }

                        // Width 5 and red are applied only when points exist; options for an empty
                        // route keep their defaults.
                        if (points.size() > 0) {
                            polyLineOptions.addAll(points);
                            polyLineOptions.width(5.0f);
                            polyLineOptions.color(Color.RED);
                        }
                    }
                }
                if (polyLineOptions != null) {
                    map.addPolyline(polyLineOptions);
                }

            } catch (Exception e) {
            }


        }


        @Override
        protected void onPostExecute(Object o) {
            // Unchecked cast of parseRoute's result, which may be null.
            List<List<HashMap<String, String>>> result = (List<List<HashMap<String, String>>>) o;
            drawRoute(result);
        }
    }


    /**
     * First stage of the route flow: downloads the directions JSON off the main thread, then
     * starts RouteParserTask from the main thread if the body is non-empty.
     */
    @SuppressLint("StaticFieldLeak")
    private class DirectionsDownloadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] o) {
            // The same raw-varargs reasoning applies: onClick executes this task with a String[]
            // holding the one URL.
            return fetchDirections((String[]) o);
        }

        protected String fetchDirections(String... requestpoints) {
            String data = "";
            try {
                // downloadUrl already catches its own failures and returns "", so this catch is a
                // second guard.
                data = downloadUrl(requestpoints[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(Object o) {
            String result = (String) o;
            startParsing(result);
        }

        protected void startParsing(String result) {
            super.onPostExecute(result);
            // An empty body means the download failed, so no parser runs and only the markers stay
            // on the map.
            if (!result.equals("")) {
                com.zaldetia.speedometer.digi.heads_up.display.gps_meter.Route_Navigation.RouteParserTask parserTask = new com.zaldetia.speedometer.digi.heads_up.display.gps_meter.Route_Navigation.RouteParserTask();
                parserTask.execute(new String[]{result});
            }
        }
    }

}
