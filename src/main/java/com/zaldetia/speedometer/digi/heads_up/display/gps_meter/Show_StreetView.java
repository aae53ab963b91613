/*
 * Shows a Street View panorama at a LatLng passed in the intent under "place_latlan". onCreate
 * reads the extra and asks the fragment for its panorama. When the panorama is ready, it is
 * positioned at that point, and the extra is read again if the first read found nothing.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

public class Show_StreetView extends android.support.v7.app.AppCompatActivity implements com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback {
    LatLng placeLatLng;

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
    @Override
    public void onStreetViewPanoramaReady(com.google.android.gms.maps.StreetViewPanorama panorama) {
        // Reads the extra again in case onCreate found none. With no extras at all the method
        // returns and the panorama keeps its default view.
        if (placeLatLng == null) {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                placeLatLng = extra.getParcelable("place_latlan");

            } else return;
        }
        panorama.setPosition(placeLatLng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__street_view);

        setupToolbar();

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            placeLatLng = extra.getParcelable("place_latlan");
        }
        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment) getFragmentManager()
                        .findFragmentById(R.id.streetviewpanorama);
        // The panorama arrives later in onStreetViewPanoramaReady, which then positions it.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
    }
}
