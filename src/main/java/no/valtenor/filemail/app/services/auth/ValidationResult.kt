/*
 * Holds the validated email and password, or an AuthService validation error.
 */
package no.valtenor.filemail.app.services.auth

data class ValidationResult(
    val email: String?,
    val password: String?,
    val error: AuthService.ValidationError?
)
