// Stand-in for Play services' SupportMapFragment (no map renderer can be had here): its view is a
// TextView in which its one GoogleMap writes what was drawn; as in Play services, callbacks get the
// map on the main thread after getMapAsync has returned.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        map.setView(text);
        return text;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The map goes out even before the view exists, while Play services waits until
                // its map is ready.
                callback.onMapReady(map);
            }
        });
    }
}
