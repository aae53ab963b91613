// Stand-in for Play services' GooglePlayServicesNotAvailableException (obfuscated name g), thrown
// when building a place picker intent.
package com.google.android.gms.common;

public class g extends Exception {
}
