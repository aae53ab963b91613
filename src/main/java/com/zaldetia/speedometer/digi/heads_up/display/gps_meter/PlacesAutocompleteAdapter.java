/*
 * Feeds an autocomplete text field with Places predictions. When the field filters,
 * performFiltering runs on the filter's worker thread and asks the Places geo data API for
 * predictions that match the typed text within the given bounds and filter. It copies them into a
 * plain list, and publishResults swaps that list into the adapter on the UI thread. getView and
 * convertResultToString both use the prediction's full text, so the dropdown and the field show
 * the same string.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an address field: the place predictions for the typed text, one row each showing
 * the prediction's full text. Picking a row fills the field with that text.
 */
public class PlacesAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    /**
     * The client, bounds and filter come from the caller and are passed unchanged with every
     * prediction request.
     */
    private final GoogleApiClient client;
    private final LatLngBounds bounds;
    private final AutocompleteFilter placeFilter;

    public PlacesAutocompleteAdapter(Context context, GoogleApiClient client, LatLngBounds bounds,
                                     AutocompleteFilter placeFilter) {
        // Starts with an empty list; rows appear only after a filter pass.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<AutocompletePrediction>());
        this.client = client;
        this.bounds = bounds;
        this.placeFilter = placeFilter;
    }

    public AutocompletePrediction getPrediction(int position) {
        // Same as getItem, for callers that need the prediction behind a picked row.
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // super.getView returns the TextView of the one-line dropdown layout. Its text is replaced
        // because the default would use the prediction's toString, and null means no style is
        // applied to the matched parts.
        row.setText(getItem(position).getFullText(null));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread, so waiting for the answer is fine here.
                List<AutocompletePrediction> found = new ArrayList<>();
                // Null or empty text skips the request and publishes an empty list, which clears
                // the suggestions.
                if (constraint != null && constraint.length() > 0) {
                    AutocompletePredictionBuffer buffer = Places.GeoDataApi
                            .getAutocompletePredictions(client, constraint.toString(), bounds, placeFilter).await();
                    // A failed status leaves the list empty rather than throwing.
                    if (buffer.getStatus().isSuccess()) {
                        for (AutocompletePrediction prediction : buffer) {
                            found.add(prediction);
                        }
                    }
                    // Released on both success and failure, after the predictions have been copied
                    // into found.
                    buffer.release();
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Turns off per-call notification so that clear and addAll do not each redraw; a
                // single notifyDataSetChanged follows.
                setNotifyOnChange(false);
                clear();
                addAll((List<AutocompletePrediction>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This text replaces the field's contents when a row is picked.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }
}
