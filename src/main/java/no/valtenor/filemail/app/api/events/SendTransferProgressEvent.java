package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.models.Transfer;

/**
 * Snapshot of a sending transfer: the Transfer, an int progress value and its TransferStateEnum
 * state when the event was built. The fields are fixed in the constructor, but the Transfer is
 * held by reference, so its own fields can still change.
 */
public class SendTransferProgressEvent {
    Transfer transfer;
    int progress;
    TransferStateEnum transferState;

    public SendTransferProgressEvent(Transfer transfer, int progress, TransferStateEnum transferState) {
        this.transfer = transfer;
        this.progress = progress;
        this.transferState = transferState;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public int getProgress() {
        return progress;
    }

    public TransferStateEnum getTransferState() {
        return transferState;
    }
}
