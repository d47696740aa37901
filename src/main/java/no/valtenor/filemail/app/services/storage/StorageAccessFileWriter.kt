/*
 * Declares a writer that produces a destination Uri, then confirms or removes the written result.
 */
package no.valtenor.filemail.app.services.storage

import android.net.Uri

import no.valtenor.filemail.app.utils.Result

interface StorageAccessFileWriter {
    fun confirmSuccessfulWrite()
    fun cancelAndRemove(): Int
    fun generateAndGetDestinationFile(): Result<Uri>
}
