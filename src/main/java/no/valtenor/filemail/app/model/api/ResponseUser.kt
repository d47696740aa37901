/*
 * Gson reads the nested user object; it stays null when absent.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseUser : BaseResponse() {
    @SerializedName("user")
    var user: ApiUser? = null
        private set
}
