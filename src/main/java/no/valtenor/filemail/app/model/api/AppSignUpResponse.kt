/*
 * Sign-up reply that adds the subscription ID to the shared status fields.
 */
package no.valtenor.filemail.app.model.api

class AppSignUpResponse : BaseResponse() {
    val subscriptionId: String = ""
}
