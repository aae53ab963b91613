// Stand-in for Play services' StreetViewPanoramaFragment (no panorama imagery can be had here): a
// platform fragment whose view is a TextView showing its one panorama's position; callbacks get the
// panorama once the view exists.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> waiting = new ArrayList<OnStreetViewPanoramaReadyCallback>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        panorama.setView(text);
        return text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnStreetViewPanoramaReadyCallback> ready = new ArrayList<OnStreetViewPanoramaReadyCallback>(waiting);
        waiting.clear();
        for (OnStreetViewPanoramaReadyCallback callback : ready) {
            callback.onStreetViewPanoramaReady(panorama);
        }
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (getView() != null) {
            callback.onStreetViewPanoramaReady(panorama);
        } else {
            waiting.add(callback);
        }
    }
}
