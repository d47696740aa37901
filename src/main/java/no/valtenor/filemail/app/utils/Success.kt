/*
 * Success case of Result, wrapping the computed value of type T.
 */
package no.valtenor.filemail.app.utils

data class Success<out T>(val value: T) : Result<T>()
