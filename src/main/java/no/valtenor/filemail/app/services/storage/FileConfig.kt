/*
 * Holds a download's MIME type, name, size, source URL and MD5, with an optional target directory
 * and relative path.
 */
package no.valtenor.filemail.app.services.storage

import androidx.documentfile.provider.DocumentFile

data class FileConfig(
    val mimeType: String,
    val name: String,
    val size: Long,
    val downloadUrl: String,
    val md5: String,
    val downloadDir: DocumentFile? = null,
    val relativeDirectory: String? = null,
)
