/*
 * One validation result: an email address and whether it is valid, with valid false by default.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseEmailValidationEntry {
    @SerializedName("email")
    var email: String? = null
        private set

    @SerializedName("valid")
    var isValid = false
        private set
}
