/*
 * Sends a named event with its Bundle of parameters to Firebase Analytics, getting the instance
 * for the given context on each call.
 */
package com.solsadex.whatstool.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {

    public static void logEvent(Context context, String eventName, Bundle data) {
        FirebaseAnalytics mFireBaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFireBaseAnalytics.logEvent(eventName, data);
    }
}
