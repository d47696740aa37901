/*
 * Shared by the local entity DAOs: insert returns the new rowid, while delete and update return
 * affected row counts.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update

import no.valtenor.filemail.app.model.db.LocalEntity

interface BaseLocalDao<in T: LocalEntity> {

    @Insert
    suspend fun insert(entity: T): Long

    @Delete
    suspend fun delete(entity: T): Int

    @Update
    suspend fun update(entity: T): Int
}
