/*
 * Stand-in for Crashlytics (com.crashlytics.android), not the real library: no registry serves it.
 * Crash reporting is a remote service, so logException reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }

    /** No-op: the real library sends the exception to the crash reporting service. */
    public static void logException(Throwable throwable) {
    }
}
