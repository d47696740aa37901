/*
 * Stores Transfer.Type as its Int code and reads it back through findByCode, passing on
 * findByCode's nullable result unchanged.
 */
package no.valtenor.filemail.app.services.db

import androidx.room.TypeConverter

import no.valtenor.filemail.app.model.db.Transfer

/**
 * Column conversions Room applies to every entity of RoomDB.
 */
class Converters {

    @TypeConverter
    fun fromTransferType(type: Transfer.Type): Int = type.code

    @TypeConverter
    fun toTransferType(code: Int): Transfer.Type? = Transfer.Type.findByCode(code)
}
