/*
 * Gson fills the "transfer" object; otherwise an empty ApiTransfer remains.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseTransferDetails : BaseResponse() {
    @SerializedName("transfer")
    val transfer = ApiTransfer()
}
