/*
 * Throwable whose only payload is an enum value naming which attachment-handling failure occurred.
 */
package no.valtenor.filemail.app.services.attachment

class AttachmentError(val type: Type) : Throwable() {
    enum class Type {
        FileAccessDenied,
        FilePathNotResolved,
        ReferencingEmptyFile,
        EmptyIntentProvided,
        FileTooLargeToCache
    }
}
