// Stand-in for Play services' street-view panorama ready callback (maps can't be had here).
package com.google.android.gms.maps;

public interface f {
    void a(h panorama);
}
