/*
 * Sub-menu for navigation features with two banner ads, one interstitial and a toolbar whose back
 * arrow closes the screen. onClick sends each of the three buttons to its activity. When an
 * interstitial is loaded, it is shown first, and the target opens only from the listener's c()
 * callback, which also reloads the ad for the next tap. Without a loaded ad the target opens at
 * once.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Navigation extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared by all three buttons. Each gated tap sets a new listener, so only the most recently
     * tapped target opens.
     */
    InterstitialAd interstitialAd;
    /**
     * Kept in fields so onPause, onResume and onDestroy can reach them.
     */
    AdView navigationAd;
    AdView navigationAdTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Runs right after setContentView because it looks up the toolbar in that layout.
        initToolbar();

        // All three buttons route through onClick, which switches on the view id.
        findViewById(R.id.voice_navigation).setOnClickListener(this);
        findViewById(R.id.route_navigation).setOnClickListener(this);
        findViewById(R.id.pathpicker).setOnClickListener(this);
        navigationAd = findViewById(R.id.navigation_ad);
        navigationAd.loadAd(new AdRequest.Builder().build());
        // The a() override in each banner's listener makes that banner VISIBLE.
        navigationAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                navigationAd.setVisibility(View.VISIBLE);
            }
        });
        navigationAdTop = findViewById(R.id.navigation_ad_top);
        navigationAdTop.loadAd(new AdRequest.Builder().build());
        navigationAdTop.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                navigationAdTop.setVisibility(View.VISIBLE);
            }
        });
        // The ad unit id is set before loadAd. isLoaded() in onClick then tells whether the ad can
        // be shown on a tap.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Banners get destroy(), pause() and resume() with the activity, matching MainActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(navigationAd!=null) {
            navigationAd.destroy();
        }
        if(navigationAdTop!=null) {
            navigationAdTop.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(navigationAd!=null) {
            navigationAd.pause();
        }
        if(navigationAdTop!=null) {
            navigationAdTop.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(navigationAd!=null) {
            navigationAd.resume();
        }
        if(navigationAdTop!=null) {
            navigationAdTop.resume();
        }
    }

    @Override
    public void onClick(View v) {
        AdListener cb;
        switch (v.getId()){
            case R.id.voice_navigation:
                // When an ad is loaded it is shown, and the new listener's c() reloads it and
                // opens VoiceNavigation. Otherwise VoiceNavigation opens directly.
                if(interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    cb = new AdListener() {
                        @Override
                        public void c() {
                            super.c();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(Navigation.this,VoiceNavigation.class);
                            startActivity(i);
                        }
                    };
                    interstitialAd.setAdListener(cb);
                }
                else {
                    startActivity(new Intent(Navigation.this, VoiceNavigation.class));
                }
                break;
            case R.id.route_navigation:
                // Same gating as the voice case, with Route_Navigation as the target.
                if(interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    cb = new AdListener() {
                        @Override
                        public void c() {
                            super.c();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(Navigation.this,Route_Navigation.class);
                            startActivity(i);
                        }
                    };
                    interstitialAd.setAdListener(cb);
                }
                else {
                    startActivity(new Intent(Navigation.this, Route_Navigation.class));
                }
                break;
            case R.id.pathpicker:
                // Same gating again, with PathPicker as the target.
                if(interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    cb = new AdListener() {
                        @Override
                        public void c() {
                            super.c();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(Navigation.this,PathPicker.class);
                            startActivity(i);
                        }
                    };
                    interstitialAd.setAdListener(cb);
                }
                else {
                    startActivity(new Intent(Navigation.this, PathPicker.class));
                }
                break;
        }
    }

    private void initToolbar() {
        // Any failure while setting up the toolbar, such as a missing view, is swallowed and
        // leaves the screen without a back arrow.
        try {
            Toolbar t = findViewById(R.id.navigation_toolbar);
            setSupportActionBar(t);
            t.setNavigationIcon(R.drawable.back);
            t.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow finishes this activity and returns to the screen that started
                    // it.
                    finish();
                }
            });
        }catch (Exception e) {}
    }
}
