/*
 * Maps one user to a row of the Room "Users" table, with an id that stays null until Room
 * generates it on insert. Server-side settings are nullable. The isActive getter derives its value
 * from loginToken, so clearing the token makes the user inactive.
 */
package no.valtenor.filemail.app.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The entity of the User table
 */
@Entity(tableName = "Users")
data class User (

        override @PrimaryKey(autoGenerate = true) var id: Long?= null,

        var email : String,

        var remoteId: String?,
        var intercomHash: String?,

        val maxTransferSize: Long? = null,
        val defaultNotify: Boolean? = null,
        val defaultConfirmation: Boolean? = null,
        val maxDays: Int? = null,
        val defaultDays: Int? = null,
        var tokenExpirationTime: Long? = null,
        var loginToken: String? = null,
        var name: String? = null,
        var lastLoginTime : Long? = null,
        var lastRequestedDownloadUrl: String? = null,

        val enforcePasswordPolicy: Boolean? = false,
        var membershipName: String? = null,
        val isAdmin: Boolean? = false,
        val subscriptionType: String? = null

):LocalEntity(){
        /**
         * Stored for UserDao.getActiveUser: a user is active while it holds a login token.
         */
        var isActive: Boolean = false
                get() = loginToken != null

        companion object {
                /**
                 * Must match the primary key property name, since Room uses it as the column name.
                 */
                const val ID_FIELD = "id"
                const val NO_USER_ID = -1L
        }
}
