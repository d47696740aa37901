/*
 * Declares the Room database: seven entity tables, schema version 12, and one abstract accessor
 * per DAO, whose implementation Room generates. Repository takes an instance of this class and
 * reaches every table only through these accessors.
 */
package no.valtenor.filemail.app.services.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import no.valtenor.filemail.app.model.db.Chunk
import no.valtenor.filemail.app.model.db.Contact
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Settings
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.TransferFile
import no.valtenor.filemail.app.model.db.User
import no.valtenor.filemail.app.services.db.dao.ChunkDao
import no.valtenor.filemail.app.services.db.dao.ContactDao
import no.valtenor.filemail.app.services.db.dao.PendingTransferDao
import no.valtenor.filemail.app.services.db.dao.SettingsDao
import no.valtenor.filemail.app.services.db.dao.TransferDao
import no.valtenor.filemail.app.services.db.dao.TransferFileDao
import no.valtenor.filemail.app.services.db.dao.UserDao

/**
 * Opening a database file at an older version needs a migration path up to 12. exportSchema writes
 * each version's schema to JSON, which Room's auto migrations compare against.
 */
@Database(
    entities = [Transfer::class,
                Contact::class,
                User::class,
                PendingTransfer::class,
                TransferFile::class,
                Settings::class,
                Chunk::class],
    version = 12,
    exportSchema = true
)

@TypeConverters(Converters::class)
abstract class RoomDB: RoomDatabase() {
    abstract fun transferDao(): TransferDao
    abstract fun contactDao(): ContactDao
    abstract fun userDao(): UserDao
    abstract fun pendingTransferDao(): PendingTransferDao
    abstract fun transferFileDao(): TransferFileDao
    abstract fun settingsDao(): SettingsDao
    abstract fun chunkDao(): ChunkDao
}
