/*
 * Unchecked IllegalStateException whose Type field says which of three conditions raised it.
 */
package no.valtenor.filemail.app.errors.exceptions

class InitError(val type: Type) : IllegalStateException() {
    enum class Type {
        NotEnoughStorage,
        NoInternetConnection,
        MobileDataTransferDisabled
    }
}
