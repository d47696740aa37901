/*
 * Relays a downloader's progress stream into a service-held LiveData item, turning each downloader
 * status into a detailed download status. When a final status arrives, it starts a background
 * reload of the service cache and removes itself from the source LiveData, so it gets no further
 * updates.
 */
package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.services.downloader.TransferDownloader

internal class DownloadProgressObserver(
    private val service: TransferService,
    private val downloadItem: MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>,
    private val transferFilesIds: List<Long>,
    private val observable: LiveData<ProgressDto<TransferDownloader.Status>>
) : Observer<ProgressDto<TransferDownloader.Status>> {

    override fun onChanged(dto: ProgressDto<TransferDownloader.Status>?) {
        if (dto != null) {
            // postValue can be called from a background thread and the value is applied later on
            // the main thread; progress and length pass through unchanged.
            downloadItem.postValue(
                ProgressDto(
                    dto.progress, dto.length,
                    when (dto.status) {
                        TransferDownloader.Status.InProgress -> TransferService.DownloadDetailedStatus(
                            TransferService.DownloadStatus.Downloading
                        )
                        // Only the Completed case carries the transfer file ids, so consumers
                        // receive them once the download has finished.
                        TransferDownloader.Status.Completed -> TransferService.DownloadDetailedStatus(
                            TransferService.DownloadStatus.Completed, transferFilesIds
                        )
                        TransferDownloader.Status.Failed -> TransferService.DownloadDetailedStatus(
                            TransferService.DownloadStatus.Failed
                        )
                        TransferDownloader.Status.Cancelled -> TransferService.DownloadDetailedStatus(
                            TransferService.DownloadStatus.Cancelled
                        )
                    }
                )
            )

            // Completed, Failed and Cancelled end the download; InProgress keeps the observer
            // attached.
            if (
                listOf(
                    TransferDownloader.Status.Completed,
                    TransferDownloader.Status.Failed,
                    TransferDownloader.Status.Cancelled
                ).contains(dto.status)
            ) {
                // The reload runs in GlobalScope, outside any lifecycle, and removeObserver below
                // runs at once without waiting for it.
                GlobalScope.launch {
                    service.reloadEntireCache()
                }
                observable.removeObserver(this)
            }
        }
    }
}
