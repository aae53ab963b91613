/*
 * Shows a screen of nearby-place categories with a free-text search box, banner ads and the
 * device's last known location. onCreate does four things: it wires the search button to pass the
 * typed text to the Google Maps app, loads the banner and an interstitial, starts the location
 * fetch, and fills a vertical RecyclerView with a fixed list of PlaceItem entries through
 * NearbyPlacesAdapter. The location flow has two steps. requestLocation asks for permission and
 * returns when neither location permission is held, and onRequestPermissionsResult calls it again
 * after a grant. A successful fetch stores the coordinates in the static currentLocation field.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class Nearby_Places_tab extends AppCompatActivity {

  /**
   * Request code sent with the permission request and matched in onRequestPermissionsResult, so
   * both places depend on this one value.
   */
  private static int locationPermissionRequestCode = 1;
  /**
   * Static, so the last fix outlives this activity instance; it stays null until a fetch succeeds,
   * and a null fetch leaves any earlier value in place.
   */
  public static LatLng currentLocation;
  AdView adView;
  InterstitialAd interstitialAd;
  EditText searchBar;
  FusedLocationProviderClient fusedLocationClient;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_nearby__places);
    searchBar = findViewById(R.id.searchbar);
    findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty box shows a toast instead of opening a map, and the keyboard is hidden only
        // when a search goes ahead.
        if(!TextUtils.isEmpty(searchBar.getText())){
          KeyboardHelper.hideKeyboard(Nearby_Places_tab.this, searchBar);
          // The typed text becomes the query of a geo URI centred on 0,0, so typing Cafe gives
          // geo:0,0?q=Cafe, which the Maps app runs as a search.
          Uri gmmIntentUri = Uri.parse("geo:0,0?q="+searchBar.getText().toString());
          Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
          // Pinning the package means only the Google Maps app can take the intent; if it is not
          // installed, resolveActivity returns null and the tap does nothing, where startActivity
          // alone would throw ActivityNotFoundException.
          mapIntent.setPackage("com.google.android.apps.maps");
          if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
          }
        } else Toast.makeText(Nearby_Places_tab.this, "Please enter city name first", Toast.LENGTH_SHORT).show();
      }
    });
    adView = findViewById(R.id.nearbylist_adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    // The banner is set visible only from this a() override, after the super call.
    adView.setAdListener(new AdListener(){
      @Override
      public void a() {
        super.a();
        adView.setVisibility(View.VISIBLE);
      }
    });

    // The client must exist before requestLocation runs, because that method uses it directly once
    // a permission is held.
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    requestLocation();

    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
    interstitialAd.loadAd(new AdRequest.Builder().build());

    // Categories are added in groups of five, each followed by an entry with the value 100 and the
    // label rectangle, so positions 5, 11, 17 and so on up to 107 hold those entries: 108 items in
    // all, 18 of them rectangle entries. Inserting or removing a category shifts every later
    // position.
    List<PlaceItem> data = new ArrayList<>();
    data.add(new PlaceItem(R.drawable.accountant, "Accountant"));
    data.add(new PlaceItem(R.drawable.airport, "Airport"));
    data.add(new PlaceItem(R.drawable.amusementpark, "Amusement Park"));
    data.add(new PlaceItem(R.drawable.artgallery, "Ary Gallery"));
    data.add(new PlaceItem(R.drawable.atm, "Atm"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.bakery, "Bakery"));
    data.add(new PlaceItem(R.drawable.bank, "Bank"));
    data.add(new PlaceItem(R.drawable.bicycle, "Bicycle"));
    data.add(new PlaceItem(R.drawable.beauty_salon, "Beauty Salon"));
    data.add(new PlaceItem(R.drawable.bookstore, "Book Store"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.bowlingalley, "Bowlin Galley"));
    data.add(new PlaceItem(R.drawable.bus_station, "Bus Station"));
    data.add(new PlaceItem(R.drawable.cafe, "Cafe"));
    data.add(new PlaceItem(R.drawable.car_dealer, "Car Dealer"));
    data.add(new PlaceItem(R.drawable.car_rental, "Car Rental"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.car_repair, "Car Repair"));
    data.add(new PlaceItem(R.drawable.car_wash, "Car Wash"));
    data.add(new PlaceItem(R.drawable.casino, "Casino"));
    data.add(new PlaceItem(R.drawable.cemetery, "Cemetery"));
    data.add(new PlaceItem(R.drawable.church, "Church"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.city_hall, "City Hall"));
    data.add(new PlaceItem(R.drawable.clothing_store, "Clothing Store"));
    data.add(new PlaceItem(R.drawable.convenience_store, "Convenience Store"));
    data.add(new PlaceItem(R.drawable.courthouse, "Court House"));
    data.add(new PlaceItem(R.drawable.dentist, "Dentist"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.department_store, "Department Store"));
    data.add(new PlaceItem(R.drawable.doctor, "Doctor"));
    data.add(new PlaceItem(R.drawable.electrician, "Electrician"));
    data.add(new PlaceItem(R.drawable.electronics_store, "Electronics Store"));
    data.add(new PlaceItem(R.drawable.embassy, "Embassy"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.finance, "Finance"));
    data.add(new PlaceItem(R.drawable.florist, "Florist"));
    data.add(new PlaceItem(R.drawable.food, "Food"));
    data.add(new PlaceItem(R.drawable.funeral_home, "Funeral Home"));
    data.add(new PlaceItem(R.drawable.furniture_store, "Furniture Store"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.gas_station, "Gas Station"));
    data.add(new PlaceItem(R.drawable.general_contractor, "General Contractor"));
    data.add(new PlaceItem(R.drawable.grockry, "Grockry"));
    data.add(new PlaceItem(R.drawable.gym, "Gym"));
    data.add(new PlaceItem(R.drawable.hair_care, "Hair Care"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.hardware_store, "Hardware Store"));
    data.add(new PlaceItem(R.drawable.health, "Health"));
    data.add(new PlaceItem(R.drawable.hindu_temple, "Temple"));
    data.add(new PlaceItem(R.drawable.hospital, "Hospital"));
    data.add(new PlaceItem(R.drawable.hotel, "Hotel"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.jewelry_store, "Jewelry Store"));
    data.add(new PlaceItem(R.drawable.laundry, "Laundry"));
    data.add(new PlaceItem(R.drawable.lawyer, "Lawyer"));
    data.add(new PlaceItem(R.drawable.library, "Library"));
    data.add(new PlaceItem(R.drawable.local_government_office, "Government Office"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.locksmith, "Locksmith"));
    data.add(new PlaceItem(R.drawable.lodging, "Lodging"));
    data.add(new PlaceItem(R.drawable.market, "Market"));
    data.add(new PlaceItem(R.drawable.meal_delivery, "Meal Delivery"));
    data.add(new PlaceItem(R.drawable.meal_takeaway, "Meal Takeaway"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.meal_delivery, "Meal Delivery"));
    data.add(new PlaceItem(R.drawable.mosque, "Mosque"));
    data.add(new PlaceItem(R.drawable.moving_company, "Moving Company"));
    data.add(new PlaceItem(R.drawable.museum, "Museum"));
    data.add(new PlaceItem(R.drawable.painter, "Painter"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.park, "Park"));
    data.add(new PlaceItem(R.drawable.parking, "Parking"));
    data.add(new PlaceItem(R.drawable.pet_store, "Pet Store"));
    data.add(new PlaceItem(R.drawable.pharmacy, "Pharmacy"));
    data.add(new PlaceItem(R.drawable.physiotherapist, "physiotherapist"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.place_of_worship, "Place of Worship"));
    data.add(new PlaceItem(R.drawable.plumber, "Plumber"));
    data.add(new PlaceItem(R.drawable.police, "Police"));
    data.add(new PlaceItem(R.drawable.post_office, "Post Office"));
    data.add(new PlaceItem(R.drawable.r_fire_station, "Fire Station"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.r_supermarket, "Supermarket"));
    data.add(new PlaceItem(R.drawable.real_estate_agency, "Real Estate Agency"));
    data.add(new PlaceItem(R.drawable.restaurant, "restaurant"));
    data.add(new PlaceItem(R.drawable.roofing_contractor, "Roofing Contractor"));
    data.add(new PlaceItem(R.drawable.rv_park, "Park"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.school, "School"));
    data.add(new PlaceItem(R.drawable.shoe_store, "Shoe Store"));
    data.add(new PlaceItem(R.drawable.shopping_mall, "Shopping Mall"));
    data.add(new PlaceItem(R.drawable.spa, "Spa"));
    data.add(new PlaceItem(R.drawable.stadium, "stadium"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.store, "Store"));
    data.add(new PlaceItem(R.drawable.storage, "Storage"));
    data.add(new PlaceItem(R.drawable.subway_station, "Subway Station"));
    data.add(new PlaceItem(R.drawable.synagogue, "Synagogue"));
    data.add(new PlaceItem(R.drawable.temple, "Temple"));
    data.add(new PlaceItem(100, "rectangle"));
    data.add(new PlaceItem(R.drawable.transit_station, "Transit Station"));
    data.add(new PlaceItem(R.drawable.travel_agency, "Travel Agency"));
    data.add(new PlaceItem(R.drawable.university, "University"));
    data.add(new PlaceItem(R.drawable.veterinary_care, "Veterinary Care"));
    data.add(new PlaceItem(R.drawable.zoo, "Zoo"));
    data.add(new PlaceItem(100, "rectangle"));

    RecyclerView recyclerView = findViewById(R.id.nearbyplaces_recycler);
    NearbyPlacesAdapter adapter = new NearbyPlacesAdapter(Nearby_Places_tab.this, data);
    // The layout manager stacks items top to bottom, because reverseLayout is false, in the order
    // they were added to the list above.
    recyclerView.setLayoutManager(new LinearLayoutManager(Nearby_Places_tab.this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onDestroy() {
    // Releases the banner before the activity is torn down, so it stops its loading work.
    if (adView != null) adView.destroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // Pausing the banner here and resuming it in onResume keeps it from running while the screen
    // is not in the foreground.
    if (adView != null) adView.pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    if (adView != null) adView.resume();
    super.onResume();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Once either permission is granted, the fetch that onCreate's call skipped runs.
    for (int result : grantResults) {
      // Any granted entry for this request code triggers a single fetch, and the return stops
      // further calls; an empty result array, as when the dialog is dismissed, triggers none.
      if (requestCode == locationPermissionRequestCode && result == PackageManager.PERMISSION_GRANTED) {
        requestLocation();
        return;
      }
    }
  }

  /**
   * Fetches only the last known location and does not track movement. It is called from onCreate,
   * and again once the permission it asked for is granted.
   */
  public void requestLocation() {
    // The request is made only when both permissions are missing; holding either one, for example
    // coarse only, is enough to go on to the fetch.
    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      String[] permissions = {
              Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION};
      // Runtime requests are made only on API 23 and higher; below that the method returns without
      // asking or fetching.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ActivityCompat.requestPermissions(this, permissions, locationPermissionRequestCode);
      }
      // No fetch happens in this call after asking; onRequestPermissionsResult fetches once the
      // user grants access.
      return;
    }
    // Passing the activity scopes the listener to it, so the listener is dropped when the activity
    // stops; getLastLocation can deliver null when no recent fix is cached, which ends in the
    // toast below.
    fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
      @Override
      public void onSuccess(Location location) {
        if (location != null) {
          currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        } else Toast.makeText(Nearby_Places_tab.this, "Location Not Found", Toast.LENGTH_SHORT).show();
      }
    });
  }
}
