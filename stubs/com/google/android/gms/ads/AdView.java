// Stand-in for Play services' AdView (an ad service can't be had here): an empty frame that layouts
// can inflate; a load never fills, so its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped here; Play services keeps it for ad events.
     */
    public void setAdListener(AdListener listener) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
