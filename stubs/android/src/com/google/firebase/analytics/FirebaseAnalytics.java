/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics), not the real library: Firebase
 * is not served by the registries this build uses. Analytics is a remote service, so the calls
 * report nothing.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    /** Event parameter names, with the real library's values. */
    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String METHOD = "method";

        protected Param() {
        }
    }

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** One instance per process, as with the real library. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** No-op: the real library sends the event to the analytics service. */
    public void logEvent(String name, Bundle params) {
    }

    /** No-op: the real library attaches the property to later events. */
    public void setUserProperty(String name, String value) {
    }

    /** No-op: the real library records a screen view. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
