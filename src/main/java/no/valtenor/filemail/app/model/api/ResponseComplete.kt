/*
 * Completion reply carrying a download URL, which is null when the key is missing.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseComplete : BaseResponse() {
    @SerializedName("downloadurl")
    var downloadUrl: String? = null
        private set
}
