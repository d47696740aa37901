package no.valtenor.filemail.app.api.events;

/**
 * A subclass that adds nothing except a type distinct from the login and password-reset events.
 */
public class LogoutResultEvent extends ResultOnlyEvent{

    public LogoutResultEvent(boolean result) {
        super(result);
    }
}
