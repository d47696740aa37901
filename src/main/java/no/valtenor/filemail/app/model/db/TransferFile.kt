/*
 * Defines the Room entity for the TransferFiles table, one row per file, tied to a user and to a
 * transfer through the nullable pendingTransferId or transferId. It records the local copy, the
 * remote copy with its previews and md5, and upload chunk data.
 */
package no.valtenor.filemail.app.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id null lets Room assign a generated row id on insert.
 */
@Entity(tableName = "TransferFiles")
class TransferFile(
        override @PrimaryKey(autoGenerate = true) var id: Long? = null,

        val pendingTransferId: Long?,

        val transferId: String?,

        val userId: Long,

        val uploadUuid: String?,

        var numOfUploadChunks: Int?,

        var uri: String? = null,

        var localSize: Long = 0,

        @ColumnInfo(name = "name")
        val fileName: String,

        var size: Long? = null,

        val fileType: String? = null,

        val mimeType: String,

        var previewUri: String? = null,

        var downloadUrl: String? = null,

        var isDownloaded: Boolean = false,

        var smallWebPreview: String? = null,

        var mediumWebPreview: String? = null,

        var largeWebPreview: String? = null,

        var hasCustomThumbnail: Boolean = false,

        var md5: String? = null,

        @ColumnInfo(name = "updated")
        var lastRefresh: Long? = null

) : LocalEntity() {
    /**
     * These match the column names, since these four properties carry no ColumnInfo rename.
     */
    companion object {
        const val ID_FIELD = "id"
        const val PENDING_TRANSFER_ID_FIELD = "pendingTransferId"
        const val TRANSFER_ID_FIELD = "transferId"
        const val USER_ID_FIELD = "userId"
    }
}
