package no.valtenor.filemail.app.services.transfer

import android.net.Uri
import androidx.lifecycle.LiveData
import no.valtenor.filemail.app.errors.ApiErrorCode
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.downloader.TransferDownloader
import no.valtenor.filemail.app.services.uploader.TransferUploader
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

class TransferService(
    private val repository: Repository,
    private val apiService: ApiService,
    private val modelConverter: ModelConverter,
    private val transferUploader: TransferUploader,
    private val transferDownloader: TransferDownloader,
    private val internetConnectionService: InternetConnectionService,
) {
    companion object;

    enum class TransferIdType(val code: String) {
        TransferId("d"),
        TrackId("t");

        companion object {
            /**
             * Returns null for any code other than "d" or "t".
             */
            fun parse(code: String): TransferIdType? =
                values().find { code == it.code }
        }
    }

    suspend fun cancelUpload(transferId: Long): Result<Void?> {
        val transfer =
            repository.getPendingTransfer(transferId) ?: return Failure(ErrorCode.TransferDoesNotExist)

        // Without a transfer id or key the backend holds nothing for this upload, so only the
        // local rows and files are removed.
        return if (transfer.transferId == null || transfer.transferKey == null) {
            deletePendingTransferWithFiles(transfer.id!!)
            getUploadQueueItem(transferId)?.postValue(
                ProgressDto(0, 0, UploadStatus.Cancelled)
            )
            Success(null)
        } else {
            // When the uploader reports it cancelled the upload itself, no backend request is sent
            // from here.
            if (transferUploader.cancelTransfer(transfer.id!!)) {
                Success(null)
            } else {
                sendTransferCancellationRequestToBackend(transfer)
            }
        }
    }

    fun cancelDownload(transferId: String) {
        transferDownloader.cancelDownload(transferId)
    }

    private suspend fun sendTransferCancellationRequestToBackend(
        transfer: PendingTransfer,
    ): Result<Void?> {
        // Marked Cancelled and stored before the network call, so the record stays cancelled even
        // if the request fails; rows and files are deleted only when the backend accepts it.
        transfer.status = PendingTransfer.Status.Cancelled
        repository.createOrUpdate(transfer)

        getUploadQueueItem(transfer.id!!)?.postValue(
            ProgressDto(0, 0, UploadStatus.Cancelled)
        )

        val response = apiService.cancelTransfer(transfer.transferId!!, transfer.transferKey!!)

        if (response.isSuccessful) {
            deletePendingTransferWithFiles(transfer.id!!)
        } else {
            return Failure(
                modelConverter.convert(
                    ApiErrorCode.findByCode(response.error?.errorCode)
                ),
                message = response.error?.message
            )
        }

        return Success(null)
    }

    enum class UploadStatus {
        Initializing,
        Uploading,
        Completing,
        Completed,
        Cancelled,
        Failed,
    }

    enum class DownloadStatus {
        Initializing,
        Downloading,
        Completed,
        Cancelled,
        Failed,
    }

    suspend fun queueTransferForUpload(transferId: Long): Result<LiveData<ProgressDto<TransferUploader.Status>>> {
        return when (val queuingResult = transferUploader.queueForUpload(transferId)) {
            is Failure -> {
                // Failed is posted only if a progress item already exists for this transfer.
                getUploadQueueItem(transferId)?.postValue(
                    ProgressDto(0, 0, UploadStatus.Failed)
                )
                Failure(queuingResult)
            }
            is Success -> {
                val workInfoLiveData = queuingResult.value
                val currentUploadObserver = UploadObserver(this, transferId, workInfoLiveData)
                // observeForever takes no lifecycle owner, so UploadObserver receives updates
                // regardless of any screen's lifecycle.
                workInfoLiveData.observeForever(currentUploadObserver)
                Success(workInfoLiveData)
            }
        }
    }

    suspend fun queueTransferForDownload(
        transferId: String,
        userId: Long,
        transferFilesIds: List<Long>,
    ): Result<LiveData<ProgressDto<TransferDownloader.Status>>> {
        // Connectivity is checked before anything is queued. Any state other than these two lets
        // the download proceed.
        when (internetConnectionService.checkDataTransferCapabilities()) {
            InternetConnectionService.DataTransferState.NoInternetConnection ->
                return Failure(ErrorCode.NoInternetConnection)
            InternetConnectionService.DataTransferState.MobileDataDisabled ->
                return Failure(ErrorCode.MobileDataTransferDisabled)
            else -> {}
        }
        val queueOperation =
            transferDownloader.queueForDownload(transferId, transferFilesIds, userId)

        return when (queueOperation) {
            is Failure ->
                Failure(queueOperation)
            is Success -> {
                val workInfoLiveData = queueOperation.value
                refreshTransferStorageInfo(transferId)
                // Must run before getDownloadQueueItem, whose !! relies on the queue item
                // existing.
                addToDownloadQueue(transferId)
                val downloadItem = getDownloadQueueItem(transferId)!!
                // Initializing is posted before the observer is attached, so the item shows a
                // state straight away.
                downloadItem.postValue(
                    ProgressDto(
                        0,
                        0,
                        DownloadDetailedStatus(
                            downloadStatus = DownloadStatus.Initializing,
                        )
                    )
                )
                workInfoLiveData.observeForever(
                    DownloadObserver(
                        this,
                        downloadItem,
                        transferFilesIds,
                        workInfoLiveData,
                    )
                )
                Success(workInfoLiveData)
            }
        }
    }

    fun getTransferUploadProgress(transferId: Long): LiveData<ProgressDto<UploadStatus>>? = getUploadQueueItem(transferId)

    fun getTransferDownloadProgress(transferId: String): LiveData<ProgressDto<DownloadDetailedStatus>>? = getDownloadQueueItem(transferId)

    fun extractTransferIdFromLink(uri: Uri): Pair<TransferIdType, String>? =
        if (uri.scheme == "filemail" &&
            (TransferIdType.TrackId.code == uri.authority ||
                    TransferIdType.TransferId.code == uri.authority)) {
            TransferIdType.parse(uri.authority!!)!! to uri.path!!.replace(("/").toRegex(), "")
        } else if (uri.authority!!.endsWith("files.example")
            && !uri.query.isNullOrBlank()
            && uri.queryParameterNames.any { it == TransferIdType.TrackId.code || it == TransferIdType.TransferId.code }
        ) {
            // When both t and d query parameters are present, the track id wins.
            val trackId = uri.getQueryParameter(TransferIdType.TrackId.code)
            val transferId = uri.getQueryParameter(TransferIdType.TransferId.code)

            if (trackId != null) {
                TransferIdType.TrackId to trackId
            } else if (transferId != null) {
                TransferIdType.TransferId to transferId
            } else {
                null
            }
        } else if (uri.authority!!.endsWith("files.example")
            && uri.pathSegments.size == 2
            && (TransferIdType.TrackId.code == uri.pathSegments[0] ||
            TransferIdType.TransferId.code == uri.pathSegments[0])) {
            // The path must have exactly two segments, e.g. /d/abc gives (TransferId, "abc").
            TransferIdType.parse(uri.pathSegments[0])!! to uri.pathSegments[1]
        } else if ("short.example" == uri.authority) {
            // A link with no path segment yields an empty track id rather than null.
            TransferIdType.TrackId to (uri.lastPathSegment ?: "")
        } else {
            null
        }
}
