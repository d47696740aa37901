/*
 * Function object that takes an upload progress stream and returns the pending transfer it was
 * built with.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.LiveData
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.services.uploader.TransferUploader

internal class PendingTransferMapper(
    private val pendingTransfer: PendingTransfer
)
    : (LiveData<ProgressDto<TransferUploader.Status>>) -> PendingTransfer {

    /**
     * The progress argument is not read, so each call returns the same instance whatever the
     * status.
     */
    override fun invoke(progress: LiveData<ProgressDto<TransferUploader.Status>>): PendingTransfer {
        return pendingTransfer
    }
}
