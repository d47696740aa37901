package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.data.enums.TransferStateEnum;

/**
 * Reports a transfer outcome as a TransferStateEnum rather than a boolean. It also carries a flag
 * saying whether this transfer was the last one in the queue.
 */
public class TransferResultEvent {
    TransferStateEnum result;
    boolean lastTransferInQueue;

    public TransferResultEvent(TransferStateEnum result, boolean lastTransferInQueue) {
        this.result = result;
        this.lastTransferInQueue = lastTransferInQueue;
    }

    public TransferStateEnum getResult() {
        return result;
    }

    public boolean isLastTransferInQueue() {
        return lastTransferInQueue;
    }
}
