/*
 * Lets the user choose a driving destination by typing with place suggestions, by voice, or
 * through a place-picker result, then hands the start and end coordinates to the Google Maps app
 * or saves them as a route. The source point and its address arrive in the launching intent's
 * extras. The destination coordinate is set only by a picked suggestion's details callback or a
 * request-104 result, and voice input clears it. onCreate sets up the map fragment, location
 * permissions and a Places client; connection failures go through onConnectionFailed and
 * ErrorDialogFragment, guarded by resolvingError. The show and save buttons both need the text
 * box, source and destination filled in.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Locale;

public class Route_Destination extends android.support.v7.app.AppCompatActivity implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * Request code that case 103 in onActivityResult matches for the speech recognizer's reply.
     */
    private final int speechRequestCode = 103;
    private final int placeRequestCode = 104;

    /**
     * Starts empty, but onCreate can overwrite it with null when the extras lack that key, which
     * is why save_map tests it for null.
     */
    String sourceAddress = "";
    /**
     * Start point read from the launching intent; while it is null, onMapReady skips the camera
     * move and show_ROUT launches no route.
     */
    LatLng sourceLatLng;
    LatLng destinationLatLng;
    AutoCompleteTextView addressInput;
    PlacesAutocompleteAdapter placesAdapter;
    com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    /**
     * Box from latitude -40, longitude -168 in the south-west to latitude 71, longitude 136 in the
     * north-east, handed to the suggestion adapter.
     */
    private static final LatLngBounds worldBounds = new LatLngBounds(
            new LatLng(-40.0, -168.0), new LatLng(71.0, 136.0));
    protected com.google.android.gms.location.places.GeoDataClient geoDataClient;
    /**
     * Set once a resolution screen or error dialog is started, so later failures start no second
     * one; only onErrorDialogDismissed clears it.
     */
    private boolean resolvingError = false;
    /**
     * Stays null until onMapReady runs; onRequestPermissionsResult checks it before reusing it.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;


    MapDatabaseHelper mapSaver;
    private AdView adView;


//    /////////////////////////////places Callbacks/////////////////////////////////////////
    /**
     * Callback invoked with the results of a Place Details request.
     */
    private ResultCallback<com.google.android.gms.location.places.PlaceBuffer> placeResultCallback = new ResultCallback<com.google.android.gms.location.places.PlaceBuffer>() {
        @Override
        public void onResult(com.google.android.gms.location.places.PlaceBuffer placeBuffer) {

            // On a failed lookup, destinationLatLng keeps its previous value; the buffer is still
            // released below.
            if (placeBuffer.getStatus().isSuccess()) {
                com.google.android.gms.location.places.Place myPlace = placeBuffer.get(0);
                try {
                    // This callback and request 104 set destinationLatLng; voice text clears it
                    // until a suggestion is picked. show_ROUT and save_map both read this field.
                    destinationLatLng = myPlace.getLatLng();
                }catch (NullPointerException e1){
                    Toast.makeText(getApplicationContext(),"Tr again",Toast.LENGTH_SHORT).show();
                }
            }
            // Released whatever the status, after the coordinate has been read out of it.
            placeBuffer.release();
        }
    };

//  ///////////////////////////////////////places Callbacks//////////////////////////////////

    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            /*Retrieve the place ID of the selected item from the Adapter. */
            final String placeId = placesAdapter.getPrediction(position).getPlaceId();

            /* Issue a request to the Places Geo Data API to retrieve a Place object with additional details about the place.*/

            Places.GeoDataApi.getPlaceById(googleApiClient, placeId).setResultCallback(placeResultCallback);

        }
    };


    private void hideKeyboard(Context context, View view) {

        // Any failure while hiding the keyboard is swallowed, so the route button's handler
        // carries on regardless.
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception e){}

    }

    private void startVoiceRecognition(int requestCode) {

        final Intent speech_its = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech_its.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition uses the device's default locale; the caller's request code comes back to
        // onActivityResult with the spoken results.
        speech_its.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        speech_its.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(speech_its, requestCode);
        } catch (ActivityNotFoundException a) {
            // No app on the device handles speech recognition, so only a toast is shown.
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void showErrorDialog(int errorCode) {
        Route_Destination.ErrorDialogFragment dialogFragment = new Route_Destination.ErrorDialogFragment();
        Bundle args = new Bundle();
        // This key must match the one ErrorDialogFragment reads back in onCreateDialog.
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
    }

    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.destination_toolbar);
            setSupportActionBar(toolbar);

            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow closes the activity without returning a result.
                    finish();
                }
            });
        }catch (Exception ignored){}
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only the first failure is acted on until resolvingError is cleared: a resolvable error
        // opens its resolution screen, any other shows the platform error dialog.
        if(!resolvingError) {
            if (connectionResult.hasResolution()) {
                try {
                    resolvingError = true;
                    connectionResult.startResolutionForResult(this, 1001);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent cannot be sent, the client is told to connect again
                    // instead.
                    googleApiClient.connect();
                }
            } else {
                showErrorDialog(connectionResult.getErrorCode());
                resolvingError = true;
            }
        }
    }
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Without at least one location permission, neither the my-location button nor the move to
        // sourceLatLng happens. onRequestPermissionsResult runs this again after a grant.
        if ((android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            return;
        }

        // Request Google Maps to enable its “My Location” button.
        this.googleMap.setMyLocationEnabled(true);


        // The source point comes from the launching intent and may be missing.
        if (sourceLatLng != null) {

            this.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(sourceLatLng));
        }


    }



    public static class ErrorDialogFragment extends android.support.v4.app.DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without arguments the code stays 0 and is still passed to getErrorDialog.
            int errorCode = 0;
            if(getArguments() != null) {
                errorCode = getArguments().getInt("dialog_error");
            }
            return com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1001);

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Casts the host to Route_Destination, so this fragment must be shown from that
            // activity; clearing resolvingError lets a later connection failure be handled again.
            super.onDismiss(dialog);
            ((Route_Destination) getActivity()).onErrorDialogDismissed();
        }
    }


    void requestLocationPermissions(){

        int permissionCek=  android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION);
        // Asks only when neither location permission is held, and only on API 23 or later; the
        // answer arrives in onRequestPermissionsResult.
        if(permissionCek!=PackageManager.PERMISSION_GRANTED && (android.support.v4.app.ActivityCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_COARSE_LOCATION))!=PackageManager.PERMISSION_GRANTED) {
            String[] perm = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (Build.VERSION.SDK_INT >= 23) {
                android.support.v4.app.ActivityCompat.requestPermissions(this, perm, 1);
            }
        }

    }


    public void onErrorDialogDismissed() {
        resolvingError = false;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Case 103 is speech and 104 the place picker; case 2 reacts only to a result code of -1,
        // the value of RESULT_OK.
        switch (requestCode) {
            case 103:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first recognised phrase becomes the address text.
                    addressInput.setText(result.get(0));
                    destinationLatLng = null;
                }

                break;
            case 104:
                // An exception from getPlace is swallowed, leaving the text and destination as
                // they were.
                if (data!=null) {
                    try {
                        if (resultCode == RESULT_OK) {
                            com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
                            addressInput.requestFocus();
                            addressInput.setText(place.getName());
                            destinationLatLng = place.getLatLng();
                            // Puts the cursor after the inserted place name.
                            addressInput.setSelection(addressInput.length());
                        } else if (resultCode == 2) {
                            Toast.makeText(this, "Try again", Toast.LENGTH_SHORT).show();

                        }
                    }catch (Exception e){}
                }
                break;
            case 2:
                switch (resultCode) {
                    case -1:
                        Toast.makeText(getApplicationContext(), "Location  has Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_destination);

        addressInput = (AutoCompleteTextView) findViewById(R.id.des_address);
        setupToolbar();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.dest_map)).getMapAsync(this);

        // Route storage that save_map writes to.
        mapSaver = new MapDatabaseHelper(this);


        ///////////Ads///////////////////////////
        adView = (AdView) findViewById(R.id.newroot_desti_adView);
        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // When this listener's overridden callback fires, the banner, which may start hidden, is
        // made visible.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                adView.setVisibility(View.VISIBLE);
            }
        });




        Bundle bn2 = getIntent().getExtras();

        // Without extras both source fields keep their defaults, so show_ROUT can only move the
        // camera and save_map refuses.
        if (bn2 != null) {
            sourceLatLng = bn2.getParcelable("src_lat");
            sourceAddress = bn2.getString("source_addressss");

        }



        findViewById(R.id.show_ROUT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard(getApplicationContext(), Route_Destination.this.addressInput);

                // Text alone is not enough: destinationLatLng must have been set by a picked
                // suggestion or place result, otherwise a try-again toast appears.
                if (!TextUtils.isEmpty(addressInput.getText())) {

                    if (Route_Destination.this.destinationLatLng != null) {

                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(destinationLatLng, 15f));

                        // Directions start only when the source is known too; for source
                        // 12.5,77.25 and destination 13.0,77.5 the query carries saddr=12.5,77.25
                        // and daddr=13.0,77.5.
                        if (sourceLatLng != null && Route_Destination.this.destinationLatLng != null) {

                            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&saddr="
                                    + sourceLatLng.latitude + ","
                                    + sourceLatLng.longitude + "&daddr="
                                    + destinationLatLng.latitude + ","
                                    + destinationLatLng.longitude + "&travelmode=driving");


                            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                    gmmIntentUri);
                            // With the package pinned, the intent resolves only if that maps app
                            // is installed; otherwise nothing launches and this activity stays
                            // open.
                            mapIntent.setPackage("com.google.android.apps.maps");
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {

                                startActivity(mapIntent);
                                // The activity closes once the route has been handed off.
                                finish();

                            }
                        }



                    }else {
                        Toast.makeText(getApplicationContext(), "try again", Toast.LENGTH_SHORT).show();

                    }
                }else {
                    Toast.makeText(getApplicationContext(),"Enter Destination address",Toast.LENGTH_SHORT).show();
                }
            }
        });



        findViewById(R.id.save_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four values must be present; if saveRoute returns false, no message is
                // shown.
                if (sourceAddress !=null && !TextUtils.isEmpty(addressInput.getText().toString()) &&sourceLatLng !=null && destinationLatLng !=null){

                    boolean saveState =mapSaver.saveRoute(sourceAddress,
                            addressInput.getText().toString(),
                            sourceLatLng,
                            destinationLatLng);
                    if (saveState){

                        Toast.makeText(getApplicationContext(),"Map has been Saved",Toast.LENGTH_SHORT).show();

                    }


                }else {
                    Toast.makeText(getApplicationContext(),"Pease enter address first",Toast.LENGTH_SHORT).show();
                }

            }
        });



        /////////////////////////Places/////////////////////////////////////////

         /*Set up the adapter that will retrieve suggestions from the Places Geo Data API. */
        requestLocationPermissions();
        // Picking a suggestion starts the place-details lookup that sets destinationLatLng.
        addressInput.setOnItemClickListener(suggestionClickListener);
        geoDataClient =Places.getGeoDataClient(this);

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes failures to onConnectionFailed.
        googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this).build();

        // The adapter takes the client, so it has to be built after it.
        placesAdapter=new PlacesAutocompleteAdapter(this,googleApiClient,worldBounds,null);
        addressInput.setAdapter(placesAdapter);




    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code or grant, map setup runs again; onMapReady rechecks the
        // permissions itself.
        if (googleMap != null) {
            onMapReady(googleMap);
        }
    }
    public void openrou_microphone(View view) {
        // Acts only when the clicked view has the microphone's id.
        if (view.getId() == R.id.rout_dest_microphone) {
            startVoiceRecognition(speechRequestCode);
        }
    }


}
