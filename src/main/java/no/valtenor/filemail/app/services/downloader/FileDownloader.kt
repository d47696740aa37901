/*
 * Downloads a remote file in byte-range chunks into temporary files, then joins them into a
 * destination resource and checks its MD5. prepare() splits fileConfig.size into ranges, gets one
 * temp file per range from TempFilesProvider and fills the shared chunks list. After that,
 * downloadRange is called once per chunk. The progress and completion counters are atomic, so
 * these calls can run on separate threads. Each call checks connectivity and cancellation,
 * requests its range and streams it into the chunk's temp file. Failed attempts go through
 * retry(), which waits and then calls downloadRange again. The call that finishes the last chunk
 * merges all the temp files and sets status; every failure path ends in failCleanup.
 */
package no.valtenor.filemail.app.services.downloader

import android.content.Context
import android.net.Uri

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

import no.valtenor.filemail.app.AppConfig
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.dto.DownloadChunk
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TempFilesProvider
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.storage.FileConfig
import no.valtenor.filemail.app.services.storage.StorageAccessFileWriter
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

import okhttp3.internal.closeQuietly

import timber.log.Timber

/**
 * retryLimit caps how many times in a row a chunk's attempts may fail before the whole download is
 * cleaned up.
 */
class FileDownloader(
    private val context: Context,
    private val appConfig: AppConfig,
    private val fileConfig: FileConfig,
    private val fileWriter: StorageAccessFileWriter,
    private val apiService: ApiService,
    private val fileUtil: FileUtil,
    private val tempFilesProvider: TempFilesProvider,
    private val internetConnectionService: InternetConnectionService,
    private val settingsService: SettingsService,
    val retryLimit: Int = 3
) {

    /**
     * Delay used when the device is offline or the response is unsuccessful; retry forwards
     * whatever delay it was given back into downloadRange, so later retries of the chunk keep the
     * same delay.
     */
    private val downloadInitRetryDelayMillis: Long = 3000
    /**
     * Used after an IOException mid-stream; because the delay is forwarded, later retries of that
     * chunk also wait this long.
     */
    private val downloadInterruptedRetryDelayMillis: Long = 10000

    /**
     * Filled by prepare in the order TempFilesProvider returns its setups; mergeChunks
     * concatenates in this order, and its size is the completion count that triggers merging.
     */
    val chunks: ArrayList<DownloadChunk> = arrayListOf()

    enum class Status {
        Working,
        Failed,
        Success
    }

    /**
     * Lazy, so the destination is generated only on first access, in mergeChunks or failCleanup; a
     * Failure result is cached the same way.
     */
    val destinationResource : Result<Uri> by lazy {
        fileWriter.generateAndGetDestinationFile()
    }

    /**
     * Stays Working until failCleanup sets Failed or mergeChunks sets Success after the checksum
     * matches.
     */
    var status = Status.Working

    /**
     * Bytes written so far across all chunks; it is the first value passed to the progress
     * listener.
     */
    private val downloadedBytes = AtomicLong(0)
    /**
     * Counts chunks whose reading ended without error or cancellation; the call that makes it
     * equal chunks.size does the merge.
     */
    private val processedChunksCount = AtomicInteger(0)

    /**
     * Must run before any downloadRange call; a non-positive file size makes prepareChunkRanges
     * throw IllegalArgumentException, and each call appends to chunks again.
     */
    fun prepare(): Result<List<DownloadChunk>> {

        val chunkRanges = prepareChunkRanges(fileConfig.size)
        // Map chunk ranges into temp file setting requests
        val chunkSettings = chunkRanges.map {
            // The id is the range's index, used below to match each temp file back to its range;
            // requestedSize is the inclusive length, e.g. 0..1023 gives 1024.
            TempFilesProvider.TempFileRequest(
                id = chunkRanges.indexOf(it),
                requestedSize = it.last - it.first + 1
            )
        }

        // On failure chunks is left untouched and the error is wrapped and returned.
        val tempFilesResult = tempFilesProvider.prepareTempFiles(chunkSettings)

        // Make sure we got our temp files
        if (tempFilesResult is Failure) {
            return Failure(tempFilesResult)
        }

        // Map chunkRanges into chunk providers args and push into chunks list
        (tempFilesResult as Success).value.forEach { tempFileSetup ->
            chunks.add(DownloadChunk(
                range = chunkRanges[tempFileSetup.id],
                tempFile = tempFileSetup.tempFile
            ))
        }

        // Wraps the chunks field itself, the same list later read by mergeChunks.
        return Success(chunks)
    }

    /**
     * Runs synchronously on the caller's thread, including network waits and retry delays; the
     * listener receives total bytes, the delta just written or rolled back, and the file size.
     */
    fun downloadRange(
        chunk: DownloadChunk,
        progressListener: (Long, Int, Long) -> Unit,
        cancelProvider: () -> Boolean,
        retryDelayMillis: Long = downloadInitRetryDelayMillis
    ) {
        // If download cancelled or mobile data turned on and mobile data is not allowed, fail
        if (
            (internetConnectionService.connectionType.value == InternetConnectionService.ConnectionType.Mobile && settingsService.mobileDataEnabled.value == false) ||
            cancelProvider()
        ) {
            // Cancellation and disallowed mobile data are not retried; cleanup deletes every
            // chunk's temp file, not only this one's, and a null mobileDataEnabled value does not
            // block.
            failCleanup()
            return
        }

        // If internet connection not available, setup retry
        if (internetConnectionService.connectionType.value == InternetConnectionService.ConnectionType.None) {
            // Being offline counts as a failed attempt toward retryLimit.
            retry(retryDelayMillis, chunk, progressListener, cancelProvider, this::failCleanup)
            return
        }

        // Blocks until the request and the whole chunk read finish, so downloadRange returns only
        // when this chunk is done, failed or retried.
        runBlocking {

            // Get range
            val range = chunk.range

            // Send request to API
            val response = apiService.getFile(fileConfig.downloadUrl, range)

            // If response is not successful, setup retry
            if (!response.isSuccessful) {
                // A non-success HTTP status is treated like being offline, with the same delay.
                retry(retryDelayMillis, chunk, progressListener, cancelProvider, this@FileDownloader::failCleanup)
                return@runBlocking
            }

            // Get chunk body
            val body = response.body()!!

            // Initialize input stream
            val inputStream = ChunkedDownloadInputStream(
                body.byteStream(),
                range
            )

            // Reset retry counter
            chunk.retryCounter.set(0)

            // Download the chunk
            downloadChunk(chunk, inputStream, progressListener, cancelProvider)
        }
    }

    /**
     * With retryLimit 3: counter 0, 1 and 2 each pass the check (1, 2, 3 are not above 3) and
     * retry, and at counter 3 the check 4 > 3 fails; that allows four attempts in total. Each
     * retry calls downloadRange again from within this call, so nested calls deepen with each
     * attempt.
     */
    private fun retry(
        delayMillis: Long,
        chunk: DownloadChunk,
        progressListener: (Long, Int, Long) -> Unit,
        cancelProvider: () -> Boolean,
        failCleanupBlock: (() -> Unit)? = null
    ): Boolean {

        // Check if retry limit reached

        if((chunk.retryCounter.get() + 1) > retryLimit) {

            Timber.d("Range download retry limit reached, download failed")

            if (failCleanupBlock != null) {
                // If fail block provided, call it
                failCleanupBlock.invoke()
            }

            return false
        }

        Timber.d("Range download failed, retrying in ${delayMillis / 1000}s")

        // Wait
        runBlocking {
            // Blocks the thread for the full delay, ignoring cancelProvider until the next attempt
            // checks it.
            delay(delayMillis)
        }

        // Increment retries count and try init download again
        chunk.retryCounter.incrementAndGet()
        Timber.d("Retrying connection on download init, retry counter: ${chunk.retryCounter.get()}")
        downloadRange(
            chunk,
            progressListener,
            cancelProvider,
            retryDelayMillis = delayMillis
        )

        return true
    }

    /**
     * With a chunk size of 1000 and a fileSize of 2500, chunkCount is 2, giving 0..999 and
     * 1000..1999, and the remainder adds 2000..2499. A file smaller than one chunk gets only the
     * remainder range, and an exact multiple gets no tail range.
     */
    private fun prepareChunkRanges (fileSize: Long) : List<LongRange> {
        if (fileSize <= 0) {
            throw IllegalArgumentException("File length must be > 0")
        }

        val ranges = arrayListOf<LongRange>()

        val chunkCount = fileSize / appConfig.downloadChunkSizeInBytes

        for (i in 0 until chunkCount) {
            ranges.add(
                LongRange(
                    i * appConfig.downloadChunkSizeInBytes,
                    (i+1) * appConfig.downloadChunkSizeInBytes - 1
                )
            )
        }

        if (fileSize % appConfig.downloadChunkSizeInBytes != 0L) {
            ranges.add(
                LongRange(
                    chunkCount * appConfig.downloadChunkSizeInBytes,
                    fileSize - 1
                )
            )
        }

        return ranges
    }

    /**
     * File.outputStream truncates the temp file, so a retried attempt rewrites the chunk from its
     * start.
     */
    private fun downloadChunk(
        chunk: DownloadChunk,
        inputStream: InputStream,
        progressListener: (Long, Int, Long) -> Unit,
        cancelProvider: () -> Boolean
    ) {
        var bytesCount = 0
        val buffer = ByteArray(8192)
        var outputStream: OutputStream? = null
        var needRetry = false
        // Set when the cancel provider reports cancellation during reading
        var cancelled = false

        Timber.tag("THREADPOOL").d("${Thread.currentThread().name}: Starting reading from stream")

        try {
            outputStream = chunk.tempFile.outputStream()

            // Seeded with 1 so the loop reads at least once; it stops when read returns -1 or 0,
            // or when cancellation is reported.
            var bytesRead = 1

            while (bytesRead > 0 && !cancelled) {

                bytesRead = inputStream.read(buffer)

                bytesCount += bytesRead

                if (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead)

                    downloadedBytes.addAndGet(bytesRead.toLong())

                    progressListener(downloadedBytes.get(), bytesRead, fileConfig.size)

                }

                // Checked after each buffer, so at most one more buffer is written after
                // cancellation is requested.
                cancelled = cancelProvider()
            }

        } catch (e: IOException) {
            e.printStackTrace()
            // Only IOException leads to a retry; other exceptions leave downloadRange uncaught.
            needRetry = true
        } finally {
            inputStream.closeQuietly()
            outputStream?.closeQuietly()
        }

        if (needRetry) {
            // Removes this attempt's bytes from the total, since the retry rewrites the chunk from
            // its start; the listener gets the negative delta so displayed progress drops back.
            downloadedBytes.set(downloadedBytes.get() - bytesCount) // Roll back the bytes counted for this chunk
            progressListener(downloadedBytes.get(), -bytesCount, fileConfig.size)

            // Setup retry after download interrupted
            retry(
                downloadInterruptedRetryDelayMillis,
                chunk,
                progressListener,
                cancelProvider,
                this::failCleanup
            )

            return
        }

        Timber.tag("THREADPOOL").d("${Thread.currentThread().name}: Stream read complete")

        if (cancelled) {
            failCleanup()
            return
        }

        // Only reached after the stream ended normally, so cancelled or failed chunks never count.
        val processedCount = processedChunksCount.incrementAndGet()

        if (processedCount == chunks.size) {

            // All chunks processed
            when (val result = mergeChunks()) {
                is Failure -> {
                    // A merge or checksum failure removes the destination through the writer
                    // before the general cleanup.
                    fileWriter.cancelAndRemove()
                    failCleanup()
                }
                is Success -> {
                    fileWriter.confirmSuccessfulWrite()
                }
            }


        }
    }

    /**
     * Does not itself stop downloadRange calls in progress; those stop when their cancelProvider
     * returns true.
     */
    fun cancel() {
        failCleanup()
    }

    /**
     * Reading destinationResource here generates the destination if it was not accessed yet, and
     * then it is deleted.
     */
    private fun failCleanup() {
        chunks.forEach { chunk ->
            chunk.tempFile.delete()
        }

        destinationResource.also { destinationResource ->
            if (destinationResource is Success) {
                fileUtil.deleteResource(destinationResource.value)
            }
        }

        status = Status.Failed
    }

    /**
     * Copies the temp files in chunks order into the destination, opened in "w" mode, deleting
     * each temp file after copying. It then rereads the destination and compares its MD5 with
     * fileConfig.md5, returning Success(null) only if both steps succeed.
     */
    private fun mergeChunks(): Result<Any?> {
        // Get destination resource
        val destinationResource = this.destinationResource
        if (destinationResource is Failure) {
            return Failure(destinationResource)
        }

        // Open destination resource stream
        val outputStream = try {
            context.contentResolver.openOutputStream(
                (destinationResource as Success).value,
                "w"
            )
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToOpenStream, e)
        }

        if(outputStream != null) {

            // Iterate over chunks
            chunks.forEach { chunk ->
                // Create temp file input stream
                var chunkInputStream: InputStream? = null

                try {
                    chunkInputStream = chunk.tempFile.inputStream()
                    // Copy chunk content into destination
                    chunkInputStream.copyTo(outputStream)
                } catch (e: Exception) {
                    // Temp files not yet copied are left for failCleanup to delete.
                    outputStream.closeQuietly()
                    return Failure(ErrorCode.FailedToOpenStream, e)
                } finally {
                    chunkInputStream?.closeQuietly()

                    // Remove temp file
                    chunk.tempFile.delete()
                }
            }

            // Close destination file output stream
            outputStream.closeQuietly()

            Timber.d("Download complete: ${downloadedBytes.get()} / ${fileConfig.size}")

        } else {
            return Failure(ErrorCode.FailedToOpenStream)
        }

        // Whole file downloaded successfully

        // Calculate MD5
        // Open downloaded file stream
        val downloadedFileInputStream = try {
            // The destination is read back in full so the checksum covers what was actually
            // written, not the temp files.
            context.contentResolver.openInputStream(
                (destinationResource).value
            )
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToOpenStream, e)
        }

        if (downloadedFileInputStream != null) {
            // Calculate MD5
            val md5Result = runBlocking {
                // Blocks until calculateMD5 finishes with the stream.
                fileUtil.calculateMD5(downloadedFileInputStream)
            }

            if (md5Result is Failure) {
                return Failure(md5Result)
            }

            // Match checksum
            val checksum = (md5Result as Success).value.md5
            Timber.d("MD5: $checksum")
            Timber.d("Expected MD5: ${fileConfig.md5}")

            // On a mismatch status stays Working here; the caller's Failure branch removes the
            // destination and marks the download Failed.
            if (fileConfig.md5 != checksum) {
                // MD5 does not match, return failure
                return Failure(ErrorCode.MD5Mismatch)
            }
        } else {
            return Failure(ErrorCode.FailedToOpenStream)
        }

        status = Status.Success
        return Success(null)
    }
}
