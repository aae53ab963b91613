/*
 * Feeds Firebase messaging intents into FirebaseMessagingService_Class under Robolectric and
 * checks the notifications it posts and the topics it subscribes to. promo builds a message with a
 * title, descriptions and image URLs, adding app_url only when one is given, and deliver starts
 * the service with it and then idles the main looper so posted work has finished before the
 * notification manager is read. A promo is posted only when its app URL names a package that is
 * not installed; the posted notification uses a channel named Promo and a custom content view,
 * which shown inflates so its texts can be read.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** Pushed promos and topic subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class PushPromoTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read through its shadow, which records every notification posted during the test.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private void deliver(Intent intent) {
        // Creating and then starting the service with flags 0 and start id 1 delivers the intent
        // through its start command.
        Robolectric.buildService(FirebaseMessagingService_Class.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void promo(String appUrl, String longDesc) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Promo").putExtra("short_desc", "Short").putExtra("long_desc_", longDesc)
                .putExtra("icon", "file:///no/icon.png").putExtra("feature", "file:///no/feature.png");
        // Leaving app_url out is how promoRules builds a promo that must not be posted.
        if (appUrl != null) {
            message.putExtra("app_url", appUrl);
        }
        deliver(message);
    }

    private View shown(Notification notification) {
        // Applies the notification's RemoteViews to a fresh FrameLayout to get real views whose
        // texts and visibility can be checked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void promoForAnAppNotInstalledIsPosted() {
        promo(STORE + "com.example.notinstalled", "Long");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // Both the notification and the channel the service created carry the id Promo.
        assertEquals("Promo", posted.getChannelId());
        assertEquals("Promo", manager.getNotificationChannel("Promo").getId());
        View view = shown(posted);
        assertEquals("Promo", text(view, R.id.tv_title));
        assertEquals("Short", text(view, R.id.tv_short_desc));
        assertEquals("Long", text(view, R.id.tv_long_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_long_desc).getVisibility());
        // Tapping the notification opens the same store URL that came in app_url.
        assertEquals(STORE + "com.example.notinstalled",
                shadowOf(posted.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void promoRules() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.enabled = true;
        // Registering the package with the shadow package manager makes it count as installed, so
        // its promo is dropped.
        shadowOf(app.getPackageManager()).installPackage(installed);
        promo(STORE + "com.example.installed", "Long");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // A promo without an app URL is dropped as well; the count is still zero from the first
        // case.
        promo(null, "Long");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // An empty long description still posts, but that text view is hidden; this is the first
        // notification of the test, so it sits at index 0.
        promo(STORE + "com.example.notinstalled", "");
        View view = shown(shadowOf(manager).getAllNotifications().get(0));
        assertEquals(View.GONE, view.findViewById(R.id.tv_long_desc).getVisibility());
    }

    /** Subscribed topics, from the preferences of the app Firebase was set up with (the first in this JVM). */
    private Set<String> topics() {
        // Reads the firebase_messaging preferences of the default FirebaseApp; getStringSet
        // returns null when nothing was stored, and the contains checks below would then throw.
        return FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE).getStringSet("topics", null);
    }

    @Test
    public void newTokenAndLaunchSubscribeToTopics() {
        // A new token subscribes to traditionalAppsStudio; launching Start_Activity afterwards
        // adds a topic named after the app's package.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t1"));
        assertTrue(topics().contains("traditionalAppsStudio"));

        Robolectric.buildActivity(Start_Activity.class).setup();
        assertTrue(topics().contains(app.getPackageName()));
    }
}
