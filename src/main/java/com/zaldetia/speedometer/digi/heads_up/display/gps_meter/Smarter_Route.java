/*
 * Lets the user choose a start and an end point, then saves the pair through MapDatabaseHelper or
 * hands it to an external maps app as a driving route. A start or end point comes from a place
 * suggestion, or speech into either field, or, for the start only, the current-location button.
 * Suggestion picks are resolved by the Places GeoData API callbacks, which fill sourceLatLng and
 * destinationLatLng. The current-location button copies last_loc, which fused location updates
 * keep fresh, and asks FetchIntentServiceAddress for a readable address that comes back through
 * AddressResultReceiver. onCreate wires every listener and ends with moveToCurrentLocation, whose
 * success path starts those updates and moves the camera. save_map and find_route both refuse to
 * act until both text fields and both coordinate fields are filled.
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
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the click, connection-failure and map-ready callbacks itself, and onCreate registers
 * this instance for all three.
 */
public class Smarter_Route extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    ///////////////////////// Suggestion bounds: South-West => -40.0, -168.0 / North-East => 71.0, 136.0 //////////////////////////////
    private static final LatLngBounds worldBounds =new LatLngBounds(new LatLng(-40,-168),new LatLng(71,136));
    ////////////// Address Result Receiver ///////////////////
    private AddressResultReceiver addressReceiver;
    protected com.google.android.gms.location.places.GeoDataClient placesClient;
    /////////// Places API CLient ///////////////
    GoogleApiClient apiClient;
    /**
     * Both fields share one suggestion adapter. Their text is what save_map stores and what the
     * emptiness checks test, while the coordinates come only from the LatLng fields below.
     */
    AutoCompleteTextView sourceInput, destinationInput;
    ////////////////////selected source and destination coordinates /////////////////
    LatLng sourceLatLng, destinationLatLng;
    /////////////// Google Map //////////////////
    GoogleMap map;
    ////////////////////// Location api client  ///////////////////
    FusedLocationProviderClient locationClient;
    /////////////////////last location //////////////////////////
    Location last_loc;
    // AdView
    AdView adView;
    ///////////////// request codes //////////////
    private final int REQUEST_SPEECH = 102, MY_PERMITION = 12;
    /////////////////////////////////////////////////////////// Callback Location ///////////////////
    LocationRequest locationRequest;
    /**
     * A batch holds its fixes oldest first, so only the newest one, at the end of the list, is
     * kept. An empty batch leaves last_loc unchanged.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                ////////////// on changed location //////////////
                Location location = locationList.get(locationList.size() - 1); ///////////////get the last location
                last_loc = location;
            }
        }
    };
    /**
     * Lets onConnectionFailed run only one resolution or error dialog at a time.
     * onConnectionFailed sets it, and resetResolvingError clears it when ErrorDialogFragment is
     * dismissed.
     */
    private boolean ResolvingError = false;
    MapDatabaseHelper mapSaver;

    /**
     * True from the start of an address lookup until AddressResultReceiver gets a reply, so
     * repeated current-location taps start only one service run at a time.
     */
    private boolean Geocoding = false;

    /**
     * Tell onActivityResult which field a speech result belongs to. Each is set by its own
     * microphone, which clears the other, and cleared once used.
     */
    private boolean LisSource = false, LisDestination = false;

    /**
     * Built in onCreate with a Handler made on the main thread, so onReceiveResult runs there and
     * may write to the views directly.
     */
    class AddressResultReceiver extends android.os.ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                // Cleared before any early return, so a reply of any kind, even one without data,
                // allows the next lookup.
                Geocoding = false;
                if (resultData == null) {
                    return;
                }
                String SourceAddressMessage = resultData.getString("com.zaldetia.speedometer.digi.heads_up.display.gps_meter.RESULT_DATA_KEY");
                if (SourceAddressMessage == null) {
                    SourceAddressMessage = "";
                }
                // Only result code 0 writes the address into the source field. Any other code
                // leaves the field as it was, and a missing string becomes empty text.
                if (resultCode == 0) {
                    sourceInput.setText(SourceAddressMessage);
                }
            } catch (Exception ignore) {
            }
        }
    }

    // Place suggestion callback
    private ResultCallback<PlaceBuffer> sourcePlaceCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed lookup must still release the buffer before returning, just as the success
            // path does below.
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                places.release();
                return;
            }
            // Get the Place object from the buffer.
            Place place = places.get(0);
            // The first place in the buffer is used. A NullPointerException while reading its
            // coordinates shows a retry toast and keeps the previous sourceLatLng.
            try {
                sourceLatLng = place.getLatLng();
            } catch (NullPointerException A) {
                Toast.makeText(getApplicationContext(), "Tr again", Toast.LENGTH_SHORT).show();
            }
            places.release();
        }
    };

    @Override
    /////////////////////////////// change map type when button clicked /////////////////////////
    public void onClick(View v) {
        // The three map-type buttons return early until onMapReady has stored the map, so taps
        // made while the map is loading are ignored.
        switch (v.getId()) {
            //////////////// normal map & satellite map & terrain map ///////////
            case com.bitapps19.trackinglocation.traveldirection.offline.R.id.normal_smartmap:
                if (map == null) {
                    return;
                }
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case com.bitapps19.trackinglocation.traveldirection.offline.R.id.satellite_smartmap:
                if (map == null) {
                    return;
                }
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case com.bitapps19.trackinglocation.traveldirection.offline.R.id.terrain_smartmap:
                if (map == null) {
                    return;
                }
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            case com.bitapps19.trackinglocation.traveldirection.offline.R.id.my_currentLocation:
                ////////////////  set my current location ////////////////////
                if (last_loc != null) {
                    // Copies the latest fix into sourceLatLng at once. The field text follows
                    // later, when the address service replies, and only if no lookup was already
                    // pending.
                    sourceLatLng = new LatLng(last_loc.getLatitude(), last_loc.getLongitude());
                    requestAddress(last_loc);
                }
                break;
        }

    }

    private AdapterView.OnItemClickListener sourceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes placesAdapter's current suggestions, which both fields share.
            // The place id is resolved asynchronously, and sourcePlaceCallback then writes
            // sourceLatLng.
            final AutocompletePrediction item = placesAdapter.getPrediction(position);
            if (item != null) {
                final String placeId = item.getPlaceId();
                Places.GeoDataApi.getPlaceById(apiClient, placeId)
                        .setResultCallback(sourcePlaceCallback);
            }
        }
    };
    PlacesAutocompleteAdapter placesAdapter;
    /**
     * Mirrors sourcePlaceCallback but writes destinationLatLng. The buffer is released on both the
     * failure path and the success path.
     */
    private ResultCallback<PlaceBuffer> destinationPlaceCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                // Request did not complete successfully
                places.release();
                return;
            }
            // Get the Place object from the buffer.
            Place place = places.get(0);
            try {
                destinationLatLng = place.getLatLng();
            } catch (NullPointerException A) {
                Toast.makeText(getApplicationContext(), "Tr again", Toast.LENGTH_SHORT).show();
            }
            places.release();
        }
    };
    private AdapterView.OnItemClickListener destinationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same lookup as sourceItemClickListener, but the result goes to
            // destinationPlaceCallback.
            final AutocompletePrediction item = placesAdapter.getPrediction(position);
            if (item != null) {
                final String placeId = item.getPlaceId();
                Places.GeoDataApi.getPlaceById(apiClient, placeId)
                        .setResultCallback(destinationPlaceCallback);
            }
        }
    };

    // Ask for location permission, or move the camera to the last known location
    @SuppressLint("MissingPermission")
    public void moveToCurrentLocation() {
        // Asks only when neither fine nor coarse location is granted, because either one is enough
        // to continue. Below Android M nothing is requested and the method just returns.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissions, MY_PERMITION);
            }
            // The request code is not handled back in this class, so after a grant the camera
            // moves only on a later call to this method.
            return;
        }
        locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // Updates start only when a last known fix exists. With a null fix the toast
                    // shows instead, and last_loc stays null, so the current-location button has
                    // nothing to use.
                    startLocationUpdates();
                    // Zoom 17 frames street level. Tilt 90 is the top of the allowed 0 to 90
                    // range, and bearing 90 turns the top of the map to the east.
                    final CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17.0f).tilt(90).bearing(90).build();
                    // The camera moves once the map is ready, also when this fix comes first.
                    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.smart_map)).getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "location Not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent i) {
        super.onActivityResult(reqCode, resCode, i);
        switch (reqCode) {
            // Code 2 is the location-settings resolution code that Start_Activity uses. Here it
            // only confirms RESULT_OK with a toast.
            case 2:
                switch (resCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getApplicationContext(), "Location  has Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // EXTRA_RESULTS is ordered best match first. Only the field of the last microphone
            // tapped gets the text.
            case REQUEST_SPEECH:
                // A cancelled recognizer gives another result code or no intent. The set flag then
                // stays set until the next microphone tap resets both flags.
                if (resCode == RESULT_OK && i != null) {
                    ArrayList<String> text = i
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (LisSource) {
                        sourceInput.setText(text.get(0));
                        LisSource = false;
                    }
                    if (LisDestination) {
                        destinationInput.setText(text.get(0));
                        LisDestination = false;
                    }
                }
                break;
        }

    }

    /**
     * The error code travels in the fragment's arguments, which the framework keeps when it
     * recreates the fragment, for example after a rotation.
     */
    private void showErrorDialog(int errorCode) {
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
    }

    /**
     * Static, so the framework can create it without an outer instance. It reaches the activity
     * only through getActivity().
     */
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Falls back to 0 when no arguments were set. 1001 is the same request code that
            // onConnectionFailed uses to start resolutions.
            int errorCode = 0;
            if (getArguments() != null) {
                errorCode = getArguments().getInt("dialog_error");
            }
            return GoogleApiAvailability.getInstance().getErrorDialog(getActivity(),
                    errorCode, 1001);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Any dismissal clears ResolvingError, so a later connection failure is handled again.
            // The cast requires the fragment to be shown only from Smarter_Route.
            super.onDismiss(dialog);
            ((Smarter_Route) getActivity()).resetResolvingError();
        }
    }

    public void resetResolvingError() {
        ResolvingError = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bitapps19.trackinglocation.traveldirection.offline.R.layout.activity_smart_route);
        sourceInput = (AutoCompleteTextView) findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.source_address_search);
        destinationInput = (AutoCompleteTextView) findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.destination_address_search);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        mapSaver = new MapDatabaseHelper(this);
        // The map arrives later through onMapReady. A missing fragment leaves map null, which the
        // map-type buttons check for.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.smart_map);
        if (fragment != null) {
            fragment.getMapAsync(this);
        }
        sourceInput.setOnItemClickListener(sourceItemClickListener);
        destinationInput.setOnItemClickListener(destinationItemClickListener);
        placesClient = Places.getGeoDataClient(this);
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // sends failures to onConnectionFailed. The client has to exist before the adapter, which
        // is given it.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this).build();
        // Set up the adapter that will retrieve suggestions from the Places API.
        placesAdapter = new PlacesAutocompleteAdapter(this, apiClient, worldBounds, null);
        // One adapter backs both fields, which is why both item listeners read their predictions
        // from placesAdapter.
        destinationInput.setAdapter(placesAdapter);
        sourceInput.setAdapter(placesAdapter);
        adView = findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.second_adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Asks for high accuracy at a 1000 ms interval. These settings take effect only once
        // startLocationUpdates registers locationCallback.
        locationRequest = LocationRequest.create().setInterval(1000L).setFastestInterval(2000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The Handler is created on the main thread, so address replies are delivered there.
        addressReceiver = new AddressResultReceiver(new Handler());
        findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.my_currentLocation).setOnClickListener(this);
        findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.normal_smartmap).setOnClickListener(this);
        findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.satellite_smartmap).setOnClickListener(this);
        findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.terrain_smartmap).setOnClickListener(this);
        // Runs last, after locationClient and locationRequest exist, because its success path
        // starts updates that need both.
        moveToCurrentLocation();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        stopLocationUpdates();
        super.onDestroy();
    }

/////////////////////////////////////// on pause //////////////////////////////
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Updates start only on moveToCurrentLocation's success path, which is called from
        // onCreate. After this point last_loc keeps its last value until the activity is created
        // again.
        stopLocationUpdates();
        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Try to resolve the error, or show an error dialog to the user
        if (!ResolvingError) {
            if (connectionResult.hasResolution()) {
                try {
                    // The flag is set before the resolution starts, so a second failure in the
                    // meantime is ignored. If the resolution intent cannot be sent, a plain
                    // reconnect is tried instead.
                    ResolvingError = true;
                    connectionResult.startResolutionForResult( this, 1001);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                    apiClient.connect();
                }
            } else {
                // With no resolution available, the error dialog shows, and the flag stays set
                // until that dialog is dismissed.
                showErrorDialog(connectionResult.getErrorCode());
                ResolvingError = true;
            }
        }
    }

    /**
     * The tapped view's id decides which field the speech result fills. The other flag is cleared
     * so only one field is written, and any other id does nothing.
     */
    public void open_mike(View v) {
        if (v.getId() == com.bitapps19.trackinglocation.traveldirection.offline.R.id.source_microphone) {
            LisSource = true;
            LisDestination = false;
            startVoiceRecognition();
        }
        if (v.getId() == com.bitapps19.trackinglocation.traveldirection.offline.R.id.destination_microphone) {
            LisDestination = true;
            LisSource = false;
            startVoiceRecognition();
        }
    }

    /**
     * Uses the free-form model in the device's default locale. When no app can handle the intent,
     * a toast reports it instead of the call throwing.
     */
    private void startVoiceRecognition() {
        Intent i = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        i.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(com.bitapps19.trackinglocation.traveldirection.offline.R.string.speech_prompt));
        // Start the activity, the intent will be populated with the speech text
        try {
            startActivityForResult(i, REQUEST_SPEECH);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(com.bitapps19.trackinglocation.traveldirection.offline.R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs both texts and both coordinates. saveRoute's boolean only decides the success toast,
     * so a false return shows nothing.
     */
    public void save_map(View v) {
        if (TextUtils.isEmpty(sourceInput.getText()) || TextUtils.isEmpty(destinationInput.getText())  || sourceLatLng == null || destinationLatLng == null) {
            Toast.makeText(getApplicationContext(), "Pease enter address first", Toast.LENGTH_SHORT).show();
        } else {
            if (mapSaver.saveRoute(sourceInput.getText().toString(), destinationInput.getText().toString(), sourceLatLng, destinationLatLng)) {
                Toast.makeText(getApplicationContext(), "Map has been Saved", Toast.LENGTH_SHORT).show();
            }
        }
    }
  //////////////////////////////////// find route/////////////////////////////////
    public void find_route(View v) {
        // Empty text and missing coordinates give different toasts. Text typed without picking a
        // suggestion, for example, ends in the "Try again" branch.
        if (TextUtils.isEmpty(sourceInput.getText()) || TextUtils.isEmpty(destinationInput.getText()) ) {
            Toast.makeText(getApplicationContext(), "Please Enter Locations", Toast.LENGTH_SHORT).show();
        } else  if (sourceLatLng == null || destinationLatLng == null) {
            Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        } else {
            hideKeyboard(this,destinationInput);
            // Only coordinates go into the request, not the field text. A source of (10.5, 20.25)
            // becomes saddr=10.5,20.25, and the travel mode is fixed to driving.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&" + "saddr=" + sourceLatLng.latitude + "," + sourceLatLng.longitude + "&daddr=" + destinationLatLng.latitude + "," + destinationLatLng.longitude + "&travelmode=driving");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    // Limited to the named maps package. If nothing resolves, the tap does nothing, and the
    // activity finishes only after the launch.
    mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
             startActivity(mapIntent);
             finish();
            }
        }
    }

    /**
     * Any failure, including a missing input service, is swallowed. Flag 0 hides the keyboard with
     * no extra conditions.
     */
    private void hideKeyboard(Context context, View editText) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                    0);
        } catch (Exception e) {

        }
    }

    ////////////////////////////////// on map ready ////////////////////
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the null check so the map-type buttons can see it. The map starts in
        // satellite view.
        map = googleMap;
        if (map == null) {
            return;
        }
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // The my-location layer needs a granted location permission. This is checked only when the
        // map becomes ready, so a later grant does not turn the layer on during this activity.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);

    }

    /**
     * The extra keys must match those FetchIntentServiceAddress reads. The receiver goes along so
     * the service can reply to AddressResultReceiver.
     */
    protected void startAddressService(Location location) {
        Intent intent = new Intent(Smarter_Route.this,
                FetchIntentServiceAddress.class);
        intent.putExtra("com.zaldetia.speedometer.digi.heads_up.display.gps_meter.RECEIVER", addressReceiver);
        intent.putExtra("com.zaldetia.speedometer.digi.heads_up.display.gps_meter.LOCATION_DATA_EXTRA", location);
        startService(intent);
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        try {
            // Does nothing until all three objects exist. Without permission it asks again with
            // code 1 instead of registering, and a SecurityException is swallowed.
            if (locationCallback != null && locationClient != null && locationRequest != null) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    // A null looper makes the callback run on the calling thread's looper, which
                    // here is the main thread.
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
            }
        } catch (SecurityException e) {
        }
    }

    private void stopLocationUpdates() {

        if (locationCallback != null && locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    private void requestAddress(Location location) {
        // With no geocoder backend on the device, a long toast shows and nothing starts. Geocoding
        // is tested only after this check, so it is never set in that case.
        if (!Geocoder.isPresent()) {
            Toast.makeText(this,com.bitapps19.trackinglocation.traveldirection.offline.R.string.no_geocoder_available,
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (!Geocoding) {
            Geocoding = true;
            startAddressService(location);
        }
    }



}
