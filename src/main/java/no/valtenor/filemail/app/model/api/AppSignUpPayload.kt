/*
 * Request body for creating an account, serialized by Gson under the keys given in
 * @SerializedName. Only email, password, name, platform, intervalUnit and productId come from the
 * constructor; platform defaults to "playstore" and intervalUnit to "M". The company, address and
 * VAT fields are always empty strings. interval stays null, which Gson by default leaves out of
 * the JSON.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class AppSignUpPayload(email: String,
                       password: String,
                       name: String = "",
                       platform: String = "playstore",
                       intervalUnit: String = "M",
                       productId: String = "filemail_subscription")
{
    @SerializedName("email")
    var email = email

    @SerializedName("password")
    var password = password

    @SerializedName("companyName")
    val companyName: String = ""

    @SerializedName("name")
    var name = name

    @SerializedName("country")
    val country: String = ""

    @SerializedName("address")
    val address: String = ""

    @SerializedName("city")
    val city: String = ""

    @SerializedName("zip")
    val zip: String = ""

    @SerializedName("vatNumber")
    val vatNumber: String = ""

    @SerializedName("interval")
    var interval: Int? = null
        private set

    @SerializedName("platform")
    val platform: String = platform

    @SerializedName("intervalUnit")
    val intervalUnit: String = intervalUnit

    @SerializedName("product_id")
    val productId: String = productId
}
