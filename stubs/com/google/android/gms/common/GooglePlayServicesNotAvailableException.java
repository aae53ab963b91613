// Stand-in for Play services' GooglePlayServicesNotAvailableException, thrown when
// building a place picker intent.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
