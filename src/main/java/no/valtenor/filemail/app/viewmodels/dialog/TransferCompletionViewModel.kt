/*
 * Drives a dialog for one pending transfer: at construction it loads the record by id, publishes
 * its download link and a footer saying how long that link stays valid, and then copies, shares or
 * cancels over that link.
 */
package no.valtenor.filemail.app.viewmodels.dialog

import android.content.res.Resources
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.runBlocking

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.model.dto.TransferValidity
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.services.transfer.TransferService

class TransferCompletionViewModel(
    private val sharingService: SharingService,
    private val transferService: TransferService,
    resources: Resources,
    transferId: Long
) : DialogViewModel {
    val availabilityInfoText = MutableLiveData<String>()
    val transferLink = MutableLiveData<String>()
    val cancelEvent = SingleLiveEvent<Void>()

    init {
        // runBlocking holds the constructor until the lookup finishes, so the link and footer are
        // already set when the dialog first reads them.
        runBlocking {
            val record = transferService.getPendingTransfer(transferId)
            // If no record matches the id, only the cancel event fires, and transferLink stays
            // null.
            if (record == null) {
                cancelEvent.call()
                return@runBlocking
            }

            transferLink.value = record.downloadUrl

            // Day, Week and Month use the validity's number both to pick the plural form and as
            // the formatted count; Forever has a fixed text; Year or a null validity falls to else
            // and gives an empty footer.
            availabilityInfoText.value = when (record.validity) {
                TransferValidity.Month, TransferValidity.Week, TransferValidity.Day -> resources.getQuantityString(
                        R.plurals.outgoing_dialog_transferComplete_footer_plural, record.validity!!.value, record.validity!!.value)
                TransferValidity.Forever -> resources.getString(R.string.outgoing_dialog_transferComplete_footer)
                else -> ""
            }
        }
    }

    fun copyToClipboardClicked() {
        // An unset link copies an empty string.
        sharingService.copyToClipboard(transferLink.value ?: "")
    }

    fun shareClicked() {
        sharingService.share(Uri.parse(transferLink.value))
    }

    fun cancelClicked() {
        cancelEvent.call()
    }
}
