package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase crash reporting (com.google.firebase:firebase-crash), which no registry
 * serves: messages and reports go to the device log under the tag FirebaseCrash.
 */
public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
