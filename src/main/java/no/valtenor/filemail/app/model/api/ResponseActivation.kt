/*
 * Activation reply carrying a login token, which is null when the key is absent.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseActivation : BaseResponse() {
    @SerializedName("logintoken")
    var loginToken: String? = null
        private set
}
