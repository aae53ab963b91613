/*
 * Map screen where the user chooses a location and opens it in the Google Maps app's Street View
 * viewer. The location comes either from a place-autocomplete suggestion or from geocoding typed
 * text. currentLocation is the shared state: it starts at a fixed coordinate and is replaced by a
 * picked suggestion's place result or by a geocoded search. It is read by the first map marker,
 * the search button and the Street View button. onCreate requests the map asynchronously and
 * builds the GoogleApiClient and the autocomplete adapter. Picking a suggestion only updates
 * currentLocation; the map moves only when the search button is pressed.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class StreetView_tab extends android.support.v7.app.AppCompatActivity implements View.OnClickListener,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * Fixed bounds given to PlacesAutocompleteAdapter in onCreate; TrafficFinder declares the same
     * values.
     */
    private static final LatLngBounds WORLD_BOUNDS = new LatLngBounds(new LatLng(-40.0d, -168.0d), new LatLng(71.0d, 136.0d));
    AutoCompleteTextView searchBar;
    AdView secondAdView;
    com.google.android.gms.common.api.GoogleApiClient apiClient;
    /**
     * Starting coordinate used by onMapReady for the first marker. Place lookups and geocoding
     * overwrite it before the search and Street View buttons read it again.
     */
    LatLng currentLocation = new LatLng(40.4321324d, 116.5704089d);
    /** The search text when a suggestion was last picked; other text is looked up on search. */
    String pickedName;
    /**
     * Receives the place fetched for a picked suggestion. On success it stores the first place's
     * coordinate in currentLocation without touching the map. The buffer is released on both the
     * success and failure paths. A NullPointerException while reading the place shows a toast and
     * leaves currentLocation as it was.
     */
    private ResultCallback<com.google.android.gms.location.places.PlaceBuffer> placeResultCallback = new ResultCallback<com.google.android.gms.location.places.PlaceBuffer>() {
        @Override
        public void onResult(com.google.android.gms.location.places.PlaceBuffer placeBuffer) {
            if (placeBuffer.getStatus().isSuccess()) {
                com.google.android.gms.location.places.Place place = placeBuffer.get(0);
                try {
                    currentLocation = place.getLatLng();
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
    private com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Saves the current search text in pickedName before starting the asynchronous place lookup,
     * so the search button can skip geocoding for that exact text. A null prediction ignores the
     * click.
     */
    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            com.google.android.gms.location.places.AutocompletePrediction item = placesAdapter.getPrediction(position);
            if (item != null) {
                pickedName = searchBar.getText().toString();
                Places.GeoDataApi.getPlaceById(apiClient, item.getPlaceId()).setResultCallback(placeResultCallback);
            }
        }
    };

    /**
     * Uses the view's window token to hide the soft keyboard. Any exception is ignored, so the
     * search flow always finishes.
     */
    public void hideKeyboard(Context context, View view) {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception unused) {
        }
    }

    /**
     * enableAutoManage in onCreate sends unresolved connection failures here, where they are
     * ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        // The marker and camera use whatever currentLocation holds when the map arrives, at zoom
        // 10. The my-location layer is enabled only if fine or coarse location is already granted,
        // because this class never requests either permission.
        this.googleMap = map;
        if (this.googleMap != null) {
            this.googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(currentLocation).title("Great Wall of China"));
            this.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(currentLocation, 10.0f));
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Branches on the view id. The Street View and search branches set str on their failure
        // paths and fall through to the shared toast at the end. The two icon ids open the
        // seven-wonders and famous-places screens, and any other id returns.
        int id = view.getId();
        if (id != R.id.famous_place_icon) {
            String str;
            if (id == R.id.ic_streetview) {
                if (currentLocation != null) {
                    // Builds a google.streetview URI with cbll set to "lat,lng"; with the starting
                    // value this gives cbll=40.4321324,116.5704089. The intent is limited to the
                    // Google Maps package. If no activity resolves it, the method returns
                    // silently. str is reached only when currentLocation is null.
                    Uri uri = Uri.parse("google.streetview:cbll=" + currentLocation.latitude + "," + currentLocation.longitude);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("com.google.android.apps.maps");
                    if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(intent);
                    }
                    return;
                }
                str = "try again";
            } else if (id == R.id.mapsearch_btn) {
                // Empty text shows "Please Enter city name". Text equal to pickedName reuses the
                // coordinate from the suggestion lookup. Any other text is geocoded, asking for at
                // most one result.
                if (!TextUtils.isEmpty(searchBar.getText())) {
                    if (!searchBar.getText().toString().equals(pickedName)) {
                        try {
                            // get(0) throws on an empty result list, and the geocoder can throw on
                            // I/O failure. Both cases reach the catch, which shows a toast and
                            // returns before the map is touched.
                            Address found = new Geocoder(this).getFromLocationName(searchBar.getText().toString(), 1).get(0);
                            currentLocation = new LatLng(found.getLatitude(), found.getLongitude());
                        } catch (Exception unused) {
                            Toast.makeText(this, "try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Removes earlier markers, jumps to zoom 17 and adds a marker titled with the
                    // search text. The keyboard is hidden even if the map has not arrived yet.
                    if (googleMap != null) {
                        googleMap.clear();
                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(currentLocation, 17.0f));
                        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(currentLocation).title(searchBar.getText().toString()));
                    }
                    hideKeyboard(getApplicationContext(), searchBar);
                    return;
                }
                str = "Please Enter city name";
            } else {
                if (id != R.id.seven_wonder_icon) {
                    return;
                }
                startActivity(new Intent(this, Seven_wonder.class));
                return;
            }
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, Famous_places.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_street_view);

        findViewById(R.id.ic_streetview).setOnClickListener(this);
        findViewById(R.id.mapsearch_btn).setOnClickListener(this);
        findViewById(R.id.seven_wonder_icon).setOnClickListener(this);
        findViewById(R.id.famous_place_icon).setOnClickListener(this);
        searchBar = (AutoCompleteTextView) findViewById(R.id.place_searchbar);

        // The map is delivered to onMapReady. If the fragment is absent from the layout, googleMap
        // stays null and searches only update currentLocation.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.street_view_map);
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
        secondAdView = (AdView) findViewById(R.id.street_adView_second);
        secondAdView.loadAd(new AdRequest.Builder().build());
        secondAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                secondAdView.setVisibility(View.VISIBLE);
            }
        });
        searchBar.setOnItemClickListener(suggestionClickListener);
        placesClient = Places.getGeoDataClient(this);
        // enableAutoManage ties the client's connect and disconnect to this activity and routes
        // unresolved failures to onConnectionFailed. The client is then passed to the adapter
        // together with WORLD_BOUNDS.
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).addApi(Places.PLACE_DETECTION_API).enableAutoManage(this, this).build();
        placesAdapter = new PlacesAutocompleteAdapter(this, apiClient, WORLD_BOUNDS, null);
        searchBar.setAdapter(placesAdapter);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy runs.
        if (secondAdView != null) {
            secondAdView.destroy();
        }
        super.onDestroy();
    }

}
