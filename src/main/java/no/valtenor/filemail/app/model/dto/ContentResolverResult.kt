/*
 * Name, size and MIME type read for a content URI.
 */
package no.valtenor.filemail.app.model.dto

import android.content.Context
import android.net.Uri
import no.valtenor.filemail.app.utils.exists

data class ContentResolverResult(
    val uri: Uri,
    val name: String,
    val size: Long,
    val mimeType: String
) {
    /**
     * Returns false for an empty name or zero size without touching the URI; otherwise returns
     * uri.exists(context).
     */
    fun fileExists(context: Context): Boolean {
        if (name.isEmpty())
            return false
        if (size == 0L)
            return false

        return uri.exists(context)
    }
}
