/*
 * Opens a place picker as soon as the activity is created, then starts turn-by-turn navigation in
 * the Google Maps app to the place the user picks. onCreate launches the picker for a result, and
 * onActivityResult turns the chosen coordinates into a navigation intent.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

public class PathPicker extends AppCompatActivity {
  LatLng selectedPlace;
  int requestCode = 1;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The parameter shadows the field, so this.requestCode is needed to compare against the value
    // used in onCreate; cancelled or other results do nothing.
    if (requestCode == this.requestCode) {
      if (resultCode == RESULT_OK) {
        selectedPlace = PlacePicker.getPlace(data, this).getLatLng();
        if (selectedPlace != null) {
          // A place at 12.5, 77.25 gives google.navigation:q=12.5,77.25.
          Uri gmmIntentUri = Uri.parse("google.navigation:q=" + selectedPlace.latitude + "," + selectedPlace.longitude);
          Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
          intent.setPackage("com.google.android.apps.maps");
          if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
          }
        } else Toast.makeText(this, "Please Try again!", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_path_picker);

    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
    // If Play services is missing or needs repair, the exception is only printed, the picker never
    // opens, and the activity stays on its own layout.
    try {
      startActivityForResult(builder.build(this), requestCode);
    } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
      e.printStackTrace();
    } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
      e.printStackTrace();
    }
  }
}
