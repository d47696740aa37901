/*
 * Creates MediaStore entries for downloaded images and videos and hands them out through a writer
 * object. newMediaStoreFileWriter returns a writer that, on first request, picks the image or
 * video collection by MIME prefix and inserts a row with name, type and size. The resulting Uri or
 * failure is cached for later calls, and cancelAndRemove deletes the row only if the insert
 * succeeded.
 */
package no.valtenor.filemail.app.services.storage

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

class MediaStoreService(
    appContext: Context,
) {
    val resolver: ContentResolver = appContext.contentResolver

    /**
     * Below Android Q the volume name is the literal "external"; from Q on, the primary external
     * volume constant is used.
     */
    private val mediaStoreVolume =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) "external"
        else MediaStore.VOLUME_EXTERNAL_PRIMARY

    private val imageCollection =
        MediaStore.Images.Media.getContentUri(mediaStoreVolume)
    private val videoCollection =
        MediaStore.Video.Media.getContentUri(mediaStoreVolume)

    private fun createNewImageMediaFile(fileConfig: FileConfig): Result<Uri> {
        val imageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, fileConfig.mimeType)
            put(MediaStore.Images.Media.DISPLAY_NAME, fileConfig.name)
            put(MediaStore.Images.Media.SIZE, fileConfig.size)
        }

        return insert(imageCollection, imageDetails)
    }

    private fun createNewVideoMediaFile(fileConfig: FileConfig): Result<Uri> {
        val videoDetails = ContentValues().apply {
            put(MediaStore.Video.Media.MIME_TYPE, fileConfig.mimeType)
            put(MediaStore.Video.Media.DISPLAY_NAME, fileConfig.name)
            put(MediaStore.Video.Media.SIZE, fileConfig.size)
        }

        return insert(videoCollection, videoDetails)
    }

    private fun insert(collection: Uri, resource: ContentValues): Result<Uri> {
        try {
            val result = resolver.insert(collection, resource)
            // A null Uri from insert and a thrown exception both map to the same error code; only
            // the exception case keeps a cause.
            return result?.let { uri -> Success(uri) }
                ?: return Failure(ErrorCode.FailedToObtainDownloadTargetResource)
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToObtainDownloadTargetResource, e)
        }
    }

    internal fun generateUriInTargetLocation(
        fileConfig: FileConfig,
    ): Result<Uri> =
        if (fileConfig.mimeType.startsWith("image/")) {
            createNewImageMediaFile(fileConfig)
        } else if (fileConfig.mimeType.startsWith("video/")) {
            createNewVideoMediaFile(fileConfig)
        } else {
            Failure(
                ErrorCode.IllegalMimeType,
                IllegalArgumentException("${fileConfig.mimeType} is not a valid mime type for MediaStoreFileWriter")
            )
        }

    fun newMediaStoreFileWriter(
        fileConfig: FileConfig,
    ): StorageAccessFileWriter {
        return object : StorageAccessFileWriter {
            private var destinationFile: Result<Uri>? = null

            override fun generateAndGetDestinationFile(): Result<Uri> {
                // A cached Failure is returned as is, so a failed insert is not retried.
                if (destinationFile == null) {
                    destinationFile = generateUriInTargetLocation(fileConfig)
                }
                return destinationFile!!
            }

            override fun cancelAndRemove(): Int {
                // Returns the deleted row count, or 0 when no destination was generated or
                // generation failed.
                return (destinationFile as? Success<Uri>)?.let { success ->
                    resolver.delete(success.value, null, null)
                } ?: 0
            }

            override fun confirmSuccessfulWrite() {}
        }
    }
}
