package no.valtenor.filemail.app;

/**
 * The build's settings (no Android build tool generates this class here).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final boolean ANALYTICS_ENABLED = true;
}
