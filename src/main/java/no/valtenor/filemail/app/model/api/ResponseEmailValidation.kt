/*
 * Email validation reply holding a list of per-address results, which is null when the key is
 * absent.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseEmailValidation : BaseResponse() {
    @SerializedName("validationresults")
    var validationResult: List<ResponseEmailValidationEntry>? = null
        private set
}
