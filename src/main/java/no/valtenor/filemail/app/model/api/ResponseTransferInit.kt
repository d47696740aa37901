/*
 * Holds the id, key and URL that Gson reads from a reply that starts a transfer; each stays null
 * when missing.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseTransferInit : BaseResponse() {
    @SerializedName("transferid")
    var transferId: String? = null
        /**
         * Only Gson or this class can set these.
         */
        private set

    @SerializedName("transferkey")
    var transferKey: String? = null
        private set

    @SerializedName("transferurl")
    var transferUrl: String? = null
        private set
}
