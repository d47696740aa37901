/*
 * Defines the Room entity for the Transfers table, one row per sent or received transfer with its
 * recipients, links, expiry and password settings. Only the integer typeCode is stored, in the
 * type column; the ignored type property is derived from it when the object is built and writes
 * back to it when set.
 */
package no.valtenor.filemail.app.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Construction throws a NullPointerException when typeCode is neither 0 nor 1, because the type
 * initializer applies !! to the lookup.
 */
@Entity(tableName = "Transfers")
data class Transfer(
        @PrimaryKey val id: String,
        val userId: Long,
        val subject: String? = null,
        val message: String? = null,
        @ColumnInfo(name = "type")
        var typeCode: Int,
        var arrayToEmails: String? = null,
        var fromEmail: String? = null,
        var validityDays: Int?,
        var transferKey: String? = null,
        var trackId: String? = null,
        var downloadUrl: String? = null,
        var filesDownloadDir: String? = null,
        var downloadDirName: String? = null,
        var iconColor: String? = null,
        var iconLetter: String? = null,
        @ColumnInfo(name = "expires")
        val expireDate: Long? = null,
        val numberOfFiles: Int = 0,
        @ColumnInfo(name = "created")
        val sentTime: Long = 0,
        val numberOfDownloads: Int = 0,

        var transferFromLink: Boolean = false,

        val size: Long? = null,
        val passwordProtected: Boolean = false,
        val password: String? = null,
        val isPermanent: Boolean = false
) {

    // Keeps typeCode in sync whenever the type is changed
    @Ignore
    var type: Type = Type.values().firstOrNull { it.code == typeCode }!!
        set(value) {
            field = value
            // Only this setter syncs the two; assigning typeCode directly leaves type unchanged.
            typeCode = value.code
        }

    enum class Type(val code: Int) {
        Sent(0), Received(1);

        companion object {
            /**
             * A linear scan that returns null for an unknown code, for example findByCode(2),
             * instead of throwing like the type initializer.
             */
            fun findByCode(code: Int): Type? {
                for (value in values()) {
                    if (value.code == code)
                        return value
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
