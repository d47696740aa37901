package no.valtenor.filemail.app.model.db

/**
 * The entity of the User table
 */
data class User (

        override var id: Long?= null,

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
        companion object {
                /**
                 * Must equal the name of the id property above; keep the two in step when
                 * renaming.
                 */
                const val ID_FIELD = "id"
                /**
                 * Sentinel for "no user", kept distinct from id's null default so callers can tell
                 * the two apart.
                 */
                const val NO_USER_ID = -1L
        }
}
