/*
 * Lets the user pick a start point and sends it, with the typed address, to Route_Destination.
 * sourceLatLng is the shared state. A chosen autocomplete suggestion fills it through
 * itemClickListener, getPlaceById and placeResultCallback. locateCurrentPosition fills it from the
 * last known location. Voice input fills only the text box. onCreate sets up the map, location
 * client, ad and Places client, then asks for permissions, checks location settings and looks up
 * the current position. onConnectionFailed and ErrorDialogFragment share the resolutionPending
 * flag, so only one resolution or error dialog is open at a time.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen for choosing a route's start point: from a place suggestion, voice input or the current
 * location. The class is handed to the map fragment and the API client builder, so its onMapReady and
 * onConnectionFailed below get their callbacks.
 */
public class Route_Source extends android.support.v7.app.AppCompatActivity implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.maps.OnMapReadyCallback {
    protected com.google.android.gms.location.places.GeoDataClient placeDetectionClient;
    com.google.android.gms.location.FusedLocationProviderClient locationClient;
    AutoCompleteTextView sourceAddress;
    /**
     * Coordinates of the start point, and null until one is found. placeResultCallback and the
     * last-location listener write it. onMapReady and the next button read it. Editing or
     * dictating text never clears it, so the next button sends whatever coordinates were set last.
     */
    LatLng sourceLatLng;
    PlacesAutocompleteAdapter placesAdapter;
    com.google.android.gms.common.api.GoogleApiClient apiClient;
    private AdView adView;
    /**
     * A final field with a constant initializer is a compile-time constant, which is why it can
     * also serve as a case label in onActivityResult.
     */
    private final int speechRequestCode = 108;
    private com.google.android.gms.maps.GoogleMap map;
    /**
     * Corners are southwest (-40, -168) and northeast (71, 136). They are passed as the bounds
     * argument when PlacesAutocompleteAdapter is built in onCreate.
     */
    private static final LatLngBounds worldBounds = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    /**
     * Gets the details lookup started by itemClickListener. Only the first place is used. release() is
     * called on every path before returning.
     */
    private ResultCallback<com.google.android.gms.location.places.PlaceBuffer> placeResultCallback = new ResultCallback<com.google.android.gms.location.places.PlaceBuffer>() {
        @Override
        public void onResult(com.google.android.gms.location.places.PlaceBuffer places) {
            // On a failed lookup sourceLatLng keeps its previous value, which may still be null.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            com.google.android.gms.location.places.Place myPlace = places.get(0);
            // If reading the coordinates throws NullPointerException, only a toast is shown and
            // sourceLatLng is left as it was.
            try {
                sourceLatLng = myPlace.getLatLng();
            } catch (NullPointerException e) {
                Toast.makeText(getApplicationContext(), "Tr again", Toast.LENGTH_SHORT).show();
            }

            places.release();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position is the row's index in the adapter's current suggestion list. A null
            // prediction means no lookup is started.
            com.google.android.gms.location.places.AutocompletePrediction place = placesAdapter.getPrediction(position);
            if (place != null) {
                String placeId = place.getPlaceId();
                // The lookup is asynchronous. sourceLatLng changes only when placeResultCallback
                // runs, so pressing next before then uses the earlier value.
                Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(placeResultCallback);
            }
        }
    };


    /**
     * Builds a free-form recognizer request in the default locale. The spoken text comes back to
     * onActivityResult under the code passed here, which shadows the field of the same name. A
     * device with no recognizer gets a toast instead of a crash.
     */
    private void startSpeechRecognition(int speechRequestCode) {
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
     * The error code travels in the fragment's arguments under "dialog_error", the key
     * ErrorDialogFragment reads back. Arguments are kept when the framework recreates the
     * fragment.
     */
    private void showErrorDialog(int errorCode) {

        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();

        Bundle args = new Bundle();

        args.putInt("dialog_error", errorCode);

        errorDialogFragment.setArguments(args);
        errorDialogFragment.show(getSupportFragmentManager(), "errordialog");

    }

    /**
     * Any failure here is swallowed, so a layout without R.id.toolbar just leaves the screen with
     * no back arrow. The arrow closes the activity.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Checks the device settings against a default LocationRequest. If they fall short and the API
     * can fix them, the system dialog opens with request code 2, which onActivityResult handles.
     * Success and any other exception do nothing.
     */
    private void checkLocationSettings() {
        LocationRequest mLocationRequest = new LocationRequest();
        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> task = com.google.android.gms.location.LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>() {
            @Override
            public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The client can initialize
                // location requests here.
            }
        });
        task.addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(Route_Source.this, 2);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds view. Any exception, such as a view not
     * attached to a window, is ignored.
     */
    public void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // While a resolution or error dialog is pending, later failures are ignored.
        // resetResolution clears the flag when the error dialog is dismissed.
        if (!resolutionPending) {
            if (connectionResult.hasResolution()) {
                try {
                    // The flag is set before the resolution starts, so a failure reported while it
                    // is showing opens nothing more.
                    resolutionPending = true;
                    connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent cannot be sent, the client simply tries to connect
                    // again.
                    apiClient.connect();
                }
            } else {
                // With no resolution, the Play services error dialog is shown. The flag then stays
                // set until that dialog is dismissed.
                showErrorDialog(connectionResult.getErrorCode());
                resolutionPending = true;
            }
        }

    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // Kept so the last-location listener can move the camera later if the location arrives
        // after the map.
        this.map = googleMap;
        // map.setMyLocationEnabled(true) is reached only if fine or coarse location is granted.
        // Either one is enough.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.map.setMyLocationEnabled(true);
        // A location found before the map was ready is shown now.
        if (sourceLatLng != null) {
            this.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(sourceLatLng, 15));
        }
    }

    /**
     * Without fine or coarse permission, both are requested (API 23 and up) and the method returns
     * with no lookup. onRequestPermissionsResult only calls super, so the lookup runs again only
     * if this method is called again.
     */
    public void locateCurrentPosition() {
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                android.support.v4.app.ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (Build.VERSION.SDK_INT >= 23) {
                android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 1);
            }

            return;
        }
        // getLastLocation can succeed with a null Location when no position is cached, which is
        // why the null branch shows "location Not found".
        locationClient.getLastLocation().addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    Toast.makeText(getApplicationContext(), "location found", Toast.LENGTH_SHORT).show();
                    sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Zoom level 15 around the found position, once the map is ready.
                    if (map != null) {
                        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(sourceLatLng, 15));
                    }
                } else
                    Toast.makeText(getApplicationContext(), "location Not found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests both location permissions with request code 1, the same code locateCurrentPosition
     * uses. Below API 23 nothing is requested, as permissions there are granted at install.
     */
    void requestLocationPermissions() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                android.support.v4.app.ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (Build.VERSION.SDK_INT >= 23) {
                android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }

    }

    /**
     * Called from ErrorDialogFragment.onDismiss, so the next connection failure can be handled.
     */
    public void resetResolution() {
        resolutionPending = false;
    }


    /**
     * Used both to start a connection resolution and as the request code of the Play services
     * error dialog.
     */
    private static final int REQUEST_CODE_RESOLUTION = 1001;
    private boolean resolutionPending = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2 comes from checkLocationSettings and code 108 from speech input. No case handles
        // REQUEST_CODE_RESOLUTION here.
        switch (requestCode) {
            case 2:
                switch (resultCode) {
                    // Only success gets a toast. A cancelled settings dialog is ignored silently.
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        Toast.makeText(getApplicationContext(), "Location  has Enabled", Toast.LENGTH_SHORT).show();
                        break;

                }
                break;

            case speechRequestCode:
                if (resultCode == RESULT_OK && intent != null) {
                    ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // The first entry is taken as the recognised text. setText on an
                    // AutoCompleteTextView runs its filter, so suggestions can appear. Choosing
                    // one of them is what sets sourceLatLng.
                    sourceAddress.setText(result.get(0));

                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_source);

        setupToolbar();
        sourceAddress = (AutoCompleteTextView) findViewById(R.id.source_address);


        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.src_map);
        // onMapReady runs once the map is ready.
        mapFragment.getMapAsync(this);

        // Must be set before locateCurrentPosition runs a few lines below, which uses it.
        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);

        adView = (AdView) findViewById(R.id.newroot_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view is made visible only when the listener's a() runs.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                adView.setVisibility(View.VISIBLE);

            }
        });
        // The keyboard is hidden first. The next screen opens only with non-empty text and
        // non-null sourceLatLng. The LatLng goes as a Parcelable under "src_lat" and the text
        // under "source_addressss", exact keys the receiving screen must read.
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getApplicationContext(), sourceAddress);
                if (!TextUtils.isEmpty(sourceAddress.getText())) {
                    if (sourceLatLng != null) {
                        Intent intent = new Intent(Route_Source.this, Route_Destination.class);
                        intent.putExtra("src_lat", sourceLatLng);
                        intent.putExtra("source_addressss", sourceAddress.getText().toString());
                        startActivity(intent);

                    } else
                        Toast.makeText(getApplicationContext(), "try again", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "Enter start address", Toast.LENGTH_SHORT).show();
            }
        });

        // The permission request and settings check are asynchronous, so locateCurrentPosition can
        // run before the user answers them. In that case it just requests permissions again and
        // returns.
        requestLocationPermissions();
        checkLocationSettings();
        locateCurrentPosition();

        sourceAddress.setOnItemClickListener(itemClickListener);
        placeDetectionClient = Places.getGeoDataClient(Route_Source.this);
        // enableAutoManage ties connect and disconnect to this activity's lifecycle and routes
        // failures to onConnectionFailed above.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
        // The adapter needs apiClient, so it is created only after the client is built. It is
        // attached to the text box last.
        placesAdapter = new PlacesAutocompleteAdapter(this, apiClient, worldBounds
                , null);
        sourceAddress.setAdapter(placesAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * The framework recreates fragments through a public no-argument constructor, which is why
     * this class is static and has one.
     */
    public static class ErrorDialogFragment extends android.support.v4.app.DialogFragment {

        public ErrorDialogFragment() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without arguments the code stays 0 and is still passed to getErrorDialog.
            int errorCode = 0;
            if (getArguments() != null)
                errorCode = getArguments().getInt("dialog_error");

            // Uses the same request code as the connection resolution.
            return com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(getActivity(),
                    errorCode, REQUEST_CODE_RESOLUTION);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            ((Route_Source) getActivity()).resetResolution();
        }
    }

    /**
     * Starts speech input only when called with the view whose id is route_sorc_microphone. Any
     * other view does nothing.
     */
    public void open_microphone(View view) {
        if (view.getId() == R.id.route_sorc_microphone)
            startSpeechRecognition(speechRequestCode);

    }
}
