/*
 * Shows a map and, once the map is ready and a location permission is held, asks the fused
 * location provider for the last known position and drops a marker there. onCreate loads the
 * layout, wires the toolbar's back arrow to finish, and asks the map fragment for its map.
 * onMapReady then stores the map in the field that the location callback later draws on. Without
 * either location permission it requests both and stops, so that pass shows nothing.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A map with a marker on the device's last known position.
 */
public class Current_Location extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onMapReady before the location request is made, so the success callback always finds
     * it non-null.
     */
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_location);
        setupToolbar();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.current_map);
        // The map arrives asynchronously in onMapReady; nothing here touches the map directly.
        mapFragment.getMapAsync(this);
    }

    private void setupToolbar() {
        // Any exception while setting up the toolbar is swallowed and the screen still opens, only
        // without the back arrow behaviour.
        try {
            Toolbar toolbar = findViewById(R.id.current_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception ignored) {}
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // It asks only when both fine and coarse are denied; holding either one is enough to go on
        // and read the location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            // Returns without asking for a location, so this call to onMapReady adds no marker.
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops.
        client.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation can succeed with null when the device has no recent location;
                // that case only shows a toast.
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    map.addMarker(new MarkerOptions().position(latLng).title("Current Location"));
                    // Zoom 17 centres tightly on the marker, at street level.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f));
                } else {
                    Toast.makeText(getApplicationContext(), "location Not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
