/*
 * Pairs a LongRange with an AtomicInteger retry counter that threads can increment without
 * locking.
 */
package no.valtenor.filemail.app.model.dto

import java.util.concurrent.atomic.AtomicInteger

import kotlin.ranges.LongRange

class DownloadChunkRange(
    val range: LongRange,
    retryCounterInitialValue: Int = 0
) {
    val retryCounter = AtomicInteger(retryCounterInitialValue)
}
