package no.valtenor.filemail.app.services.transfer

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import no.valtenor.filemail.app.errors.ApiErrorCode
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.api.ResponseComplete
import no.valtenor.filemail.app.model.api.ResponseTransferInit
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

/**
 * Starts and completes pending transfers against the API and keeps their repository records in
 * step. Progress is published per pending ID through LiveData.
 */
class TransferService constructor(private val context: Context,
                                  private val repository: Repository,
                                  private val apiService: ApiService,
                                  private val sessionService: SessionService,
                                  private val modelConverter: ModelConverter,
                                  private val internetConnectionService: InternetConnectionService,
                                  /**
                                   * Cache of transfers that were sent.
                                   * Reloaded when a transfer has been successfully completed.
                                   */
                                  private val _sentTransfersCache: MutableLiveData<ArrayList<TransferDto>>,
) {

    /**
     * Upload queue holds references to ongoing transfers that currently are being uploaded to server (cloud).
     * Reference key is ID of pending transfer that is unique and might differ from associated transfer ID,
     * because transfer will not have ID until it is initialized (started) and ID is given from server.
     */
    private val _uploadQueue: HashMap<Long, MutableLiveData<ProgressDto<UploadStatus>>> = HashMap<Long, MutableLiveData<ProgressDto<UploadStatus>>>()

    companion object {}

    /**
     * Initializing, Uploading, Completing and Completed follow the transfer in that order.
     * Cancelled and Failed end it early.
     */
    enum class UploadStatus {
        Initializing, Uploading, Completing, Completed, Cancelled, Failed;
    }

    fun getUploadQueueItem(pendingTransferId: Long): MutableLiveData<ProgressDto<UploadStatus>>? = _uploadQueue.get(pendingTransferId)

    @Synchronized
    private fun addToUploadQueue(pendingTransfer: TransferDto): MutableLiveData<ProgressDto<UploadStatus>> {
        val data = MutableLiveData<ProgressDto<UploadStatus>>()
        // The key is the pending ID and throws if it is null. A repeated call for the same ID
        // replaces the entry, so observers of the earlier LiveData get no further updates.
        _uploadQueue.put(pendingTransfer.pendingId!!, data)
        return data;
    }

    /**
     * Initialises transfer. Extracts data from database and processes it to api params.
     * Calls apiService.initTransfer(), updates DB with crucial values that are given from API response.
     * Those values are needed when uploading and completing transfer.
     * @param pendingTransfer Representation object of pending transfer.
     */
    suspend fun initTransfer(pendingTransfer: TransferDto): Result<PendingTransfer> {
        // Validate internet connection
        if (internetConnectionService.connectionType.value == InternetConnectionService.ConnectionType.None) {
            return Failure(ErrorCode.NoInternetConnection)
        }

        val transfer: PendingTransfer? = repository.getPendingTransfer(pendingTransfer.pendingId!!)

        if (transfer == null) {
            return Failure(ErrorCode.TransferInit_TransferDoesNotExist)
        }

        // If there are no transfer files, application logic has failed somewhere!
        if (pendingTransfer.files.isEmpty()) {
            return Failure(ErrorCode.TransferInit_TransferFilesNotFound)
        }

        val uploadQueueItem = addToUploadQueue(pendingTransfer)
        // postValue delivers on the main thread later. Several posts made before delivery can
        // reach observers as only the last value.
        uploadQueueItem.postValue(ProgressDto(statusObject = UploadStatus.Initializing))

        // If transfer is already initialized (has uploadUrl, key and ID),
        // then this method was called on previously created pending transfer.
        // Continue upload.
        if (pendingTransfer.status == PendingTransfer.Status.Initialized) {
            return Success(transfer)
        }

        if (pendingTransfer.status != PendingTransfer.Status.ReadyForUpload) {
            return Failure(ErrorCode.IllegalTransferStateForUpload,
                    exceptionMessage = "Cannot initialize transfer with status: " +
                            (pendingTransfer.status?.name ?: ""))
        }

        // Device ID is only sent for users that are not logged in
        var deviceId: String? = null
        // For any other user ID, deviceId stays null and is passed to the API as null.
        if (pendingTransfer.userId == -1L) {
            deviceId = Settings.Secure.getString(context.contentResolver, "android_id")
        }

        // reduce throws on an empty list, so this relies on the files check above. For example,
        // files of 100 and 250 bytes give a totalSize of 350.
        val totalSize: Long = pendingTransfer.files
                .map { it.size } // Map to size of each file
                .reduce { a, s -> a + s } // Sum sizes

        // Call api method to get unique upload URL and transfer key
        val apiResult = apiService.initTransfer(
                pendingTransfer.notify,
                totalSize,
                pendingTransfer.confirmation,
                pendingTransfer.validity!!.value,
                pendingTransfer.emailsTo,
                pendingTransfer.emailFrom,
                pendingTransfer.subject,
                pendingTransfer.message,
                pendingTransfer.password,
                deviceId,
        )

        // If init request fails
        if (!apiResult.isSuccessful) {
            uploadQueueItem.postValue(ProgressDto(statusObject = UploadStatus.Failed))
            // The error code may be null when the response has no error object. The lookup result
            // is mapped to an app ErrorCode.
            return Failure(modelConverter.convert(ApiErrorCode.findByCode(apiResult.error?.errorCode)),
                    exceptionMessage = apiResult.error?.message)
        }

        // Throws ClassCastException if a successful response carries any other result type.
        val initResult = apiResult.result!! as ResponseTransferInit

        // Set values for upload (server provided)
        transfer.transferId = initResult.transferId
        transfer.transferKey = initResult.transferKey
        transfer.uploadUrl = initResult.transferUrl

        // Flag as initialized! No need to call init again.
        transfer.status = PendingTransfer.Status.Initialized
        // Persisting here matters because completeTransfer reads transferId and transferKey back
        // from the repository, not from this DTO.
        repository.createOrUpdate(transfer)
        return Success(transfer)
    }

    /**
     * Completes ongoing transfer.
     * @param pendingTransferId ID of pending file and unique ID of ongoing transfer
     */
    suspend fun completeTransfer(pendingTransferId: Long): Result<Void?> {

        val transfer: PendingTransfer = repository.getPendingTransfer(pendingTransferId) ?: return Failure(ErrorCode.TransferDoesNotExist)

        // The entry is absent when initTransfer did not run for this ID in this instance, and then
        // progress updates are skipped.
        getUploadQueueItem(pendingTransferId)?.postValue(ProgressDto(statusObject = UploadStatus.Completing))

        // Only transfers that are ready for completion can be completed.
        if (transfer.status != PendingTransfer.Status.ReadyForCompletion) {
            return Failure(ErrorCode.IllegalTransferStateForCompletion,
                    exceptionMessage = "Cannot complete transfer with status: " +
                            transfer.status.name)
        }

        // Both values are stored only by initTransfer. A record marked ReadyForCompletion without
        // them throws here.
        val apiResult = apiService.completeTransfer(transfer.transferId!!, transfer.transferKey!!)

        if (!apiResult.isSuccessful) {
            getUploadQueueItem(pendingTransferId)?.postValue(ProgressDto(statusObject = UploadStatus.Failed))
            return Failure(modelConverter.convert(ApiErrorCode.findByCode(apiResult.error?.errorCode)),
                    exceptionMessage = apiResult.error?.message)
        }

        val completeResult = apiResult.result!! as ResponseComplete
        transfer.downloadUrl = completeResult.downloadUrl
        // The status is saved before the transfer record is created, so the pending record shows
        // UploadComplete even if a later step throws.
        transfer.status = PendingTransfer.Status.UploadComplete
        repository.createOrUpdate(transfer)

        // Convert pending transfer to local representation of transfer.
        // Store-it into DB and link attached file under associated transfer
        val associatedTransfer = modelConverter.convert(transfer, System.currentTimeMillis())
        repository.createOrUpdate(associatedTransfer, true)
        repository.linkPendingFilesWithTransfer(transfer.id!!, associatedTransfer.id)
        getUploadQueueItem(pendingTransferId)?.postValue(ProgressDto(statusObject = UploadStatus.Completed))
        FirebaseCrashlytics.getInstance().log("TransferService.completeTransfer()")

        // Throws if no session user is set, and by then the transfer is already stored as complete
        // and linked.
        val loggedInUserDto = sessionService.user.value!!
        reloadCache(_sentTransfersCache, repository.getSentTransfers(loggedInUserDto.id), loggedInUserDto.id)

        loadSentTransfersFromBackend(loggedInUserDto.id)
        return Success(null)
    }

}
