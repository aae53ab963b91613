/*
 * Home screen that loads three banner ads and one interstitial, then sends each menu button to its
 * action in onClick. Share, more apps and rate hand store links to other apps. Street view,
 * navigation, route and nearby places open their activities directly. Saved map, current location
 * and traffic finder show the interstitial first when one is loaded. They open their activity only
 * from its listener, after reloading the ad for the next tap. The lifecycle methods pass pause,
 * resume and destroy through to the banners.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Banners are kept in fields so the lifecycle methods can reach them after onCreate.
     */
    private AdView mainBigAdView;
    private AdView mainSmallTopAdView;
    private AdView mainSmallBottomAdView;
    /**
     * One interstitial shared by the three gated buttons; each gated listener reloads it after a
     * showing.
     */
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainBigAdView = findViewById(R.id.mainbig_adView);
        mainBigAdView.loadAd(new AdRequest.Builder().build());
        // The a() override in each banner's listener switches that banner to VISIBLE; no other
        // code here changes banner visibility.
        mainBigAdView.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                mainBigAdView.setVisibility(View.VISIBLE);
            }
        });
        mainSmallBottomAdView = findViewById(R.id.mainsmallbott_adView);
        mainSmallBottomAdView.loadAd(new AdRequest.Builder().build());
        mainSmallBottomAdView.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                mainSmallBottomAdView.setVisibility(View.VISIBLE);
            }
        });
        mainSmallTopAdView = findViewById(R.id.mainsmalltop_adView);
        mainSmallTopAdView.loadAd(new AdRequest.Builder().build());
        mainSmallTopAdView.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                mainSmallTopAdView.setVisibility(View.VISIBLE);
            }
        });

        // The ad unit id is set before loadAd. The load runs in the background, and isLoaded() in
        // onClick reports whether a tap can show the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());



        // All ten buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.street_view).setOnClickListener(this);
        findViewById(R.id.navigation_btn).setOnClickListener(this);
        findViewById(R.id.route_btn).setOnClickListener(this);
        findViewById(R.id.saved_map).setOnClickListener(this);
        findViewById(R.id.current_location).setOnClickListener(this);
        findViewById(R.id.traffic_finder).setOnClickListener(this);
        findViewById(R.id.nearby_places).setOnClickListener(this);
        findViewById(R.id.share_app).setOnClickListener(this);
        findViewById(R.id.more_apps).setOnClickListener(this);
        findViewById(R.id.rate_app).setOnClickListener(this);
    }

    /**
     * Each banner gets destroy(), pause() and resume() with the activity. The null checks cover
     * fields that were never assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mainBigAdView!=null) {
            mainBigAdView.destroy();
        }
        if(mainSmallBottomAdView!=null) {
            mainSmallBottomAdView.destroy();
        }
        if(mainSmallTopAdView!=null) {
            mainSmallTopAdView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mainBigAdView!=null) {
            mainBigAdView.pause();
        }
        if(mainSmallBottomAdView!=null) {
            mainSmallBottomAdView.pause();
        }
        if(mainSmallTopAdView!=null) {
            mainSmallTopAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mainBigAdView!=null) {
            mainBigAdView.resume();
        }
        if(mainSmallBottomAdView!=null) {
            mainSmallBottomAdView.resume();
        }
        if(mainSmallTopAdView!=null) {
            mainSmallTopAdView.resume();
        }
    }

    @Override
    public void onClick(View v) {
        // uri and chooser are reused by the store-link cases; cb holds the listener built by the
        // gated cases.
        Uri uri;
        Intent chooser;
        AdListener cb;
        // Ids not matched by any case fall through with no action.
        switch (v.getId()){
            case R.id.share_app:
                try {
                    // The link is built from this app's own package name, so it always points at
                    // this app's store page.
                    String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "App link");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // createChooser makes the system show the app picker each time. Any failure to
                    // start it ends in a toast instead of a crash.
                    startActivity(Intent.createChooser(sharingIntent, "Share App via!!"));
                }catch (Exception e){
                    Toast.makeText(MainActivity.this,"can not share app link",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_apps:
                uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                chooser =new Intent(Intent.ACTION_VIEW, uri);
                // resolveActivity returns null when no installed app can open the link. In that
                // case the tap does nothing instead of throwing.
                if (chooser.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                    startActivity(chooser);
                }
                break;
            case R.id.rate_app:
                uri = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                chooser =new Intent(Intent.ACTION_VIEW, uri);
                if (chooser.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                    startActivity(chooser);
                }
                break;
            case R.id.street_view:
               startActivity(new Intent(this,StreetView.class));
                break;
            case R.id.navigation_btn:
                startActivity(new Intent(this,Navigation.class));
                break;
            case R.id.route_btn:
                startActivity(new Intent(this,Route.class));
                break;
            case R.id.saved_map:
                // If isLoaded(), show() is called and the target activity is started only from the
                // listener's c() callback. Otherwise the target opens at once.
                if(interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The listener is attached right after show() and replaces any earlier one, so
                    // only the latest tapped target opens.
                    cb = new AdListener() {
                        @Override
                        public void c() {
                            super.c();
                            // The reload comes before starting the activity, so a fresh ad is
                            // already loading while the user is on the next screen.
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(MainActivity.this,Saved_Map.class);
                            startActivity(i);
                        }
                    };
                    interstitialAd.setAdListener(cb);
                }
                else {
                    startActivity(new Intent(this,Saved_Map.class));
                }
                break;
            case R.id.current_location:
                // Same gating as the saved map case, with Current_Location as the target.
                if(interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    cb = new AdListener() {
                        @Override
                        public void c() {
                            super.c();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(MainActivity.this,Current_Location.class);
                            startActivity(i);
                        }
                    };
                    interstitialAd.setAdListener(cb);
                }
                else {
                    startActivity(new Intent(this,Current_Location.class));
                }
                break;
            case R.id.traffic_finder:
                // Same gating again; the three gated cases differ only in their target class.
                if(interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    cb = new AdListener() {
                        @Override
                        public void c() {
                            super.c();
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(MainActivity.this,TrafficFinder.class);
                            startActivity(i);
                        }
                    };
                    interstitialAd.setAdListener(cb);
                }
                else {
                    startActivity(new Intent(this,TrafficFinder.class));
                }
                break;
            case R.id.nearby_places:
               // Nearby places always opens directly and never waits for the interstitial.
               startActivity(new Intent(this,Nearby_Places_tab.class));
                break;
        }
    }
}
