/*
 * Shows a fixed list of seven places in a vertical RecyclerView, with a banner ad above or beside
 * it. Each place is a PlaceItem built from a drawable, an empty string and a LatLng, and the list
 * goes to FamousPlacesAdapter.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Seven_wonder extends android.support.v7.app.AppCompatActivity {

    AdView adView;

    /**
     * Failures are swallowed, so a layout missing seven_toolbar has no back arrow. The arrow
     * finishes the activity.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.seven_toolbar);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven_wonder);

        setupToolbar();

        adView = (AdView) findViewById(R.id.placeslist_adView);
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
        // The entries are hard-coded. Each pairs an image resource with its coordinates, and the
        // text argument is left empty for all seven.
        List<PlaceItem> items = new ArrayList<>();
        items.add(new PlaceItem(R.drawable.great_wall_of_china, "", new LatLng(40.4321324, 116.5704089)));
        items.add(new PlaceItem(R.drawable.christ_the_redeemer_statue, "", new LatLng(-22.951929, -43.210489)));
        items.add(new PlaceItem(R.drawable.machu_picchu, "", new LatLng(-13.1655602, -72.5454216)));
        items.add(new PlaceItem(R.drawable.chichen_itza, "", new LatLng(20.6840348, -88.5652143)));
        items.add(new PlaceItem(R.drawable.the_roman_colosseum, "", new LatLng(41.8907828, 12.4925161)));
        items.add(new PlaceItem(R.drawable.taj_mahal, "", new LatLng(27.1750, 78.0422)));
        items.add(new PlaceItem(R.drawable.petra, "", new LatLng(30.3283721, 35.4447933)));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.placeslist_recycler);
        // The adapter gets the application context, not the activity.
        FamousPlacesAdapter adapter = new FamousPlacesAdapter(getApplicationContext(), items);

        // Vertical and not reversed, so the first entry added is shown at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }
}
