/*
 * Backs the sent-transfers page by merging two feeds into one observable list of rows: completed
 * sent transfers from the transfer service's cache, and pending uploads from its upload queue.
 * Each feed is diffed against the current rows so only added or removed entries are passed to
 * updateTransferList. Search queries re-filter the list. A row click either queues the transfer
 * for detail loading or publishes a navigation target. Row highlighting for two-pane layouts is
 * reapplied after every list change. Refresh starts a backend reload whose result comes back
 * through the cache source.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel

class SentViewModel(
    context: Context,
    private val safService: SAFService,
    transferService: TransferService,
    settingsService: SettingsService,
    intercomService: IntercomService,
    attachmentService: AttachmentService,
    private val transferDetailsLoader: TransferDetailsLoader,
    sessionService: SessionService,
    analyticsService : AnalyticsService,
) : BaseTransferListViewModel(
    context,
    transferService,
    settingsService,
    intercomService,
    attachmentService,
    sessionService,
    analyticsService
) {

    /**
     * Holds the pending id of the clicked outgoing upload, and is reset to null once that upload
     * is no longer in the list.
     */
    val selectedOutgoingId = MutableLiveData<Long>()

    override val itemClickObserver = Observer<TransferDto?> { transfer ->
        transfer?.let {
            // Transfers without loaded files are fetched first instead of being opened
            if (it.files.isEmpty() && !it.id.isNullOrBlank()) {
                // Assumes a signed-in user. The click stops here, so navigation and highlighting
                // wait until the files have been loaded.
                transferDetailsLoader.queueForDownload(it.id!!, sessionService.user.value!!)
                return@Observer
            }
            val outgoingId: Long? = it.pendingId
            val transferId: String? = it.id
            // A row that has both ids counts as an outgoing upload, so pendingId takes precedence.
            if (outgoingId != null) {
                navigateToOutgoing(outgoingId)
            } else if (transferId != null) {
                navigateToDetails(transferId)
            }

            // If neither id is set, setupItemSelection leaves every row's flag unchanged.
            this.setupItemSelection(it.id, it.pendingId)
        }
    }

    init {
        // Starts the list empty so both sources below always have a former list to diff against.
        _transfers.value = arrayListOf()

        _transfers.addSource(transferService.sentTransfersCache) { transfers ->
            val formerTransfers = _transfers.value ?: arrayListOf()
            // Only rows with a server id are compared, so rows without one are never removed by
            // this source. For example, with rows A, B and one pending upload, and a cache holding
            // B and C: C is added, A is removed and the pending row stays.
            val nonNullFormerTransfers = formerTransfers.filter { child -> child.transfer.id != null }
            val transfersToAdd = transfers.filter { transfer ->
                nonNullFormerTransfers.none { element -> element.transfer.id == transfer.id }
            }
            val transfersToRemove = nonNullFormerTransfers.filter { element ->
                transfers.none { transfer -> transfer.id == element.transfer.id }
            }

            // The full cache list is passed as well. Any cache emission also ends the refresh
            // spinner.
            updateTransferList(transfersToAdd, transfersToRemove, transfers)
            isRefreshing.value = false
        }

        _transfers.addSource(transferService.uploadQueue) { outgoingUploads ->
            val formerTransfers = _transfers.value ?: arrayListOf()
            // Applies the same diff keyed on pendingId, using only the queue's keys.
            val formerOutgoings = formerTransfers.filter { child -> child.transfer.pendingId != null }

            val transfersToAdd = outgoingUploads.keys.filter { transfer ->
                formerOutgoings.none { element -> element.transfer.pendingId  == transfer.pendingId }
            }
            val transfersToRemove = formerOutgoings.filter { element ->
                outgoingUploads.keys.none { transfer -> transfer.pendingId == element.transfer.pendingId }
            }

            updateTransferList(transfersToAdd, transfersToRemove)
        }

        //Listen for search queries
        _transfers.addSource(searchViewModel.query) {
            // A null query is passed on as an empty string.
            val query = it ?: ""
            this.filterAndUpdate(allTransfers, query)
        }

        //If this page is shown in split-mode (two different fragments), the selected flag will be used to highlight a row on the master page matching the details page.
        _transfers.observeForever {
            // Drops a selection whose row has disappeared, so no stale highlight is reapplied
            // below.
            if(selectedTransferId.value != null && it.none { element -> selectedTransferId.value == element.transfer.id }){
                selectedTransferId.value = null
            }

            if(selectedOutgoingId.value != null && it.none { element -> selectedOutgoingId.value == element.transfer.pendingId }){
                selectedOutgoingId.value = null
            }
            // Runs after every list change so that newly added rows get the right isSelected
            // value.
            setupItemSelection(selectedTransferId.value, selectedOutgoingId.value)
        }
    }

    /**
     * Friendly method to handle item selection event on master/detail pages.
     * Receives optional transferId and/or outgoingId (one is non-null) then highlights selected row on the list view.
     */
    fun setupItemSelection(transferId: String? = null, outgoingId: Long? = null) {

        // In a single-pane layout, every row is marked unselected whenever an id is given.
        val isTwoPaneLayout = appContext.resources.getBoolean(R.bool.isMasterDetails)

        // If both ids are given, outgoingId wins. If neither is given, the flags are left
        // untouched.
        if( outgoingId != null ) {
            _transfers.value?.forEach { transfer ->
               transfer.isSelected.value = isTwoPaneLayout && transfer.transfer.pendingId == outgoingId
            }
        } else if (transferId != null) {
            _transfers.value?.forEach { transfer ->
                transfer.isSelected.value = isTwoPaneLayout && transfer.transfer.id == transferId
            }
        }
    }

    /**
     * Publishes the selected outgoing transfer id
     */
    private fun navigateToOutgoing(transferId: Long) {
        // Uses postValue, so the value reaches observers later on the main thread.
        this.selectedOutgoingId.postValue(transferId)
    }

    override fun refreshRequested() {
        super.refreshRequested()

        GlobalScope.launch {
            // Requires a signed-in user. The launched load is not tied to this view model's
            // lifetime.
            transferService.loadSentTransfersFromBackend(sessionService.user.value!!.id) //Note: The transfers-list is assigned from a source on sentTransfers-livedata
        }
    }

    fun setFileDownloadDirectory(uri: Uri?) {
        val result = safService.setFileDownloadDirectory(uri)
        // Only a Failure result shows the dialog; any other result is accepted silently.
        if (result is Failure) {
            displaySafErrorDialog()
        }
    }

    private fun displaySafErrorDialog() {
        val dialogVm = DialogConfirmationViewModel(
            appContext.getString(R.string.general_error),
            appContext.getString(R.string.settings_errorMessage_invalidDownloadDir)
        )

        dialogVm.closeEvent.observeForever {
            // Closing the dialog posts null, which hides it.
            confirmationDialogVisible.postValue(null)
        }
        confirmationDialogVisible.postValue(dialogVm)
    }
}
