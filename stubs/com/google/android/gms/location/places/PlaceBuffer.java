// Stand-in for Play services' PlaceBuffer (Google's Places server can't be had here): the answer to
// a place lookup, a Status and the places found (none when the Status is unsuccessful).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

public class PlaceBuffer {
    private final Status status;
    private final List<Place> places;

    public PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    public Status getStatus() {
        return status;
    }

    public Place get(int index) {
        return places.get(index);
    }

    /** Nothing to free: the places are plain objects. */
    public void release() {
    }
}
