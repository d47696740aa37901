/*
 * Holds a subscription ID and a receipt string, both fixed at construction.
 */
package no.valtenor.filemail.app.model.api

class AccountActivationPayload(val subscriptionId: String,
                               val receipt: String)
