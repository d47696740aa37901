/*
 * Contact name and email pair whose string form is only the email.
 */
package no.valtenor.filemail.app.model.dto

data class ContactDto(
    val name: String,
    val email: String
) {
    override fun toString(): String {
        return email
    }
}
