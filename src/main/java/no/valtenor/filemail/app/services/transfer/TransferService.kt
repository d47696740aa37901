/*
 * Tracks every upload and download the app runs, and keeps in-memory lists of sent and received
 * transfers in step with the local database and the server API. Uploads go through save, then
 * initTransfer, then queueTransferForUpload, then completeTransfer, and each stage posts an
 * UploadStatus into a per-transfer LiveData held in the upload queue map. Downloads get a similar
 * per-transfer entry in the download queue. Each queue map is replaced by a fresh copy on every
 * change, and each entry removes itself once a final status (Completed, Cancelled or Failed) is
 * posted. The sent and inbox caches are rebuilt through reloadCache from repository rows, after
 * backend syncs, completions, deletions and link loads. The constructor blocks while it repairs
 * pending-transfer state left over from a previous run, so the logged-in user and the
 * showTransfersOfAllUsers setting must already have values.
 */
package no.valtenor.filemail.app.services.transfer

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.errors.ApiErrorCode
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.User
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.downloader.TransferDownloader
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.uploader.TransferUploader
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.utils.exists

/**
 * Constructing the service runs init, which blocks on repository calls and dereferences
 * sessionService.user.value and settingsService.showTransfersOfAllUsers.value with !!, so both
 * must hold values before this class is created.
 */
class TransferService(
  private val context: Context,
  internal val repository: Repository,
  private val apiService: ApiService,
  internal val sessionService: SessionService,
  private val modelConverter: ModelConverter,
  private val transferUploader: TransferUploader,
  private val transferDownloader: TransferDownloader,
  private val transferDetailsLoader: TransferDetailsLoader,
  private val fileUtil: FileUtil,
  private val tempFilesProvider: TempFilesProvider,
  private val settingsService: SettingsService,
  private val internetConnectionService: InternetConnectionService
){

  /** This is the upload queue. The key is the transfer being uploaded, the value is the live progress of its upload. */
  private val _uploadQueue = MutableLiveData<Map<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>>()
  /**
   * Read-only view of the upload queue; each change posts a new HashMap, so an observer can keep a
   * previous map and compare it with the next one. Keys are TransferDto objects, so finding an
   * entry by pending id means scanning the keys.
   */
  val uploadQueue: LiveData<Map<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>> get() = _uploadQueue
  /** The most recent upload queue map, including one whose postValue has not been delivered yet. */
  private var latestUploadQueue: Map<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>> = HashMap()

  //TODO create a DownloadQueueItemDto class
  /** This is the download queue. The key is the ID of the transfer being downloaded, the value is the live progress of its download. */
  private val _downloadQueue = MutableLiveData<Map<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>>()
  /**
   * Read-only view of the download queue, keyed by the server transfer ID string; like the upload
   * queue it is swapped for a new map on every change rather than mutated.
   */
  val downloadQueue: LiveData<Map<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>> get() = _downloadQueue

  /**
   * This is a list of the transfers that have been sent by the user.
   * Reloaded when a transfer has been successfully completed.
   */
  private val _sentTransfersCache = MutableLiveData<ArrayList<TransferDto>>()
  /**
   * Rebuilt through reloadCache from repository rows; existing TransferDto objects are kept and
   * updated in place where possible, so observers of a DTO's observableFiles stay attached.
   */
  val sentTransfersCache: LiveData<ArrayList<TransferDto>> get() = _sentTransfersCache

  /** This is a list of the transfers that have been received by the user. */
  private val _inboxTransfersCache = MutableLiveData<ArrayList<TransferDto>>()
  /**
   * Read-only view of the received transfers, maintained by reloadCache in the same way as the
   * sent cache.
   */
  val inboxTransfersCache: LiveData<ArrayList<TransferDto>> get() = _inboxTransfersCache
  /**
   * The set of transfer IDs whose details the loader has fetched; init observes the same LiveData
   * to refresh the file lists of cached transfers.
   */
  val transferDetailsCache: LiveData<HashSet<String>> = transferDetailsLoader.getLoadedDetails()

  /**
   * Seeded in init from the showTransfersOfAllUsers setting; it has no initializer, so init must
   * assign it before anything reads it.
   */
  var lastRememberedShowForAllUsersState: Boolean
  /**
   * Keyed by the id passed to loadTransferDetailsFromLinkData, which is either a transfer ID or a
   * track ID, and filled only when a password was supplied. It lives in memory only and is empty
   * again whenever the service is recreated.
   */
  internal val transferPasswordCache: HashMap<String, String> = HashMap()

  /**
   * Completed, Cancelled and Failed are final: posting one of them makes the observer attached in
   * addToUploadQueue drop that transfer from the upload queue.
   */
  enum class UploadStatus {
    Initializing, Uploading, Completing, Completed, Cancelled, Failed
  }

  /**
   * The queues and caches get empty values first; later code relies on that, for example the
   * value!! in addToDownloadQueue and the null checks in getUploadQueueItem.
   */
  init {
    lastRememberedShowForAllUsersState = settingsService.showTransfersOfAllUsers.value!!
    _uploadQueue.value = HashMap()
    _downloadQueue.value = HashMap()
    _sentTransfersCache.value = ArrayList()
    _inboxTransfersCache.value = ArrayList()
    // Registered with observeForever and not removed anywhere here, so the observer stays attached
    // for as long as the service exists.
    sessionService.user.observeForever(UserChangeObserver(this))
    // runBlocking holds the constructing thread until the repository cleanup below has finished,
    // so that work is complete by the time the constructor returns.
    runBlocking {
      // Any pending transfer left in Uploading is reset to Initialized; resumeTransfers re-queues
      // Initialized transfers without calling the init API again, reusing the stored server ID,
      // key and upload URL.
      repository.changeTransfersStatus(
        PendingTransfer.Status.Uploading,
        PendingTransfer.Status.Initialized
      )
      // Completed pending rows are dropped before anything can try to resume them.
      repository.removeCompletedPendingTransfers()
      val userId = sessionService.user.value!!.id
      // Keeps only the pending transfers of the current user; this throws if no user value is set
      // yet.
      repository.deletePendingTransferByUserExceptGiven(userId)
      clearTempAndInterruptedFiles()
    }
    // The loader's set is copied into a new HashSet before it is handed on, so updateFilesData
    // iterates over a snapshot rather than the loader's own set.
    transferDetailsLoader.getLoadedDetails().observeForever { ids -> ids?.let { updateFilesData(HashSet(it)) } }
    // Runs after the constructor returns and is not tied to any lifecycle. It re-sends
    // cancellation for every pending transfer stored as Cancelled, which includes those whose
    // backend cancellation request failed earlier.
    GlobalScope.launch {
      val userId = sessionService.user.value!!.id
      repository.getCancelledTransfers(userId).forEach { pt -> cancelUpload(pt.id!!) }
    }
    // Registered with observeForever, so it keeps receiving setting changes for the life of the
    // service.
    settingsService.showTransfersOfAllUsers.observeForever(ShowForAllUsersObserver(this))
  }

  /**
   * For each interrupted file with a stored URI, the local resource is deleted. Only when the
   * delete succeeds are the URI and local size cleared and the row saved; on failure the error is
   * printed and the row is left as it was. The temp directories are cleared afterwards in every
   * case.
   */
  private suspend fun clearTempAndInterruptedFiles() {
    repository.getInterruptedFiles().forEach interruptedFiles@{
      val uriString = it.uri
      // return@interruptedFiles leaves only the current lambda call, so a file with no URI is
      // skipped like a continue.
      val fileUri = if (uriString != null) Uri.parse(uriString) else return@interruptedFiles
      when (val deleteResult = fileUtil.deleteResource(fileUri)) {
        is Failure -> deleteResult.print()
        is Success -> {
          it.uri = null
          it.localSize = 0
          repository.createOrUpdate(it)
        }
      }
    }
    tempFilesProvider.clearTempFileDirs()
  }
  /**
   * Starts one coroutine per ID. A transfer found in both caches is reloaded twice, and an ID
   * found in neither does nothing.
   */
  private fun updateFilesData(transferIdSet: Collection<String>) {
    for (id in transferIdSet) {
      GlobalScope.launch {
        val sentTransfer = _sentTransfersCache.value?.find {
          it.id == id
        }
        sentTransfer?.let {
          reloadFilesData(it)
        }
        val inboxTransfer = _inboxTransfersCache.value?.find {
          it.id == id
        }
        inboxTransfer?.let {
          reloadFilesData(it)
        }
      }
    }
  }

    /**
     * Copies the owning user's notify and confirmation settings onto the DTO, overwriting whatever
     * the caller set. It then stores the pending transfer and writes the new row id into
     * pendingId, makes file names unique, and stores each file linked to the transfer and user,
     * writing the generated file ids back. It returns the same DTO it was given, and the !! throws
     * if the user row is missing.
     */
    suspend fun save(transferDto: TransferDto): TransferDto? {
        val user = repository.getUserById(transferDto.userId)!!
        val userDto = modelConverter.convert(user)
                .apply {
                    transferDto.notify = this.notify
                    transferDto.confirmation = this.confirmation
                }

        // Save transfer
        val transfer = modelConverter.convert(transferDto)
        // transfer.id is read with !! right after this call, so the repository has to fill in the
        // id when it inserts.
        repository.createOrUpdate(transfer)

        // Set pending transfer id
        transferDto.pendingId = transfer.id

        // Resolve duplicated file names
        val files = resolveDuplicatedNames(transferDto.files)

        // Save files
        for (file in files) {
            val pendingFile =
                    modelConverter.convert(file, transfer.id!!, userDto.id)
            FirebaseCrashlytics.getInstance()
                    .log("TransferService.save()")
            repository.createOrUpdate(pendingFile)
            // Writing the row id back keeps the DTO's files matched to their database rows for the
            // upload and completion steps.
            file.id = pendingFile.id
        }
        return transferDto
    }

    /**
     * Renames in place and returns the same list. Two "a.txt" become "a_1.txt" and "a_2.txt", two
     * "x.tar.gz" "x_1.tar.gz" and "x_2.tar.gz"; two "notes" become "notes_1" and "notes_2".
     */
    private fun resolveDuplicatedNames(attachmentsList: List<TransferFileDto>): List<TransferFileDto> {
        // Check for duplicate names
        val attachments = attachmentsList.groupBy { it.fileName }
                .filter { it.value.size > 1 }

        // Only names that occur more than once reach this loop; unique names are left untouched.
        // The comparison is exact, so "A.txt" and "a.txt" count as different names.
        for (att in attachments) {
            // "x.tar.gz" splits into "x" and "tar.gz"
            val parts = att.key?.split('.', limit = 2) ?: emptyList()

            // Without an extension the index is appended to the whole name
            if (parts.size < 2) {
                // The counter restarts at 1 for each group and follows the order of the files in
                // the caller's list.
                var i = 1
                att.value.forEach {
                    it.fileName = "${att.key}_${i++}"
                }
                continue
            }
            // With an extension the index goes before it
            if (parts.size == 2) {
                var i = 1
                att.value.forEach {
                    // The split happens at the first dot, so two files named ".bashrc" give parts
                    // "" and "bashrc" and become "_1.bashrc" and "_2.bashrc".
                    it.fileName = "${parts[0]}_${i++}.${parts[1]}"
                }
            }
        }

        return attachmentsList
    }

    /**
     * Returns null when no pending row exists; otherwise the row and its files are combined into
     * one DTO.
     */
    suspend fun getPendingTransfer(transferId: Long): TransferDto? {
        val pendingTransfer = repository.getPendingTransfer(transferId)
        pendingTransfer ?: return null

        val fileList = repository.getPendingTransferFiles(listOf(transferId))
        return modelConverter.convert(pendingTransfer, fileList)
    }

    /**
     * Searches only the in-memory caches, inbox first. A transfer that is stored in the database
     * but not yet loaded into a cache gives null.
     */
    fun getTransfer(transferId: String): TransferDto? {
        // Check in inbox
        _inboxTransfersCache.value?.find { it.id == transferId }?.let { return it }
        // Check in sent
        return _sentTransfersCache.value?.find { it.id == transferId }
    }

    /**
     * Does nothing if the pending row is gone. Otherwise the file rows are deleted before the
     * transfer row.
     */
    suspend fun deletePendingTransferWithFiles(pendingTransferId: Long) {
        // Retrieve transfer and attachments
        val pendingTransfer = repository.getPendingTransfer(pendingTransferId) ?: return

        // Delete files
        repository.deletePendingTransferFiles(pendingTransferId)
        // Delete transfer
        repository.delete(pendingTransfer)
    }

    /**
     * Returns silently unless the transfer is cached, a user is set and a stored row exists. It
     * copies the download directory from the database and then checks each cached file's URI. A
     * file that no longer exists on the device has its URI cleared both in memory and in the
     * database.
     */
    suspend fun refreshTransferStorageInfo(transferId: String) {
        val transfer = getTransfer(transferId) ?: return
        val user = sessionService.user.value ?: return
        val transferInfo = repository.getTransfer(transferId, user.id) ?: return
        transfer.filesDownloadDir = transferInfo.filesDownloadDir?.let { Uri.parse(it) }
        transfer.relativeDirName = transferInfo.downloadDirName
        var filesChanged = false
        transfer.observableFiles.value?.forEach { file ->
            file.uri?.let {
                if (!it.exists(context)) {
                    file.uri = null
                    filesChanged = true
                    // The stored file loses its downloaded mark too, so a download fetches it again.
                    repository.getTransferFiles(listOf(file.id!!)).forEach { dbFile ->
                        dbFile.uri = null
                        dbFile.isDownloaded = false
                        repository.createOrUpdate(dbFile)
                    }
                }
            }
        }

        if (filesChanged) {
            // The list was changed in place, so the same list is posted again just to notify
            // observers, and only when at least one file was changed.
            transfer.observableFiles.postValue(transfer.observableFiles.value)
        }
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
            // Fails before any database or queue work, so nothing is added to the upload queue
            // without a connection.
            return Failure(ErrorCode.NoInternetConnection)
        }

        // pendingId is set by save, so a DTO that has not been through save throws here.
        val transfer: PendingTransfer? = repository.getPendingTransfer(pendingTransfer.pendingId!!)

        if (transfer == null) {
            return Failure(ErrorCode.TransferInit_TransferDoesNotExist)
        }

        // If there are no transfer files, application logic has failed somewhere!
        if (pendingTransfer.files.isEmpty()) {
            return Failure(ErrorCode.TransferInit_TransferFilesNotFound)
        }

        // The queue entry is created before the status checks, so a transfer that is already
        // Initialized also gets a progress item showing Initializing when it is resumed here.
        val uploadQueueItem = addToUploadQueue(pendingTransfer)
        uploadQueueItem.postValue(ProgressDto(status = UploadStatus.Initializing))

        // If transfer is already initialized (has uploadUrl, key and ID),
        // then this method was called on previously created pending transfer.
        // Continue upload.
        if (pendingTransfer.status == PendingTransfer.Status.Initialized) {
            // Returns the stored row unchanged; its transferId, transferKey and uploadUrl come
            // from an earlier init call.
            return Success(transfer)
        }

        if (pendingTransfer.status != PendingTransfer.Status.ReadyForUpload) {
            return Failure(ErrorCode.IllegalTransferStateForUpload,
                    message = "Cannot initialize transfer with status: " +
                            (pendingTransfer.status?.name ?: ""))
        }

        // Device ID is only sent for users that are not logged in
        var deviceId: String? = null
        // Only a transfer with NO_USER_ID sends the device's secure settings ID; for a logged-in
        // user deviceId stays null.
        if (pendingTransfer.userId == User.NO_USER_ID) {
            deviceId = Settings.Secure.getString(context.contentResolver, "android_id")
        }

        // reduce needs at least one element, which the isEmpty check above ensures. Files of 100
        // and 250 bytes give a totalSize of 350.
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
            // Posting Failed makes the queue observer remove this entry as well.
            uploadQueueItem.postValue(ProgressDto(status = UploadStatus.Failed))
            // The API's numeric error code is looked up as an ApiErrorCode and converted to the
            // app's ErrorCode; the server message is passed along.
            return Failure(modelConverter.convert(ApiErrorCode.findByCode(apiResult.error?.errorCode)),
                    message = apiResult.error?.message)
        }

        val initResult = apiResult.result!!

        // Set values for upload (server provided)
        transfer.transferId = initResult.transferId
        transfer.transferKey = initResult.transferKey
        transfer.uploadUrl = initResult.transferUrl

        // Flag as initialized! No need to call init again.
        transfer.status = PendingTransfer.Status.Initialized
        // Saving the Initialized status together with the server values is what lets initTransfer
        // and resumeTransfers skip the init API call next time.
        repository.createOrUpdate(transfer)
        return Success(transfer)
    }

    /**
     * Completes ongoing transfer.
     * @param pendingTransferId ID of pending file and unique ID of ongoing transfer
     */
    suspend fun completeTransfer(pendingTransferId: Long): Result<Void?> {

        // Fails at once when no pending row exists for the given id.
        val transfer: PendingTransfer = repository.getPendingTransfer(pendingTransferId) ?: return Failure(ErrorCode.TransferDoesNotExist)

        // The ?. makes this a no-op for a transfer that has no upload queue entry. The status is
        // posted before the state is validated.
        getUploadQueueItem(pendingTransferId)?.postValue(ProgressDto(status = UploadStatus.Completing))

        // Only transfers that are ready for completion can be completed.
        if (transfer.status != PendingTransfer.Status.ReadyForCompletion) {
            return Failure(ErrorCode.IllegalTransferStateForCompletion,
                    message = "Cannot complete transfer with status: " +
                            transfer.status.name)
        }

        // Both values are written by initTransfer, so a transfer that never went through init
        // throws here.
        val apiResult = apiService.completeTransfer(transfer.transferId!!, transfer.transferKey!!)

        if (!apiResult.isSuccessful) {
            getUploadQueueItem(pendingTransferId)?.postValue(ProgressDto(status = UploadStatus.Failed))
            return Failure(modelConverter.convert(ApiErrorCode.findByCode(apiResult.error?.errorCode)),
                    message = apiResult.error?.message)
        }

        val completeResult = apiResult.result!!
        transfer.downloadUrl = completeResult.downloadUrl
        // UploadComplete and the download URL are saved before the local Transfer row is created,
        // so the pending row records the server-side completion even if a later step throws.
        transfer.status = PendingTransfer.Status.UploadComplete
        repository.createOrUpdate(transfer)

        // Convert pending transfer to local representation of transfer.
        // Store-it into DB and link attached file under associated transfer
        val associatedTransfer = modelConverter.convert(transfer, System.currentTimeMillis())
        repository.createOrUpdate(associatedTransfer, true)
        // The pending file rows are attached to the new transfer row, so its file list is the same
        // set of rows that was uploaded.
        repository.linkPendingFilesWithTransfer(transfer.id!!, associatedTransfer.id)
        // Completed is final, so the queue observer drops this entry.
        getUploadQueueItem(pendingTransferId)?.postValue(ProgressDto(status = UploadStatus.Completed))
        FirebaseCrashlytics.getInstance().log("TransferService.completeTransfer()")

        val loggedInUserDto = sessionService.user.value!!
        // Reloading from the database shows the new transfer at once; the backend sync that
        // follows can then replace the list again with the server's view.
        reloadCache(_sentTransfersCache, repository.getSentTransfers(loggedInUserDto.id), loggedInUserDto.id)

        loadSentTransfersFromBackend(loggedInUserDto.id)
        return Success(null)
    }

    /**
     * Each code is used as a URI authority, as a first path segment and as a query parameter name
     * in extractTransferIdFromLink; parse gives null for any other code.
     */
    enum class TransferIdType(val code: String) {
        TransferId("d"),
        TrackId("t");

        companion object {
            fun parse(code: String): TransferIdType? =
                values().find { code == it.code }
        }
    }

    /**
     * A pending transfer without a server ID or key was never initialized, so it is deleted
     * locally and Cancelled is posted. Otherwise the uploader is asked to cancel first, and the
     * backend request is sent only when the uploader returns false.
     */
    suspend fun cancelUpload(transferId: Long): Result<Void?> {
        val transfer =
            repository.getPendingTransfer(transferId) ?: return Failure(ErrorCode.TransferDoesNotExist)

        return if (transfer.transferId == null || transfer.transferKey == null) {
            deletePendingTransferWithFiles(transfer.id!!)
            getUploadQueueItem(transferId)?.postValue(
                ProgressDto(0, 0, UploadStatus.Cancelled)
            )
            Success(null)
        } else {
            if (transferUploader.cancelTransfer(transfer.id!!)) {
                Success(null)
            } else {
                sendTransferCancellationRequestToBackend(transfer)
            }
        }
    }

    /**
     * Passes the cancellation straight to the downloader; this method does not touch the download
     * queue entry.
     */
    fun cancelDownload(transferId: String) {
        transferDownloader.cancelDownload(transferId)
    }

    /**
     * Marks the row Cancelled and saves it before calling the API. If the request fails the row
     * stays Cancelled, and the getCancelledTransfers pass in init retries the cancellation at the
     * next start. The rows are deleted only when the server accepts the request.
     */
    internal suspend fun sendTransferCancellationRequestToBackend(
        transfer: PendingTransfer,
    ): Result<Void?> {
        transfer.status = PendingTransfer.Status.Cancelled
        repository.createOrUpdate(transfer)

        // Cancelled is posted before the API call, so the queue entry is removed whatever the
        // server answers.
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

    /**
     * Completed, Cancelled and Failed are final: the observer attached in addToDownloadQueue
     * removes the entry once one of them is posted.
     */
    enum class DownloadStatus {
        Initializing,
        Downloading,
        Completed,
        Cancelled,
        Failed,
    }

    /**
     * On failure the existing queue entry, if any, is set to Failed, which removes it, and the
     * failure is wrapped. On success UploadProgressObserver is attached forever to the uploader's
     * progress LiveData, and that same LiveData is returned to the caller.
     */
    suspend fun queueTransferForUpload(transferId: Long): Result<LiveData<ProgressDto<TransferUploader.Status>>> {
        return when (val queuingResult = transferUploader.queueForUpload(transferId)) {
            is Failure -> {
                getUploadQueueItem(transferId)?.postValue(
                    ProgressDto(0, 0, UploadStatus.Failed)
                )
                Failure(queuingResult)
            }
            is Success -> {
                val progressLiveData = queuingResult.value
                val currentUploadObserver = UploadProgressObserver(this, transferId, progressLiveData)
                // observeForever takes no lifecycle owner, so UploadProgressObserver receives updates
                // regardless of any screen's lifecycle.
                progressLiveData.observeForever(currentUploadObserver)
                Success(progressLiveData)
            }
        }
    }

    /**
     * Connectivity is checked before anything is queued. The two blocked states return their own
     * error codes, and every other state lets the download go ahead.
     */
    suspend fun queueTransferForDownload(
        transferId: String,
        userId: Long,
        transferFilesIds: List<Long>,
    ): Result<LiveData<ProgressDto<TransferDownloader.Status>>> {
        when (internetConnectionService.checkDataTransferCapabilities()) {
            InternetConnectionService.DataTransferState.NoInternetConnection ->
                return Failure(ErrorCode.NoInternetConnection)
            InternetConnectionService.DataTransferState.MobileDataDisabled ->
                return Failure(ErrorCode.MobileDataTransferDisabled)
            else -> {}
        }
        val queueOperation =
            transferDownloader.queueForDownload(transferId, transferFilesIds.toMutableList(), userId)

        return when (queueOperation) {
            is Failure ->
                Failure(queueOperation)
            is Success -> {
                val progressLiveData = queueOperation.value
                // File URIs that no longer exist are cleared before progress starts.
                refreshTransferStorageInfo(transferId)
                addToDownloadQueue(transferId)
                // addToDownloadQueue sets the map with setValue, which takes effect at once, so
                // the entry is already present when it is looked up here. LiveData allows setValue
                // only on the main thread.
                val downloadItem = getDownloadQueueItem(transferId)!!
                downloadItem.postValue(
                    ProgressDto(
                        0,
                        0,
                        DownloadDetailedStatus(
                            status = DownloadStatus.Initializing,
                        )
                    )
                )
                // The observer gets the queue item and the requested file IDs.
                progressLiveData.observeForever(
                    DownloadProgressObserver(
                        this,
                        downloadItem,
                        transferFilesIds,
                        progressLiveData,
                    )
                )
                Success(progressLiveData)
            }
        }
    }

    /**
     * Returns null when the transfer has no entry in the delivered upload queue map.
     */
    fun getTransferUploadProgress(transferId: Long): LiveData<ProgressDto<UploadStatus>>? = getUploadQueueItem(transferId)

    fun getTransferDownloadProgress(transferId: String): LiveData<ProgressDto<DownloadDetailedStatus>>? = getDownloadQueueItem(transferId)

    /**
     * Four link forms are accepted. With scheme FILEMAIL_SCHEME and authority t or d, the path
     * with every slash removed is the ID, so authority t and path /abc give (TrackId, "abc"). On a
     * host ending in files.example with a t or d query parameter, t wins over d. On such a host
     * with exactly two path segments such as /d/123, the result is (TransferId, "123"). Authority
     * short.example gives the last segment as a TrackId, or "" when there is no path.
     */
    fun extractTransferIdFromLink(uri: Uri): Pair<TransferIdType, String>? =
        if (uri.scheme == FILEMAIL_SCHEME &&
            (TransferIdType.TrackId.code == uri.authority ||
                    TransferIdType.TransferId.code == uri.authority)) {
            TransferIdType.parse(uri.authority!!)!! to uri.path!!.replace(("/").toRegex(), "")
        } else if (uri.authority!!.endsWith("files.example")
            && !uri.query.isNullOrBlank()
            && uri.queryParameterNames.any { it == TransferIdType.TrackId.code || it == TransferIdType.TransferId.code }
        ) {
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
            TransferIdType.parse(uri.pathSegments[0])!! to uri.pathSegments[1]
        } else if ("short.example" == uri.authority) {
            TransferIdType.TrackId to (uri.lastPathSegment ?: "")
        } else {
            null
        }

    /**
     * The id is sent either as the transfer ID or as the track ID, never both, depending on
     * transferIdType. The result is stored through the details loader and then read back from the
     * repository, and the matching cache is reloaded. A supplied password is remembered under the
     * same id.
     */
    suspend fun loadTransferDetailsFromLinkData(
            transferIdType: TransferIdType,
            id: String,
            password: String?
    ): Result<TransferDto> {
        val detailsApiResponse = apiService.getTransferDetails(
            if (transferIdType == TransferIdType.TransferId) id else null,
            if (transferIdType == TransferIdType.TrackId) id else null,
            password)

        if (!detailsApiResponse.isSuccessful) {
            return Failure(
                error = modelConverter.convert(
                    ApiErrorCode.findByCode(detailsApiResponse.error?.errorCode)
                ),
                message = detailsApiResponse.error?.message
            )
        }

        val serverTransfer = detailsApiResponse.result!!.transfer

        // expireDate is compared against the current epoch milliseconds. A transfer that is
        // already expired returns TransferIsExpired before anything is stored.
        if (serverTransfer.expireDate < System.currentTimeMillis()) {
            return Failure(
                error = ErrorCode.TransferIsExpired
            )
        }

        transferDetailsLoader.updateTransferData(
            serverTransfer,
            sessionService.user.value!!,
            true
        )

        FirebaseCrashlytics.getInstance().log("TransferService.loadTransferDetailsFromLinkData()")

        val userId = sessionService.user.value!!.id

        // The !! relies on updateTransferData having written the row for the current user.
        val transfer = repository.getTransfer(serverTransfer.id, userId)!!

        // Only the cache matching the stored type is reloaded; any other type leaves both caches
        // alone.
        when (transfer.type) {
            Transfer.Type.Received -> {
                reloadCache(_inboxTransfersCache, repository.getReceivedTransfers(userId), userId)
            }
            Transfer.Type.Sent -> {
                reloadCache(_sentTransfersCache, repository.getSentTransfers(userId), userId)
            }
            else -> {
                // nothing to do
            }
        }

        if (password != null) {
            transferPasswordCache[id] = password
        }

        val transferToReturn = modelConverter.convert(
            repository.getTransfer(serverTransfer.id, userId)!!,
            repository.getTransferFilesForTransfers(listOf(serverTransfer.id), userId)
        )
        return Success(transferToReturn)
    }

    /**
     * The caller can tell three cases apart: an empty list means no input or every address valid,
     * null means the API call failed, and otherwise the list holds the invalid addresses as the
     * server returned them.
     */
    suspend fun validateEmails(emails: List<String>): List<String>? {
        if(emails.isEmpty()) {
            return emptyList()
        }

        val apiEmailAddresses = modelConverter.convert(emails)

        val apiResponse = apiService.validateEmails(apiEmailAddresses)

        if (!apiResponse.isSuccessful) {
            return null
        }

        return apiResponse.result!!.validationResult!!
            .filter { !it.isValid }
            .map { it.email!! }
    }

    fun getTransferPasswordFromCache(transferId: String): String? {
        return transferPasswordCache[transferId]
    }

    suspend fun getResumableTransfers(userId: Long): List<PendingTransfer> {
        return repository.getResumableTransfers(userId)
    }

    /**
     * Each resumable transfer is handled by its status. ReadyForUpload goes through init and then
     * the upload queue. Initialized gets a queue entry and is re-queued without another init call.
     * ReadyForCompletion gets a queue entry and is completed. Any other status is skipped.
     */
    suspend fun resumeTransfers(userId: Long) {
        val resumableTransfers = getResumableTransfers(userId)

        resumableTransfers.forEach {
            val id = it.id

            when (it.status) {
                PendingTransfer.Status.ReadyForUpload -> {
                    val files = repository.getPendingTransferFiles(listOf(id!!))

                    when (val result = initTransfer(modelConverter.convert(it, files))) {
                        is Success -> when (val output = queueTransferForUpload(id)) {
                            is Success -> Unit
                            is Failure -> {
                                output.print()
                                // forEach is inline, so this return leaves resumeTransfers itself:
                                // the first failure stops the remaining transfers from being
                                // handled in this call.
                                return
                            }
                        }

                        is Failure -> {
                            result.print()
                            return
                        }
                    }
                }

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

                PendingTransfer.Status.ReadyForCompletion -> {
                    val files = repository.getPendingTransferFiles(listOf(id!!))

                    addToUploadQueue(modelConverter.convert(it, files))
                    // The completion Result is not inspected, so one transfer's failure to
                    // complete does not stop the loop.
                    completeTransfer(id)
                }

                else -> Unit
            }
        }
    }

    /**
     * cancelUpload is called for every resumable transfer, and its results are ignored.
     */
    suspend fun removeResumableTransfers(userId: Long) {
        val resumableTransfers = repository.getResumableTransfers(userId)

        resumableTransfers.forEach { cancelUpload(it.id!!) }
    }

    @Synchronized
    private fun addToUploadQueue(pendingTransfer: TransferDto): MutableLiveData<ProgressDto<UploadStatus>> {
        val newQueue = HashMap<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>()

        latestUploadQueue.forEach { (k, v) -> newQueue[k] = v }
        // Adding a DTO that is equal to an existing key replaces that key's progress LiveData with
        // a fresh one.
        newQueue[pendingTransfer] = MutableLiveData()

        latestUploadQueue = newQueue
        _uploadQueue.postValue(newQueue)

        // Drops the entry from the queue once the upload reaches a final state.
        newQueue[pendingTransfer]?.observeForever(
            object : Observer<ProgressDto<UploadStatus>> {
                override fun onChanged(value: ProgressDto<UploadStatus>?) {
                    if (value != null && value.status in arrayOf(
                            UploadStatus.Failed, UploadStatus.Cancelled, UploadStatus.Completed,
                        )
                    ) {
                        // The observer first detaches itself from this entry and then removes the
                        // transfer from the queue by its pending id.
                        newQueue[pendingTransfer]?.removeObserver(this)
                        removeFromUploadQueue(pendingTransfer)
                    }
                }

            },
        )

        return newQueue[pendingTransfer]!!
    }

    /**
     * Unlike the upload queue, this starts from _downloadQueue.value and writes with setValue. The
     * value!! depends on init having set an empty map.
     */
    @Synchronized
    private fun addToDownloadQueue(transferId: String) {
        val value = _downloadQueue.value
        val newQueue = HashMap<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>()

        value!!.forEach { (k, v) -> newQueue[k] = v }
        newQueue[transferId] = MutableLiveData()

        _downloadQueue.value = newQueue

        // Drops the entry from the queue once the download reaches a final state.
        newQueue[transferId]?.observeForever(
            object : Observer<ProgressDto<DownloadDetailedStatus>> {
                override fun onChanged(value: ProgressDto<DownloadDetailedStatus>?) {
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

    /**
     * Builds a map without the given ID from the current value and posts it, so observers learn of
     * the removal asynchronously.
     */
    @Synchronized
    private fun removeFromDownloadQueue(transferId: String) {
        val value = _downloadQueue.value
        val newQueue = HashMap<String, MutableLiveData<ProgressDto<DownloadDetailedStatus>>>()

        value!!.forEach { (k, v) -> if (k != transferId) newQueue[k] = v }

        _downloadQueue.postValue(newQueue)
    }

    /**
     * Entries are matched by pendingId rather than by key equality, so every entry for the same
     * pending transfer is removed even when its DTO instance differs from the one given.
     */
    @Synchronized
    private fun removeFromUploadQueue(transferDto: TransferDto) {
        val newQueue = HashMap<TransferDto, MutableLiveData<ProgressDto<UploadStatus>>>()

        latestUploadQueue.forEach { (k, v) -> if (k.pendingId != transferDto.pendingId) newQueue[k] = v }

        latestUploadQueue = newQueue
        _uploadQueue.postValue(newQueue)
    }

    /**
     * A user with NO_USER_ID only reloads local data. Otherwise the server list is requested with
     * the all-users setting. If the request fails or returns no list, the cache is filled from the
     * database. After a successful request every row is upserted, local received rows missing on
     * the server are deleted, the details cache is trimmed, and the inbox cache is rebuilt.
     */
    suspend fun loadReceivedTransfersFromBackend(userId: Long) {
        FirebaseCrashlytics.getInstance().log("TransferService.loadReceivedTransfersFromBackend()")
        if (userId == User.NO_USER_ID) {
            val receivedTransfers = repository.getReceivedTransfers(userId)
            reloadCache(_inboxTransfersCache, receivedTransfers, userId)
            return
        }

        val getOthersTransfers =
            settingsService.showTransfersOfAllUsers.value!!
        val apiResponse = apiService.getReceivedTransfers(getOthersTransfers)

        // On a failed request fall back to the locally stored transfers
        if (!apiResponse.isSuccessful) {
            val transfers = repository.getReceivedTransfers(userId)
            reloadCache(_inboxTransfersCache, transfers, userId)
            return
        }

        val receivedTransfers: List<Transfer>? = apiResponse.result?.transfers
            ?.map {
                modelConverter.convert(it, Transfer.Type.Received, false, userId)
            }

        if (receivedTransfers == null) {
            val localReceivedTransfers = repository.getReceivedTransfers(userId)
            reloadCache(_inboxTransfersCache, localReceivedTransfers, userId)
            return
        }

        for (t in receivedTransfers) {
            repository.createOrUpdate(t, true)
        }

        val transfersIds = receivedTransfers.map { it.id }
        // Local received rows A, B and C with a server list of A and C leave B deleted.
        repository.deleteTransfersExceptGiven(transfersIds, Transfer.Type.Received, userId)

        // Drop cached details of transfers no longer stored locally
        val sentTransfers = repository.getSentTransfers(userId)
        val storedReceivedTransfers = repository.getReceivedTransfers(userId)
        val allDbTransfersIds =
            sentTransfers
                .map { it.id }
                .toList() + storedReceivedTransfers.map { it.id }
        // Details are kept only for IDs that are still stored locally as either sent or received;
        // received rows alone would drop the details of sent transfers.
        transferDetailsLoader.removeFromCacheExceptGiven(allDbTransfersIds)
        reloadCache(_inboxTransfersCache, storedReceivedTransfers, userId)
    }

    /**
     * Follows the same pattern as the received sync, applied to sent transfers and the sent cache.
     */
    suspend fun loadSentTransfersFromBackend(userId: Long) {
        FirebaseCrashlytics.getInstance().log("TransferService.loadSentTransfersFromBackend()")

        if (userId == User.NO_USER_ID) {
            // Use local data for non existing user
            val localTransfers = repository.getSentTransfers(userId)
            reloadCache(_sentTransfersCache, localTransfers, userId)
            return
        }

        val shouldToggleAllTransfers = settingsService.showTransfersOfAllUsers.value!!;
        val transfers = apiService.getSentTransfers(shouldToggleAllTransfers)

        // A failed request and a missing transfer list both produce null, and both fall back to
        // the local rows.
        val mappedTransfers = if(!transfers.isSuccessful) null else transfers.result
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
     * The details download is queued for the current user; the loader's return value is passed
     * straight back.
     */
    fun loadTransferDetails(transferId: String) =
        transferDetailsLoader.queueForDownload(transferId, sessionService.user.value!!)

    /**
     * True whenever the downloader holds any state for the ID, whatever that state is.
     */
    fun isFileDownloadInProgress(transferId: String): Boolean {
        val downloadState = transferDownloader.getTransferState(transferId)
        return downloadState != null
    }

    suspend fun deleteTransfer(transferId: String, transferType: Transfer.Type, userId: Long): Result<Void?> {

        val transfer = repository.getTransfer(transferId, userId) ?: return Failure(ErrorCode.TransferDoesNotExist)

        // The server is asked to delete the transfer only for a logged-in user and only when the
        // transfer was not opened from a link. If the server refuses, the local row is kept.
        if(userId != User.NO_USER_ID && !transfer.transferFromLink) {
            val deleted = apiService.deleteTransfer(transferId, transferType)

            if (!deleted.isSuccessful) return Failure(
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

    /**
     * Reads _uploadQueue.value, the map LiveData last delivered; an entry added by postValue
     * becomes visible here only once LiveData has dispatched it on the main thread.
     */
    internal fun getUploadQueueItem(pendingTransferId: Long): MutableLiveData<ProgressDto<UploadStatus>>? {
        if (_uploadQueue.value.isNullOrEmpty()) {
            return null
        } else {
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
        // An empty recipient list fails without calling the API.
        if (recipients.isEmpty()) {
            return Failure(ErrorCode.ListOfRecipientsCannotBeEmpty)
        }
        
        val response = apiService.forwardTransfer(
            transferId = transferId,
            transferKey = transferKey,
            recipients = recipients
        )

        return if (response.isSuccessful) {
            Success(null)
        }
        else {
            // Every API failure maps to the single TransferForwardFailed code, whatever error the
            // server returned.
            Failure(ErrorCode.TransferForwardFailed)
        }
    }

    /**
     * Looks the ID up among the delivered map's keys; null when the queue is empty or the ID is
     * absent.
     */
    private fun getDownloadQueueItem(transferId: String): MutableLiveData<ProgressDto<DownloadDetailedStatus>>? {
        if (_downloadQueue.value.isNullOrEmpty()) {
            return null
        }
        else {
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
        // Both caches are rebuilt from database rows for the current user; the backend is not
        // contacted.
        FirebaseCrashlytics.getInstance().log("TransferService.reloadEntireCache()")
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
        // An empty cache is filled from scratch. Each DTO is built without files, then its file
        // list is posted from reloadFileInfo, and the whole list is posted last.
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
            // For a non-empty cache, existing DTOs are updated in place and keep their order, new
            // ones are appended, and ones missing from updatedData are dropped. Cache [A, B] with
            // updated data [B, C] posts [B, C], where B is the same object as before.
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
                        // A null size in the database keeps the size already cached.
                        transferDto.size = fromDb.size ?: transferDto.size
                        transferDto.sentTime = fromDb.sentTime
                        transferDto.subject = fromDb.subject
                        transferDto.message = fromDb.message
                        val reloadedFiles = reloadFileInfo(transferDto.id!!, userId)
                        val dtosFiles = transferDto.observableFiles.value
                        if (dtosFiles != null) {
                            // The file list is reposted only when its length changed or a cached
                            // file is missing from the reloaded list, so observers are not
                            // notified when nothing differs.
                            if (reloadedFiles.size != dtosFiles.size) {
                                transferDto.observableFiles.postValue(reloadedFiles)
                            }
                            else {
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
            // postValue applies the new list later, so getTransfer and other readers of
            // cache.value see the old list until then.
            cache.postValue(alteredTransfers)
        }
    }

    /**
     * Files without a URI are returned as stored. The on-disk check runs only when the download
     * queue is empty, so the state of a running download is not changed. A file not marked
     * downloaded loses its URI and size, and a file whose URI no longer exists also loses its
     * downloaded mark.
     */
    suspend fun reloadFileInfo(transferId: String, userId: Long): List<TransferFileDto> {
        val transferFiles = repository.getTransferFilesForTransfers(listOf(transferId), userId)

        for (dbFile in transferFiles) {

            if(dbFile.uri?.isNotBlank() != true) continue
            // _downloadQueue.value is set in init, so the null case skips the file only if that
            // value is ever missing.
            val downloadQueue = _downloadQueue.value ?: continue

            if (downloadQueue.isEmpty()) {

                val uri = Uri.parse(dbFile.uri)

                if (!dbFile.isDownloaded) {
                    dbFile.uri = null
                    dbFile.localSize = 0
                }

                if (!uri.exists(context)) {
                    dbFile.uri = null
                    dbFile.localSize = 0
                    dbFile.isDownloaded = false
                }

                FirebaseCrashlytics.getInstance().log("TransferService.reloadFileInfo()")
                // Each checked file is saved, changed or not.
                repository.createOrUpdate(dbFile)
            }
        }

        return transferFiles.map { modelConverter.convert(it) }
    }

    // Reload with updated data if locally stored info is different that is in the memory
    suspend fun reloadFilesData(transferDto: TransferDto) {

        // The file list is reposted from the database when the number of files differs, or when
        // any cached file's large thumbnail URI does not start with "http".
        val dbFiles = repository.getTransferFilesForTransfers(listOf(transferDto.id!!), transferDto.userId)
        if (transferDto.files.size != dbFiles.size || transferDto.observableFiles.value?.any { !it.largeThumbnailUri.startsWith("http") } == true) {
            transferDto.observableFiles.postValue(dbFiles.map { modelConverter.convert(it) })
        }
    }

    // Delete local file reference from TransferFiles
    suspend fun deleteLocalFiles(fileIds: List<Long>) {

        // Only stored files that are downloaded and have a non-blank URI are deleted; all others
        // are skipped.
        val savedFiles = repository.getTransferFiles(fileIds)

        if(savedFiles.isEmpty()) return

        for (savedFile in savedFiles) {

            if (!savedFile.isDownloaded || savedFile.uri?.isNotBlank() != true) continue

            val uri = Uri.parse(savedFile.uri)
            val resourceResult = fileUtil.deleteResource(uri)

            when (resourceResult) {
                is Failure -> {
                    resourceResult.print()
                    // The first failed delete ends the method, so the files after it and the cache
                    // update below are not processed.
                    return
                }
                is Success -> {
                    savedFile.isDownloaded = false
                    savedFile.uri = null
                    savedFile.localSize = 0

                    FirebaseCrashlytics.getInstance().log("TransferService.deleteLocalFiles()")
                    repository.createOrUpdate(savedFile)
                }
            }
        }

        // Only the transfer of the first stored file is refreshed in the caches, and nothing is
        // refreshed when that file has no transfer ID.
        val transferId = savedFiles.first().transferId ?: return

        val inboxTransfers = _inboxTransfersCache.value ?: ArrayList()
        val sentTransfers = _sentTransfersCache.value ?: ArrayList()
        val allTransfers = ArrayList<TransferDto>()
        allTransfers.addAll(inboxTransfers)
        allTransfers.addAll(sentTransfers)

        // A transfer present in both caches is updated in both.
        val transferDtos = allTransfers.filter { it.id == transferId }

        for (transferDto in transferDtos) {

            transferDto.observableFiles.value
                ?.filter { fileIds.contains(it.id) }
                ?.forEach { it.uri = null }

            // The list was changed in place, so it is set again with setValue to notify observers;
            // LiveData allows setValue only on the main thread.
            transferDto.observableFiles.value = transferDto.observableFiles.value
        }
    }

    /**
     * downloadedFilesIds is optional and defaults to null when a status carries no file list.
     */
    data class DownloadDetailedStatus(
        val status: DownloadStatus,
        val downloadedFilesIds: List<Long>? = null
    )

  /**
   * FILEMAIL_SCHEME is compared with the link scheme in extractTransferIdFromLink.
   */
  companion object {
    const val FILEMAIL_AUTHORITY = "filemail.com"
    const val FILEMAIL_SCHEME = "filemail"
    const val SHORT_AUTHORITY = "fil.email"
  }
}
