package no.valtenor.filemail.app.services.storage

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.utils.isValidDirectoryToUse

/**
 * A service that manages file download directory picking and setting using SAF (Storage Access Framework).
 */
class SAFService(
    private val appContext: Context,
    private val settingsService: SettingsService,
    private val fileUtil: FileUtil
) {
    val resolver: ContentResolver = appContext.contentResolver
    val directoryPickerIntent: Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)

    /**
     * Set the given [DocumentsContract] [Uri] as the download directory for files.
     * @see processDirectoryPickerResult
     */
    fun setFileDownloadDirectory(uri: Uri?): Result<Uri> {
        // The directory is saved to settings only after its permission is persisted and the tree
        // passes validation, so a rejected pick leaves the stored setting unchanged.
        return when (val result = processDirectoryPickerResult(uri)) {
            is Failure -> Failure(result)
            is Success -> {
                settingsService.setFilesDownloadDirectory(result.value.uri)
                Success(result.value.uri)
            }
        }
    }

    /**
     * Processes the result of the directory picker and returns the resulting [DocumentFile]
     * if it is a valid directory to use.
     */
    private fun processDirectoryPickerResult(result: Uri?): Result<DocumentFile> {
        if (result == null) {
            return Failure(ErrorCode.FailedToSetDownloadDirectory)
        }

        // Save the URI permission, so access to it persists after restart
        try {
            // This must succeed before the tree is read. If the grant cannot be persisted, the
            // pick is rejected and nothing is saved.
            resolver.takePersistableUriPermission(
                result,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToSetDownloadDirectory, e)
        }

        val downloadDirectory = try {
            // A null tree and a thrown exception both map to the same error code.
            DocumentFile.fromTreeUri(appContext, result)
                ?: return Failure(ErrorCode.FailedToSetDownloadDirectory)
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToSetDownloadDirectory, e)
        }

        return when (downloadDirectory.isValidDirectoryToUse()) {
            true -> {
                Success(downloadDirectory)
            }

            false -> Failure(ErrorCode.InvalidDownloadDirectory)
        }
    }

    /**
     * Create a new file inside the [selected downloadDirectory][downloadDir] in the fileConfig,
     * and return the resulting [Uri].
     */
    internal fun generateUriInTargetLocation(fileConfig: FileConfig): Result<Uri> {
        val downloadDirectory = fileConfig.downloadDir ?: return Failure(
            ErrorCode.DownloadDirectoryTreeUriMissing
        )

        // Only direct children are matched by name. The fallback to downloadDirectory applies when
        // relativeDirectory is null or no direct child matches it.
        val targetDir = fileConfig.relativeDirectory?.let { relativePath ->
            // Assuming it only goes one layer deep
            downloadDirectory.listFiles()
                .firstOrNull { file ->
                    file.isDirectory && file.name == relativePath
                }
        } ?: downloadDirectory

        return when (val newFileResult =
            fileUtil.prepareNewFile(fileConfig.name, fileConfig.mimeType, targetDir)) {
            is Failure -> Failure(newFileResult)
            is Success -> Success(newFileResult.value.uri)
        }
    }

    fun newFileWriter(fileConfig: FileConfig): StorageAccessFileWriter {
        return object : StorageAccessFileWriter {
            /**
             * The first result, Success or Failure, is cached. Each writer therefore creates at
             * most one file, and a failed generation is not retried.
             */
            private var destinationFile: Result<Uri>? = null
            override fun generateAndGetDestinationFile(): Result<Uri> {
                if (destinationFile == null)
                    destinationFile = generateUriInTargetLocation(fileConfig)
                return destinationFile!!
            }

            override fun confirmSuccessfulWrite() {
                // Nothing to do here
            }

            /**
             * Deletes the generated destination document and returns 1, or 0 when it could not be
             * deleted, no destination was generated or generation failed.
             */
            override fun cancelAndRemove(): Int {
                return destinationFile?.let {
                    when (it) {
                        is Failure -> 0
                        is Success -> if (fileUtil.deleteResource(it.value) is Success) 1 else 0
                    }
                } ?: 0
            }
        }
    }
}
