/*
 * Copies API response objects into the app's Transfer and TransferFile models, either updating a
 * model passed in or creating a new one when it is null. Both methods follow one pattern: the
 * state, and for transfers the remote id, are set only on new objects, while the content fields
 * are overwritten every time.
 */
package no.valtenor.filemail.app.api.services;

import android.text.TextUtils;

import no.valtenor.filemail.app.api.responses.FileResponse;
import no.valtenor.filemail.app.api.responses.TransferResponse;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.data.models.User;

public class ModelConverter {

    /**
     * A non-null transfer is updated in place and returned, and its state and remote id stay as
     * they were. transferTrackId may be null or empty, which leaves any stored track id untouched.
     */
    public static Transfer convert(TransferResponse transferResponse, Transfer transfer, User user, String transferTrackId) {

        Transfer toReturn;

        if (transfer != null) {
            toReturn = transfer;
        } else {
            toReturn = new Transfer(user);
        }

        if (transfer == null) {
            toReturn.setTransferState(TransferStateEnum.Complete);
            toReturn.setRemoteId(transferResponse.getId());
        }

        toReturn.setFromEmails(transferResponse.getFrom());
        toReturn.setToEmails(transferResponse.getTo());
        toReturn.setSubject(transferResponse.getSubject());
        toReturn.setMessage(transferResponse.getMessage());
        toReturn.setExpireDate(transferResponse.getExpiredate());
        toReturn.setCreateDate(transferResponse.getSentdate());
        toReturn.setTransferKey(transferResponse.getKey());
        toReturn.setUser(user);

        // The icon colour, icon letter and track id are only written when non-empty, so an update
        // with blank values keeps what the model already had.
        if (!TextUtils.isEmpty(transferResponse.getIconcolor())) {
            toReturn.setIconColor(transferResponse.getIconcolor());
        }

        if (!TextUtils.isEmpty(transferResponse.getIconletter())) {
            toReturn.setIconLetter(transferResponse.getIconletter());
        }

        if (!TextUtils.isEmpty(transferTrackId)) {
            toReturn.setTrackId(transferTrackId);
        }

        // A null user marks the transfer anonymous, but a non-null user never clears that flag on
        // an existing transfer.
        if (user == null) {
            toReturn.setAvailableAnonymously(true);
        }

        return toReturn;
    }

    /**
     * transfer must be non-null, since its id becomes the file's local transfer id.
     */
    public static TransferFile convert(FileResponse fileResponse, TransferFile transferFile, Transfer transfer) {

        TransferFile toReturn;

        if (transferFile != null) {
            toReturn = transferFile;
        } else {
            toReturn = new TransferFile();
        }

        if (transferFile == null) {
            // The state is stored as the enum's ordinal, so reordering TransferFileStateEnum would
            // change what saved values mean.
            toReturn.setState(TransferFileStateEnum.PreDownloading.ordinal());
        }
        toReturn.setName(fileResponse.getFilename());
        toReturn.setWebFileSize(fileResponse.getFilesize());
        toReturn.setLocalTransferId(transfer.getId());
        toReturn.setDownloadUrl(fileResponse.getDownloadurl());
        toReturn.setMD5(fileResponse.getMd5());
        toReturn.setSmallWebPreview(fileResponse.getSmallpreview());
        toReturn.setMediumWebPreview(fileResponse.getMediumpreview());
        toReturn.setLargeWebPreview(fileResponse.getLargepreview());
        toReturn.setHasCustomThumbnail(fileResponse.isHascustomthumbnail());

        return toReturn;
    }
}
