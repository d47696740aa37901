package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success

class TransferService(
    private val repository: Repository,
    private val sessionService: SessionService,
) {
    private val modelConverter = ModelConverter()

    private val _uploadQueue: MutableLiveData<Map<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>> =
        MutableLiveData(HashMap())
    private val _downloadQueue: MutableLiveData<Map<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>> =
        MutableLiveData(HashMap())

    suspend fun resumeTransfers(userId: Long) {
        val resumableTransfers = getResumableTransfers(userId)

        // The first failed step returns at once, so transfers later in this list are not resumed
        // on this pass.
        resumableTransfers.forEach {
            val id = it.id

            when (it.status) {
                // A transfer that was never initialized must go through initTransfer before it can
                // be queued for upload.
                PendingTransfer.Status.ReadyForUpload -> {
                    val files = repository.getPendingTransferFiles(listOf(id!!))

                    when (val result = initTransfer(modelConverter.convert(it, files))) {
                        is Success -> when (val output = queueTransferForUpload(id)) {
                            is Success -> Unit
                            is Failure -> {
                                output.print()
                                return
                            }
                        }

                        is Failure -> {
                            result.print()
                            return
                        }
                    }
                }

                // Already initialized, so the entry is only restored in the in-memory queue before
                // uploading resumes.
                PendingTransfer.Status.Initialized -> {
                    val files = repository.getPendingTransferFiles(listOf(id!!))

                    addToUploadQueue(modelConverter.convert(it, files))
                    when (val output = queueTransferForUpload(id)) {
                        is Success -> Unit
                        is Failure -> {
                            output.print()
                            return
                        }
                    }
                }

                // Only the completion step remains. The queue entry is restored so progress can be
                // reported on it.
                PendingTransfer.Status.ReadyForCompletion -> {
                    val files = repository.getPendingTransferFiles(listOf(id!!))

                    addToUploadQueue(modelConverter.convert(it, files))
                    completeTransfer(id)
                }

                else -> Unit
            }
        }
    }

    suspend fun removeResumableTransfers(userId: Long) {
        val resumableTransfers = repository.getResumableTransfers(userId)

        resumableTransfers.forEach { cancelUpload(it.id!!) }
    }

    /**
     * Synchronized so two callers cannot both copy the same old map and lose one another's entry.
     */
    @Synchronized
    private fun addToUploadQueue(pendingTransfer: TransferDto): MutableLiveData<ProgressDto<UploadStatus>> {
        val value = _uploadQueue.value
        // A new map is built each time rather than mutating the current one, so observers of the
        // queue receive a fresh map.
        val newQueue = HashMap<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>()

        // The queue starts as an empty HashMap and is never set to null here.
        value!!.forEach { (k, v) -> newQueue[k] = v }
        newQueue[pendingTransfer] = MutableLiveData()

        _uploadQueue.postValue(newQueue)

        // Drops the entry from the queue once the upload reaches a final state.
        newQueue[pendingTransfer]?.observeForever(
            object : Observer<ProgressDto<UploadStatus>> {
                override fun onChanged(value: ProgressDto<UploadStatus>?) {
                    if (value != null && value.status in arrayOf(
                            UploadStatus.Failed, UploadStatus.Cancelled, UploadStatus.Completed,
                        )
                    ) {
                        // The observer removes itself before the entry is dropped, so it acts only
                        // once per transfer.
                        newQueue[pendingTransfer]?.removeObserver(this)
                        removeFromUploadQueue(pendingTransfer)
                    }
                }

            },
        )

        return newQueue[pendingTransfer]!!
    }

    @Synchronized
    private fun addToDownloadQueue(transferId: String) {
        val value = _downloadQueue.value
        val newQueue = HashMap<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>()

        value!!.forEach { (k, v) -> newQueue[k] = v }
        newQueue[transferId] = MutableLiveData()

        // setValue, unlike postValue, must be called on the main thread, as must observeForever.
        _downloadQueue.value = newQueue

        // Drops the entry from the queue once the download reaches a final state.
        newQueue[transferId]?.observeForever(
            object : Observer<ProgressDto<DownloadDetailedStatus>> {
                override fun onChanged(value: ProgressDto<DownloadDetailedStatus>?) {
                    // The final state is read from the nested status of the detailed progress.
                    if (value != null && value.status.status in arrayOf(
                            DownloadStatus.Failed, DownloadStatus.Cancelled, DownloadStatus.Completed,
                        )
                    ) {
                        newQueue[transferId]?.removeObserver(this)
                        removeFromDownloadQueue(transferId)
                    }
                }
            },
        )
    }

    @Synchronized
    private fun removeFromDownloadQueue(transferId: String) {
        val value = _downloadQueue.value
        val newQueue = HashMap<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>()

        value!!.forEach { (k, v) -> if (k != transferId) newQueue[k] = v }

        _downloadQueue.postValue(newQueue)
    }

    @Synchronized
    private fun removeFromUploadQueue(transferDto: TransferDto) {
        val value = _uploadQueue.value
        val newQueue = HashMap<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>()

        // Matches on pendingId, not on map-key equality, so every entry sharing that pendingId is
        // removed.
        value!!.forEach { (k, v) -> if (k.pendingId != transferDto.pendingId) newQueue[k] = v }

        _uploadQueue.postValue(newQueue)
    }

    enum class UploadStatus {
        Initializing, Uploading, Completing, Completed, Cancelled, Failed,
    }

    enum class DownloadStatus {
        Initializing, Downloading, Completed, Cancelled, Failed,
    }
}
