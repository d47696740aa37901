/*
 * Looks up a user's Settings row, returning null when the user has none.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Dao
import androidx.room.Query

import no.valtenor.filemail.app.model.db.Settings

@Dao
interface SettingsDao: BaseLocalDao<Settings> {

    @Query("SELECT * FROM Settings " +
            "WHERE userId = :userId")
    suspend fun getForUser(userId: Long): Settings?
}
