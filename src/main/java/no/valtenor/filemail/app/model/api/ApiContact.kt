/*
 * Gson model of a contact: ID, name and email, each empty if missing.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ApiContact {
    @SerializedName("contactid")
    val contactId: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("email")
    val email: String = ""
}
