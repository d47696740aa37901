/*
 * Chunk access by transferFileId: lists one file's chunks in ascending chunkNumber order and
 * deletes them all, returning the count, on top of the base insert, update and delete.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import no.valtenor.filemail.app.model.db.Chunk

@Dao
interface ChunkDao: BaseLocalDao<Chunk> {

    @Transaction
    @Query("SELECT * FROM chunk " +
            "WHERE transferFileId = :transferFileId " +
            "ORDER BY chunkNumber ASC")
    suspend fun getAllForTransferFile(transferFileId: Long): List<Chunk>

    @Transaction
    @Query("DELETE FROM chunk " +
            "WHERE transferFileId = :transferFileId")
    suspend fun deleteAllForTransferFile(transferFileId: Long): Int
}
