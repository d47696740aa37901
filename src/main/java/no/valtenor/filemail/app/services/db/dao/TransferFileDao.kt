/*
 * TransferFiles queries that find files by their own id, by transferId together with userId, or by
 * pendingTransferId. linkWithTransfer copies one transfer id onto all files of a pending transfer.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import no.valtenor.filemail.app.model.db.TransferFile

@Dao
interface TransferFileDao: BaseLocalDao<TransferFile> {

    @Transaction
    @Query("SELECT * FROM TransferFiles " +
            "WHERE id = :id")
    suspend fun get(id: Long): TransferFile

    @Transaction
    @Query("SELECT * FROM TransferFiles " +
            "WHERE transferId IN (:transferIds) " +
                "AND userId = :userId")
    suspend fun getAllForTransfers(transferIds: List<String>, userId: Long): List<TransferFile>

    @Transaction
    @Query("SELECT * FROM TransferFiles " +
            "WHERE pendingTransferId IN (:pendingTransferIds)")
    suspend fun getAllForPendingTransfers(pendingTransferIds: List<Long>): List<TransferFile>

    @Transaction
    @Query("SELECT * FROM TransferFiles " +
            "WHERE id IN (:transferFilesIds)")
    suspend fun getSelected(transferFilesIds: List<Long>): List<TransferFile>

    @Transaction
    @Query("UPDATE TransferFiles SET transferId = :transferId " +
            "WHERE pendingTransferId = :pendingTransferId")
    /**
     * pendingTransferId stays set, so the files remain reachable through both keys.
     */
    suspend fun linkWithTransfer(pendingTransferId: Long, transferId: String)

    @Transaction
    @Query("UPDATE TransferFiles SET pendingTransferId = null " +
            "WHERE pendingTransferId IN (:pendingTransferIds)")
    /**
     * No rows are deleted here: matching files only have pendingTransferId cleared.
     */
    suspend fun deletePendingTransferFiles(pendingTransferIds: List<Long>)

    @Transaction
    @Query("DELETE FROM TransferFiles " +
            "WHERE transferId = :transferId AND " +
                  "userId = :userId AND " +
                  "updated < :deleteBeforeTime")
    /**
     * Only strictly older files are removed; a file whose updated equals deleteBeforeTime is kept.
     */
    suspend fun deleteOlderThan(deleteBeforeTime: Long, transferId: String, userId: Long)

    @Transaction
    @Query("SELECT * FROM TransferFiles " +
            "WHERE uri is NOT NULL AND localSize is NOT NULL AND isDownloaded is NULL")
    /**
     * A file counts as interrupted when it has a uri and a local size but isDownloaded was never
     * set. A stored 0 in isDownloaded does not match IS NULL.
     */
    suspend fun getInterruptedFiles(): List<TransferFile>
}
