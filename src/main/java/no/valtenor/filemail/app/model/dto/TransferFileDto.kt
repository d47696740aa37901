/*
 * Holds one file of a transfer: its database id, local identifier, size, content location,
 * thumbnails, download address and MIME type. It is a plain class, so equality and hashing are
 * written by hand and compare every field. The fields id, localUuid, uri and fileName are mutable
 * and take part in both, so changing one after the object is put in a hash-based set or map makes
 * it impossible to find there.
 */
package no.valtenor.filemail.app.model.dto

import android.net.Uri

class TransferFileDto(
  var id: Long? = null,
  var localUuid: String?,
  val size: Long,
  var uri: Uri?,
  var fileName: String?,
  val smallThumbnailUri: String,
  val largeThumbnailUri: String,
  val hasCustomThumbnail: Boolean,
  val downloadUrl: String?,
  val mimeType: String
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes means a subclass instance never equals a TransferFileDto.
    if (javaClass != other?.javaClass) return false

    other as TransferFileDto

    if (id != other.id) return false
    if (localUuid != other.localUuid) return false
    if (size != other.size) return false
    if (uri != other.uri) return false
    if (fileName != other.fileName) return false
    if (smallThumbnailUri != other.smallThumbnailUri) return false
    if (largeThumbnailUri != other.largeThumbnailUri) return false
    if (hasCustomThumbnail != other.hasCustomThumbnail) return false
    if (downloadUrl != other.downloadUrl) return false
    if (mimeType != other.mimeType) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the same ten fields as equals, folding each in with the factor 31 and counting null
    // as 0; a field added to one method must be added to the other.
    var result = id?.hashCode() ?: 0
    result = 31 * result + (localUuid?.hashCode() ?: 0)
    result = 31 * result + size.hashCode()
    result = 31 * result + (uri?.hashCode() ?: 0)
    result = 31 * result + (fileName?.hashCode() ?: 0)
    result = 31 * result + smallThumbnailUri.hashCode()
    result = 31 * result + largeThumbnailUri.hashCode()
    result = 31 * result + hasCustomThumbnail.hashCode()
    result = 31 * result + (downloadUrl?.hashCode() ?: 0)
    result = 31 * result + mimeType.hashCode()
    return result
  }
}
