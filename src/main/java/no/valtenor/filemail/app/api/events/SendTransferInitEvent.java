package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.data.models.Transfer;

/**
 * Pairs a Transfer with a boolean result flag. Both are set once in the constructor and have no
 * setters.
 */
public class SendTransferInitEvent {
    Transfer transfer;
    boolean result;

    public SendTransferInitEvent(Transfer transfer, boolean result) {
        this.transfer = transfer;
        this.result = result;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public boolean isResult() {
        return result;
    }
}
