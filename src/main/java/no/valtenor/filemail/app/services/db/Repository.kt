/*
 * Gives the app suspend calls over the RoomDB DAOs, mostly passing arguments through and turning
 * enum values into their stored codes. The constructor blocks once to seed the NO_USER_ID
 * placeholder when the Users table is empty. Writes go through createOrUpdate, which tries an
 * update first, inserts only when no row matched, and copies a generated id back onto the entity.
 * Id lists for TransferFiles are split into batches so that one query stays under the parameter
 * limit.
 */
package no.valtenor.filemail.app.services.db

import kotlin.math.min
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.db.Chunk
import no.valtenor.filemail.app.model.db.Contact
import no.valtenor.filemail.app.model.db.LocalEntity
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Settings
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.TransferFile
import no.valtenor.filemail.app.model.db.User

const val DB_NAME = "ROOM_FILEMAIL_DB"

class Repository(private val room: RoomDB) {
    /**
     * Largest id list sent in one IN (...) query. It is kept below SQLite's long-standing default
     * limit of 999 bound parameters.
     */
    private val singleQueryParamLimit = 900

    init {
        // runBlocking holds the constructing thread until the read and any insert finish, so the
        // placeholder exists before any other method of this object runs.
        runBlocking {
            // ensure we always have at least one user in the database
            val allUsers = room.userDao().getAllUsers()
            // Only an empty table gets the placeholder. If other users exist but none has
            // User.NO_USER_ID, nothing is added.
            if (allUsers.isEmpty()) {
                room.userDao().insert(User(User.NO_USER_ID, "NO USER - DO NOT USE", null, ""))
            }
        }
    }

    suspend fun getActiveUser(): User {
        // Falls back to the NO_USER_ID row when no user has isActive = 1.
        return room.userDao().getActiveUser() ?: getAnonymousUser()
    }

    suspend fun getAnonymousUser(): User {
        // Throws NullPointerException when no row with User.NO_USER_ID exists.
        return room.userDao().getAnonymousUser()!!
    }

    suspend fun getUserByEmail(email: String): User? {
        return if (email.isBlank()) {
            // a blank email means the anonymous user
            room.userDao().getAnonymousUser()
        } else {
            // A non-blank email never matches id -1, because the DAO query excludes that id.
            room.userDao().getUserByEmail(email)
        }
    }

    suspend fun getUserById(id: Long): User? {
        return room.userDao().getUserById(id)
    }

    suspend fun getTransfer(transferId: String, userId: Long): Transfer? {
        return room.transferDao().get(transferId, userId)
    }

    suspend fun getPendingTransfer(transferId: Long): PendingTransfer? {
        return room.pendingTransferDao().get(transferId)
    }

    suspend fun getTransferFile(transferFileId: Long): TransferFile? {
        return room.transferFileDao().get(transferFileId)
    }

    suspend fun getTransferFilesForTransfers(transferIds: List<String>, userId: Long): List<TransferFile> {
        return room.transferFileDao().getAllForTransfers(transferIds, userId)
    }

    suspend fun getPendingTransferFiles(transferIds: List<Long>): List<TransferFile> {
        return room.transferFileDao().getAllForPendingTransfers(transferIds)
    }

    suspend fun getTransferFiles(transferFilesIds: List<Long>): List<TransferFile> {
        if (transferFilesIds.size <= singleQueryParamLimit) {
            return room.transferFileDao().getSelected(transferFilesIds)
        }
        // query in batches to stay below the query parameter limit
        val resultList = mutableListOf<TransferFile>()
        var i = 0
        // Example: 2000 ids exceed 900, so the loop runs with i = 0, 900 and 1800. It queries the
        // sublists [0,900), [900,1800) and [1800,2000) and appends the results in that batch
        // order.
        while (i < transferFilesIds.size) {
            val nextOffset = min(i + singleQueryParamLimit, transferFilesIds.size)
            resultList.addAll(room.transferFileDao().getSelected(transferFilesIds.subList(i, nextOffset)))
            i = nextOffset
        }
        return resultList
    }

    suspend fun getChunks(transferFileId: Long): List<Chunk> {
        return room.chunkDao().getAllForTransferFile(transferFileId)
    }

    suspend fun getResumableTransfers(userId: Long): List<PendingTransfer> {
        // Resumable means one of three statuses, ReadyForUpload, Initialized or
        // ReadyForCompletion, limited to this user.
        return room.pendingTransferDao()
                .getByStatusAndUser(listOf(PendingTransfer.Status.ReadyForUpload.code,
                                           PendingTransfer.Status.Initialized.code,
                                           PendingTransfer.Status.ReadyForCompletion.code), userId)
    }

    suspend fun getSentTransfers(userId: Long): List<Transfer> {
        return getTransfers(userId, Transfer.Type.Sent)
    }

    suspend fun getReceivedTransfers(userId: Long): List<Transfer> {
        return getTransfers(userId, Transfer.Type.Received)
    }

    suspend fun linkPendingFilesWithTransfer(pendingTransferId: Long, transferId: String) {
        room.transferFileDao().linkWithTransfer(pendingTransferId, transferId)
    }

    suspend fun getCancelledTransfers(userId: Long): List<PendingTransfer> {
        return room.pendingTransferDao()
                .getByStatusAndUser(listOf(PendingTransfer.Status.Cancelled.code), userId)
    }

    suspend fun getSettings(userId: Long): Settings? {
        return room.settingsDao().getForUser(userId)
    }

    /**
     * Changes every pending transfer in fromStatus regardless of user, and returns how many rows
     * changed.
     */
    suspend fun changeTransfersStatus(fromStatus: PendingTransfer.Status, toStatus: PendingTransfer.Status): Int {
        return room.pendingTransferDao().changeStatusForAll(fromStatus.code, toStatus.code)
    }

    suspend fun createOrUpdate(transfer: PendingTransfer): PendingTransfer {
        return createOrUpdate(transfer, update = { it -> room.pendingTransferDao().update(it) },
                              create = { it -> room.pendingTransferDao().insert(it) })
    }

    suspend fun createOrUpdate(transfer: Transfer, backupLocalFieldsBeforeUpdate: Boolean = false) {
        // Blank icon and download directory fields in the incoming transfer are filled from the
        // stored row with the same id and userId, so the update keeps them. The passed object is
        // changed in place, and nothing is copied when no stored row exists.
        if (backupLocalFieldsBeforeUpdate) {
            room.transferDao().get(transfer.id, transfer.userId)?.let { originalTransfer ->
                if (transfer.iconColor.isNullOrBlank()) {
                    transfer.iconColor = originalTransfer.iconColor
                }
                if (transfer.iconLetter.isNullOrBlank()) {
                    transfer.iconLetter = originalTransfer.iconLetter
                }
                if (transfer.filesDownloadDir.isNullOrBlank()) {
                    transfer.filesDownloadDir = originalTransfer.filesDownloadDir
                }
                if (transfer.downloadDirName.isNullOrBlank()) {
                    transfer.downloadDirName = originalTransfer.downloadDirName
                }
                // For the NO_USER_ID user, the stored sender and recipients always replace the
                // incoming ones, even when the incoming values are set.
                if (transfer.userId == User.NO_USER_ID) {
                    transfer.fromEmail = originalTransfer.fromEmail
                    transfer.arrayToEmails = originalTransfer.arrayToEmails
                }
            }
        }
        // TransferDao.update ignores conflicts and returns the number of rows changed. When it
        // returns 0, an insert is tried, which also ignores conflicts.
        val updateResult = room.transferDao().update(transfer)
        if (updateResult == 0) {
            create(transfer)
        }
    }

    suspend fun createOrUpdate(transferFile: TransferFile): TransferFile {
        return createOrUpdate(transferFile, update = { it -> room.transferFileDao().update(it) },
                              create = { it -> room.transferFileDao().insert(it) })
    }

    suspend fun createOrUpdate(uploadChunk: Chunk): Chunk {
        return createOrUpdate(uploadChunk, update = { it -> room.chunkDao().update(it) },
                              create = { it -> room.chunkDao().insert(it) })
    }

    /**
     * Update matches on the primary key; if any row changed, the entity is returned unchanged.
     * Otherwise insert returns the new rowid, which is written into entity.id. For example, an
     * unsaved chunk inserted as row 42 comes back with id 42, and it is the same object the caller
     * passed.
     */
    private suspend fun <EntityType : LocalEntity> createOrUpdate(entity: EntityType,
                                                                  update: suspend (EntityType) -> Int,
                                                                  create: suspend (EntityType) -> Long): EntityType {
        val updated = update(entity)
        if (updated > 0) return entity

        val id = create(entity)
        entity.id = id

        return entity
    }

    /**
     * The generic upsert still writes a new id onto the passed user, even though nothing is
     * returned.
     */
    suspend fun createOrUpdate(user: User) {
        createOrUpdate(user, update = { it -> room.userDao().update(it) },
                       create = { it -> room.userDao().insert(it) })
    }

    suspend fun createOrUpdate(settings: Settings) {
        createOrUpdate(settings, update = { it -> room.settingsDao().update(it) },
                       create = { it -> room.settingsDao().insert(it) })
    }

    suspend fun deleteTransfer(transferId: String, userId: Long) {
        room.transferDao().deleteById(transferId, userId)
    }

    suspend fun delete(uploadChunk: Chunk): Int {
        return room.chunkDao().delete(uploadChunk)
    }

    suspend fun delete(transfer: PendingTransfer): Int {
        return room.pendingTransferDao().delete(transfer)
    }

    /**
     * Same delete as delete(PendingTransfer), but the row count is dropped.
     */
    suspend fun deletePendingTransfer(transfer: PendingTransfer) {
        room.pendingTransferDao().delete(transfer)
    }

    suspend fun deleteTransfersExceptGiven(ids: List<String>, transferType: Transfer.Type, userId: Long) {
        room.transferDao().deleteExceptGiven(ids, transferType.code, userId)
    }

    suspend fun markTransferAsDownloaded(transferId: String, userId: Long) {
        // Only a NULL numberOfDownloads becomes 1. An existing count, including 0, is kept.
        room.transferDao().setNumberOfDownloadsIfEmpty(transferId, userId, 1)
    }

    private suspend fun getTransfers(userId: Long, type: Transfer.Type): List<Transfer> {
        // The current time in milliseconds is passed, so only transfers whose expires is later
        // than now come back. expires must be stored in the same unit.
        return room.transferDao().getTransfers(userId, type.code, System.currentTimeMillis())
    }

    suspend fun update(user: User) {
        room.userDao().update(user)
    }

    suspend fun createOrUpdate(contact: Contact) : Contact {
        return createOrUpdate(contact, update = { it -> room.contactDao().update(it) },
                              create = {it -> room.contactDao().insert(it)})
    }

    suspend fun deleteAllContacts(userId: Long) {
        room.contactDao().deleteAll(userId)
    }

    private suspend fun create(transfer: Transfer) {
        room.transferDao().insert(transfer)
    }

    suspend fun removeCompletedPendingTransfers() {
        room.pendingTransferDao().removeByStatus(PendingTransfer.Status.UploadComplete.code)
    }

    suspend fun deletePendingTransferByUserExceptGiven(userId: Long) {
        // Collects the ids of every pending transfer owned by any other user. The !! requires each
        // stored row to have an id.
        val transfersToDelete =
            room.pendingTransferDao().getByUserExceptGiven(userId).map { it.id!! }

        // Files are detached first by clearing their pendingTransferId, and the file rows stay.
        // Then the pending transfers themselves are deleted.
        room.transferFileDao().deletePendingTransferFiles(transfersToDelete)
        room.pendingTransferDao().removeById(transfersToDelete)
    }

    suspend fun deletePendingTransferFiles(transferId: Long) {
        room.transferFileDao().deletePendingTransferFiles(listOf(transferId))
    }

    suspend fun removeFilesOlderThan(deleteBeforeTime: Long, transferId: String, userId: Long) {
        room.transferFileDao().deleteOlderThan(deleteBeforeTime, transferId, userId)
    }

    suspend fun getInterruptedFiles(): List<TransferFile> {
        return room.transferFileDao().getInterruptedFiles()
    }
}
