/*
 * PendingTransfers queries by status, user and id. The status arguments are the integer codes of
 * PendingTransfer.Status, which Repository supplies.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import no.valtenor.filemail.app.model.db.PendingTransfer

@Dao
interface PendingTransferDao: BaseLocalDao<PendingTransfer> {

    @Transaction
    @Query("SELECT * FROM PendingTransfers")
    suspend fun getAll(): List<PendingTransfer>

    @Transaction
    @Query("SELECT * FROM PendingTransfers " +
            "WHERE status IN (:statuses) AND userId = :userId")
    /**
     * Room expands statuses into one bound parameter per element inside IN (...).
     */
    suspend fun getByStatusAndUser(statuses: List<Int>, userId: Long): List<PendingTransfer>

    @Transaction
    @Query("SELECT * FROM PendingTransfers " +
            "WHERE userId != :userId")
    /**
     * Matches the rows of every user other than userId.
     */
    suspend fun getByUserExceptGiven(userId: Long): List<PendingTransfer>

    @Transaction
    @Query("DELETE FROM PendingTransfers " +
            "WHERE status = :statusCode")
    suspend fun removeByStatus(statusCode: Int)

    /**
     * Deletes every row whose id is in the list; ids that are not present have no effect.
     */
    @Transaction
    @Query("DELETE FROM PendingTransfers WHERE id IN (:pendingTransferIds)")
    suspend fun removeById(pendingTransferIds: List<Long>)

    /**
     * Not filtered by user. Returns how many rows moved from fromStatus to toStatus.
     */
    @Transaction
    @Query("UPDATE PendingTransfers SET status = :toStatus WHERE status = :fromStatus")
    suspend fun changeStatusForAll(fromStatus: Int, toStatus: Int): Int

    @Transaction
    @Query("SELECT * FROM PendingTransfers " +
            "WHERE id = :transferId")
    suspend fun get(transferId: Long): PendingTransfer
}
