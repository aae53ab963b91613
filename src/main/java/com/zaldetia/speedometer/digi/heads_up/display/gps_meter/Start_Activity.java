/*
 * Serves as the entry screen. It loads a banner and an interstitial ad, subscribes to a messaging
 * topic named after the package, asks for location permission and checks the device location
 * settings. Its buttons lead to the privacy screen, MainActivity, store pages and a share chooser.
 * A back press opens an exit dialog with its own ad instead of leaving at once. The settings check
 * may start a system resolution with request code 2, and onActivityResult acknowledges an OK
 * result for it with a toast.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class Start_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * exitDialogAdView points at the ad in the most recent exit dialog and stays null until the
     * first back press.
     */
    private AdView startAdView,exitDialogAdView;

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bitapps19.trackinglocation.traveldirection.offline.R.layout.activity_start_);
       startAdView=findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.start_adView);
        AdRequest request=new AdRequest.Builder().build();
        startAdView.loadAd(request);
       startAdView.setAdListener(new AdListener() {
           @Override
           public void a() {
               super.a();
               startAdView.setVisibility(View.VISIBLE);
           }
       });

        // Firebase is initialised before the topic subscription, which needs a default app. The
        // topic name is the application's package name.
        FirebaseApp.initializeApp(this);
         FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
        // The permission request and the settings check start one after the other without waiting.
        // The permission result is not acted on, because onRequestPermissionsResult only calls
        // super.
        requestLocationPermission();
       checkLocationSettings();
       findViewById(R.id.show_privacy).setOnClickListener(this);
        findViewById(R.id.start_btn).setOnClickListener(this);
        findViewById(R.id.rate_us_app).setOnClickListener(this);
         findViewById(R.id.more_apps).setOnClickListener(this);
         findViewById(R.id.share_app).setOnClickListener(this);


        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        AdRequest adRequest= new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
            // The listener shows the interstitial only if it reports loaded. Nothing in this class
            // loads it again afterwards.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void a() {
                    super.a();
                    if(interstitialAd!=null){
                        if(interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                    }
                }
            });

    }

    @Override
    protected void onDestroy() {
        // Destroys both ad views, including the one from the last exit dialog if a dialog was ever
        // shown.
        super.onDestroy();
        if (startAdView != null) {
            startAdView.destroy();
        }
        if (exitDialogAdView != null) {
            exitDialogAdView.destroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exitDialogAdView != null) {
            exitDialogAdView.pause();
        }

        if (startAdView != null) {
            startAdView.pause();
        }

    }

    void requestLocationPermission() {
        // Asks only when neither fine nor coarse location is granted, and only on Android M or
        // later, where runtime requests exist.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.show_privacy:
                intent = new Intent(Start_Activity.this, Privacy.class);
                startActivity(intent);
                break;
            case R.id.start_btn:
                intent = new Intent(Start_Activity.this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.rate_us_app:

                Uri uri = Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + getApplicationContext().getPackageName()
                );
                Intent mapintent = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the store page for this package only when some app can handle the view
                // intent. Otherwise the tap does nothing.
                if (mapintent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                    startActivity(mapintent);
                }
                break;
            case R.id.more_apps:

                Uri uri1 = Uri.parse("https://play.google.com/store/apps/developer?id=example_developer");
                Intent morintent = new Intent(Intent.ACTION_VIEW, uri1);
                if (morintent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                    startActivity(morintent);
                }
                break;
            case R.id.share_app:
                // The link is built from the package name at run time. Any failure while building
                // or starting the chooser shows a toast.
                try {
                String url = "https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "App link");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(sendIntent, "Share App via!!"));
            }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"can not share app link",Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent i) {
        // Code 2 is the one checkLocationSettings passes to startResolutionForResult. Only
        // RESULT_OK gets feedback, and a refusal is silent.
        switch (reqCode) {
            case 2:
                switch (resCode) {
                    case Activity.RESULT_OK:
                        Toast.makeText(Start_Activity.this, "Location has Enabled", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }

    }

    private void checkLocationSettings() {
        // A default LocationRequest is enough to ask whether location is switched on. Success
        // needs no action, so its listener is empty.
        final LocationRequest locationRequest = new LocationRequest();
        LocationSettingsRequest.Builder
                builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(Start_Activity.this)
                .checkLocationSettings(builder.build());
        result.addOnSuccessListener(Start_Activity.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

            }
        });
        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only resolvable failures start the system dialog. Other failures, and a failure
                // to send the dialog's intent, are ignored.
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException exception = (ResolvableApiException) e;
                        exception.startResolutionForResult(Start_Activity.this, 2);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }

            }
        });
    }

    public void showExitDialog() {
        // Everything runs in one try block, so any exception, such as a missing view id, stops the
        // setup where it happened and is ignored.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(com.bitapps19.trackinglocation.traveldirection.offline.R.layout.exit_view);
            builder.setCancelable(true);
            // Each call builds a new dialog and reassigns exitDialogAdView, so only the latest one
            // is paused or resumed; the one before is destroyed here.
            final AlertDialog dialog = builder.create();
            // show() comes before the findViewById calls because the dialog's content view is
            // installed only when it is shown. Looked up earlier, the buttons would be null.
            dialog.show();
            dialog.findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.no_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismisses the dialog first so it does not outlive the finishing activity.
                    Start_Activity.this.finish();
                }
            });
            dialog.findViewById(com.bitapps19.trackinglocation.traveldirection.offline.R.id.rate_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the store page opens, so returning from the store
                    // shows the start screen and not the dialog.
                    dialog.dismiss();

                    Uri uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                    + Start_Activity.this.getPackageName()
                    );
                    Intent mapintent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mapintent.resolveActivity(Start_Activity.this.getPackageManager()) != null) {
                        Start_Activity.this.startActivity(mapintent);
                    }
                }
            });

            if (exitDialogAdView != null) {
                exitDialogAdView.destroy();
            }
            exitDialogAdView=dialog.findViewById(R.id.rec_adView);
            AdRequest request = new AdRequest.Builder().build();
            exitDialogAdView.loadAd(request);
            exitDialogAdView.setAdListener(new AdListener() {
                @Override
                public void a() {
                    super.a();
                     exitDialogAdView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (exitDialogAdView != null) {
            exitDialogAdView.resume();
        }
        if (startAdView != null) {
            startAdView.resume();
        }
    }
}
