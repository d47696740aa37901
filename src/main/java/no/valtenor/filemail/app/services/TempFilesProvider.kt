/*
 * Reserves preallocated scratch files in app-private storage for a batch of requests, after
 * checking that the storage has room for all of them plus a margin. prepareTempFiles first calls
 * checkAvailableSpace, which sums the sizes and picks a storage area. It then creates one randomly
 * named file per request and pairs it with the request id. The batch is all or nothing: if any
 * file fails, the ones already made are deleted. clearTempFileDirs wipes the storage areas
 * afterwards.
 */
package no.valtenor.filemail.app.services

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID
import no.valtenor.filemail.app.AppConfig
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success
import okhttp3.internal.closeQuietly

class TempFilesProvider(
    private val appContext: Context,
    private val fileUtil: FileUtil,
    private val config: AppConfig
) {

    data class TempFileRequest(val id: Int, val requestedSize: Long)

    data class TempFileSetup(val id: Int, val tempFile: File)

    /**
     * Headroom of two download chunks on top of the requested bytes; with 1 MiB chunks this is 2
     * MiB.
     */
    private val requiredSpaceMarginBytes = 2 * config.downloadChunkSizeInBytes
    private val availableTempStorageAreas = listOf(appContext.filesDir)

    fun prepareTempFiles(tempFileRequests: List<TempFileRequest>): Result<List<TempFileSetup>> {
        val storageArea = when (
            val storageAreaResult = checkAvailableSpace(tempFileRequests)
        ) {
            is Success -> storageAreaResult.value
            is Failure -> return Failure(storageAreaResult)
        }

        val tempFileSetups = mutableListOf<TempFileSetup>()
        for (request in tempFileRequests) {
            when (val tempFileResult = createTempFile(storageArea, request.requestedSize)) {
                is Success -> {
                    tempFileSetups.add(TempFileSetup(request.id, tempFileResult.value))
                }
                is Failure -> {
                    // Roll back the files made for earlier requests so a failed batch leaves
                    // nothing behind.
                    tempFileSetups.forEach { it.tempFile.delete() }
                    return Failure(tempFileResult)
                }
            }
        }

        return Success(tempFileSetups)
    }

    fun checkAvailableSpace(tempFileRequests: List<TempFileRequest>): Result<File> {
        // For requests of 100 and 50 bytes and a 10-byte chunk size, this needs more than 170
        // bytes free.
        val requiredAvailableSpace = tempFileRequests.sumOf { it.requestedSize } + requiredSpaceMarginBytes

        return pickTempFilesStorageArea(requiredAvailableSpace)
    }

    private fun createTempFile(storageArea: File, initialSize: Long): Result<File> {
        var tempFileName = UUID.randomUUID().toString()

        val listedFiles = try {
            storageArea.listFiles()
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToCreateTempFile, e)
        }

        // Pick new names until one doesn't collide with an existing file
        while (listedFiles.any { it.name == tempFileName }) {
            tempFileName = UUID.randomUUID().toString()
        }

        val tempFile = File(storageArea, tempFileName)
        try {
            //Preallocate the temp file to the requested size
            RandomAccessFile(tempFile, "rw").apply {
                setLength(initialSize)

                closeQuietly()
            }
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToCreateTempFile, e)
        }

        return Success(tempFile)
    }

    private fun pickTempFilesStorageArea(requiredAvailableSpace: Long): Result<File> {
        val storageArea = availableTempStorageAreas.find {
            val availableSpace = fileUtil.getAvailableSpace(it)
            // The comparison is strict, so free space exactly equal to the requirement is
            // rejected, and an area whose free space cannot be read is skipped.
            availableSpace is Success && availableSpace.value > requiredAvailableSpace
        }

        return if (storageArea != null) {
            Success(storageArea)
        } else {
            Failure(ErrorCode.NotEnoughStorageSpace)
        }
    }

    fun clearTempFileDirs() {
        availableTempStorageAreas.forEach {
            // Deletes every entry inside filesDir, not only the files created by createTempFile.
            it.takeIf { it.isDirectory }?.listFiles()?.forEach {
                it.deleteRecursively()
            }
        }
    }
}
