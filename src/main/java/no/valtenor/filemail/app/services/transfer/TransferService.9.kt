package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

class TransferService {

    /* region Fields */
    // Services
    private lateinit var repository: Repository
    private lateinit var apiService: ApiService
    private lateinit var modelConverter: ModelConverter
    private lateinit var sessionService: SessionService


    /** This is the upload queue. The key is the transfer being uploaded, the value is the live progress of its upload. */
    private lateinit var _uploadQueue: MutableLiveData<MutableMap<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>>
    //TODO create a DownloadQueueItemDto class
    /** This is the download queue. The key is the ID of the transfer being downloaded, the value is the live progress of its download. */
    private lateinit var _downloadQueue: MutableLiveData<MutableMap<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>>
    /** This is a list of the transfers that have been sent by the user. */
    private lateinit var _sentTransfersCache: MutableLiveData<ArrayList<TransferDto>>
    /** This is a list of the transfers that have been received by the user. */
    private lateinit var _inboxTransfersCache: MutableLiveData<ArrayList<TransferDto>>

    enum class UploadStatus {
        Initializing,
        Uploading,
        Completing,
        Completed,
        Cancelled,
        Failed
    }
    /* endregion */

    internal fun getUploadQueueItem(pendingTransferId: Long): MutableLiveData<ProgressDto<UploadStatus>>? {
        // A null or empty queue returns null without searching.
        if (_uploadQueue.value.isNullOrEmpty()) {
            return null
        } else {
            // This is a linear scan over the keys by pendingId. If several transfers share a
            // pendingId, the first match in iteration order wins.
            val queueItem = _uploadQueue.value!!.keys.firstOrNull { it.pendingId == pendingTransferId }
            return if (queueItem == null) {
                null
            } else {
                _uploadQueue.value!![queueItem]
            }
        }
    }

    /**
     * This method forwards a transfer to new recipients.
    */
    suspend fun forwardTransfer(
        transferId: String,
        transferKey: String,
        recipients: List<String>
    ): Result<Void?> {
        // An empty recipient list is rejected before any network call is made.
        if (recipients.isEmpty()) {
            return Failure(ErrorCode.ListOfRecipientsCannotBeEmpty)
        }
        
        val response = apiService.forwardTransfer(
            transferId = transferId,
            transferKey = transferKey,
            recipients = recipients
        )

        // Any unsuccessful response maps to the same error code, and the response detail is
        // discarded.
        return if (response.isSuccessful()) {
            Success(null)
        }
        else {
            Failure(ErrorCode.TransferForwardFailed)
        }
    }

    private fun getDownloadQueueItem(transferId: String): MutableLiveData<ProgressDto<DownloadDetailedStatus>>? {
        if (_downloadQueue.value.isNullOrEmpty()) {
            return null
        }
        else {
            // Keys are equal-compared transfer IDs, so this finds the same entry a direct map
            // lookup would.
            val queueItem = _downloadQueue.value!!.keys.firstOrNull { it == transferId }
            return if (queueItem == null) {
                null
            } else {
                _downloadQueue.value!![queueItem]
            }
        }
    }

    /**
     * Reload the entire cache from the database
     * */
    internal suspend fun reloadEntireCache() {
        FirebaseCrashlytics.getInstance().log("TransferService.reloadEntireCache()")
        // This requires a logged-in user. A null user value throws here before either cache is
        // touched.
        val userId = sessionService.user.value!!.id
        reloadCache(_sentTransfersCache, repository.getSentTransfers(userId), userId)
        reloadCache(_inboxTransfersCache, repository.getReceivedTransfers(userId), userId)
    }

    /**
     * This method reloads the cache with the updated data.
     * @param cache The cache to be reloaded
     * @param updatedData The updated data. This is a list of all transfers that are expected to be in the cache.
     * @param userId The user ID to reload the data for.
     * */
    internal suspend fun reloadCache(cache: MutableLiveData<ArrayList<TransferDto>>, updatedData: List<Transfer>, userId: Long) {
        // When the cache starts null or empty, transfers are converted without file entities, and
        // each one's file list is then posted separately from reloadFileInfo.
        if (cache.value.isNullOrEmpty()) {
            FirebaseCrashlytics.getInstance().log("TransferService.reloadCache(empty cache)")
            val dataToPost = ArrayList<TransferDto>()
            updatedData.forEach { transfer ->
                dataToPost.add(modelConverter.convert(transfer, null))
            }
            dataToPost.forEach { transfer ->
                transfer.observableFiles.postValue(reloadFileInfo(transfer.id!!, userId))
            }
            cache.postValue(ArrayList(dataToPost))
        }
        else {
            val newTransfers = ArrayList<TransferDto>()

            //Find the transfers that are not in the cache
            updatedData.filter { transfer ->
                cache.value!!.none { it.id == transfer.id }
            }.forEach { transfer ->
                    val transferFileEntities = repository.getTransferFilesForTransfers(listOf(transfer.id), userId)
                    newTransfers.add(modelConverter.convert(transfer, transferFileEntities))
            }

            //Find the transfers that are in the cache, but not in the updated data
            val transfersToRemove = cache.value!!.filter { transferDto ->
                updatedData.none { it.id == transferDto.id }
            }

            FirebaseCrashlytics.getInstance().log("TransferService.reloadCache(cache update)")

            val alteredTransfers = ArrayList<TransferDto>()
            cache.value!!.forEach { transferDto ->
                if (transfersToRemove.none { it.id == transferDto.id }) {
                    val fromDb = updatedData.firstOrNull { it.id == transferDto.id }
                    if (fromDb != null) {
                        transferDto.contactLetter = fromDb.iconLetter
                        transferDto.contactColorHex = fromDb.iconColor
                        transferDto.numberOfDownloads = fromDb.numberOfDownloads
                        // A null size from the database keeps the previously known size instead of
                        // clearing it.
                        transferDto.size = fromDb.size ?: transferDto.size
                        transferDto.sentTime = fromDb.sentTime
                        transferDto.subject = fromDb.subject
                        transferDto.message = fromDb.message
                        val reloadedFiles = reloadFileInfo(transferDto.id!!, userId)
                        val dtosFiles = transferDto.observableFiles.value
                        if (dtosFiles != null) {
                            // A changed file count always triggers a repost of the reloaded file
                            // list.
                            if (reloadedFiles.size != dtosFiles.size) {
                                transferDto.observableFiles.postValue(reloadedFiles)
                            }
                            else {
                                // Same-size lists can still differ, so files are reposted only if
                                // some current file is absent from the reload. Otherwise the file
                                // observers are left untouched.
                                if (dtosFiles.any {!reloadedFiles.contains(it)}) {
                                    transferDto.observableFiles.postValue(reloadedFiles)
                                }
                            }
                        }
                    }
                    alteredTransfers.add(transferDto)
                }
            }
            alteredTransfers.addAll(newTransfers)
            // postValue applies on the main thread later, so cache.value keeps returning the old
            // list until then.
            cache.postValue(alteredTransfers)
        }
    }
}
