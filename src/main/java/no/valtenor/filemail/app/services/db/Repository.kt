package no.valtenor.filemail.app.services.db

/**
 * Changing this opens a different file and leaves existing data unread.
 */
const val DB_NAME = "ROOM_FILEMAIL_DB"
