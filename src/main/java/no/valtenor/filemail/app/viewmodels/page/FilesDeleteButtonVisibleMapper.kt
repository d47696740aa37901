/*
 * Maps a set of Long values to true when it holds at least one entry.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.arch.core.util.Function

internal object FilesDeleteButtonVisibleMapper : Function<HashSet<Long>, Boolean> {
    override fun apply(input: HashSet<Long>): Boolean = input.isNotEmpty()
}
