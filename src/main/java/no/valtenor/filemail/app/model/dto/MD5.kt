/*
 * Holds an MD5 digest string and its Base64 form.
 */
package no.valtenor.filemail.app.model.dto

data class MD5(
    val md5: String,
    val base64Representation: String
)
