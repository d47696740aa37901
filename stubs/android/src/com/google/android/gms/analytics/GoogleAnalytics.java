/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics, play-services-analytics-impl),
 * not the real library: no registry serves it with this API. Written for this app from its calls;
 * it holds the trackers but sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /** One instance per process, as with the real library. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker; the configuration resource is not read by this stand-in. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
