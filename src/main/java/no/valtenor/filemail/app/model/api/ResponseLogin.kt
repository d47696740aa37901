/*
 * Gson fills this login reply's token, which stays null if missing.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseLogin : BaseResponse() {
    @SerializedName("logintoken")
    var loginToken: String? = null
        private set
}
