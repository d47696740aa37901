package no.valtenor.filemail.app.api.events;

/**
 * Base for events whose whole payload is one success flag, set once.
 */
public class ResultOnlyEvent {
    boolean result;

    public ResultOnlyEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
