/*
 * Opens the system speech recognizer as soon as the screen is created, and again each time the
 * microphone is tapped. onActivityResult takes the first recognized phrase and URL-encodes it into
 * a google.navigation: query. It then starts the Google Maps app on that query when the app can
 * handle the intent. The request code ties the result back to the recognizer call.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Listens for a spoken destination and hands it to Google Maps turn-by-turn navigation.
 */
public class VoiceNavigation extends AppCompatActivity {

    /**
     * Sent with the recognizer intent and compared in onActivityResult, so both places must use
     * this field.
     */
    private final int speechRequestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_navigation);
        setupToolbar();
        findViewById(R.id.voice_microphone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceInput();
            }
        });
        // Listening starts at once, without a tap.
        startVoiceInput();
    }

    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.voice_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception ignored) {}
    }

    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // Without an installed recognizer this throws ActivityNotFoundException; a toast
            // reports it and the screen stays open.
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition or a missing data intent ends here, with nothing started.
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Results come ordered by recognizer confidence, so index 0 is the best match.
            if (result != null && result.size() > 0) {
                // Encoding keeps spaces and symbols in the phrase from breaking the URI: Central
                // Station becomes Central%20Station.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(result.get(0)));
                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                intent.setPackage("com.google.android.apps.maps");
                // If the Maps app is absent, the phrase is dropped without a message.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }
}
