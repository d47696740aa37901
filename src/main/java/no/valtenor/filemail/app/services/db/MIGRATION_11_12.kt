/*
 * Post-migration hook for a Room auto migration that rewrites TransferFiles.mimeType and then
 * resets download state. The first pass runs each non-null stored mimeType value through
 * FileUtil.mimeTypeFromExtension. The second pass fills rows that are still null from the
 * extension of their file name. Finally, every TransferFiles row loses its download progress and
 * uri, and every Settings row loses fileDownloadDir.
 */
package no.valtenor.filemail.app.services.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.webkit.MimeTypeMap

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

import no.valtenor.filemail.app.App
import no.valtenor.filemail.app.services.fileutil.FileUtil

import okhttp3.internal.closeQuietly

class MIGRATION_11_12 : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {

        val fileUtil = FileUtil(
            App.context,
            MimeTypeMap.getSingleton()
        )

        // The stored value is read as an extension, and the update matches rows by that value, so
        // every row that shares it is rewritten at once.
        val typeCursor = db.query("SELECT `mimeType` FROM `TransferFiles` WHERE `mimeType` IS NOT NULL")
        while (typeCursor.moveToNext()) {
            val extension =
                typeCursor.getString(typeCursor.getColumnIndexOrThrow("mimeType"))
            val mimeType = fileUtil.mimeTypeFromExtension(extension)

            val map = ContentValues()
            map.put("mimeType", mimeType)
            db.update("TransferFiles", SQLiteDatabase.CONFLICT_ABORT, map, "mimeType = ?", arrayOf(extension))
        }
        typeCursor.closeQuietly()

        // Runs after the first pass, so it also retries any row that the first pass set to null.
        val fileNameCursor = db.query("SELECT id, name FROM TransferFiles WHERE mimeType IS NULL")
        while (fileNameCursor.moveToNext()) {
            val idIndex = fileNameCursor.getColumnIndexOrThrow("id");
            val nameIndex = fileNameCursor.getColumnIndexOrThrow("name");

            val id = fileNameCursor.getLong(idIndex)
            val name = fileNameCursor.getString(nameIndex)
            val extension = fileUtil.extensionFromFileName(name)

            val mimeType = fileUtil.mimeTypeFromExtension(extension)

            val map = ContentValues()
            map.put("mimeType", mimeType)
            db.update("TransferFiles", SQLiteDatabase.CONFLICT_ABORT, map, "id = ?", arrayOf(id))
        }
        fileNameCursor.closeQuietly()

        // Reset all downloads
        val transferFilesTable = ContentValues()
        transferFilesTable.put("isDownloaded", 0)
        transferFilesTable.put("localSize", 0L)
        transferFilesTable.putNull("uri")
        // An empty where clause adds no WHERE, so every row is reset. With uri now NULL, no row
        // matches getInterruptedFiles afterwards.
        db.update("TransferFiles", SQLiteDatabase.CONFLICT_ABORT, transferFilesTable, "", arrayOf())

        // Clear download dir
        val settingsTable = ContentValues()
        settingsTable.putNull("fileDownloadDir")
        // Same empty where clause: every Settings row gets a NULL fileDownloadDir.
        db.update("Settings", SQLiteDatabase.CONFLICT_ABORT, settingsTable, "", arrayOf())
    }
}
