/*
 * A shared base that gives Room rows a nullable, overridable id property.
 */
package no.valtenor.filemail.app.model.db

abstract class LocalEntity {
    abstract var id: Long?
}
