/*
 * Hand-written Room migrations for schema versions 1 to 11. Room applies each Migration object
 * only for the from/to step passed to its constructor. Most steps add nullable columns with ALTER
 * TABLE, so existing rows read NULL in them. MIGRATION_3_4 instead writes a default images
 * download directory into Settings.
 */
package no.valtenor.filemail.app.services.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Environment

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import java.io.File

/**
 * No defaults are given, so existing Users rows read NULL in both new columns.
 */
val MIGRATION_1_2: Migration =
    object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add remoteId
            database.execSQL("ALTER TABLE Users ADD COLUMN remoteId TEXT")
            // Add intercomHash
            database.execSQL("ALTER TABLE Users ADD COLUMN intercomHash TEXT")
        }
    }

/**
 * Adds two INTEGER columns to PendingTransfers and five to Users, all NULL in existing rows.
 */
val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // PendingTransfers
        // Add notify
        database.execSQL("ALTER TABLE PendingTransfers ADD COLUMN notify INTEGER")

        // Add confirmation
        database.execSQL("ALTER TABLE PendingTransfers ADD COLUMN confirmation INTEGER")

        // Users
        // Add maxTransferSize
        database.execSQL("ALTER TABLE Users ADD COLUMN maxTransferSize INTEGER")

        // Add defaultNotify
        database.execSQL("ALTER TABLE Users ADD COLUMN defaultNotify INTEGER")

        // Add defaultConfirmation
        database.execSQL("ALTER TABLE Users ADD COLUMN defaultConfirmation INTEGER")

        // Add maxDays
        database.execSQL("ALTER TABLE Users ADD COLUMN maxDays INTEGER")

        // Add defaultDays
        database.execSQL("ALTER TABLE Users ADD COLUMN defaultDays INTEGER")
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        val updateValues = ContentValues()
        // If the external storage root is /storage/emulated/0, the stored value becomes
        // /storage/emulated/0/Pictures/Filemail, because DIRECTORY_PICTURES is Pictures.
        val rootDir = Environment.getExternalStorageDirectory()
        updateValues.put(
            "imagesDownloadDir",
            rootDir.absolutePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Filemail"
        )
        // A null where clause updates every Settings row. CONFLICT_IGNORE skips a row on a
        // constraint conflict instead of aborting the step.
        database.update("Settings", SQLiteDatabase.CONFLICT_IGNORE, updateValues, null, null)
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add fileType
        database.execSQL("ALTER TABLE TransferFiles ADD COLUMN fileType TEXT")
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add lastRequestedDownloadUrl
        database.execSQL("ALTER TABLE Users ADD COLUMN lastRequestedDownloadUrl TEXT")
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add enforcePasswordPolicy
        database.execSQL("ALTER TABLE Users ADD COLUMN enforcePasswordPolicy INTEGER")
    }
}

/**
 * MIGRATION_11_12 later sets this column to NULL on every TransferFiles row.
 */
val MIGRATION_7_8: Migration = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add uri
        database.execSQL("ALTER TABLE TransferFiles ADD COLUMN uri TEXT")
    }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add membershipName
        database.execSQL("ALTER TABLE Users ADD COLUMN membershipName TEXT")

        // Add isAdmin
        database.execSQL("ALTER TABLE Users ADD COLUMN isAdmin INTEGER")

        // Add showTransfersForAllUsers
        database.execSQL("ALTER TABLE Settings ADD COLUMN showTransfersForAllUsers INTEGER")
    }
}

val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing chunks read NULL for actualChunkLength.
        database.execSQL("ALTER TABLE Chunk ADD COLUMN actualChunkLength INTEGER")
    }
}

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Users ADD COLUMN subscriptionType TEXT")
    }
}
