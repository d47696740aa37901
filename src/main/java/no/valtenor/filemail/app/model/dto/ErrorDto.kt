/*
 * Bundles an OperationError with an optional message that defaults to null.
 */
package no.valtenor.filemail.app.model.dto

data class ErrorDto(val operationError: OperationError, val errorMessage: String? = null)
