/*
 * Routes every Otto post to the main thread. A post made there is dispatched right away on the
 * caller's stack. A post from any other thread is queued on the main looper and delivered later.
 */
package no.valtenor.filemail.app.api.helpers;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Otto bus that delivers on the main thread. The jobs post from their service threads, and Otto's
 * default bus only accepts the main thread, so posts from any other thread are handed to the main
 * looper.
 */
public class MainThreadBus extends Bus {

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public MainThreadBus() {
        super();
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    // Calls Bus.post directly, not this override, because the runnable already
                    // runs on the main thread.
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
