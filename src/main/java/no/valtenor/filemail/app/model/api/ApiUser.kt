/*
 * Gson model of an account: identity, admin flag, transfer limits and defaults, membership name
 * and an optional Subscription. Keys missing from the response keep their initial values, so a
 * zero maxTransferSize or maxDays can also mean the key was absent. The private setters leave
 * assignment to Gson alone.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ApiUser {
    @SerializedName("id")
    val remoteId: String = ""

    @SerializedName("email")
    val email: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("admin")
    var isAdmin: Boolean = false
        private set

    @SerializedName("maxtransfersize")
    var maxTransferSize: Long = 0
        private set

    @SerializedName("defaultdays")
    var defaultDays: Int = 0
        private set

    @SerializedName("maxdays")
    var maxDays: Int = 0
        private set

    @SerializedName("defaultconfirmation")
    var defaultConfirmation: Boolean = false
        private set

    @SerializedName("defaultnotify")
    var defaultNotify: Boolean = false
        private set

    @SerializedName("enforcepasswordpolicy")
    var enforcePasswordPolicy: Boolean = false
        private set

    @SerializedName("membershipname")
    val membershipName: String = ""

    @SerializedName("subscription")
    var subscription: Subscription? = null
        private set

    @SerializedName("intercomhash")
    val intercomHash = ""
}
