/*
 * Carries a Transfer, a success flag and an auto-download flag. Unlike the other fields,
 * isAutoDownload can be changed after construction through setAutoDownload, so a subscriber may
 * see a value different from the one the poster passed.
 */
package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.data.models.Transfer;

public class GetTransferResultEvent {
    Transfer transfer;
    boolean result;
    boolean isAutoDownload;

    public GetTransferResultEvent(Transfer transfer, boolean result, boolean isAutoDownload) {
        this.transfer = transfer;
        this.result = result;
        this.isAutoDownload = isAutoDownload;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }
}
