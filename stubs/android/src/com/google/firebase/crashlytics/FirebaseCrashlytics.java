/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), not the real library:
 * Firebase is not served by the registries this build uses. Crash reporting is a remote service,
 * so log() reports nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** No-op: the real library attaches the message to the next crash report. */
    public void log(String message) {
    }
}
