/*
 * A Room row storing a contact's name and email under the owning user's id.
 */
package no.valtenor.filemail.app.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Contacts")
data class Contact(
        override @PrimaryKey(autoGenerate = true) var id: Long?,
        var name: String,
        var email: String,
        var userId: Long
) : LocalEntity() {
    companion object {
        /**
         * The column name used to query contacts by user.
         */
        const val USER_ID_FIELD = "userId"
    }
}
