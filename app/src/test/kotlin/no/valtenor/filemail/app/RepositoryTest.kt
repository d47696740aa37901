/*
 * Checks the Room layer in two ways: Repository over an in-memory RoomDB, and the app's on-disk
 * database reopened through Koin after the file is marked as an older schema. RepositoryTest
 * builds its own database for each test instance and closes it in @After. DatabaseUpgradeTest
 * writes a row through Room, sets the file's user_version to 11 with plain SQLite, and then
 * resolves RoomDB from Koin so the upgrade path runs on open. stopKoin afterwards tears the
 * container down so the next test can start one.
 */
package no.valtenor.filemail.app

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.TransferFile
import no.valtenor.filemail.app.model.db.User
import no.valtenor.filemail.app.services.db.DB_NAME
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.db.RoomDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoryTest {
    /**
     * In memory, so each test instance starts from an empty database; allowMainThreadQueries lets
     * DAO calls run on the test thread.
     */
    private val room = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDB::class.java)
        .allowMainThreadQueries().build()
    /**
     * Built directly over this database, without Koin.
     */
    private val repository = Repository(room)

    @After
    fun tearDown() = room.close()

    @Test
    fun storesTransferWithFilesAndActiveUser() = runBlocking {
        // Before any user is stored, getActiveUser returns a placeholder carrying NO_USER_ID
        // rather than null.
        assertEquals(User.NO_USER_ID, repository.getActiveUser().id)
        repository.createOrUpdate(User(email = "a@example.com", remoteId = "r1", intercomHash = null, loginToken = "token"))
        val user = repository.getActiveUser()
        assertEquals("a@example.com", user.email)

        repository.createOrUpdate(Transfer(id = "T1", userId = user.id!!, typeCode = Transfer.Type.Received.code,
            validityDays = 7, expireDate = System.currentTimeMillis() + 60_000, numberOfFiles = 2))
        for (name in listOf("a.txt", "b.jpg")) {
            // Each file links to the transfer by transferId and has no pending transfer.
            repository.createOrUpdate(TransferFile(pendingTransferId = null, transferId = "T1", userId = user.id!!,
                uploadUuid = null, numOfUploadChunks = null, fileName = name, mimeType = "text/plain"))
        }

        val received = repository.getReceivedTransfers(user.id!!)
        assertEquals(listOf("T1"), received.map { it.id })
        assertEquals(Transfer.Type.Received, received[0].type)
        assertEquals(listOf("a.txt", "b.jpg"),
            repository.getTransferFilesForTransfers(listOf("T1"), user.id!!).map { it.fileName }.sorted())
        // A received transfer must not appear among the sent ones.
        assertEquals(emptyList<Transfer>(), repository.getSentTransfers(user.id!!))

        repository.deleteTransfer("T1", user.id!!)
        assertNull(repository.getTransfer("T1", user.id!!))
    }
}

/** The app's own database (repositoryModule) over the file an older version of the app left. */
@RunWith(RobolectricTestRunner::class)
class DatabaseUpgradeTest : KoinComponent {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun version11DatabaseOpensWithTypesRewrittenAndDownloadsReset() {
        val app = RuntimeEnvironment.getApplication()
        // version 11 stored an extension as the type, and files counted as downloaded
        Room.databaseBuilder(app, RoomDB::class.java, DB_NAME).build().apply {
            // Raw SQL writes the old-style values the upgrade must rewrite: the extension 'txt' as
            // the type, a downloaded flag of 1, and a file URI.
            openHelper.writableDatabase.execSQL("INSERT INTO TransferFiles (userId, name, mimeType, localSize, isDownloaded, hasCustomThumbnail, uri) " +
                "VALUES (1, 'a.txt', 'txt', 5, 1, 0, 'file:///gone/a.txt')")
            close()
        }
        // Sets the file's user_version to 11 so the next open treats it as that schema; use closes
        // the handle before Koin opens the file.
        SQLiteDatabase.openDatabase(app.getDatabasePath(DB_NAME).path, null, 0).use { it.version = 11 }

        // The row inserted above is the table's first, so it has id 1 and is read back by
        // getSelected.
        val file = runBlocking { get<RoomDB>().transferFileDao().getSelected(listOf(1L)) }.single()
        // The stored extension 'txt' has been rewritten as the MIME type text/plain.
        assertEquals("text/plain", file.mimeType)
        assertFalse(file.isDownloaded)
        assertNull(file.uri)
    }
}
