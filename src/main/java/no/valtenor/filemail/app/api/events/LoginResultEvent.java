package no.valtenor.filemail.app.api.events;

/**
 * A separate event type that holds only ResultOnlyEvent's success flag.
 */
public class LoginResultEvent extends ResultOnlyEvent{

    public LoginResultEvent(boolean result) {
        super(result);
    }
}
