/*
 * Gson model of a transfer as returned by the API, with each property mapped to a lowercase JSON
 * key through @SerializedName. The class has a no-argument constructor, so Gson runs the
 * initializers. Keys absent from the JSON therefore keep their defaults: empty strings, empty
 * lists, zero numbers, false flags and a null password. Properties declared var with private
 * setters are only assigned by Gson's reflection, so other code can only read them.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ApiTransfer {
    @SerializedName("id")
    val id: String = ""

    @SerializedName("key")
    val key: String = ""

    @SerializedName("to")
    val recipients: List<String> = listOf()

    @SerializedName("from")
    val sender: String = ""

    @SerializedName("subject")
    val subject: String = ""

    @SerializedName("message")
    val message: String = ""

    @SerializedName("expiredate")
    var expireDate: Long = 0
        private set

    @SerializedName("url")
    val downloadUrl: String = ""

    @SerializedName("permanent")
    var isPermanent: Boolean = false
        private set

    @SerializedName("numberofdownloads")
    var numberOfDownloads: Int = 0
        private set

    @SerializedName("numberoffiles")
    var numberOfFiles: Int = 0
        private set

    @SerializedName("password")
    var password: String? = null
        private set

    @SerializedName("passwordprotected")
    var passwordProtected: Boolean = false
        private set

    @SerializedName("sentdate")
    var sentDate: Long = 0
        private set

    @SerializedName("size")
    var size: Long = 0
        private set

    @SerializedName("iconcolor")
    val iconColor: String = ""

    @SerializedName("iconletter")
    val iconLetter: String = ""

    @SerializedName("days")
    var validityDays: Int = 0
        private set

    @SerializedName("files")
    val files: List<ApiTransferFile> = listOf()
}
