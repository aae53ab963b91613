/*
 * Reuses Seven_wonder's screen and puts a fixed list of five landmarks into its list through
 * FamousPlacesAdapter, each with a picture, a name and coordinates. A tap on a row opens Street
 * View at those coordinates.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven_wonder's sibling: the same screen (toolbar, banner, list) showing a few famous landmarks
 * instead, each opening Street View at the place.
 */
public class Famous_places extends Seven_wonder {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the parent's setup first, so the layout holding placeslist_recycler is in place
        // before the findViewById below.
        super.onCreate(savedInstanceState);

        // The order of additions is the order of rows on screen.
        List<PlaceItem> items = new ArrayList<>();
        items.add(new PlaceItem(R.drawable.eiffel_tower, "Eiffel Tower", new LatLng(48.8583701, 2.2944813)));
        items.add(new PlaceItem(R.drawable.statue_of_liberty, "Statue of Liberty", new LatLng(40.6892494, -74.0445004)));
        items.add(new PlaceItem(R.drawable.sydney_opera_house, "Sydney Opera House", new LatLng(-33.8567844, 151.2152967)));
        items.add(new PlaceItem(R.drawable.golden_gate_bridge, "Golden Gate Bridge", new LatLng(37.8199286, -122.4782551)));
        items.add(new PlaceItem(R.drawable.big_ben, "Big Ben", new LatLng(51.5007292, -0.1246254)));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.placeslist_recycler);
        // This adapter replaces any adapter the parent set on the same list.
        recyclerView.setAdapter(new FamousPlacesAdapter(getApplicationContext(), items));
    }
}
