/*
 * Exposes one window of a wrapped stream, from offset up to offset plus chunkLength (capped at
 * fileLength), both as an InputStream and as an OkHttp RequestBody. Construction skips the wrapped
 * stream to the window start. Each read is clamped to the bytes left in the window, moves position
 * forward and reports progress within the chunk. A true cancelProvider makes available() return 0,
 * so the next read returns -1. writeTo drains the window into the sink and then closes the wrapped
 * stream, so an instance can be sent only once.
 */
package no.valtenor.filemail.app.services.uploader

import java.io.IOException
import java.io.InputStream
import kotlin.math.min
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.BufferedSink

/**
 * InputStream wrapper that reads a file in chunks and can notify updates to a progress listeners
 */
class ChunkedFileInputStream(
    private val offset: Long,
    private val chunkLength: Long,
    private val fileLength: Long,
    private val stream: InputStream,
    private val cancelProvider: () -> Boolean = { false }
) : InputStream() {

    var position: Long = offset
    // This is the exclusive end of the window. For example, offset 8 MiB, chunkLength 5 MiB and
    // fileLength 10 MiB give 10 MiB, so the last chunk holds 2 MiB.
    var length: Long = min(fileLength, offset + chunkLength)
    var progressListener: ((Long, Long) -> Unit)? = null

    init {
        // This moves the wrapped stream to the chunk start, so the first read begins at offset.
        stream.skip(position)
    }

    override fun read(): Int {
        val single = ByteArray(1)
        val n = read(single, 0, 1)
        return if (n > 0) single[0].toInt() and 0xff else -1
    }

    override fun read(buffer: ByteArray): Int {
        return read(buffer, 0, buffer.size)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val available = available()

        val read: Int = when {
            // A request for more than the window holds is cut down to what is left. When nothing
            // is left, the method returns -1 without reading the wrapped stream.
            length <= available -> stream.read(buffer, offset, length)
            available > 0 -> stream.read(buffer, offset, available)
            else -> -1
        }

        if (read > 0)
            position += read

        // The listener runs on every call, including the final -1 call. It receives the bytes read
        // so far within this chunk and the chunk's total size.
        progressListener?.invoke(position - this.offset, this.length - this.offset)

        return read
    }

    @Throws(IOException::class)
    override fun skip(bytesToSkip: Long): Long {
        // The skip is clamped to the window. A short skip by the wrapped stream still moves
        // position before the exception is thrown.
        val expected = min(bytesToSkip, available().toLong())
        val realSize = stream.skip(expected)
        position += realSize
        if (realSize != expected) {
            throw IllegalStateException("Skip mismatch: requested $expected, skipped: $realSize")
        }
        return realSize
    }

    override fun available(): Int {
        return if (cancelProvider()) 0 else (length - position).toInt()
    }

    override fun close() {
        stream.closeQuietly()
    }

    fun toRequestBody(mediaType: MediaType): RequestBody {
        return object : RequestBody() {
            val stream = this@ChunkedFileInputStream

            override fun contentType(): MediaType? {
                return mediaType
            }

            override fun contentLength(): Long {
                // This matches the bytes still available, up to chunkLength. If it is read after
                // cancelling or part way through, it is smaller than the full chunk.
                return min(chunkLength, stream.available().toLong())
            }

            override fun writeTo(sink: BufferedSink) {
                val b = ByteArray(DEFAULT_BUFFER_SIZE)
                var n: Int

                try {
                    while (stream.read(b).also { n = it } > 0) {
                        // Only a partly filled buffer is copied, so bytes left over from an
                        // earlier pass are not sent.
                        sink.write(if (DEFAULT_BUFFER_SIZE == n) b else b.copyOf(n))
                    }
                } finally {
                    stream.closeQuietly()
                }
            }
        }
    }
}
