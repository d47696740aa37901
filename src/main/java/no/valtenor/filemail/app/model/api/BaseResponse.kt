/*
 * Common status envelope for API replies. isOk compares the trimmed, lowercased responsestatus
 * with "ok" and throws if that status is null.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

open class BaseResponse(
        @SerializedName("responsestatus")
        var responseStatus: String? = null,

        @SerializedName("errorcode")
        var errorCode: Int = 0,

        @SerializedName("errormessage")
        var errorMessage: String? = null) {

    val isOk: Boolean
        get() = responseStatus!!.trim().lowercase() == "ok"
}
