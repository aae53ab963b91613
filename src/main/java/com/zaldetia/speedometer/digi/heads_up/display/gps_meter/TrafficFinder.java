/*
 * Traffic map screen. It shows a satellite map with the traffic layer, centres it on the device's
 * last known location, and lets the user jump to a place picked from autocomplete suggestions or
 * switch the map type. onCreate starts the map, the ads, a permission request and a
 * location-settings check. When the settings check passes, the fused location client is created
 * and showCurrentLocation marks the last fix. Google API connection failures are handled by a
 * resolution activity or an error dialog, and resolutionRequested keeps at most one of these open.
 * Pressing back shows the interstitial first when it has loaded.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class TrafficFinder extends android.support.v4.app.FragmentActivity implements View.OnClickListener,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * Same fixed bounds as in StreetView_tab; they are passed only to the autocomplete adapter.
     */
    private static final LatLngBounds WORLD_BOUNDS = new LatLngBounds(new LatLng(-40.0d, -168.0d), new LatLng(71.0d, 136.0d));
    AutoCompleteTextView citySearchBar;
    com.google.android.gms.common.api.GoogleApiClient apiClient;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Assigned only in the success listener of checkLocationSettings. showCurrentLocation
     * dereferences it, so showCurrentLocation must not run before that point.
     */
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    /**
     * Coordinate of the last picked suggestion; only placeResultCallback uses it, for the camera
     * move.
     */
    private LatLng searchedLocation;
    /**
     * True while a connection-error resolution or error dialog is outstanding, so repeated
     * onConnectionFailed calls do not stack them. The dialog fragment resets it to false when
     * dismissed.
     */
    private boolean resolutionRequested = false;
    /**
     * Unlike the callback in StreetView_tab, this one moves the camera to the place at zoom 17
     * immediately, without adding a marker. The buffer is released on every path.
     */
    private ResultCallback<com.google.android.gms.location.places.PlaceBuffer> placeResultCallback = new ResultCallback<com.google.android.gms.location.places.PlaceBuffer>() {
        @Override
        public void onResult(com.google.android.gms.location.places.PlaceBuffer placeBuffer) {
            if (placeBuffer.getStatus().isSuccess()) {
                com.google.android.gms.location.places.Place place = placeBuffer.get(0);
                try {
                    searchedLocation = place.getLatLng();
                    if (googleMap != null && searchedLocation != null) {
                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(searchedLocation, 17.0f));
                    }
                } catch (NullPointerException unused) {
                    Toast.makeText(getApplicationContext(), "Tr again", Toast.LENGTH_SHORT).show();
                }
                placeBuffer.release();
                return;
            }
            placeBuffer.release();
        }
    };
    PlacesAutocompleteAdapter placesAdapter;
    protected com.google.android.gms.location.places.GeoDataClient placesClient;
    /**
     * A null prediction ignores the click. Otherwise the place is fetched by id through apiClient,
     * and placeResultCallback handles the result.
     */
    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            com.google.android.gms.location.places.AutocompletePrediction item = placesAdapter.getPrediction(position);
            if (item != null) {
                Places.GeoDataApi.getPlaceById(apiClient, item.getPlaceId()).setResultCallback(placeResultCallback);
            }
        }
    };
    AdView trafficAdView;

    /**
     * Dialog fragment shown for connection errors that have no resolution. It is public and static
     * so the fragment manager can recreate it from its arguments.
     */
    public static class ErrorDialogFragment extends android.support.v4.app.DialogFragment {
        /**
         * Reads the error code stored under "dialog_error", using 0 when there are no arguments.
         * Play services builds the dialog with request code 1001, the same code onConnectionFailed
         * uses for resolutions.
         */
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            int errorCode = 0;
            if (getArguments() != null) {
                errorCode = getArguments().getInt("dialog_error");
            }
            return com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1001);
        }

        /**
         * Resets the host's flag on dismissal so a later connection failure is handled again. When
         * the fragment has no TrafficFinder host, getActivity fails the instanceof check and
         * nothing is reset.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() instanceof TrafficFinder) {
                ((TrafficFinder) getActivity()).resolutionRequested = false;
            }
        }
    }

    /**
     * The error code is passed through fragment arguments so the fragment can rebuild its dialog
     * after the activity is recreated. "errordialog" is its tag in the fragment manager.
     */
    private void showErrorDialog(int errorCode) {
        ErrorDialogFragment errorFragment = new ErrorDialogFragment();
        Bundle errorArgs = new Bundle();
        errorArgs.putInt("dialog_error", errorCode);
        errorFragment.setArguments(errorArgs);
        errorFragment.show(getSupportFragmentManager(), "errordialog");
    }

    /**
     * Requests fine and coarse location together, with request code 1, only when neither is
     * granted. Below API 23 permissions are granted at install time, so no request is made.
     */
    private void requestLocationPermissions() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && android.support.v4.app.ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            if (Build.VERSION.SDK_INT >= 23) {
                android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    /**
     * Checks the device settings against a default LocationRequest. On success it creates the
     * fused client and shows the last location. On a resolvable failure it opens the system
     * settings dialog with request code 2, which onActivityResult receives. Other failures, and a
     * failed send of the resolution, are ignored, and locationClient stays null.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = new LocationRequest();
        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> locationResponse = com.google.android.gms.location.LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        locationResponse.addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>() {
            @Override
            public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
                TrafficFinder.this.locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(TrafficFinder.this);
                TrafficFinder.this.showCurrentLocation();
            }
        });
        locationResponse.addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(TrafficFinder.this, 2);
                    } catch (IntentSender.SendIntentException sendIntentException) {
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Acts only when no resolution is pending. A resolvable result launches its resolution
        // with request code 1001; if sending it fails, the client simply calls connect again. Any
        // other result shows the error dialog. In both cases the flag is set, blocking further
        // attempts until the dialog fragment resets it.
        if (!resolutionRequested) {
            if (connectionResult.hasResolution()) {
                try {
                    resolutionRequested = true;
                    connectionResult.startResolutionForResult(this, 1001);
                } catch (IntentSender.SendIntentException unused) {
                    apiClient.connect();
                }
            } else {
                showErrorDialog(connectionResult.getErrorCode());
                resolutionRequested = true;
            }
        }
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        this.googleMap = map;
        // The satellite type and the traffic layer are applied only if a location permission is
        // already granted when the map arrives. Otherwise the map keeps its default type until a
        // type button is pressed, and nothing else in this class turns traffic on.
        if (this.googleMap != null && (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            this.googleMap.setTrafficEnabled(true);
        }
    }

    /**
     * Called from the settings success listener. With a permission granted, it marks the fused
     * client's last known location and moves the camera there at zoom 17. A null location, which
     * the client returns when it has no cached fix, shows a toast instead. Without permission it
     * requests both permissions with request code 1, the same request that
     * requestLocationPermissions makes.
     */
    public void showCurrentLocation() {
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || android.support.v4.app.ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.locationClient.getLastLocation().addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location geoLocation) {
                    if (geoLocation != null) {
                        LatLng currentLocation = new LatLng(geoLocation.getLatitude(), geoLocation.getLongitude());
                        if (googleMap != null) {
                            googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(currentLocation).title("Current Location"));
                            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(currentLocation, 17.0f));
                        }
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "location Not found", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (Build.VERSION.SDK_INT >= 23) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the settings resolution (request code 2). resultCode -1 is
        // Activity.RESULT_OK and shows a toast; any other result does nothing.
        if (requestCode == 2) {
            switch (resultCode) {
                case -1:
                    Toast.makeText(this, "Location  Enabled", Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the interstitial is missing or not loaded, back behaves normally. Otherwise the ad is
        // shown and the activity finishes from the listener override, so back does not close the
        // screen directly while an ad is ready.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            super.onBackPressed();
            return;
        }
        interstitialAd.show();
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void c() {
                super.c();
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each of the three buttons sets one map type and is ignored while the map has not
        // arrived; any other id does nothing.
        int id = view.getId();
        if (id != R.id.normal_map) {
            switch (id) {
                case R.id.satellite_map:
                    if (googleMap == null) {
                        return;
                    }
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    return;
                case R.id.terrain_map:
                    if (googleMap == null) {
                        return;
                    }
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    return;
                default:
                    return;
            }
        } else if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_traffic_finder);


        findViewById(R.id.normal_map).setOnClickListener(this);
        findViewById(R.id.satellite_map).setOnClickListener(this);
        findViewById(R.id.terrain_map).setOnClickListener(this);
        citySearchBar = (AutoCompleteTextView) findViewById(R.id.search_city);


        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.traffic_map);
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
        trafficAdView = (AdView) findViewById(R.id.traffic_adView);
        trafficAdView.loadAd(new AdRequest.Builder().build());
        trafficAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                trafficAdView.setVisibility(View.VISIBLE);
            }
        });
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The permission request and the settings check both start here and run independently. If
        // no permission has been granted by the time the settings check succeeds,
        // showCurrentLocation requests it again.
        requestLocationPermissions();
        checkLocationSettings();
        citySearchBar.setOnItemClickListener(suggestionClickListener);
        placesClient = Places.getGeoDataClient(this);
        // enableAutoManage connects and disconnects apiClient along with this activity and routes
        // unresolved failures to onConnectionFailed above.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).addApi(Places.PLACE_DETECTION_API).enableAutoManage(this, this).build();
        placesAdapter = new PlacesAutocompleteAdapter(this, apiClient, WORLD_BOUNDS, null);
        citySearchBar.setAdapter(placesAdapter);
    }

    /**
     * The banner follows the activity lifecycle: paused in onPause, resumed in onResume and
     * destroyed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trafficAdView != null) {
            trafficAdView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trafficAdView != null) {
            trafficAdView.pause();
        }
    }

    /**
     * Only delegates to super; a permission grant here does not rerun showCurrentLocation or the
     * map setup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trafficAdView != null) {
            trafficAdView.resume();
        }
    }

}
