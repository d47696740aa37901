/*
 * Stand-in for Fabric (io.fabric.sdk.android), not the real library: no registry serves it. with()
 * starts none of the kits it is given, since the real kits report to remote services.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    /** Sets up Fabric once with the given kits; later calls return the first instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
