// Stand-in for Firebase's FirebaseApp (its servers can't be had here): keeps the application
// context the other Firebase stand-ins store their state through.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // A process has one application context; the app made for it is kept.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // A different application context replaces the kept app, while Firebase returns its
            // existing default app.
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
