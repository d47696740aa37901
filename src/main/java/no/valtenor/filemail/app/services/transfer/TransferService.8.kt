package no.valtenor.filemail.app.services.transfer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import no.valtenor.filemail.app.errors.ApiErrorCode
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.RemoteConfigService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.downloader.TransferDownloader
import no.valtenor.filemail.app.services.downloader.TransferState
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

class TransferService @Inject constructor(
    private val context: Context,
    val transferDownloader: TransferDownloader,
    private val apiService: ApiService,
    private val repository: Repository,
    private val settingsService: SettingsService,
    private val sessionService: SessionService,
    private val transferDetailsLoader: TransferDetailsLoader,
    private val remoteConfigService: RemoteConfigService,
    private val modelConverter: ModelConverter
) {

    private val _sentTransfersCache: MutableLiveData<ArrayList<TransferDto>> = MutableLiveData()
    private val _inboxTransfersCache: MutableLiveData<ArrayList<TransferDto>> = MutableLiveData()

    // Observers

    private inner class TransferStateObserver : Observer<Map<String, TransferState>> {
        override fun onChanged(t: Map<String, TransferState>?) {
            // Each state entry posts a whole new list for its type. A matching transfer gets that
            // entry's progress and thumbnails. If no transfer matches, every transfer in the list
            // is reset to idle with no previews.
            for (item in t?.values ?: listOf()) {
                when (item.transferType) {
                    Transfer.Type.Sent -> {
                        val sentTransfers = _sentTransfersCache.value?.toMutableList() ?: mutableListOf()
                        val sentTransfersNoDownloaderNoPreviews = sentTransfers.map {
                            it.copy(
                                isDownloadInProgress = false,
                                downloadProgress = 0,
                                previewThumbnails = listOf()
                            )
                        } as ArrayList<TransferDto>

                        val transferDto = sentTransfers.firstOrNull { it.id == item.transferId }
                        if (transferDto != null) {
                            sentTransfers[sentTransfers.indexOf(transferDto)] =
                                (transferDto.copy(
                                    previewThumbnails = item.getPreviewThumbnails(),
                                    isDownloadInProgress = item.isDownloading,
                                    downloadProgress = item.progress
                                ))

                            _sentTransfersCache.postValue(sentTransfers as ArrayList)
                        } else {
                            // if for current load, no files are in progress,
                            // update to remove in-progress states
                            _sentTransfersCache.postValue(sentTransfersNoDownloaderNoPreviews)
                        }
                    }
                    Transfer.Type.Inbox -> {
                        val inboxTransfers = _inboxTransfersCache.value?.toMutableList() ?: mutableListOf()
                        val inboxTransfersNoDownloaderNoPreviews = inboxTransfers
                            .map {
                                it.copy(
                                    isDownloadInProgress = false,
                                    downloadProgress = 0,
                                    previewThumbnails = listOf()
                                )
                            } as ArrayList<TransferDto>

                        val transfer = inboxTransfers.firstOrNull { it.id == item.transferId }
                        if (transfer != null) {
                            inboxTransfers[inboxTransfers.indexOf(transfer)] =
                                (transfer.copy(
                                    previewThumbnails = item.getPreviewThumbnails(),
                                    isDownloadInProgress = item.isDownloading,
                                    downloadProgress = item.progress
                                ))

                            _inboxTransfersCache.postValue(inboxTransfers as ArrayList)
                        } else {
                            // if for current load, no files are in progress,
                            // update to remove in-progress states
                            _inboxTransfersCache.postValue(inboxTransfersNoDownloaderNoPreviews)
                        }
                    }
                }
            }
        }
    }

    // Initialization and loaders

    init {
        // Registered once per instance and never removed, so cache updates are posted even while
        // no screen observes the lists.
        transferDownloader.state.observeForever(TransferStateObserver())
    }

    // Methods

    suspend fun loadSentTransfersFromBackend(userId: Long) {
        FirebaseCrashlytics.getInstance().log("TransferService.loadSentTransfersFromBackend()")

        // A user id of -1 never reaches the API. Both loading and deleting treat it as local-only.
        if (userId == -1L) {
            // Use local data for non existing user
            val localTransfers = repository.getSentTransfers(userId)
            reloadCache(_sentTransfersCache, localTransfers, userId)
            return
        }

        // Throws if the setting has no value yet.
        val shouldToggleAllTransfers = settingsService.showTransfersOfAllUsers.value!!;
        val transfers = apiService.getSentTransfers(shouldToggleAllTransfers)

        // This is null when the call failed or the response had no transfer list, and then local
        // data is used. An empty list is not null, so it goes on to the sync below and clears the
        // local sent transfers.
        val mappedTransfers = if(!transfers.isSuccessful()) null else transfers.result
            ?.transfers?.map { 
                modelConverter.convert(it, Transfer.Type.Sent, false, userId) 
            }

        // Load from local DB if API failed or returned no transfer list
        if (mappedTransfers == null) {
            reloadCache(_sentTransfersCache, repository.getSentTransfers(userId), userId)
            return
        }

        // Sync local to server
        mappedTransfers.forEach {  repository.createOrUpdate(it, true) }
        // Removes this user's local Sent rows whose ids the server no longer returned, so the
        // local store mirrors the server list.
        repository.deleteTransfersExceptGiven(mappedTransfers.map { model -> model.id}, Transfer.Type.Sent, userId)

        val localTransfers = repository.getSentTransfers(userId)
        val localInbox = repository.getReceivedTransfers(userId)

         // free memory for detail caches
        transferDetailsLoader.removeFromCacheExceptGiven(
            (localTransfers + localInbox)
                .map { model -> model.id }
        )

        reloadCache(_sentTransfersCache, localTransfers, userId)
    }

    /**
     * Throws if no user is signed in.
     */
    fun loadTransferDetails(transferId: String) =
        transferDetailsLoader.queueForDownload(transferId, sessionService.user.value!!)

    fun isFileDownloadInProgress(transferId: String): Boolean {
        // Any recorded state counts as in progress, whatever its progress value.
        val downloadState = transferDownloader.getTransferState(transferId)
        return downloadState != null
    }

    suspend fun deleteTransfer(transferId: String, transferType: Transfer.Type, userId: Long): Result<Void> {

        // A transfer missing from the local store fails here without contacting the server.
        val transfer = repository.getTransfer(transferId, userId) ?: return Failure(ErrorCode.TransferDoesNotExist)

        // Only the server copy of a signed-in user's own transfer is deleted remotely. Transfers
        // opened from a link, and all transfers for user -1, are removed locally only.
        if(userId != -1L && !transfer.transferFromLink) {
            val deleted = apiService.deleteTransfer(transferId, transferType)

            // When the server delete fails, the local row is kept, so both stores still agree.
            if (!deleted.isSuccessful()) return Failure(
                modelConverter.convert(ApiErrorCode.findByCode(deleted.error?.errorCode)),
                message = deleted.error?.message)
        }

        FirebaseCrashlytics.getInstance().log("TransferService.deleteTransfer()")

        // Delete from db
        repository.deleteTransfer(transferId, userId)

        // Reload cache
        if (_sentTransfersCache.value?.any { model -> model.id == transferId } == true)
            reloadCache(_sentTransfersCache, repository.getSentTransfers(userId), userId)
        else if (_inboxTransfersCache.value?.any { model -> model.id == transferId } == true)
            reloadCache(_inboxTransfersCache, repository.getReceivedTransfers(userId), userId)

        return Success(null)
    }

}
