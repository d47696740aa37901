/*
 * Holds the membership name that Gson reads from a subscription object.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class Subscription {
    @SerializedName("membershipname")
    val name = ""
}
