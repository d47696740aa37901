/*
 * Gson fills the transfer list, which stays empty when the field is missing.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseTransfers : BaseResponse() {
    @SerializedName("transfers")
    val transfers: List<ApiTransfer> = listOf()
}
