/*
 * Transfers table access keyed by both transfer id and userId, without the shared base DAO. Insert
 * and update ignore conflicts instead of failing, and Repository.createOrUpdate combines them into
 * an update-then-insert.
 */
package no.valtenor.filemail.app.services.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import no.valtenor.filemail.app.model.db.Transfer

@Dao
interface TransferDao {

    @Transaction
    @Query("SELECT * FROM Transfers")
    suspend fun getAll(): List<Transfer>

    /**
     * The inner join drops transfers whose user row no longer exists. Results cover one type and
     * user, exclude transfers with expires at or before currentTime, and come newest created
     * first.
     */
    @Transaction
    @Query("SELECT t.* FROM Transfers AS t " +
            "INNER JOIN Users AS u " +
                "ON t.userId = u.id " +
            "WHERE t.type = :typeCode AND " +
                    "t.userId = :userId AND " +
                    "t.expires > :currentTime " +
            "ORDER BY t.created DESC")
    suspend fun getTransfers(userId: Long, typeCode: Int, currentTime: Long): List<Transfer>

    @Transaction
    @Query("DELETE FROM Transfers " +
            "WHERE id = :transferId AND userId = :userId")
    suspend fun deleteById(transferId: String, userId: Long)

    @Transaction
    @Query("SELECT * FROM Transfers " +
            "WHERE id = :transferId AND userId = :userId")
    suspend fun get(transferId: String, userId: Long): Transfer?

    @Transaction
    @Query("DELETE FROM Transfers " +
            "WHERE id NOT IN (:ids) AND type = :typeCode AND userId = :userId")
    /**
     * Rows of other types or users are untouched. Within the given type and user, only the listed
     * ids remain.
     */
    suspend fun deleteExceptGiven(ids: List<String>, typeCode: Int, userId: Long)

    @Transaction
    @Query("UPDATE Transfers SET " +
            "numberOfDownloads = CASE " +
                "WHEN numberOfDownloads IS NULL THEN :numberOfDownloads " +
                "ELSE numberOfDownloads " +
                "END " +
            "WHERE id = :transferId AND userId = :userId")
    /**
     * The CASE leaves an existing count unchanged and fills numberOfDownloads only when it is
     * NULL.
     */
    suspend fun setNumberOfDownloadsIfEmpty(
        transferId: String,
        userId: Long,
        numberOfDownloads: Int
    )

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(transfer: Transfer)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(transfer: Transfer): Int

}
