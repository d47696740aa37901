/*
 * Maps one user's account settings to a row of the settings table through Room, linked to that
 * user by userId.
 */
package no.valtenor.filemail.app.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This database entity represents settings related to a user's account.
 */
@Entity(tableName = "settings")
data class Settings(
        override @PrimaryKey(autoGenerate = true) var id: Long?,
        var userId: Long,
        var gridSize: Int,
        var filePreviewEnabled: Boolean,
        var mobileDataEnabled: Boolean,
        var fileDownloadDir: String?,
        var mediaDownloadDestination: String,
        var showTransfersForAllUsers: Boolean? = false
) : LocalEntity() {

    companion object {
        /**
         * Matches the userId property name, giving that column's name as a constant.
         */
        const val USER_ID_FIELD = "userId"
    }
}
