/*
 * Drives the saved-routes screen and its database helper through Robolectric. Routes go in through
 * MapDatabaseHelper.saveRoute, and Saved_Map is built afterwards so that its list shows them. Each
 * row is laid out, read and tapped through the two helpers below. Tap results are checked where
 * they land: the clipboard, the intents that shadowOf(app) records in order, and the list and
 * database after a delete. The nothing-saved test relies on each test starting with an empty
 * database.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Saved routes: the list screen and the database behind it. */
@RunWith(RobolectricTestRunner.class)
public class SavedMapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays the window out at a fixed 480x800 before each lookup, because RecyclerView
     * creates and rebinds view holders only during layout. Without this, or for a row that doesn't
     * fit, findViewHolderForAdapterPosition gives null and the call throws. Calling it again after
     * a click picks up changes such as a deleted row.
     */
    private View row(Saved_Map screen, int position) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView list = screen.findViewById(R.id.saved_recycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A wrong id gives a null view, so the test fails with an exception rather than an assertion.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedRoutesAreListedCopiedSharedOpenedAndDeleted() {
        // These are saved before the screen is built, so setup lists them; rows follow save order,
        // with Paris at 0 and Rome at 1.
        MapDatabaseHelper db = new MapDatabaseHelper(app);
        db.saveRoute("Paris", "Lyon", new LatLng(48.5, 2.25), new LatLng(45.75, 4.5));
        db.saveRoute("Rome", "Milan", new LatLng(41.5, 12.5), new LatLng(45.5, 9.25));
        // Lets an http VIEW link resolve to the Maps package, which the directions check below
        // expects.
        TestSupport.installViewer(TestSupport.MAPS, "http");
        Saved_Map screen = Robolectric.buildActivity(Saved_Map.class).setup().get();

        assertEquals("Paris", text(row(screen, 0), R.id.database_source));
        assertEquals("Lyon", text(row(screen, 0), R.id.database_destination));
        assertEquals("Rome", text(row(screen, 1), R.id.database_source));
        assertEquals("Milan", text(row(screen, 1), R.id.database_destination));

        // The text both copy and share are expected to produce for the Rome row.
        String rome = "Source Address\nRome\nDestination Address\nMilan";
        row(screen, 1).findViewById(R.id.copy_database).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(rome, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // As on Android 6 and below: only an activity may start another without a new task.
        app.getApplicationInfo().targetSdkVersion = 23;
        row(screen, 1).findViewById(R.id.share_database).performClick();
        // getNextStartedActivity takes intents off the recorded queue oldest first, so it returns
        // the one the share click just started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(rome, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        row(screen, 0).findViewById(R.id.map).performClick();
        Intent directions = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // The Paris row's saved LatLngs become saddr 48.5,2.25 and daddr 45.75,4.5.
        assertEquals("http://maps.google.com/maps?f=d&saddr=48.5,2.25&daddr=45.75,4.5&travelmode=driving",
                directions.getDataString());

        // The same view is clicked twice, and the second tap on the removed row must not delete
        // Rome, so exactly one route remains in both the adapter and the database.
        View delete = row(screen, 0).findViewById(R.id.delete_database);
        delete.performClick();
        delete.performClick();
        assertEquals("Rome", text(row(screen, 0), R.id.database_source));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.saved_recycler)).getAdapter().getItemCount());
        assertEquals(1, db.getRoutes().size());
        assertEquals("Rome", db.getRoutes().get(0).source);
    }

    @Test
    public void withNothingSavedItSaysSo() {
        Robolectric.buildActivity(Saved_Map.class).setup();
        assertEquals("No save Map found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void databaseKeepsRoutesInOrderAndDeletesById() {
        MapDatabaseHelper db = new MapDatabaseHelper(app);
        assertTrue(db.saveRoute("A", "B", new LatLng(1.5, -2.5), new LatLng(3.25, 4.75)));
        assertTrue(db.saveRoute("C", "D", new LatLng(5, 6), new LatLng(7, 8)));
        List<SavedRoute> routes = db.getRoutes();
        assertEquals("A", routes.get(0).source);
        assertEquals("D", routes.get(1).destination);
        assertEquals(-2.5, routes.get(0).startLocation.longitude, 0);
        assertEquals(3.25, routes.get(0).endLocation.latitude, 0);
        assertEquals(8, routes.get(1).endLocation.longitude, 0);
        // deleteRoute gives the number of rows removed: 0 for an id that was never saved, 1 for
        // the first route's id passed as text.
        assertEquals(0, db.deleteRoute("999"));
        assertEquals(1, db.deleteRoute(String.valueOf(routes.get(0).id)));
        assertEquals("C", db.getRoutes().get(0).source);
        assertEquals(1, db.getRoutes().size());
    }
}
