/*
 * Maps a pending transfer to a row of the PendingTransfers table through Room. The status column
 * is held as statusCode. The ignored status property is derived from it at construction, and its
 * setter writes the code back, so setting status changes both.
 */
package no.valtenor.filemail.app.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * This database entity represents a pending internet transfer.
 */
@Entity(tableName = "PendingTransfers")
data class PendingTransfer(
        override @PrimaryKey(autoGenerate = true) var id: Long? = null,
        val userId: Long,
        val subject: String? = null,
        val message: String? = null,
        @ColumnInfo(name = "status")
        var statusCode: Int,
        val arrayToEmails: String? = null,
        val fromEmail: String? = null,
        var validityDays: Int?,
        var numberOfFiles: Int = 0,
        var size: Long = 0,
        var transferKey: String? = null,
        var transferId: String? = null,
        var uploadUrl: String? = null,
        var downloadUrl: String? = null,
        val expireDate: Long?,
        val password: String? = null,
        val notify: Boolean? = null,
        val confirmation: Boolean? = null
) : LocalEntity() {

    /**
     * Room skips this property, so only statusCode is saved. Construction throws if statusCode
     * matches no Status code, and assigning statusCode directly leaves status unchanged.
     */
    @Ignore
    var status: Status = Status.findByCode(statusCode)!!
        set(value) {
            field = value
            this.statusCode = value.code
        }

    /**
     * These codes are what is stored, so renumbering one changes the meaning of existing rows.
     */
    enum class Status(val code: Int) {
        ReadyForUpload(1),
        Initialized(2),
        Uploading(3),
        ReadyForCompletion(4),
        Cancelled(5),
        UploadComplete(6);

        companion object {
            /**
             * Scans the values in declaration order, so code 4 gives ReadyForCompletion and code 7
             * gives null.
             */
            fun findByCode(code: Int): Status? {
                for (status: Status in values()) {
                    if (status.code == code) {
                        return status
                    }
                }
                return null
            }
        }
    }

    companion object {
        const val ID_FIELD = "id"
        const val USER_ID_FIELD = "userId"
    }
}
