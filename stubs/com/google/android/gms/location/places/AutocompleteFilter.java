// Stand-in for Play services' AutocompleteFilter (Google's Places server can't be had here): the
// screens pass none, and the Geocoder search takes no filter.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
