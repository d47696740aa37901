/*
 * Result of a cancel request, identified by the remote transfer id string rather than a Transfer
 * object. It also carries a success flag and a flag saying whether a logout was requested, and all
 * three are set once.
 */
package no.valtenor.filemail.app.api.events;

public class TransferCancelledEvent {
    String remoteTransferId;
    boolean result;
    boolean logoutRequested;

    public TransferCancelledEvent(String remoteTransferId, boolean result, boolean logoutRequested) {
        this.remoteTransferId = remoteTransferId;
        this.result = result;
        this.logoutRequested = logoutRequested;
    }

    public String getRemoteTransferId() {
        return remoteTransferId;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isLogoutRequested() {
        return logoutRequested;
    }
}
