/*
 * Koin module that builds the Room database with migration steps from version 1 up to 12, plus a
 * Repository that receives the database through get().
 */
package no.valtenor.filemail.app.services.di.modules

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import no.valtenor.filemail.app.services.db.DB_NAME
import no.valtenor.filemail.app.services.db.MIGRATION_10_11
import no.valtenor.filemail.app.services.db.MIGRATION_11_12
import no.valtenor.filemail.app.services.db.MIGRATION_1_2
import no.valtenor.filemail.app.services.db.MIGRATION_2_3
import no.valtenor.filemail.app.services.db.MIGRATION_3_4
import no.valtenor.filemail.app.services.db.MIGRATION_4_5
import no.valtenor.filemail.app.services.db.MIGRATION_5_6
import no.valtenor.filemail.app.services.db.MIGRATION_6_7
import no.valtenor.filemail.app.services.db.MIGRATION_7_8
import no.valtenor.filemail.app.services.db.MIGRATION_8_9
import no.valtenor.filemail.app.services.db.MIGRATION_9_10
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.db.RoomDB
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The database file and the Repository over it, one instance each for the whole app.
 */
val repositoryModule = module {
    // single: Koin builds it on first request and returns the same instance after that.
    single<RoomDB> {
        // Room runs only the steps between the file's version and RoomDB's version. If an older
        // version has no path, opening the database fails.
        Room.databaseBuilder(androidContext(), RoomDB::class.java, DB_NAME)
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_9_10,
                MIGRATION_10_11,
                // The sources hold no schema of version 11, so the step takes the tables as they
                // are and rewrites the stored data as MIGRATION_11_12 describes.
                object : Migration(11, 12) {
                    // A new MIGRATION_11_12 object is created on each run, and only its
                    // onPostMigrate is called.
                    override fun migrate(database: SupportSQLiteDatabase) = MIGRATION_11_12().onPostMigrate(database)
                }
            )
            .build()
    }
    // get() resolves the RoomDB single above.
    single { Repository(get()) }
}
