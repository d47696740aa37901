/*
 * Reports the state of one file: the file itself, an int progress value, a success flag, and two
 * flags telling subscribers whether to open the file afterwards and whether it belongs to a
 * download-all run. Every field is set once in the constructor and is only read back through
 * getters.
 */
package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.data.models.TransferFile;

public class GetTransferFileResultEvent {
    TransferFile file;
    int progress;
    boolean result;
    boolean openAfterDownload;
    boolean downloadAll;

    public GetTransferFileResultEvent(TransferFile file, int progress, boolean result, boolean openAfterDownload, boolean downloadAll) {
        this.file = file;
        this.progress = progress;
        this.result = result;
        this.openAfterDownload = openAfterDownload;
        this.downloadAll = downloadAll;
    }

    public TransferFile getFile() {
        return file;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isOpenAfterDownload() {
        return openAfterDownload;
    }

    public boolean isDownloadAll() {
        return downloadAll;
    }
}
