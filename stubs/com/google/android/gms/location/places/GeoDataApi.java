// Stand-in for Play services' GeoDataApi (Google's Places server can't be had here): place search
// and place details are answered by the platform's Geocoder. A place id is the prediction's full
// text, so looking a place up geocodes that text again.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class GeoDataApi {
    GeoDataApi() {
    }

    public PendingResult<PlaceBuffer> getPlaceById(final GoogleApiClient client, final String placeId) {
        return new PendingResult<>(new Callable<PlaceBuffer>() {
            @Override
            public PlaceBuffer call() {
                try {
                    List<Address> found = new Geocoder(client.getContext()).getFromLocationName(placeId, 1);
                    if (found != null && !found.isEmpty()) {
                        Address address = found.get(0);
                        Place place = new Place(placeId, new LatLng(address.getLatitude(), address.getLongitude()));
                        return new PlaceBuffer(new Status(true), Collections.singletonList(place));
                    }
                } catch (IOException e) {
                    // falls through to the failure answer
                }
                return new PlaceBuffer(new Status(false), Collections.<Place>emptyList());
            }
        });
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client,
            final String query, final LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new Callable<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer call() {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                try {
                    Geocoder geocoder = new Geocoder(client.getContext());
                    // Bounds become a Geocoder bounding-box search, while Play services uses them
                    // only to bias predictions.
                    List<Address> found = bounds == null
                            ? geocoder.getFromLocationName(query, 5)
                            : geocoder.getFromLocationName(query, 5, bounds.southwest.latitude,
                                    bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude);
                    if (found != null) {
                        for (Address address : found) {
                            String text = describe(address);
                            if (text != null && text.length() > 0) {
                                predictions.add(new AutocompletePrediction(text));
                            }
                        }
                    }
                } catch (IOException e) {
                    return new AutocompletePredictionBuffer(new Status(false), predictions);
                }
                return new AutocompletePredictionBuffer(new Status(true), predictions);
            }
        });
    }

    /** The address lines joined with ", ", or the feature name when there are none. */
    private static String describe(Address address) {
        if (address.getMaxAddressLineIndex() < 0) {
            return address.getFeatureName();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }
}
