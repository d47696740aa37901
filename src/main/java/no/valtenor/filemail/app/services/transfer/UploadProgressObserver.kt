/*
 * Mirrors an uploader's progress into the service's upload queue entry for one transfer id.
 * Updates marked InProgress are reposted as Uploading. Any other status is handled once in a
 * background coroutine: it completes the transfer, marks it Failed, or marks it Cancelled and asks
 * the backend to cancel. After that the observer detaches from the uploader's LiveData.
 */
package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.services.uploader.TransferUploader

internal class UploadProgressObserver(
    private val service: TransferService,
    private val transferId: Long,
    private val observable: LiveData<ProgressDto<TransferUploader.Status>>
) : Observer<ProgressDto<TransferUploader.Status>> {

    override fun onChanged(dto: ProgressDto<TransferUploader.Status>?) {
        if (dto != null) {
            if (dto.status == TransferUploader.Status.InProgress) {
                // If getUploadQueueItem returns null, the update is dropped.
                service.getUploadQueueItem(transferId)?.postValue(
                    ProgressDto(
                        dto.progress, dto.length,
                        TransferService.UploadStatus.Uploading
                    )
                )
            } else {
                GlobalScope.launch {
                    when (dto.status) {
                        // On Completed, this observer posts nothing to the queue item and only
                        // calls completeTransfer.
                        TransferUploader.Status.Completed ->  service.completeTransfer(transferId)
                        TransferUploader.Status.Failed -> {
                            // Only status is given here, so progress and length fall back to
                            // ProgressDto's defaults.
                            service.getUploadQueueItem(transferId)
                                ?.postValue(
                                    ProgressDto(
                                        status = TransferService.UploadStatus.Failed
                                    )
                                )

                        }
                        TransferUploader.Status.Cancelled -> {

                            service.getUploadQueueItem(transferId)
                                ?.postValue(
                                    ProgressDto(
                                        status = TransferService.UploadStatus.Cancelled
                                    )
                                )

                            // The backend cancellation request is sent only if the repository
                            // still holds a pending transfer for this id.
                            val pendingTransfer = service.repository.getPendingTransfer(transferId)
                            if (pendingTransfer != null) {
                                service.sendTransferCancellationRequestToBackend(pendingTransfer)
                            }
                        }
                        else -> {}
                    }
                }
                // Detaching happens right away, before the launched work finishes, so any later
                // emissions from the uploader are ignored.
                observable.removeObserver(this)
            }
        }
    }
}
