/*
 * Looks up a street address for a Location on the IntentService's worker thread and reports it
 * back through a ResultReceiver carried in the starting Intent. onHandleIntent reads the receiver
 * and location extras and asks the platform Geocoder for at most one match. It then passes either
 * the joined address lines with code 0 or an error text with code 1 to sendResultToReceiver. That
 * method wraps the text in a Bundle under a fixed key.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.bitapps19.trackinglocation.traveldirection.offline.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchIntentServiceAddress extends IntentService {
    /**
     * Assigned afresh from each handled Intent; sendResultToReceiver reads it, so it must be set
     * before any result is sent.
     */
    protected ResultReceiver resultReceiver;

    public FetchIntentServiceAddress() {
        super("FetchIntentService_for_Address");
    }

    /**
     * Exceptions from building or sending the Bundle are swallowed, and the caller then receives
     * no result at all.
     */
    private void sendResultToReceiver( int resultCode, String message) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("com.zaldetia.speedometer.digi.heads_up.display.gps_meter.RESULT_DATA_KEY", message);
            resultReceiver.send(resultCode, bundle);
        } catch (Exception e) {
            // nothing
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A missing intent, receiver or location ends the work without sending any result
            // code.
            if (intent == null)
                return;
            resultReceiver = intent.getParcelableExtra("com.zaldetia.speedometer.digi.heads_up.display.gps_meter.RECEIVER");

            if (resultReceiver == null)
                return;
            Location location = intent.getParcelableExtra("com.zaldetia.speedometer.digi.heads_up.display.gps_meter.LOCATION_DATA_EXTRA");

            if (location == null)
                return;
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            String errorMessage = "";
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException ioException) {
                errorMessage = getString(R.string.service_not_available);
            } catch (IllegalArgumentException illegalArgumentException) {
                errorMessage = getString(R.string.invalid_lat_long_used);
            }

            // An exception leaves addresses null but keeps its own message; only a null or empty
            // answer with no exception falls back to the no-address text.
            if (addresses == null || addresses.size() == 0) {
                if (errorMessage.isEmpty()) {
                    errorMessage = getString(R.string.no_address_found);
                }
                // result code 1: failure
                sendResultToReceiver(1, errorMessage);
            } else {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();
                // getMaxAddressLineIndex is inclusive, hence <=. An address with lines at indexes
                // 0 and 1 yields both fragments, joined by the system line separator into one
                // multi-line message.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                // result code 0: success
                sendResultToReceiver(0,TextUtils.join(System.getProperty("line.separator"),addressFragments));
            }
        }catch (Exception e) {
            // nothing
        }
    }
}
