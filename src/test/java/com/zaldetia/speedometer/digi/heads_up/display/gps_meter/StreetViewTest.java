/*
 * Exercises the Street View screens in Robolectric: the hub's three buttons, the two fixed place
 * lists, the panorama screen and the search tab. Rows in the place lists start Show_StreetView
 * with a place_latlan extra, and the panorama is built from such an intent. The search tab is
 * driven through its fields searchBar, placesAdapter, currentLocation and apiClient. Its
 * suggestions and place lookups answer from the addresses given to TestGeocoder. Those answers
 * arrive from other threads, so the tab tests wait with TestSupport.waitFor, and what the map drew
 * is read back as text through TestSupport.mapText.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/** Street View: its hub, the two place lists, the panorama and the search tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class StreetViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * TestGeocoder's addresses and failure are static, so each test first clears whatever an
     * earlier test registered.
     */
    @Before
    public void setUp() {
        TestGeocoder.reset();
    }

    /**
     * Takes the next recorded intent, fails unless it targets the given class, and returns its
     * place_latlan extra as text, which the expected strings show as latitude,longitude. A missing
     * extra gives "null", and no intent at all throws.
     */
    private String started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return String.valueOf(intent.getParcelableExtra("place_latlan"));
    }

    /** Lays the list out, taps each row and gives the place each one opens. */
    private String[] tapRows(RecyclerView list, String[] titles) {
        // The list is laid out 5000 pixels tall so every row gets a view holder; a row left unlaid
        // would make the loop throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        // The array is sized from the adapter, so titles must have at least as many slots or the
        // loop throws.
        String[] places = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < places.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles[i] = ((TextView) row.findViewById(R.id.place_title)).getText().toString();
            // Each click is read back at once, which leaves the intent queue empty for the next
            // row.
            row.performClick();
            places[i] = started(Show_StreetView.class);
        }
        return places;
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        StreetView hub = Robolectric.buildActivity(StreetView.class).setup().get();
        // These are parallel arrays: button i must open screens[i].
        int[] buttons = {R.id.world_wonder, R.id.famous_places, R.id.street_view_tab};
        Class<?>[] screens = {Seven_wonder.class, Famous_places.class, StreetView_tab.class};
        for (int i = 0; i < 3; i++) {
            hub.findViewById(buttons[i]).performClick();
            started(screens[i]);
        }
    }

    @Test
    public void sevenWonderRowOpensThePanoramaAtItsPlace() {
        Seven_wonder screen = Robolectric.buildActivity(Seven_wonder.class).setup().get();
        String[] places = tapRows((RecyclerView) screen.findViewById(R.id.placeslist_recycler), new String[7]);
        // The order is the adapter's order; position 5 gives 27.175,78.0422, which the panorama
        // check below reuses.
        assertEquals("[40.4321324,116.5704089, -22.951929,-43.210489, -13.1655602,-72.5454216, "
                + "20.6840348,-88.5652143, 41.8907828,12.4925161, 27.175,78.0422, 30.3283721,35.4447933]",
                Arrays.toString(places));

        ((RecyclerView) screen.findViewById(R.id.placeslist_recycler)).findViewHolderForAdapterPosition(5).itemView.performClick();
        // The screen is built from the very intent the row click started, so the place reaches the
        // panorama only through that extra.
        Show_StreetView panorama = Robolectric.buildActivity(Show_StreetView.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView view = (TextView) panorama.getFragmentManager().findFragmentById(R.id.streetviewpanorama).getView();
        assertEquals("street view at 27.175,78.0422", view.getText().toString());
    }

    @Test
    public void famousPlacesListTheirTitlesAndOpenTheirPlaces() {
        Famous_places screen = Robolectric.buildActivity(Famous_places.class).setup().get();
        String[] titles = new String[5];
        String[] places = tapRows((RecyclerView) screen.findViewById(R.id.placeslist_recycler), titles);
        assertEquals("[Eiffel Tower, Statue of Liberty, Sydney Opera House, Golden Gate Bridge, Big Ben]",
                Arrays.toString(titles));
        assertEquals("[48.8583701,2.2944813, 40.6892494,-74.0445004, -33.8567844,151.2152967, "
                + "37.8199286,-122.4782551, 51.5007292,-0.1246254]", Arrays.toString(places));
    }

    /**
     * Only "Eiffel Tower, Paris" contains "eiffel" ignoring case, so typing it yields one
     * suggestion. The wait covers the filtering done off the main thread.
     */
    private StreetView_tab searchTab() throws Exception {
        TestGeocoder.place("Eiffel Tower, Paris", 48.8583701, 2.2944813);
        TestGeocoder.place("Big Ben, London", 51.5007292, -0.1246254);
        final StreetView_tab tab = Robolectric.buildActivity(StreetView_tab.class).setup().get();
        tab.searchBar.setText("eiffel");
        TestSupport.waitFor(() -> tab.placesAdapter.getCount() > 0);
        return tab;
    }

    @Test
    public void searchTabFindsAPlaceMarksItAndOpensStreetView() throws Exception {
        final StreetView_tab tab = searchTab();
        tab.findViewById(R.id.ic_streetview).performClick();
        // With no place picked yet and no app registered for google.streetview links, the button
        // must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(1, tab.placesAdapter.getCount());
        assertEquals("Eiffel Tower, Paris", tab.placesAdapter.getPrediction(0).getFullText(null));
        // Calls the drop-down's item listener for position 0 directly, as a tap on the first
        // suggestion would. The pick resolves asynchronously, hence the wait on currentLocation.
        tab.searchBar.getOnItemClickListener().onItemClick(null, null, 0, 0);
        TestSupport.waitFor(() -> tab.currentLocation.latitude == 48.8583701);
        tab.findViewById(R.id.mapsearch_btn).performClick();
        String map = TestSupport.mapText(tab, R.id.street_view_map);
        // The marker is titled with the typed text rather than the address line, and sits at the
        // picked place at zoom 17.
        assertTrue(map, map.endsWith("camera: 48.8583701,2.2944813 zoom 17.0\nmarker: eiffel at 48.8583701,2.2944813"));

        TestSupport.installViewer(TestSupport.MAPS, "google.streetview");
        tab.findViewById(R.id.ic_streetview).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        // cbll carries the current place, and the intent names the Maps package explicitly.
        assertEquals("google.streetview:cbll=48.8583701,2.2944813", view.getDataString());
        assertEquals("com.google.android.apps.maps", view.getPackage());

        // Searching by a typed name, with no pick, moves the marker to the Big Ben address
        // registered in searchTab.
        tab.searchBar.setText("Big Ben");
        tab.findViewById(R.id.mapsearch_btn).performClick();
        map = TestSupport.mapText(tab, R.id.street_view_map);
        assertTrue(map, map.endsWith("marker: Big Ben at 51.5007292,-0.1246254"));

        tab.searchBar.setText("");
        // An empty name only shows the toast; the marker stays on Big Ben.
        tab.findViewById(R.id.mapsearch_btn).performClick();
        assertEquals("Please Enter city name", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.mapText(tab, R.id.street_view_map).contains("marker: Big Ben at"));
    }

    @Test
    public void failedPlaceLookupLeavesTheMarkerWhereItWas() throws Exception {
        final StreetView_tab tab = searchTab();
        // The failure is set after the suggestions have filled, so only the pick's lookup fails.
        TestGeocoder.failure = new IOException("offline");
        tab.searchBar.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Lookups answer in order, so once a later one has answered, the pick's has too.
        final boolean[] answered = {false};
        // Any id will do: this lookup's result is never read, only the moment its callback runs.
        Places.GeoDataApi.getPlaceById(tab.apiClient, "x").setResultCallback(new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer buffer) {
                answered[0] = true;
            }
        });
        TestSupport.waitFor(() -> answered[0]);
        tab.findViewById(R.id.mapsearch_btn).performClick();
        // These coordinates are not the Eiffel Tower's (they equal the first Seven_wonder row's),
        // so the failed pick moved nothing.
        assertTrue(TestSupport.mapText(tab, R.id.street_view_map).endsWith("marker: eiffel at 40.4321324,116.5704089"));
    }
}
