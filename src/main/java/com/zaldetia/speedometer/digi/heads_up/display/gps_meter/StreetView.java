/*
 * Hub screen with three buttons, each opening another screen (Seven_wonder, Famous_places or
 * StreetView_tab), with one interstitial ad shared by all three. onCreate wires the clicks, starts
 * loading two banners and starts loading the interstitial. A banner becomes visible only from its
 * listener override. On a click, if the interstitial has loaded, the ad is shown and the target
 * screen is started later from the ad listener, after the ad is reloaded; otherwise the target
 * starts at once. onPause, onResume and onDestroy pass the activity lifecycle on to both banners.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class StreetView extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Banner from R.id.street_ad. Its visibility is changed only by the listener override in
     * onCreate, so until then it shows as the layout sets it.
     */
    AdView streetAdView;
    AdView streetAdTopView;
    /**
     * Single interstitial used by all three buttons. It is loaded once in onCreate and reloaded
     * inside each click's listener after being shown, so every later click can find a loaded ad
     * again.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_streetview);
        setupToolbar();

        findViewById(R.id.world_wonder).setOnClickListener(this);
        findViewById(R.id.famous_places).setOnClickListener(this);
        findViewById(R.id.street_view_tab).setOnClickListener(this);
        streetAdView = (AdView) findViewById(R.id.street_ad);
        streetAdView.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd is called. The override calls super first and then
        // sets the banner VISIBLE; nothing in this class hides it again.
        streetAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                streetAdView.setVisibility(View.VISIBLE);
            }
        });

        streetAdTopView = (AdView) findViewById(R.id.street_ad_top);
        streetAdTopView.loadAd(new AdRequest.Builder().build());
        streetAdTopView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                streetAdTopView.setVisibility(View.VISIBLE);
            }
        });

        // The ad unit id is set before loadAd. Until loading completes, isLoaded is false and
        // clicks navigate straight away without an ad.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Installs R.id.street_toolbar as the action bar with a back icon that finishes this activity.
     * Any exception, for example a null toolbar reaching setNavigationIcon, is swallowed, so the
     * screen still opens without the toolbar behaviour.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.street_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StreetView.this.finish();
                }
            });
        } catch (Exception unused) {
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, and any id other than the three buttons returns. Each branch
        // makes the same choice: if interstitialAd is null or not loaded, start the target now;
        // otherwise show the ad and start the target from the listener.
        int id = view.getId();
        if (id != R.id.famous_places) {
            if (id != R.id.street_view_tab) {
                if (id != R.id.world_wonder) {
                    return;
                }
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    startActivity(new Intent(this, Seven_wonder.class));
                    return;
                }
                // The listener is replaced on every click, so the callback always starts the
                // target that matches the button just pressed.
                interstitialAd.show();
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void c() {
                        super.c();
                        // The shared ad is reloaded before navigating, so that when the user comes
                        // back to this screen the next click can show a fresh ad.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        StreetView.this.startActivity(new Intent(StreetView.this, Seven_wonder.class));
                    }
                });
            } else if (interstitialAd == null || !interstitialAd.isLoaded()) {
                startActivity(new Intent(this, StreetView_tab.class));
            } else {
                interstitialAd.show();
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void c() {
                        super.c();
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        StreetView.this.startActivity(new Intent(StreetView.this, StreetView_tab.class));
                    }
                });
            }
        } else if (interstitialAd == null || !interstitialAd.isLoaded()) {
            startActivity(new Intent(this, Famous_places.class));
        } else {
            interstitialAd.show();
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void c() {
                    super.c();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    StreetView.this.startActivity(new Intent(StreetView.this, Famous_places.class));
                }
            });
        }
    }

    /**
     * The banners are paused and resumed together with the activity. The null checks guard against
     * fields that have not been assigned yet.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (streetAdView != null) {
            streetAdView.pause();
        }
        if (streetAdTopView != null) {
            streetAdTopView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (streetAdView != null) {
            streetAdView.resume();
        }
        if (streetAdTopView != null) {
            streetAdTopView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Both banners are destroyed with the activity; the interstitial gets no cleanup call
        // here.
        super.onDestroy();
        if (streetAdView != null) {
            streetAdView.destroy();
        }
        if (streetAdTopView != null) {
            streetAdTopView.destroy();
        }
    }
}
