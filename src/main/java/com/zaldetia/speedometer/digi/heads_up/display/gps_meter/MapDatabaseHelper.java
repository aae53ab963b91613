/*
 * Stores saved routes in an SQLite table and reads them back. saveRoute writes one row holding the
 * two address strings and both end points, each split into latitude and longitude columns.
 * getRoutes rebuilds every row as a SavedRoute, and deleteRoute removes a row by its id. onCreate
 * builds the table the first time a readable or writable database is opened, so callers need no
 * setup call.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved routes (addresses and both end points) in one SQLite table.
 */
public class MapDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "saved_maps.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "saved_routes";

    public MapDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id on insert; AUTOINCREMENT keeps it growing and never reuses the ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, source TEXT, destination TEXT, "
                + "start_lat REAL, start_lng REAL, end_lat REAL, end_lng REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true when the row was inserted.
     */
    public boolean saveRoute(String source, String destination, LatLng start, LatLng end) {
        ContentValues values = new ContentValues();
        values.put("source", source);
        values.put("destination", destination);
        values.put("start_lat", start.latitude);
        values.put("start_lng", start.longitude);
        values.put("end_lat", end.latitude);
        values.put("end_lng", end.longitude);
        // insert returns the new row id, or -1 on error.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    /**
     * Every saved route, oldest first.
     */
    public List<SavedRoute> getRoutes() {
        List<SavedRoute> routes = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"id", "source", "destination", "start_lat", "start_lng", "end_lat", "end_lng"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // Indexes 0 to 6 follow the order of the column array above, so the two must
                // change together.
                routes.add(new SavedRoute(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        new LatLng(cursor.getDouble(3), cursor.getDouble(4)),
                        new LatLng(cursor.getDouble(5), cursor.getDouble(6))));
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a row throws.
            cursor.close();
        }
        return routes;
    }

    /**
     * Returns the number of rows deleted.
     */
    public int deleteRoute(String id) {
        // The id arrives as text; the column's integer affinity makes "3" match row 3. When
        // nothing matches, the result is 0.
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }
}
