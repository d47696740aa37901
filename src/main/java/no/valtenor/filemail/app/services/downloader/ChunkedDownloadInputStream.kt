/*
 * Wraps a stream so reads stop at the end of an inclusive byte range, tracking the absolute
 * position and reporting bytes read against the range length. Once cancelProvider returns true,
 * available() reports 0, so reads return -1 and skips move nothing.
 */
package no.valtenor.filemail.app.services.downloader

import okhttp3.internal.closeQuietly
import java.io.InputStream
import kotlin.math.min

class ChunkedDownloadInputStream(
    private val inputStream: InputStream,
    private val range: LongRange,
    private val cancelProvider: () -> Boolean = { false }
) : InputStream() {

    var position = range.first

    // Inclusive range, so 0..99 gives 100 bytes.
    var rangeLength = (range.last + 1) - range.first

    var progressListener: ((Long, Long) -> Unit)? = null

    override fun read(): Int {
        val buffer = ByteArray(1)
        val result = read(buffer, 0, 1)
        // Masking to 0..255 keeps a 0xFF byte from being read as end of stream.
        return if (result > 0) buffer[0].toInt() and 0xFF else -1
    }

    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val available = available()

        val bytesRead = when {
            // Requests longer than what remains are cut to available, so no byte past range.last
            // is read.
            len <= available -> {
                inputStream.read(b, off, len)
            }
            available > 0 -> {
                inputStream.read(b, off, available)
            }
            else -> {
                -1
            }
        }

        if (bytesRead > 0) {
            position += bytesRead
        }

        // Fires after every call, even one returning -1.
        progressListener?.invoke(position - range.first, rangeLength)

        return bytesRead
    }

    override fun skip(n: Long): Long {
        val readsLeft = min(n, available().toLong())

        val actualSkipped = inputStream.skip(readsLeft)

        position += actualSkipped

        // Throws IllegalStateException when the wrapped stream skipped a different count.
        check(actualSkipped == readsLeft) { "Skip mismatch: requested $readsLeft, skipped: $actualSkipped" }

        return actualSkipped
    }

    // Bytes left in the range; a cancelled download reports none
    override fun available(): Int {
        return if (cancelProvider()) {
            0
        } else {
            (rangeLength - (position - range.first)).toInt()
        }
    }

    override fun close() {
        inputStream.closeQuietly()
    }

}
