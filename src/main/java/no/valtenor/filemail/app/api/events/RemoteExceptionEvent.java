package no.valtenor.filemail.app.api.events;

/**
 * Wraps a single int error code, fixed at construction and read through getErrorCode.
 */
public class RemoteExceptionEvent {
    int errorCode;

    public RemoteExceptionEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
