/*
 * A Room table row for one piece of a transfer file, holding its order number, byte offset,
 * planned and actual sizes, the total length, and whether it has been processed. Rows point to
 * their file through transferFileId, and the id starts null so Room can generate it.
 */
package no.valtenor.filemail.app.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Chunk")
data class Chunk(
        override @PrimaryKey(autoGenerate = true) var id: Long? = null,
        val transferFileId: Long,
        @ColumnInfo(name = "chunkNumber")
        val orderNo: Int,
        val offset: Long,
        val backendChunkSize: Long,
        val actualChunkLength: Long?,
        val totalLength: Long,
        @Deprecated("This field should no longer be used - md5 is now always recalculated right before chunk upload.")
        val md5: String,
        var isProcessed: Boolean = false
) : LocalEntity() {
    companion object {
        /**
         * Matches the transferFileId column name, so queries can pick a file's chunks.
         */
        const val TRANSFER_FILE_ID = "transferFileId"
    }
}
