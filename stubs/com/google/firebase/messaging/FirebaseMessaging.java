// Stand-in for Firebase's FirebaseMessaging (its push server can't be had here): topic
// subscriptions are kept in this install's preferences, as a device keeps them.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the topic in local preferences and returns nothing, whereas Firebase subscribes
     * through its server and returns a Task.
     */
    public synchronized void subscribeToTopic(String topic) {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", Collections.<String>emptySet()));
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).apply();
    }
}
