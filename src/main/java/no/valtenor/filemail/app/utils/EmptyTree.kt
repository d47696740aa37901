package no.valtenor.filemail.app.utils

import timber.log.Timber

/**
 * Tree that discards all log output.
 */
class EmptyTree : Timber.Tree() {
    /**
     * Every priority, message and throwable is dropped here, so nothing this tree receives is ever
     * written.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit
}
