package no.valtenor.filemail.app.api.events;

/**
 * A distinct event type that reuses ResultOnlyEvent's single success flag.
 */
public class ForgotPasswordResultEvent extends ResultOnlyEvent{

    public ForgotPasswordResultEvent(boolean result) {
        super(result);
    }
}
