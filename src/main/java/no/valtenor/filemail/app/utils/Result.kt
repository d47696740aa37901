package no.valtenor.filemail.app.utils

/**
 * Monad for adding Try Catch logic at functional level.
 */
sealed class Result<out T> {
    /**
     * Method used for 1 <-> 1 transformations of [Result].
     */
    fun <R> map(converter: (T) -> R): Result<R> =
        when (this) {
            is Failure -> Failure(this)
            is Success -> Success(converter(this.value))
        }

    /**
     * Method used for adapting another separate [Result] based on the
     * content of this [Result].
     */
    suspend fun <R> suspendingAdapt(adapter: suspend (T) -> Result<R>): Result<R> =
        when (this) {
            is Failure -> Failure(this)
            is Success -> adapter(this.value)
        }

}
