/*
 * Uploads queued transfers in fixed-size chunks, one transfer at a time, and reports progress
 * through LiveData. queueForUpload appends a pair of transfer id and LiveData to a deque, and
 * starts processing when that element is the only one. processNextElement posts the head to a
 * dispatcher HandlerThread, where uploadAll prepares the files and chunks, runs one job per
 * unprocessed chunk on an executor and blocks until they finish. The result becomes a Status, and
 * removeFromQueueWithStatus stores it and posts it as the final value before the next head is
 * dispatched. The cancel flag and the chunk retry map are shared by all chunk threads and reset by
 * clear between transfers.
 */
package no.valtenor.filemail.app.services.uploader

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.Chunk
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.TransferFile
import no.valtenor.filemail.app.model.dto.ContentResolverResult
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.services.ExecutorProvider
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success
import timber.log.Timber

class TransferUploader(
    private val context: Context,
    private val repository: Repository,
    private val executorProvider: ExecutorProvider,
    private val apiService: ApiService,
    private val internetConnectionService: InternetConnectionService,
    private val settingsService: SettingsService,
    private val fileUtil: FileUtil
) {
    /**
     * Set by cancelTransfer only for the running head transfer. Chunk threads and the API
     * cancelProvider read it, and clear resets it.
     */
    private var currentTransferCancelRequested = false
    private val fileChunkLength = 5L * 1024 * 1024 // 5 MB
    private val retryDelayMillis = 10000L // 10 seconds
    /**
     * A chunk starts with a null counter, treated as 0, so it gets at most three attempts: the
     * first, then retries 1 and 2. At 2, the check 2 < 2 fails and it stops.
     */
    private val maxChunkUploadRetries = 2
    private lateinit var dispatcherThread: HandlerThread
    /**
     * The head element is the transfer being uploaded, or about to be. Each pair holds the
     * transfer id and the LiveData returned to callers.
     */
    private val uploadQueue: ArrayDeque<Pair<Long, MutableLiveData<ProgressDto<Status>>>> = ArrayDeque()
    /**
     * Keys are every chunk still unprocessed when the current transfer started. uploadAll scans
     * them after invokeAll to decide the result, and clear may delete them from the repository.
     */
    private val uploadStatusWithRetryCounter = HashMap<Chunk, Int?>()
    /**
     * Holds the identity of the last head posted to the dispatcher, so the same element is never
     * started twice.
     */
    private var dispatchedElement: Pair<Long, MutableLiveData<ProgressDto<Status>>>? = null
    /**
     * Obtained from the provider in uploadAll and shut down only once the queue is empty.
     */
    private lateinit var executor: ExecutorService



    /**
     * Returns true only when the id is the running head, whose chunk threads then stop. A queued
     * but not running transfer is removed at once as Cancelled, and false is returned. An empty
     * queue or an unknown id also gives false.
     */
    suspend fun cancelTransfer(transferId: Long): Boolean {
        if (uploadQueue.size == 0)
            return false

        val runningTransferId = uploadQueue.peekFirst().first
        //If the transfer is not currently uploading we can safely remove it
        return if (runningTransferId != transferId) {
            removeFromQueueWithStatus(transferId, Status.Cancelled)
            false
        } else {
            // The head is not removed here; its upload ends with unprocessed chunks, and uploadAll
            // turns that failure into Cancelled.
            currentTransferCancelRequested = true
            true
        }
    }

    /**
     * Runs on an executor thread. Returning without setting isProcessed leaves the chunk counted
     * as failed when uploadAll checks the results after invokeAll.
     */
    private fun uploadChunk(
        file: ContentResolverResult,
        fileName: String,
        transfer: PendingTransfer,
        numberOfChunks: Int,
        chunk: Chunk,
        retry: Int?,
        totalProgress: AtomicLong,
        totalLength: Long,
        progressHandler: MutableLiveData<ProgressDto<Status>>
    ) {
        Timber.d("uploadChunk entered for chunk no. ${chunk.orderNo}")

        // Only upload if we are on wifi or allow mobile data in settings
        if ((internetConnectionService.connectionType.value == InternetConnectionService.ConnectionType.Mobile
                   && settingsService.mobileDataEnabled.value == false)
            || currentTransferCancelRequested
        ) return

        // Cancel upload if transfer was removed from the queue.
        if (!synchronized(this) { uploadQueue.any { transfer.id == it.first } }) {
            return
        }

        Timber.d("Starting upload of chunk no. ${chunk.orderNo}")
        // Bytes reported so far in this attempt, so each callback adds only the delta to the
        // shared total. For example, reports of 1 MiB and then 3 MiB add 1 MiB and then 2 MiB.
        var lastProgress = 0L
        val uploadResponse = apiService.uploadChunk(
            file,
            fileName,
            transfer,
            chunk,
            numberOfChunks,
            retry,
            cancelProvider = { currentTransferCancelRequested },
            progressListener = {
                    newProgress, totalProgressChunk ->
                        publishProgress(
                            newProgress - lastProgress, totalProgress, totalLength, progressHandler
                        )
                lastProgress = newProgress
            }
        )

        // A cancel during the call returns before the chunk is marked, so it stays unprocessed.
        if (currentTransferCancelRequested) return

        if (!uploadResponse.isOk) {
            // Retry
            if ((retry ?: 0) < maxChunkUploadRetries) {
                Timber.d("Chunk upload failed, retrying in ${retryDelayMillis / 1000}s")
                // The counter lives in the shared map because uploadAll reads that map later, and
                // the recursive call takes its retry value from it.
                uploadStatusWithRetryCounter[chunk] = if (retry == null) 1 else retry + 1
                // Removes this attempt's bytes from the total so the retry does not count them
                // twice. If 3 MiB were reported before the failure, the total drops by 3 MiB.
                totalProgress.addAndGet(-lastProgress)

                // Blocks this executor thread for the whole delay.
                runBlocking {
                    delay(retryDelayMillis)
                }

                // The recursive attempt repeats the connectivity, cancel and queue-membership
                // checks before uploading again.
                uploadChunk(
                    file, fileName, transfer, numberOfChunks, chunk,
                    uploadStatusWithRetryCounter[chunk],
                    totalProgress, totalLength,
                    progressHandler
                )
            } else {
                Timber.d("Chunk upload failed, retry limit reached")
                return
            }
        } else {
            Timber.d("Chunk successfully uploaded")
            // uploadAll reads this in-memory flag after invokeAll. The persisted value lets a
            // later run skip the chunk and count its bytes as already uploaded.
            chunk.isProcessed = true

            runBlocking {
                repository.createOrUpdate(chunk)
            }
        }
    }

    /**
     * Called on the dispatcher thread, which stays blocked until the whole transfer finishes, so
     * no other queued transfer can run at the same time.
     */
    private fun startUpload(
        transferId: Long,
        progressHandler: MutableLiveData<ProgressDto<Status>>
    ): Result<Status> {
        return runBlocking {
            return@runBlocking uploadAll(transferId, progressHandler)
        }
    }


    /**
     * Order matters: validate the transfer, check every file, load or create chunks, build the
     * jobs, mark the transfer Uploading, run all jobs, then derive the status from the chunks left
     * unprocessed.
     */
    private suspend fun uploadAll(transferId: Long, progressHandler: MutableLiveData<ProgressDto<Status>>): Result<Status> {
        Timber.d("Starting upload for transfer $transferId")
        // Called with the default argument, so counters and the cancel flag are reset but no chunk
        // rows are deleted.
        clear()
        val transfer = checkForTransferValidity(transferId)
        // getPendingTransfer returns null both for a missing transfer and for one not in
        // Initialized status; processNextElement maps this to Cancelled.
        if (transfer == null)
            return Failure(ErrorCode.TransferDoesNotExist)

        // Get transfer files
        var totalProgress = AtomicLong(0)
        val dbFiles = repository.getPendingTransferFiles(listOf(transferId))
        var totalLength = 0L
        val chunksWithFileReference: HashMap<Chunk, TransferFile> = HashMap()
        // One failing file aborts the whole transfer before any upload starts. totalLength
        // includes files whose chunks were already uploaded.
        dbFiles.forEach { file ->
            if (!checkFileIntegrity(file)) {
                return Failure(ErrorCode.FileIntegrityCheckFailed)
            }
            totalLength += file.localSize


            // Get upload chunks for each file
            when (val result = getUploadChunks(file.id!!)) {
                is Failure -> {
                    return Failure(result)
                }

                is Success -> {
                    val chunks = result.value

                    // Store number of chunks in transferFile
                    if (file.numOfUploadChunks == null) {
                        file.numOfUploadChunks = chunks.count()
                        FirebaseCrashlytics.getInstance().log("TransferService.startUpload()")
                        repository.createOrUpdate(file)
                    }

                    // Add to chunksWithFileReference if the chunk hasn't been processed
                    chunks.forEach { chunk ->
                        if (chunk.isProcessed) {
                            // Chunks finished in an earlier run are added to the starting
                            // progress, so progress resumes. actualChunkLength is used when
                            // present, and backendChunkSize otherwise.
                            totalProgress.addAndGet(
                                chunk.actualChunkLength ?: chunk.backendChunkSize
                            )
                        } else {
                            chunksWithFileReference[chunk] = file
                        }
                    }
                }
            }
        }

        if (chunksWithFileReference.isEmpty()) {
            // Reached when every chunk is already processed or there are no non-empty files.
            // processNextElement treats this as Cancelled.
            return Failure(ErrorCode.NoFilesToUpload)
        }

        Timber.d("Number of chunks to upload: ${chunksWithFileReference.size}")

        // Prepare threads to start chunk upload
        val uploadJobs = ArrayList<Callable<Any>>()
        // orderNo is counted per file, so this puts chunk 0 of every file first, then chunk 1, and
        // so on. Chunks of different files with the same orderNo keep HashMap order.
        for (chunk in chunksWithFileReference.keys.sortedBy { it -> it.orderNo }) {
            // Reset retry counter
            uploadStatusWithRetryCounter[chunk] = null

            val dbFile = chunksWithFileReference[chunk] ?: return Failure(ErrorCode.ChunkFileNotFound)
            val uri = dbFile.uri
                ?: return Failure(ErrorCode.ChunkFileNotFound)

            // Metadata is read once per chunk, on the dispatcher thread, before any job runs.
            when (val result = fileUtil.readResourceMetadata(context, Uri.parse(uri))) {
                is Failure -> {
                    return Failure(result)
                }
                is Success -> {
                    val contentResolverResult = result.value
                    uploadJobs.add(
                        Executors.callable {
                            uploadChunk(
                                contentResolverResult,
                                dbFile.fileName,
                                transfer,
                                dbFile.numOfUploadChunks!!,
                                chunk,
                                null,
                                totalProgress,
                                totalLength,
                                progressHandler
                            )
                        }
                    )
                }
            }

        }

        // Set transfer status to Uploading
        transfer.status = PendingTransfer.Status.Uploading
        // Persisted before the jobs run. removeFromQueueWithStatus later overwrites it with the
        // final state.
        repository.createOrUpdate(transfer)

        Timber.d("Jobs executed, waiting for results...")

        // Blocks until all jobs have finished
        executor = executorProvider.provideUploadExecutor()
        // invokeAll returns only after every job has finished, normally or not. Any exception
        // stays in that job's Future, which is not read here, so the chunk just remains
        // unprocessed.
        executor.invokeAll(uploadJobs)

        Timber.d("Jobs processed, checking status")


        // Check the status, if something is "not processed" than the upload failed,
        // otherwise it was complete
        var uploadStatus = Status.Completed
        // A single unprocessed chunk out of the whole map makes the transfer Failed.
        uploadStatusWithRetryCounter.filter { chunk ->
            !chunk.key.isProcessed
        }.let {
            if (it.isNotEmpty()) {
                uploadStatus = Status.Failed
            }
        }

        // If we receive an error but a cancel request was issued return Cancelled.
        if (uploadStatus == Status.Failed && currentTransferCancelRequested) {
            uploadStatus = Status.Cancelled
        }

        return when (uploadStatus) {
            Status.Completed -> Success(uploadStatus)
            Status.Cancelled -> Failure(ErrorCode.UploadCancelled)
            else -> Failure(ErrorCode.UploadFailed)
        }

    }

    /**
     * Only Initialized transfers qualify, so one already Uploading, Cancelled or
     * ReadyForCompletion gives null.
     */
    private suspend fun checkForTransferValidity(transferId: Long): PendingTransfer? {
        val transfer = repository.getPendingTransfer(transferId)

        if (transfer?.status != PendingTransfer.Status.Initialized) {
            return null
        }

        return transfer
    }

    /**
     * Returns false when the file has no uri, when reading its metadata fails, or when fileExists
     * reports false.
     */
    private fun checkFileIntegrity(transferFile: TransferFile): Boolean {
        val uri = transferFile.uri ?: return false

        val result = fileUtil.readResourceMetadata(context, Uri.parse(uri))

        return when (result) {
            is Failure -> {
                false
            }
            is Success -> {
                result.value.fileExists(context)
            }
        }
    }

    /**
     * Runs inside the monitor when called from queueForUpload, and from the dispatcher thread
     * after each transfer ends.
     */
    @Synchronized
    private fun processNextElement() {
        Timber.d("Processing next element from the queue requested")

        if (uploadQueue.isEmpty()) {
            if (::executor.isInitialized)
                executor.shutdown()
            Timber.d("Queue empty, return")
            return
        }

        val queueElement = uploadQueue.peekFirst()
        // Stops a second call from dispatching a head that is already running.
        if (queueElement === dispatchedElement)
            return
        dispatchedElement = queueElement

        dispatchNewUpload {
            val status: Status
            when (val result = startUpload(queueElement.first, queueElement.second)) {
                is Failure -> {
                    result.print()
                    // A missing or non-Initialized transfer, nothing left to upload, or a cancel
                    // all become Cancelled, and their chunks are deleted later. Every other error
                    // becomes Failed, which resets the transfer to Initialized so it can be queued
                    // again.
                    status = when (result.error) {
                        ErrorCode.TransferDoesNotExist, ErrorCode.NoFilesToUpload, ErrorCode.UploadCancelled -> {
                            Status.Cancelled
                        }
                        else -> {
                            Status.Failed
                        }
                    }

                    runBlocking { removeFromQueueWithStatus(queueElement.first, status) }
                }
                is Success -> {
                    status = result.value
                    runBlocking { removeFromQueueWithStatus(queueElement.first, status) }
                }
            }

            // Posts the new head, if any, onto the same dispatcher thread after this task returns.
            processNextElement()
        }
    }

    private suspend fun removeFromQueueWithStatus(transferId: Long, status: Status) {
        Timber.d("Removing transfer: $transferId from the queue")

        // Taken before removal, because removing the head changes what peekFirst returns.
        val wasRunning = synchronized(this) { uploadQueue.peekFirst()?.first == transferId }
        val queueElement = synchronized(this) { uploadQueue.firstOrNull { it.first == transferId } }
        queueElement?.let { elem ->
            synchronized(this) { uploadQueue.remove(queueElement) }
            var transfer = repository.getPendingTransfer(elem.first)
            transfer?.status = when (status) {
                Status.Completed -> PendingTransfer.Status.ReadyForCompletion
                // Initialized is the only status queueForUpload accepts, so a failed transfer can
                // be queued again and resumes from its processed chunks.
                Status.Failed -> PendingTransfer.Status.Initialized
                Status.Cancelled -> PendingTransfer.Status.Cancelled
                else -> PendingTransfer.Status.Uploading
            }
            if (transfer != null) repository.createOrUpdate(transfer)

            // A value whose Status is not InProgress is the final signal to observers of this
            // LiveData.
            queueElement.second.postValue(
                ProgressDto(0, 0, status)
            )
        }

        // Only the transfer that was uploading resets the shared state. Completed or Cancelled
        // transfers also lose their chunk rows, while Failed ones keep them for resuming.
        if (wasRunning) clear(status in arrayOf(Status.Cancelled, Status.Completed))

    }


    /**
     * Synchronized so that each addAndGet result and its post stay paired and in order across
     * chunk threads. Retry adjustments change the total directly, without posting.
     */
    @Synchronized
    fun publishProgress(
        progressUpdate: Long,
        totalProgress: AtomicLong,
        totalLength: Long,
        progressHandler: MutableLiveData<ProgressDto<Status>>
    ) {
        progressHandler.postValue(
            ProgressDto(
                totalProgress.addAndGet(progressUpdate),
                totalLength,
                Status.InProgress
            )
        )
    }

    /**
     * Checks if given transferId is in the queue.
     * @param transferId
     * @return null if transfer is not queued or a reference to it's upload progress status otherwise
     */
    @Synchronized
    fun getTransferState(transferId: Long): LiveData<ProgressDto<Status>>? {
        return uploadQueue.firstOrNull {
            it.first == transferId
        }?.second
    }

    /**
     * Chunks already stored are returned unchanged, which is how an interrupted transfer resumes.
     * Otherwise new chunks are created and persisted.
     */
    private suspend fun getUploadChunks(transferFileId: Long): Result<List<Chunk>> {
        Timber.d("Preparing chunks for transfer file: $transferFileId")
        // Check if the file exists
        val file = repository.getTransferFile(transferFileId)
            ?: return Failure(ErrorCode.NoFilesToUpload)

        // Return existing chunks
        repository.getChunks(transferFileId).let {
            if (it.isNotEmpty()) {
                return Success(it)
            }
        }

        val chunksList: ArrayList<Chunk> = ArrayList()

        // Ceiling division into 5 MiB chunks. For example, a 12 MiB file gives 2 full chunks plus
        // 1, so 3 chunks, and the last is 2 MiB. A zero-length file gives no chunks.
        val chunkCount = (file.localSize / fileChunkLength + if (file.localSize % fileChunkLength != 0L) 1 else 0).toInt()

        // Chunk i starts at offset i × 5 MiB, and its length is min(5 MiB, remaining). For a 12
        // MiB file, chunk 2 starts at 10 MiB and is 2 MiB long.
        repeat(chunkCount) { i ->
            val startBytesOffset = i * fileChunkLength
            val chunk: Chunk = Chunk(
                null,
                transferFileId,
                i,
                startBytesOffset,
                fileChunkLength,
                min(fileChunkLength, file.localSize - startBytesOffset), // Last chunk is likely smaller
                file.localSize,
                ""
            )

            // The value returned by createOrUpdate is kept, not the unsaved instance.
            chunksList.add(repository.createOrUpdate(chunk))
        }

        return Success(chunksList)
    }

    /**
     * A single HandlerThread runs the posted tasks one after another. It is started when new and
     * replaced when it has terminated.
     */
    @Synchronized
    private fun dispatchNewUpload(taskCall: () -> Unit) {
        if (!::dispatcherThread.isInitialized) {
            dispatcherThread = HandlerThread("TransferUploaderDispatcher")
        }

        when (dispatcherThread.state) {
            Thread.State.NEW -> { dispatcherThread.start() }
            Thread.State.TERMINATED -> {
                dispatcherThread = HandlerThread("TransferUploaderDispatcher")
                dispatcherThread.start()
            }
            else -> {}
        }

        Timber.d("Dispatching upload job to ${dispatcherThread.name} thread with status ${dispatcherThread.state.name}")
        Handler(dispatcherThread.looper).post {
            taskCall()
        }
    }

    /**
     * Deletion, when requested, must come before the map is cleared, since the map's keys are the
     * chunks to delete.
     */
    private suspend fun clear(deleteChunks: Boolean = false) {
        Timber.d("Clearing before upload")
        if (deleteChunks) {
            uploadStatusWithRetryCounter.keys.forEach {
                repository.delete(it)
            }
        }
        currentTransferCancelRequested = false
        uploadStatusWithRetryCounter.clear()
    }

    /**
     * Requires an existing transfer in Initialized status and usable connectivity. Queuing an id
     * that is already queued returns its existing LiveData and adds nothing.
     */
    suspend fun queueForUpload(
        transferId: Long,
    ): Result<LiveData<ProgressDto<Status>>> {
        val transfer = repository.getPendingTransfer(transferId)
            ?: return Failure(ErrorCode.TransferDoesNotExist)
        if (transfer.status != PendingTransfer.Status.Initialized)
            return Failure(ErrorCode.IllegalTransferStateForUpload, null, "Trying to upload transfer in status ${transfer.status.name}")

        when (internetConnectionService.checkDataTransferCapabilities()) {
            InternetConnectionService.DataTransferState.NoInternetConnection -> return Failure(ErrorCode.NoInternetConnection)
            InternetConnectionService.DataTransferState.MobileDataDisabled -> return Failure(ErrorCode.MobileDataTransferDisabled)
            else -> {}
        }

        // Return existing transfer progress handler if it is contained in the queue
        val existingTransferState = getTransferState(transferId)
        if (existingTransferState != null) {
            return Success(existingTransferState)
        }

        val progressHandler: MutableLiveData<ProgressDto<Status>> =
            MutableLiveData<ProgressDto<Status>>()

        synchronized(this) {
            uploadQueue.addLast(Pair(transferId, progressHandler))
            // Check if the newly added element is front of queue
            if (uploadQueue.size == 1) {
                processNextElement()
            }
        }

        return Success(progressHandler)
    }

    /**
     * InProgress appears only in progress updates. Failed, Cancelled and Completed are the final
     * values.
     */
    enum class Status {
        InProgress,
        Failed,
        Cancelled,
        Completed
    }
}
