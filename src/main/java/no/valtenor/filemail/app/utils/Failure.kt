/*
 * Error case of Result, holding an ErrorCode with an optional cause and message.
 */
package no.valtenor.filemail.app.utils

import no.valtenor.filemail.app.errors.ErrorCode
import timber.log.Timber

data class Failure<out T>(
    val error: ErrorCode,
    val throwable: Throwable? = null,
    val message: String? = null
) : Result<T>() {
    /**
     * Copies another failure's fields so it can be retyped to any T.
     */
    constructor(failure: Failure<*>): this(failure.error, failure.throwable, failure.message)

    fun print() {
        Timber.e(error.name)
        throwable?.printStackTrace()
    }
}
