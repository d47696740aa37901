package no.valtenor.filemail.app.services.fileutil

import android.content.Context
import android.net.Uri
import android.os.StatFs
import android.provider.OpenableColumns
import android.system.Os
import android.util.Base64
import android.webkit.MimeTypeMap

import androidx.documentfile.provider.DocumentFile

import java.io.File
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.regex.Pattern

import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.dto.ContentResolverResult
import no.valtenor.filemail.app.model.dto.MD5
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

import okhttp3.internal.closeQuietly

class FileUtil(
    private val context: Context,
    private val mimeTypeMap: MimeTypeMap
) {

    private val FILE_SEPARATOR_UNIX = "/"
    private val FILE_SEPARATOR_WINDOWS = "\\"

    init {
        // Runs on every construction. A missing folder is a no-op.
        scopedStorageMigrationCode()
    }

    /**
     * Removes the leftover "uploadTemp" folder from the app's private files directory.
     */
    private fun scopedStorageMigrationCode() {
        val path = context.applicationContext.filesDir.absolutePath + File.separator + "uploadTemp"
        val file = File(path)
        if (file.exists()) {
            try {
                file.deleteRecursively()
            } catch (e: Exception) {
                // Failing to clean up is not critical.
            }
        }
    }

    /**
     * Parses the file extension from the filename string.
     * E.g. filename.png == returns png, filename.TXT == returns TXT.
     * Returns an empty string if there is no extension.
     */
    fun extensionFromFileName(fileName: String): String {
        val dotIndex = fileName.lastIndexOf(".")
        // ".bashrc" gives "bashrc", and "name." gives "" because nothing follows the dot.
        return if (dotIndex >= 0 && dotIndex + 1 < fileName.length) fileName.substring(dotIndex + 1) else ""
    }

    /**
     * Takes the file extension and checks that which mime type it corresponds to from
     * the android mimeTypeMap library. If that mime type is null or blank, returns
     * MIME_TYPE_DEFAULT otherwise returns the value of the mimetype from mimeTypeMap.
     */
    fun mimeTypeFromExtension(extension: String): String {
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)
        // A blank result is treated the same as an unknown extension.
        return if (mimeType.isNullOrBlank()) MIME_TYPE_DEFAULT else mimeType
    }

    fun deleteResource(
        singleResourceUri: Uri,
    ): Result<Void?> {
        try {
            // The returned count must be exactly 1. A count of 0 or more than 1, or an exception,
            // falls through to the DocumentFile attempt.
            val deleted = context.contentResolver.delete(singleResourceUri, null, null)
            if (deleted == 1) {
                return Success(null)
            }
        } catch (ex: Exception) {
            // Fall back to deleting through DocumentFile.
        }
        val file = try {
            DocumentFile.fromSingleUri(context, singleResourceUri)
        } catch (ex: Exception) {
            // An exception while wrapping the URI is reported as the URI not being a single
            // resource.
            return Failure(ErrorCode.OnlySingleResourceUriAllowed, ex)
        }
        return if (file != null && file.delete()) {
            Success(null)
        } else {
            Failure(ErrorCode.FailedToDeleteResource)
        }
    }

    /**
     * Uses the content resolver of [context] to fetch [uri] metadata.
     */
    fun readResourceMetadata(
        context: Context,
        uri: Uri,
    ): Result<ContentResolverResult> {
        // we are only interested in the _display_name and _size
        val projection = arrayOf(
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE
        )

        try {
            val cursor =
                context.contentResolver.query(uri, projection, null, null, null)
                    ?: return Failure(ErrorCode.FailedToReadFileMetadata)
            // The returns inside use still close the cursor. Only the first row is read.
            return cursor.use { resource ->
                return if (resource.moveToFirst()) {
                    val documentNameIndex =
                        resource.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    val documentSizeIndex =
                        resource.getColumnIndexOrThrow(OpenableColumns.SIZE)

                    val fileName: String = resource.getString(documentNameIndex)
                    val mimeType = context.contentResolver.getType(uri) ?: MIME_TYPE_DEFAULT

                    if (fileName.split('.').size < 2) {
                        when (mimeType) {
                            "audio/mpeg", "audio/ogg", "audio/flac", "audio/wav" -> {
                                // Audio files without an extension are left as they are.
                            }
                        }
                    }
                    val displayName: String =
                        resource.getString(documentNameIndex)
                    val documentSize: Long =
                        resource.getLong(documentSizeIndex)
                    // A provider that reports no type gets the generic binary type.
                    val docMimeType = context.contentResolver.getType(uri) ?: MIME_TYPE_DEFAULT

                    Success(
                        ContentResolverResult(
                            uri,
                            displayName,
                            documentSize,
                            docMimeType
                        )
                    )
                } else {
                    Failure(ErrorCode.FailedToReadFileMetadata)
                }
            }
        } catch (e: Exception) {
            // This also covers a missing column from getColumnIndexOrThrow and a null name or size
            // in the row.
            return Failure(ErrorCode.FailedToReadFileMetadata, e)
        }
    }

    /**
     * Calculates the md5 checksum of the passed in stream.
     */
    suspend fun calculateMD5(inputStream: InputStream): Result<MD5> {
        // Create hasher.
        val digest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: Exception) {
            return Failure(ErrorCode.MD5CalculationFailed, e)
        }
        // Byte array to hold read values of the file.
        val byteArray = ByteArray(8192)
        // Return value of amount of bytes read from the file.
        var bytesCount = 1

        // bytesCount starts at 1 so the loop body runs at least once. An empty stream still yields
        // the MD5 of zero bytes.
        try {
            // Read the bytes from the file input stream and write to the byteArray.
            // From the ByteArray then write to the digest for hashing.
            while (bytesCount > 0) {
                // read returns -1 at end of stream, which ends the loop. Only the first bytesCount
                // bytes of the buffer are valid on each pass.
                bytesCount = inputStream.read(byteArray)
                // Only if there are bytes to write to the digest do we write it.
                if (bytesCount > 0) {
                    digest.update(
                        byteArray,
                        0,
                        bytesCount
                    )
                }
            }
            val md5Bytes: ByteArray = digest.digest()
            // The base64 output of the md5Bytes.
            val base64Output =
                Base64.encodeToString(md5Bytes, Base64.NO_WRAP)
            // Signum 1 reads the 16 bytes as unsigned, so a digest with its top bit set never
            // turns into a negative number with a leading '-'.
            val bigInt = BigInteger(1, md5Bytes)
            val hex = bigInt.toString(16)
            // BigInteger.toString drops leading zeros, so a digest whose first byte is 0x0f gives
            // 31 hex digits starting with "f". Padding on the left with '0' restores the fixed
            // 32-character form, "0f...".
            val paddedHex = String.format("%32s", hex).replace(' ', '0')

            val md5 = MD5(
                paddedHex,
                base64Output
            )
            return Success(md5)
        } catch (e: Exception) {
            return Failure(ErrorCode.MD5CalculationFailed, e)
        } finally {
            // Once reading starts, the stream is closed on success and on failure, so callers must
            // not reuse it.
            inputStream.closeQuietly()
        }
    }

    fun prepareNewFile(
        fileName: String,
        mimeType: String,
        transferDownloadDir: DocumentFile,
    ): Result<DocumentFile> {
        // Determine the separator used in the path (either "/" or "\")
        val separator = when {
            // Backslash is checked first, so a name containing both separators is split only on
            // backslashes.
            fileName.contains(FILE_SEPARATOR_WINDOWS) -> FILE_SEPARATOR_WINDOWS
            fileName.contains(FILE_SEPARATOR_UNIX) -> FILE_SEPARATOR_UNIX
            else -> null
        }

        var baseDir = transferDownloadDir
        var uniqueFileName = fileName

        if (separator != null) {
            // Quoting is needed because a backslash is a regex metacharacter. Trailing empty parts
            // are dropped, so "a/b/" gives ["a", "b"], and "b" becomes the file name.
            val components = fileName.split(Pattern.quote(separator).toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            uniqueFileName = components[components.size - 1]

            // Navigate or create directories for all components except the last
            for (i in 0 until components.size - 1) {
                val dirName = components[i]

                // Check if directory exists, else create it
                val existingDir =
                    baseDir.listFiles().find { it.name == dirName }

                baseDir =
                    existingDir ?: baseDir.createDirectory(
                        dirName,
                    ) ?: return Failure(
                        ErrorCode.FailedToBuildRelativePathForDownloadedFile
                    )
            }
        }

        // Generate a unique file name in the final directory
        val uniqueName = getUniqueFileName(uniqueFileName, baseDir)

        return try {
            // Create the file
            val newFile = baseDir.createFile(mimeType, uniqueName)
                ?: return Failure(
                    ErrorCode.FailedToCreateFile
                )
            Success(newFile)
        } catch (ex: Exception) {
            Failure(ErrorCode.FailedToCreateFile, ex)
        }
    }

    // Appends a counter to the base name until no file in the directory has that name.
    private fun getUniqueFileName(
        fileName: String,
        baseDir: DocumentFile,
    ): String {
        val dotIndex = fileName.lastIndexOf('.')
        val baseName =
            if (dotIndex != -1) fileName.substring(0, dotIndex) else fileName
        val extension =
            if (dotIndex != -1) extensionFromFileName(fileName) else ""

        var uniqueFileName = fileName
        var counter = 1

        // Check for file name uniqueness and adjust if necessary.
        while (baseDir.listFiles().any { it.name == uniqueFileName }) {
            // "report.pdf" becomes "report(1).pdf", then "report(2).pdf". Every check lists the
            // directory again.
            uniqueFileName = "$baseName($counter).$extension"
            counter++
        }

        return uniqueFileName
    }

    fun getAvailableStorage(docTreeUri: Uri): Result<Long> {
        var availableSpace: Long? = null
        try {
            // Use the FileDescriptor to obtain the stats for the document tree.
            context.contentResolver.openFileDescriptor(docTreeUri, "r")?.use {
                val stats = Os.fstatvfs(it.fileDescriptor)
                // f_bavail counts the blocks usable by unprivileged processes. For example, 1000
                // blocks × 4096 bytes = 4,096,000 bytes.
                availableSpace = stats.f_bavail * stats.f_bsize
            }
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToCalculateAvailableStorage, e)
        }

        if (availableSpace != null) {
            // The !! is needed because a var changed inside a lambda cannot be smart-cast. It is
            // non-null here.
            return Success(availableSpace!!)
        }

        // This is reached when openFileDescriptor returned null.
        return Failure(ErrorCode.FailedToCalculateAvailableStorage)
    }

    fun getAvailableSpace(privateDirectory: File): Result<Long> {
        try {
            val statFs = StatFs(privateDirectory.path)
            val bytesAvailable = statFs.blockSizeLong * statFs.availableBlocksLong
            return Success(bytesAvailable)
        } catch (e: Exception) {
            return Failure(ErrorCode.FailedToCalculateAvailableStorage, e)
        }
    }

    /**
     * By default only digits, ASCII letters, '-', '(', ')', '@' and space survive. Dots are
     * removed, so "my.file.txt" becomes "myfiletxt".
     */
    fun sanitizeFileName(fileName: String, filteringRegex: String = "[^0-9a-zA-Z-()@ ]"): String {
        return fileName.replace(filteringRegex.toRegex(), "")
    }

}
