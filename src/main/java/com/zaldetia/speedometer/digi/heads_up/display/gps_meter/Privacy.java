/*
 * Shows the privacy layout under a toolbar whose back icon closes the activity.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bitapps19.trackinglocation.traveldirection.offline.R;

public class Privacy extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy);
    setupPrivacyToolbar();
  }

  private void setupPrivacyToolbar() {
    // Any exception during toolbar setup is swallowed, so the page still shows, possibly without
    // the back action.
    try {
      Toolbar privacyToolbar = findViewById(R.id.privacy_toolbar);
      setSupportActionBar(privacyToolbar);
      privacyToolbar.setNavigationIcon(R.drawable.back);
      privacyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    } catch (Exception ignored) {}
  }
}
