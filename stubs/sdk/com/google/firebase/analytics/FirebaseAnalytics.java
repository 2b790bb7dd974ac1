/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The served versions
 * need the androidx tree, which cannot share a class path with Google Analytics 8.4.0, so this
 * small replacement keeps the two members the app calls. Events are only logged; nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
}
