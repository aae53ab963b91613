/*
 * Offers two route options, each opening its own activity, and shows an interstitial ad first when
 * one is ready. onCreate loads two banners, each made visible from its a() override, and loads an
 * interstitial. onClick picks the destination from the clicked view's id. The lifecycle overrides
 * forward pause, resume and destroy to both banners.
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

public class Route extends AppCompatActivity implements View.OnClickListener {

  AdView bottomAdView;
  AdView topAdView;
  /**
   * One interstitial serves both buttons and is reloaded after each showing, so a later click can
   * show another ad.
   */
  InterstitialAd interstitialAd;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route);
    setupRouteToolbar();
    findViewById(R.id.route_finders).setOnClickListener(this);
    findViewById(R.id.smart_route).setOnClickListener(this);
    bottomAdView = findViewById(R.id.route_ad);
    AdRequest adRequest = new AdRequest.Builder().build();
    bottomAdView.loadAd(adRequest);
    bottomAdView.setAdListener(new AdListener(){
      @Override
      public void a() {
        super.a();
        bottomAdView.setVisibility(View.VISIBLE);
      }
    });
    topAdView = findViewById(R.id.route_ad_top);
    topAdView.loadAd(new AdRequest.Builder().build());
    topAdView.setAdListener(new AdListener(){
      @Override
      public void a() {
        super.a();
        topAdView.setVisibility(View.VISIBLE);
      }
    });

    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(bottomAdView != null) bottomAdView.destroy();
    if(topAdView != null) topAdView.destroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if(bottomAdView != null) bottomAdView.pause();
    if(topAdView != null) topAdView.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if(bottomAdView != null) bottomAdView.resume();
    if(topAdView != null) topAdView.resume();
  }

  /**
   * The back icon finishes the activity; any exception during setup is ignored, so the screen
   * still opens.
   */
  private void setupRouteToolbar(){
    try {
      Toolbar routeToolBar = findViewById(R.id.route_toolbar);
      setSupportActionBar(routeToolBar);
      routeToolBar.setNavigationIcon(R.drawable.back);
      routeToolBar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    } catch (Exception ignored){}
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.route_finders:
        // After the ad is shown, a listener is installed whose c() override reloads the
        // interstitial and then starts Route_Source; without a loaded ad, the activity starts at
        // once. Each click replaces the listener, so only the latest click's destination is used.
        if(interstitialAd != null && interstitialAd.isLoaded()){
          interstitialAd.show();
          interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
              super.c();
              interstitialAd.loadAd(new AdRequest.Builder().build());
              startActivity(new Intent(Route.this, Route_Source.class));
            }
          });
        } else startActivity(new Intent(Route.this, Route_Source.class));
        break;
      case R.id.smart_route:
        // Same flow as the first button, but the c() override opens Smarter_Route.
        if(interstitialAd != null && interstitialAd.isLoaded()){
          interstitialAd.show();
          interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
              super.c();
              interstitialAd.loadAd(new AdRequest.Builder().build());
              startActivity(new Intent(Route.this, Smarter_Route.class));
            }
          });
        }else startActivity(new Intent(Route.this, Smarter_Route.class));
        break;
    }
  }
}
