/*
 * Contact table access: reads every contact regardless of user, or deletes all contacts of one
 * user.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Dao
import androidx.room.Query

import no.valtenor.filemail.app.model.db.Contact

@Dao
interface ContactDao: BaseLocalDao<Contact> {

    @Query("SELECT * FROM Contacts")
    suspend fun getAll(): List<Contact>

    @Query("DELETE FROM Contacts " +
            "WHERE userId = :userId")
    suspend fun deleteAll(userId: Long)
}
