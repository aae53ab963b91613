// Stand-in for Play services' GooglePlayServicesRepairableException, thrown when
// building a place picker intent.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
