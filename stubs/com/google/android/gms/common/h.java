// Stand-in for Play services' GooglePlayServicesRepairableException (obfuscated name h), thrown
// when building a place picker intent.
package com.google.android.gms.common;

public class h extends Exception {
}
