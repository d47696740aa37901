/*
 * One byte range of a download, its temporary file and an atomic retry counter.
 */
package no.valtenor.filemail.app.model.dto

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class DownloadChunk(
        val range: LongRange,
        val tempFile: File,
        retryCounterInitialValue: Int = 0
) {
    val retryCounter = AtomicInteger(retryCounterInitialValue)
}
