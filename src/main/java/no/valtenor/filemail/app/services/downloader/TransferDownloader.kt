/*
 * Downloads the files of queued transfers one transfer at a time, writing media either to the
 * media store or to a per-transfer folder chosen through the Storage Access Framework. A caller
 * queues a transfer and gets a LiveData that reports byte progress and, at the end, a final
 * status. Three parallel collections, keyed by transfer id, hold the queue, the user id and the
 * selected file ids; the head of the queue is always the active transfer. A single dispatcher
 * HandlerThread runs each transfer, splits its files into chunk jobs on a pool, waits for all of
 * them, removes the head and then dispatches the next entry. Cancellation is a shared flag that is
 * polled by the chunk jobs of the head transfer.
 */
package no.valtenor.filemail.app.services.downloader

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.AppConfig
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.TransferFile
import no.valtenor.filemail.app.model.dto.DownloadChunk
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.services.ExecutorProvider
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.SettingsService.MediaDownloadDestination
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.TempFilesProvider.TempFileRequest
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.storage.FileConfig
import no.valtenor.filemail.app.services.storage.MediaStoreService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.utils.TextFormatUtil
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.core.KoinComponent
import timber.log.Timber

class TransferDownloader(
    private val context: Context,
    private val repository: Repository,
    private val executorProvider: ExecutorProvider,
    private val apiService: ApiService,
    private val fileUtil: FileUtil,
    private val appConfig: AppConfig,
    private val mediaStoreService: MediaStoreService,
    private val safService: SAFService,
    private val tempFilesProvider: TempFilesProvider,
    private val settingsService: SettingsService,
    private val internetConnectionService: InternetConnectionService
) : KoinComponent {

    // 50MB of free space required on top of the files' size
    private val availableStorageMargin = 52428800L

    /**
     * The FIFO queue of transfer id and progress LiveData pairs. The first element is the transfer
     * that is running or about to run, and it stays in the queue until its job has finished.
     */
    private val downloadQueue = ArrayDeque<Pair<String, MutableLiveData<ProgressDto<Status>>>>()

    // Helper queue needed for easy access to extra info
    private val downloadQueueExtraInfo = ArrayDeque<Pair<String, Long>>()
    /**
     * Set by cancelDownload for the head transfer only. Chunk jobs read it before they start and
     * while they download, and startDownload clears it when a new transfer begins.
     */
    private var currentTransferCancelRequested: Boolean = false

    /**
     * The file ids chosen for each queued transfer, looked up by transfer id when that transfer
     * starts.
     */
    private val filesToDownload = ArrayList<Pair<String, MutableList<Long>>>()
    // The queue entry last handed to the dispatcher thread, so that it is started only once
    private var dispatchedRecord: Pair<String, MutableLiveData<ProgressDto<Status>>>? = null
    /**
     * Obtained from executorProvider on each startDownload and shut down once the queue runs
     * empty.
     */
    private lateinit var executor: ExecutorService
    private lateinit var dispatcherThread: HandlerThread
    /**
     * The per-file downloaders of the current transfer only. The map is cleared at the start of
     * each transfer and trimmed when a transfer leaves the queue.
     */
    private val fileDownloaders = HashMap<TransferFile, FileDownloader>()


    /**
     * InProgress is used only in progress updates. The other three values are final outcomes
     * posted once, when the transfer leaves the queue.
     */
    enum class Status {
        InProgress,
        Failed,
        Cancelled,
        Completed
    }


    /**
     * The two observers test the same condition from both sides, mobile data switched off while
     * the connection is mobile. The first fires when the setting changes, the second when the
     * connection type changes, and either one cancels every queued download.
     */
    init {
        settingsService.mobileDataEnabled.observeForever(object : Observer<Boolean> {
            override fun onChanged(mobileDataEnabled: Boolean?) {
                if (mobileDataEnabled == false &&
                    internetConnectionService.connectionType.value == InternetConnectionService.ConnectionType.Mobile
                ) {
                    cancelAll()
                }
            }
        })

        internetConnectionService.connectionType.observeForever(object : Observer<InternetConnectionService.ConnectionType> {
            override fun onChanged(connectionType: InternetConnectionService.ConnectionType?) {
                if (connectionType == InternetConnectionService.ConnectionType.Mobile &&
                    settingsService.mobileDataEnabled.value == false
                ) {
                    cancelAll()
                }
            }
        })
    }

    /**
     * Returns a LiveData that reports progress for the transfer. A transfer that is already queued
     * is not queued a second time; the caller gets the existing LiveData instead. Every check is
     * done before anything is queued, so a Failure leaves the queue unchanged.
     */
    suspend fun queueForDownload(
        transferId: String,
        transferFilesIds: MutableList<Long>,
        userId: Long
    ): Result<LiveData<ProgressDto<Status>>> {
        // Still downloading, return current status
        val downloadStatus = getTransferState(transferId)
        if (downloadStatus != null) {
            return Success(downloadStatus)
        }

        // Queue for download
        val dbTransfer = repository.getTransfer(transferId, userId)
            ?: return Failure(ErrorCode.TransferDoesNotExist)

        // transferFilesIds is stored as given and is loaded again by id in startDownload, so the
        // files are read twice: once here for the checks and once at start.
        val transferFiles = repository.getTransferFiles(transferFilesIds)

        val tempFileRequests: MutableList<TempFileRequest> = ArrayList<TempFileRequest>()

        for (i in transferFiles.indices) {
            tempFileRequests.add(
                TempFileRequest(
                    id = i,
                    requestedSize = transferFiles[i].size ?: Long.MAX_VALUE
                )
            )
        }

        val tempFileAvailabilityCheckResult = tempFilesProvider.checkAvailableSpace(tempFileRequests)
        if (tempFileAvailabilityCheckResult is Failure) {
            return Failure(tempFileAvailabilityCheckResult)
        }

        // Only the image/ and video/ prefixes count as media. For example, four files with one
        // image/png and one video/mp4 give 2 media files and 2 other files.
        val totalMediaFilesCount = transferFiles
            .filter { file -> file.mimeType.startsWith("image/") || file.mimeType.startsWith("video/") }
            .size

        val nonMediaFilesCount = transferFiles.size - totalMediaFilesCount

        val result = setupDownloadDirectories(dbTransfer, nonMediaFilesCount, totalMediaFilesCount)

        if (result is Failure) {
            // Both branches reset the setting behind the failed check: the files root is cleared,
            // and the media destination falls back to MediaStore.
            when (result.error) {
                ErrorCode.FilesDownloadDirectoryNotSet -> {
                    settingsService.setFilesDownloadDirectory(null)
                }
                ErrorCode.MediaDownloadDirectoryNotSet -> {
                    settingsService.setMediaDownloadDestination(MediaDownloadDestination.MediaStore)
                }
                else -> {}
            }

            return Failure(result)
        }

        val downloadProgressLiveData = MutableLiveData<ProgressDto<Status>>()

        // All three collections are changed under one lock, so they stay aligned with each other.
        synchronized(this) {
            downloadQueue.addLast(Pair(transferId, downloadProgressLiveData))
            downloadQueueExtraInfo.addLast(Pair(transferId, userId))
            filesToDownload.add(Pair(transferId, transferFilesIds))

            Timber.d("Transfer $transferId queued for download")

            // If only one element in the queue, get it to work
            if (downloadQueue.size == 1) {
                // A download is started here only when this transfer became the sole entry.
                // Otherwise the running job's closing call to processNextElement reaches it later.
                processNextElement()
            }
        }

        return Success(downloadProgressLiveData)
    }


    /**
     * A folder is needed when there is at least one non-media file, or when media files go to
     * Files rather than to the media store. Otherwise this succeeds at once and leaves the
     * transfer untouched. On success the transfer holds the tree URI of the root and the name of
     * its own subfolder.
     */
    private suspend fun setupDownloadDirectories(
        dbTransfer: Transfer,
        nonMediaFilesCount: Int,
        mediaFilesCount: Int
    ): Result<Nothing?> {
        // We need to have destination directory depending on what files we downloading
        if (
            nonMediaFilesCount > 0
            || mediaFilesCount > 0 && settingsService.mediaDownloadDestination.value == MediaDownloadDestination.Files
        ) {
            // Directory already assigned, check that it still exists
            if (!dbTransfer.filesDownloadDir.isNullOrBlank()) {
                val dir: DocumentFile? =
                    dbTransfer.filesDownloadDir?.let { DocumentFile.fromTreeUri(context, Uri.parse(it)) }
                // The stored folder counts as valid only if a child with downloadDirName still
                // exists directly under the stored tree root.
                if (dbTransfer.downloadDirName != null && dir != null) {
                    for (file in dir.listFiles().orEmpty()) {
                        if (file.name == dbTransfer.downloadDirName) {
                            return Success(null)
                        }
                    }
                }

                // Both fields are cleared together and saved. The recursive call below then takes
                // the else branch, because filesDownloadDir is now null, so the recursion goes at
                // most one level deep.
                dbTransfer.filesDownloadDir = null
                dbTransfer.downloadDirName = null

                repository.createOrUpdate(dbTransfer)

                return setupDownloadDirectories(dbTransfer, nonMediaFilesCount, mediaFilesCount)
            } else {
                val rootDir = settingsService.fileDownloadDir.value
                if (rootDir != null) {
                    if (rootDir.exists()) {
                        // An existing folder with the same generated name is reused rather than
                        // duplicated, so re-queuing the same transfer writes to the same folder.
                        val expectedDirName = generateDirectoryNameForTransfer(dbTransfer)
                        val filesInRootDir = rootDir.listFiles()
                        var directoryExists = false

                        for (file in filesInRootDir) {
                            if (file.name == expectedDirName) {
                                directoryExists = true
                                break
                            }
                        }

                        // createDirectory returns null when it fails, and that failure is reported
                        // as an unset directory.
                        if (!directoryExists && rootDir.createDirectory(expectedDirName) == null) {
                            return Failure(ErrorCode.FilesDownloadDirectoryNotSet)
                        }

                        // The root tree URI is stored rather than the subfolder URI. Later code
                        // finds the subfolder again by listing the root and matching
                        // downloadDirName.
                        dbTransfer.filesDownloadDir = rootDir.uri.toString()
                        dbTransfer.downloadDirName = expectedDirName

                        repository.createOrUpdate(dbTransfer)
                    } else {
                        return Failure(ErrorCode.FilesDownloadDirectoryNotSet)
                    }
                } else {
                    return Failure(ErrorCode.FilesDownloadDirectoryNotSet)
                }
            }
        }

        return Success(null)
    }


    /**
     * Builds the folder name from the sent time in the pattern yyyy-MM-dd HH-mm, followed by the
     * first non-blank value among sender email, subject and message. When all three are blank it
     * uses the file count and the formatted total size. The result is sanitized and then cut to
     * 100 characters.
     */
    private fun generateDirectoryNameForTransfer(transfer: Transfer): String {
        val resultBuilderString = StringBuffer(
            DateTime(transfer.sentTime).toString(DateTimeFormat.forPattern("yyyy-MM-dd HH-mm"))
        )

        if (!transfer.fromEmail.isNullOrBlank()) {
            resultBuilderString.append(" ${transfer.fromEmail}")
        } else if (!transfer.subject.isNullOrBlank()) {
            resultBuilderString.append(" ${transfer.subject}")
        } else if (!transfer.message.isNullOrBlank()) {
            resultBuilderString.append(" ${transfer.message}")
        } else {
            resultBuilderString.append(" ${transfer.numberOfFiles} files ${TextFormatUtil.formatFileSize(transfer.size ?: 0L)}")
        }

        return fileUtil
            .sanitizeFileName(resultBuilderString.toString())
            .take(100)
    }


    /**
     * Re-checks the conditions just before the transfer starts, since they may have changed while
     * it waited in the queue. Folder and space checks run only when a files folder is assigned, so
     * transfers that go only to the media store skip them.
     */
    private suspend fun validateDownloadStartConditions(
        transferId: String, transferFiles: MutableList<TransferFile>, userId: Long
    ): Result<Transfer> {
        val transfer = repository.getTransfer(transferId, userId)

        if (transfer == null) {
            return Failure(ErrorCode.TransferDoesNotExist)
        }

        if (!transfer.filesDownloadDir.isNullOrBlank()) {
            // The non-null assertion holds here because of the non-blank check just above.
            val rootDownloadDirectory = getDownloadDirectoryRoot(transfer.filesDownloadDir!!)
            if (rootDownloadDirectory is Failure) {
                return Failure(rootDownloadDirectory)
            }

            val downloadDirectory =
                (rootDownloadDirectory as Success).value.listFiles().find { file -> file.name == transfer.downloadDirName!! }

            // Validate that the download directory is still available
            if (downloadDirectory == null || !downloadDirectory.exists() || !downloadDirectory.canWrite()) {
                return Failure(ErrorCode.InaccessibleDownloadDirectory)
            }

            // Validate that there is enough storage space to download files
            if (!checkSpaceAvailability(downloadDirectory.uri, transferFiles)) {
                return Failure(ErrorCode.NotEnoughStorageSpace)
            }
        }

        // Any state other than the two listed is treated as permission to download.
        val connectionCapabilities = internetConnectionService.checkDataTransferCapabilities()
        when (connectionCapabilities) {
            InternetConnectionService.DataTransferState.NoInternetConnection -> return Failure(ErrorCode.NoInternetConnection)
            InternetConnectionService.DataTransferState.MobileDataDisabled -> return Failure(ErrorCode.MobileDataTransferDisabled)
            else -> {}
        }

        return Success(transfer)
    }


    /**
     * Wraps DocumentFile.fromTreeUri. Both a null result and an exception, such as an unparsable
     * URI, become InaccessibleDownloadDirectory.
     */
    private fun getDownloadDirectoryRoot(filesDownloadDir: String): Result<DocumentFile> {
        return try {
            val rootDownloadDirectory: DocumentFile? =
                DocumentFile.fromTreeUri(context, Uri.parse(filesDownloadDir))
            if (rootDownloadDirectory != null) {
                Success(rootDownloadDirectory)
            } else {
                Failure(ErrorCode.InaccessibleDownloadDirectory)
            }
        } catch (ex: Exception) {
            Failure(ErrorCode.InaccessibleDownloadDirectory, ex)
        }
    }


    /**
     * Sums the file sizes, counting unknown sizes as 0, and adds the 50 MB margin. Free space must
     * be strictly greater than that total. For example, files of 10 MB and 20 MB need more than 80
     * MB free. A failed storage query counts as not enough space.
     */
    private fun checkSpaceAvailability(
        directoryTreeUri: Uri,
        transferFiles: MutableList<TransferFile>
    ): Boolean {
        // Validate that there is enough storage space to download files
        var requiredSpace: Long = 0
        for (file in transferFiles) {
            requiredSpace += file.size ?: 0
        }
        requiredSpace += availableStorageMargin

        val availableStorage: Result<Long> =
            fileUtil.getAvailableStorage(directoryTreeUri)

        if (availableStorage is Failure) {
            availableStorage.print()

            return false
        } else {
            val freeSpace = (availableStorage as Success).value

            return freeSpace > requiredSpace
        }
    }


    /**
     * Returns true only when the transfer is the head. The head is not removed here; the flag
     * makes its running chunks stop, and the transfer leaves the queue when its job finishes. A
     * waiting transfer is removed at once with status Cancelled.
     */
    @Synchronized
    fun cancelDownload(transferId: String): Boolean {
        if (downloadQueue.size == 0) {
            return false
        }

        return if (downloadQueue.peekFirst().first == transferId) {
            currentTransferCancelRequested = true

            true
        } else {
            removeFromQueueWithStatus(transferId, Status.Cancelled)

            false
        }
    }

    /**
     * Removes waiting entries from the tail until only the head is left, then flags the head. This
     * works because cancelDownload removes every non-head entry, so the loop always shrinks the
     * queue.
     */
    private fun cancelAll() {
        while (downloadQueue.size > 1) {
            cancelDownload(downloadQueue.last().first)
        }

        if (downloadQueue.size == 1) {
            cancelDownload(downloadQueue.first().first)
        }
    }

    /**
     * Runs on the dispatcher thread and blocks it until every chunk of the transfer has finished.
     * The return value becomes the final status in processNextElement.
     */
    private fun startDownload(
        transferId: String, progressHandler: MutableLiveData<ProgressDto<Status>>, userId: Long
    ): Result<Status> = runBlocking {
        Timber.d("Starting download for transfer $transferId")

        // The flag is reset first, so a cancel of the previous transfer does not stop this one.
        currentTransferCancelRequested = false
        fileDownloaders.clear()

        val filesIds = filesToDownload.firstOrNull { tuple -> tuple.first == transferId }?.second

        if (filesIds.isNullOrEmpty()) {
            return@runBlocking Failure(ErrorCode.NoFilesToDownload)
        }

        val transferFiles = repository.getTransferFiles(filesIds)
        if (transferFiles.isNullOrEmpty()) {
            return@runBlocking Failure(ErrorCode.FilesNoLongerExist)
        }

        var totalTransferSize = 0L

        val totalProgress = AtomicLong()
        val validationResult = validateDownloadStartConditions(transferId, transferFiles.toMutableList(), userId)
        if (validationResult is Failure) {
            return@runBlocking Failure(validationResult)
        }

        val dbTransfer = (validationResult as Success).value

        for (transferFile in transferFiles) {
            // Files already marked as downloaded are skipped, so queuing the transfer again
            // downloads only what is missing.
            if (transferFile.isDownloaded) {
                Timber.d("File ${transferFile.fileName} is already downloaded, skip")

                continue
            }

            // A single file without size, URL or checksum fails the whole transfer before any job
            // is submitted.
            if (transferFile.size == null || transferFile.downloadUrl.isNullOrBlank() || transferFile.md5.isNullOrBlank()) {
                return@runBlocking Failure(ErrorCode.IncompleteFileMetadata)
            }

            val downloadToMediaStore =
                settingsService.mediaDownloadDestination.value == MediaDownloadDestination.MediaStore && (transferFile.mimeType.startsWith(
                    "image/"
                ) || transferFile.mimeType.startsWith("video/"))

            // Media-store writes take no folder; other files are written under the transfer's
            // stored tree root, with downloadDirName as the relative directory.
            val downloadDestinationDirectory =
                if (!downloadToMediaStore) DocumentFile.fromTreeUri(
                    context,
                    Uri.parse(dbTransfer.filesDownloadDir)
                ) else null

            val fileConfig = FileConfig(
                mimeType = transferFile.mimeType,
                name = transferFile.fileName,
                size = transferFile.size!!,
                downloadUrl = transferFile.downloadUrl!!,
                md5 = transferFile.md5!!,
                downloadDir = downloadDestinationDirectory,
                relativeDirectory = dbTransfer.downloadDirName
            )

            val downloadDestination =
                if (downloadToMediaStore) mediaStoreService.newMediaStoreFileWriter(fileConfig) else safService.newFileWriter(
                    fileConfig
                )

            val fileDownloader = FileDownloader(
                context, appConfig, fileConfig, downloadDestination, apiService, fileUtil, tempFilesProvider,
                internetConnectionService, settingsService
            )

            // Preparing is done for every file before any chunk starts. As a result, one failed
            // prepare aborts the transfer without any bytes being downloaded.
            val fileDownloaderPrepareResult = fileDownloader.prepare()

            if (fileDownloaderPrepareResult is Failure) {
                return@runBlocking Failure(fileDownloaderPrepareResult)
            }

            // The total counts only files not yet downloaded, so progress runs from 0 to the
            // remaining bytes. For example, with 30 MB of 100 MB already present, progress runs up
            // to 70 MB.
            totalTransferSize += transferFile.size!!
            fileDownloaders[transferFile] = fileDownloader
        }

        // If every file was already downloaded, no jobs run and the transfer completes at once.
        if (fileDownloaders.isEmpty()) {
            return@runBlocking Success(Status.Completed)
        }

        val downloadJobs: MutableList<Callable<Any?>> = ArrayList<Callable<Any?>>()

        for ((transferFile, fileDownloader) in fileDownloaders) {
            // One job is created per chunk. If the destination cannot be resolved, the downloader
            // is cancelled and that chunk gets no job, which leaves the file not successful and
            // the transfer Failed.
            for (chunk in fileDownloader.chunks) {
                val destinationUri = fileDownloader.destinationResource
                if (destinationUri is Failure) {
                    destinationUri.print()
                    fileDownloader.cancel()

                    continue
                }

                // The destination URI is saved with isDownloaded false before any chunk runs. A
                // file that is interrupted midway is therefore never recorded as complete.
                transferFile.uri = (destinationUri as Success).value.toString()
                transferFile.isDownloaded = false

                repository.createOrUpdate(transferFile)

                downloadJobs.add(Executors.callable(Runnable {
                    val status = downloadChunk(
                        fileDownloader, chunk, totalProgress, totalTransferSize, progressHandler
                    )

                    // The check uses the downloader's overall status after this chunk, so the file
                    // is marked as downloaded by a job that sees Success. On Failed, the stored
                    // URI and local size are reset.
                    if (status == FileDownloader.Status.Success) {
                        transferFile.isDownloaded = true

                        runBlocking {
                            repository.createOrUpdate(transferFile)
                        }
                    } else if (status == FileDownloader.Status.Failed) {
                        transferFile.uri = null
                        transferFile.localSize = 0
                        transferFile.isDownloaded = false

                        runBlocking {
                            repository.createOrUpdate(transferFile)
                        }
                    }
                }))
            }
        }

        Timber.d("Jobs executed, waiting for results...")

        executor = executorProvider.provideFileDownloadExecutor()
        // invokeAll blocks until every job has completed, whether it succeeded, failed or was cut
        // short by cancellation.
        executor.invokeAll(downloadJobs)

        Timber.d("Jobs processed, checking status")

        var downloaderStatus: Status = Status.Completed

        // A single file that did not succeed makes the transfer Failed. When the cancel flag is
        // also set, Failed is reported as Cancelled instead.
        if (fileDownloaders.values.any { fileDownloader -> fileDownloader.status != FileDownloader.Status.Success }) {
            downloaderStatus = Status.Failed
        }

        if (downloaderStatus == Status.Failed && currentTransferCancelRequested) {
            downloaderStatus = Status.Cancelled
        }

        Timber.d("Jobs processed with status ${downloaderStatus.name}")

        return@runBlocking when (downloaderStatus) {
            Status.Completed -> Success(downloaderStatus)
            Status.Cancelled -> Failure(ErrorCode.DownloadCancelled)
            else -> Failure(ErrorCode.DownloadFailed)
        }
    }


    @Synchronized
    fun getTransferState(transferId: String): LiveData<ProgressDto<Status>>? {
        return downloadQueue.firstOrNull { it.first == transferId }?.second
    }


    /**
     * Runs on a pool thread. The progress callback adds this chunk's bytes to the shared counter,
     * and the cancel lambda lets the downloader poll the flag while it reads.
     */
    @Throws(InterruptedException::class)
    private fun downloadChunk(
        fileDownloader: FileDownloader, chunk: DownloadChunk, totalProgress: AtomicLong,
        totalLength: Long, progressHandler: MutableLiveData<ProgressDto<Status>>
    ): FileDownloader.Status {
        Timber.tag("THREADPOOL").d("${Thread.currentThread().name}: Starting download")

        // Jobs that start after a cancel return Failed without downloading anything.
        if (currentTransferCancelRequested) {
            return FileDownloader.Status.Failed
        }

        fileDownloader.downloadRange(chunk, { _, bytes, _ ->
            publishProgress(bytes, totalProgress, totalLength, progressHandler)
        }, { currentTransferCancelRequested })

        // Once a chunk has used up its retries, every queued download is cancelled. The flag set
        // on the head then also stops the sibling chunks, and the transfer ends as Cancelled
        // rather than Failed.
        if (fileDownloader.status != FileDownloader.Status.Success && (chunk.retryCounter.get() >= fileDownloader.retryLimit)) {
            cancelAll()
        }

        return fileDownloader.status
    }


    @Synchronized
    private fun processNextElement() {
        Timber.d("Processing next element from the queue requested")

        if (!downloadQueue.isEmpty()) {
            // Only the head is dispatched. It is removed only after its job ends, so a second call
            // while it runs would otherwise start it again.
            val recordToProcess = downloadQueue.peekFirst()
            // The head may already be dispatched, when a transfer was queued between the
            // removal of the finished head and the dispatcher's call here.
            if (recordToProcess === dispatchedRecord) return
            dispatchedRecord = recordToProcess
            val userId = downloadQueueExtraInfo.peekFirst().second

            dispatchNewDownload {
                val result: Result<Status> = startDownload(
                    recordToProcess.first, recordToProcess.second, userId
                )

                if (result is Failure) {
                    result.print()

                    // A cancel, or files that vanished or were never selected, are reported as
                    // Cancelled; every other error is reported as Failed.
                    val downloadStatus: Status = when (result.error) {
                        ErrorCode.NoFilesToDownload, ErrorCode.FilesNoLongerExist, ErrorCode.DownloadCancelled -> Status.Cancelled
                        else -> Status.Failed
                    }

                    removeFromQueueWithStatus(
                        recordToProcess.first, downloadStatus
                    )
                } else if (result is Success) {
                    removeFromQueueWithStatus(
                        recordToProcess.first, result.value
                    )
                }

                // This call runs on the dispatcher thread after the head has been removed, and it
                // posts the next head as a new job on the same thread.
                processNextElement()
            }
        } else {
            // The pool is shut down only when the queue is empty. The next transfer asks
            // executorProvider for an executor again.
            if (this::executor.isInitialized) {
                executor.shutdown()
            }

            Timber.d("Queue empty, return")
        }
    }


    /**
     * Called concurrently by chunk jobs. addAndGet keeps the running total consistent, and
     * postValue hands the value to the main thread. For example, a 100-byte update at 400 of 1000
     * bytes posts 500 of 1000.
     */
    @Synchronized
    fun publishProgress(
        update: Int, progress: AtomicLong, totalLength: Long,
        progressHandler: MutableLiveData<ProgressDto<Status>>
    ) {
        progressHandler.postValue(
            ProgressDto(
                progress.addAndGet(update.toLong()), totalLength, Status.InProgress
            )
        )
    }


    /**
     * Removes the transfer from all three collections and posts its final status. A transfer that
     * is not present is ignored, apart from the log line.
     */
    @Synchronized
    private fun removeFromQueueWithStatus(transferId: String, status: Status) {
        Timber.d("Removing transfer: $transferId from the queue")

        val recordInTheQueue = downloadQueue.firstOrNull { it.first == transferId }

        val extraInfoRecordInQueue = downloadQueueExtraInfo.firstOrNull { it.first == transferId }

        val userId = extraInfoRecordInQueue?.second

        // The repository call is suspending, so it is launched instead of run while this thread
        // holds the lock. It is marked only on Completed, and only when the user id is still
        // known.
        if (status == Status.Completed && userId != null) {
            GlobalScope.launch {
                repository.markTransferAsDownloaded(transferId, userId)
            }
        }

        val filesEntry = filesToDownload.firstOrNull { tuple -> tuple.first == transferId }

        if (filesEntry != null) {
            // The entries are copied into a new map first, so removing keys from fileDownloaders
            // in the loop below does not modify the collection being iterated.
            val downloadersForMarkedTransfer = fileDownloaders
                .entries
                .associate { entry -> Pair(entry.key, entry.value) }
                .filter { entry -> filesEntry.second.contains(entry.key.id!!) }

            for (downloader in downloadersForMarkedTransfer) {
                fileDownloaders.remove(downloader.key)
            }

            filesToDownload.remove(filesEntry)
        }

        if (extraInfoRecordInQueue != null) {
            downloadQueueExtraInfo.remove(extraInfoRecordInQueue)
        }

        if (recordInTheQueue != null) {
            downloadQueue.remove(recordInTheQueue)

            recordInTheQueue.second.postValue(ProgressDto(status = status))
        }
    }


    @Synchronized
    private fun dispatchNewDownload(job: () -> Unit) {
        // The thread is created lazily. A HandlerThread cannot be restarted once it has
        // terminated, so a terminated one is replaced with a new instance.
        if (!this::dispatcherThread.isInitialized) {
            dispatcherThread = HandlerThread("TransferDownloaderDispatcher")
        }

        when (dispatcherThread.state) {
            // New dispatcher thread unstarted
            Thread.State.NEW -> dispatcherThread.start()
            Thread.State.TERMINATED -> {
                dispatcherThread = HandlerThread("TransferDownloaderDispatcher")
                dispatcherThread.start()
            }
            else -> {}
        }

        Timber.d(
            "Dispatching download job to ${dispatcherThread.name} thread with status ${dispatcherThread.state.name}"
        )

        // getLooper blocks until the started thread has prepared its looper, and jobs then run one
        // after another in posting order.
        Handler(dispatcherThread.looper).post(job)
    }
}
