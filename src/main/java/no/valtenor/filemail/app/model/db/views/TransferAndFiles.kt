/*
 * Room query result that pairs one embedded Transfer row with every TransferFile row whose
 * transferId matches that transfer's id.
 */
package no.valtenor.filemail.app.model.db.views

import androidx.room.Embedded
import androidx.room.Relation
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.TransferFile

class TransferAndFiles {
    @Embedded
    lateinit var transfer: Transfer

    @Relation(parentColumn = "id", entityColumn = "transferId")
    lateinit var files: List<TransferFile>
}
