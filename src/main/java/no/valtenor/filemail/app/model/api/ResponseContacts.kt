/*
 * Contacts reply whose list stays empty when the JSON has no contacts.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ResponseContacts : BaseResponse() {
    @SerializedName("contacts")
    val contacts: List<ApiContact> = ArrayList()
}
