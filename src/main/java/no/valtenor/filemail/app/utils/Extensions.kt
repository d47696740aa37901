package no.valtenor.filemail.app.utils

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.InputStream
import java.util.UUID
import no.valtenor.filemail.app.errors.ErrorCode
import okhttp3.internal.closeQuietly

/**
 * Universal method for opening an InputStream from an Uri.
 */
fun Uri.inputStream(context: Context): Result<InputStream> =
    try {
        // A null stream from the resolver is treated as a failure too, so Success always holds a
        // stream.
        context.contentResolver.openInputStream(this)?.let { Success(it) } ?: Failure(ErrorCode.FailedToOpenStream)
    } catch (e: SecurityException) {
        Failure(ErrorCode.AccessDenied, e)
    } catch (e: Exception) {
        Failure(ErrorCode.FailedToOpenStream, e)
    }

/**
 * Checks if the [Uri] exists and that the app is allowed to access it.
 */
fun Uri.exists(context: Context): Boolean {
    val inputStreamResult = this.inputStream(context)
    return when (inputStreamResult) {
        is Failure -> {
            inputStreamResult.print()
            false
        }
        is Success -> {
            // The stream is only opened to probe access, so it is closed right away.
            inputStreamResult.value.closeQuietly()
            true
        }
    }
}

/**
 * Method for checking if the [DocumentFile] is a directory and if
 * it's a valid directory to use, meaning the app can write into it.
 */
fun DocumentFile.isValidDirectoryToUse(): Boolean {
    if (!this.isDirectory) return false

    // A directory that already has entries counts as usable without a write test.
    val files = this.listFiles()
    if (files.isNotEmpty()) return true

    // A random UUID name keeps the probe file from colliding with an existing file.
    val createdFile = this.createFile("application/octet-stream", UUID.randomUUID().toString())
    return if (createdFile != null) {
        // Clean up
        createdFile.delete()
    } else {
        false
    }
}
