// Stand-in for Play services' AdListener (an ad service can't be had here): callers subclass it;
// the stand-in ads never load, so it is never called.
package com.google.android.gms.ads;

public class AdListener {
    /** Ad loaded. */
    public void a() {
    }

    /** Ad closed. */
    public void c() {
    }
}
