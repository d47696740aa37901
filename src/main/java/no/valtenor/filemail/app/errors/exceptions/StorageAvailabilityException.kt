/*
 * IOException whose Type field tells lack of space apart from unavailable storage.
 */
package no.valtenor.filemail.app.errors.exceptions

import java.io.IOException

class StorageAvailabilityException(val type: Type, msg: String) : IOException(msg) {
    enum class Type {
        NotEnoughSpace,
        StorageUnavailable
    }
}
