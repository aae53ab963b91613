package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class StreetView extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    AdView streetAdView;
    AdView streetAdTopView;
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
        streetAdView.a(new AdRequest.Builder().a());
        streetAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                streetAdView.setVisibility(View.VISIBLE);
            }
        });

        streetAdTopView = (AdView) findViewById(R.id.street_ad_top);
        streetAdTopView.a(new AdRequest.Builder().a());
        streetAdTopView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                streetAdTopView.setVisibility(View.VISIBLE);
            }
        });

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.a(getString(R.string.interstitial_ad_id));
        interstitialAd.a(new AdRequest.Builder().a());

    }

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
        int id = view.getId();
        if (id != R.id.famous_places) {
            if (id != R.id.street_view_tab) {
                if (id != R.id.world_wonder) {
                    return;
                }
                if (interstitialAd == null || !interstitialAd.a()) {
                    startActivity(new Intent(this, Seven_wonder.class));
                    return;
                }
                interstitialAd.b();
                interstitialAd.a(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void c() {
                        super.c();
                        interstitialAd.a(new AdRequest.Builder().a());
                        StreetView.this.startActivity(new Intent(StreetView.this, Seven_wonder.class));
                    }
                });
            } else if (interstitialAd == null || !interstitialAd.a()) {
                startActivity(new Intent(this, StreetView_tab.class));
            } else {
                interstitialAd.b();
                interstitialAd.a(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void c() {
                        super.c();
                        interstitialAd.a(new AdRequest.Builder().a());
                        StreetView.this.startActivity(new Intent(StreetView.this, StreetView_tab.class));
                    }
                });
            }
        } else if (interstitialAd == null || !interstitialAd.a()) {
            startActivity(new Intent(this, Famous_places.class));
        } else {
            interstitialAd.b();
            interstitialAd.a(new com.google.android.gms.ads.AdListener() {
                @Override
                public void c() {
                    super.c();
                    interstitialAd.a(new AdRequest.Builder().a());
                    StreetView.this.startActivity(new Intent(StreetView.this, Famous_places.class));
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (streetAdView != null) {
            streetAdView.b();
        }
        if (streetAdTopView != null) {
            streetAdTopView.b();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (streetAdView != null) {
            streetAdView.a();
        }
        if (streetAdTopView != null) {
            streetAdTopView.a();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streetAdView != null) {
            streetAdView.c();
        }
        if (streetAdTopView != null) {
            streetAdTopView.c();
        }
    }
}
