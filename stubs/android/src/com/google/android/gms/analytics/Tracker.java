/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), not the real library.
 * Keeps the screen name it is given; send() reports nothing, since the real one posts hits to a
 * remote service.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    /** The screen name that later hits are reported under. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** No-op: the real tracker sends the hit to the analytics service. */
    public void send(Map<String, String> hit) {
    }
}
