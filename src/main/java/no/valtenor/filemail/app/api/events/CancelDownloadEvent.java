/*
 * Holds the TransferFile named in a cancel-download event. The constructor stores the reference
 * exactly as given.
 */
package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.data.models.TransferFile;

public class CancelDownloadEvent {
    TransferFile transferFile;

    public CancelDownloadEvent(TransferFile transferFile) {
        this.transferFile = transferFile;
    }

    public TransferFile getTransferFile() {
        return transferFile;
    }
}
