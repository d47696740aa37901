/*
 * Holds a single screen id, marked @IdRes on the field and set once in the constructor.
 */
package no.valtenor.filemail.app.api.events;

import android.support.annotation.IdRes;

public class ChangeScreenEvent {
    @IdRes int screenId;

    public ChangeScreenEvent(int screenId) {
        this.screenId = screenId;
    }

    public int getScreenId() {
        return screenId;
    }
}
