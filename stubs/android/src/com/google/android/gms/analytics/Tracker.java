/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), not the real library.
 * setScreenName() and send() report nothing, since the real one posts hits to a remote service.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    /** No-op: the real tracker reports later hits under this screen name. */
    public void setScreenName(String screenName) {
    }

    /** No-op: the real tracker sends the hit to the analytics service. */
    public void send(Map<String, String> hit) {
    }
}
