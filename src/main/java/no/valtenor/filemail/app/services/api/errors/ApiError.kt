/*
 * Throwable that carries an optional numeric error code; the empty and wrapping constructors leave
 * the code null.
 */
package no.valtenor.filemail.app.services.api.errors

class ApiError : Throwable {
    val errorCode: Int?

    constructor() : super("") {
        errorCode = null
    }

    constructor(message: String?, errorCode: Int?) : super(message) {
        this.errorCode = errorCode
    }

    constructor (throwable: Throwable) : super(throwable) {
        errorCode = null
    }
}
