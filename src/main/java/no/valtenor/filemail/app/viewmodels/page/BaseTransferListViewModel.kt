/*
 * Base view model for transfer list pages. It keeps an unfiltered master list of
 * TransferListItemViewModel items and publishes a search-filtered, sorted copy through _transfers.
 * Subclasses pass added, removed and changed records into updateTransferList, which attaches or
 * detaches each item's download and click observers and then refilters with the current query.
 * Deletion and download requests work through dialog view models placed in LiveData fields: the UI
 * shows whatever is set, and each dialog's events clear the field and continue into deleteTransfer
 * or queueTransferForDownload.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmDownloadViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDeletionConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadDirSetupViewModel
import no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel
import no.valtenor.filemail.app.viewmodels.view.SearchViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferListItemViewModel

abstract class BaseTransferListViewModel(
    context: Context,
    protected val transferService: TransferService,
    protected val settingsService: SettingsService,
    protected val intercomService: IntercomService,
    private val attachmentService: AttachmentService,
    internal val sessionService: SessionService,
    internal val analyticsService: AnalyticsService,
) : BasePageViewModel(context), IntercomButtonViewModel {

    /**
     * Badge shows whenever any messages are unread: a count of 0 maps to false and 3 maps to true.
     */
    override val badgeVisible: LiveData<Boolean> =
        Transformations.map(intercomService.unreadMessagesCount) { it > 0 }
    val searchViewModel = SearchViewModel()
    val searchViewVisible = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val scrollToTop = SingleLiveEvent<Void>()
    val deleteConfirmationDialog = MutableLiveData<DialogDeletionConfirmationViewModel?>()
    /**
     * Every position uses the same row layout, whatever its index.
     */
    val itemLayoutProvider = { _: Int -> R.layout.item_transfer }
    /**
     * Always returns view type 0, but each call also loads details lazily: if the item at this
     * position has an id that is not in transferDetailsCache, its details are requested. Nothing
     * is loaded when the position is past the end, the item has no id, or the cache value is null.
     */
    val itemViewTypeProvider = { position: Int ->
        this._transfers.value?.let { list ->
            if (position < list.size) {
                list[position].transfer.id?.let { id ->
                    this.transferService.transferDetailsCache.value?.let { set ->
                        if (!set.contains(id)) {
                            this.transferService.loadTransferDetails(id)
                        }
                    }
                }
            }
        }

        0
    }
    /**
     * Posts a deletion dialog and reports the outcome through confirmDeleteAction. Close reports
     * false at once. Delete hands the callback to deleteTransfer, which reports after the server
     * call. Each observer removes itself on its first event and clears the dialog field.
     */
    val swipeToDeleteListener: (TransferListItemViewModel, (Boolean) -> Unit) -> Unit =
        { transfer, confirmDeleteAction ->
            val deleteDialog = DialogDeletionConfirmationViewModel(
                title = appContext.getString(R.string.transferDetails_dialog_confirmTransferDelete_title),
                message = appContext.getString(R.string.transferDetails_dialog_confirmTransferDelete_message),
                deleteButtonLabel = appContext.getString(R.string.general_delete)
            )

            deleteDialog.deleteEvent.observeForever(object : Observer<Void?> {
                override fun onChanged(param: Void?) {
                    deleteDialog.deleteEvent.removeObserver(this)
                    deleteConfirmationDialog.postValue(null)
                    deleteTransfer(
                        userId = sessionService.user.value!!.id,
                        transfer = transfer.transfer,
                        confirmDeleteAction = confirmDeleteAction
                    )
                }
            })

            deleteDialog.closeEvent.observeForever(object : Observer<Void?> {
                override fun onChanged(param: Void?) {
                    deleteDialog.closeEvent.removeObserver(this)
                    deleteConfirmationDialog.postValue(null)
                    confirmDeleteAction(false)
                }
            })

            deleteConfirmationDialog.postValue(deleteDialog)
        }
    val transfers: LiveData<ArrayList<TransferListItemViewModel>>
        get() = _transfers

    var cachedScrollPosition = 0

    /**
     * The posted value is a function that starts the queueing, so the download begins only when
     * the observer invokes it.
     */
    val downloadActionTriggered = SingleLiveEvent<(() -> Unit)>()

    val downloadInitFailureViewModel = MutableLiveData<DialogConfirmationViewModel?>()
    val downloadDirSetupViewModel = MutableLiveData<DialogDownloadDirSetupViewModel?>()
    val downloadConfirmViewModel = MutableLiveData<DialogConfirmDownloadViewModel?>()

    /**
     * Set by navigateToDetails; the page observes it to open a transfer.
     */
    val selectedTransferId = MutableLiveData<String?>()

    protected val _transfers: MediatorLiveData<ArrayList<TransferListItemViewModel>> =
        MediatorLiveData()

    /**
     * Holds every item, whatever the search query; _transfers only ever holds a filtered, sorted
     * copy of it.
     */
    protected var allTransfers = ArrayList<TransferListItemViewModel>()

    /**
     * Attached to each item's click event in updateTransferList and detached when the item is
     * removed.
     */
    protected abstract val itemClickObserver: Observer<TransferDto?>

    /**
     * Applies changes in three steps: remove, then add, then update. The result replaces
     * allTransfers and is refiltered with the current query, where a null query counts as empty
     * and keeps everything.
     */
    protected fun updateTransferList(
        itemsToAdd: List<TransferDto>,
        itemsToRemove: List<TransferListItemViewModel>,
        updatedRecords: List<TransferDto>? = null
    ) {
        // Removals are made on this copy, so iterating allTransfers below is never disturbed by
        // its own removals.
        val filteredTransfers = ArrayList(allTransfers)

        // Handle records to remove
        allTransfers.forEach { transfer ->
            val shouldRemove = itemsToRemove.any {
                // A removal record matches on id when it has one, otherwise on pendingId. A record
                // with neither matches nothing, so a pending item with pendingId "p1" is removed
                // by a record whose id is null and whose pendingId is "p1".
                when {
                    it.transfer.id != null -> transfer.transfer.id == it.transfer.id
                    it.transfer.pendingId != null -> transfer.transfer.pendingId == it.transfer.pendingId
                    else -> false
                }
            }

            if (shouldRemove) {
                // Items are observed with observeForever, so detaching here is the only thing that
                // stops a removed item from firing these observers.
                transfer.downloadActionTriggered.removeObserver(downloadRequestObserver)
                transfer.itemClickEvent.removeObserver(itemClickObserver)
                filteredTransfers.remove(transfer)
            }
        }

        // Handle new records to add
        itemsToAdd.forEach {
            val listItem = TransferListItemViewModel(
                appContext,
                it,
                transferService,
                settingsService,
                attachmentService
            )
            // New items are wired to the same shared observers, so every row's download and click
            // events arrive at this view model.
            listItem.downloadActionTriggered.observeForever(downloadRequestObserver)
            listItem.itemClickEvent.observeForever(itemClickObserver)
            filteredTransfers.add(listItem)
        }

        // Handle records update requests
        updatedRecords?.let { updatedRecords ->
            filteredTransfers.forEach { transferListItem ->
                updatedRecords.firstOrNull { it.id == transferListItem.transfer.id }?.let {
                    // Updates match on id only; an update is applied in place to an existing item
                    // rather than by replacing it.
                    transferListItem.update(it)
                }
            }
        }

        // The search bar shows only when at least one transfer exists, counted before any
        // filtering.
        searchViewVisible.value = filteredTransfers.count() > 0

        allTransfers = filteredTransfers

        filterAndUpdate(filteredTransfers, searchViewModel.query.value ?: "")
    }

    /**
     * Shows the progress dialog, then deletes in a coroutine. transfer.id must be non-null. Any
     * failure ends with confirmDeleteAction(false) and success ends with
     * confirmDeleteAction(true), so a swiped row can be restored or dropped.
     */
    internal fun deleteTransfer(
        userId: Long,
        transfer: TransferDto,
        confirmDeleteAction: (Boolean) -> Unit
    ) {
        _progressDialogVisible.value = true
        viewModelScope.launch {
            val deletionResult = transferService.deleteTransfer(
                transfer.id!!,
                transfer.type,
                userId
            )
            if (deletionResult is Failure) {
                _progressDialogVisible.postValue(false)

                _toast.postValue(
                    appContext.getString(
                        when (deletionResult.error) {
                            // InvalidParameter from the server is reported as the user not owning
                            // the transfer; errors with no mapping get the generic failure text.
                            ErrorCode.General_InvalidParameter -> R.string.transferDetails_delete_error_notAnOwner
                            ErrorCode.NoInternetConnection -> R.string.general_error_noInternet
                            else -> R.string.transferDetails_delete_error_failure
                        }
                    )
                )
                confirmDeleteAction(false)
            } else if (deletionResult is Success) {
                _progressDialogVisible.postValue(false)
                confirmDeleteAction(true)
            }
        }
    }

    /**
     * Receives a pair from a row: param.first is passed as the transfer identifier and
     * param.second is the list of file ids. The confirm message is pluralised by file count, so
     * three ids select the plural form with 3. On confirm, the dialog is cleared and the queueing
     * function is posted.
     */
    protected val downloadRequestObserver = object : Observer<Pair<String, List<Long>>> {
        override fun onChanged(param: Pair<String, List<Long>>) {
            downloadConfirmViewModel.postValue(
                DialogConfirmDownloadViewModel(
                    appContext.resources.getQuantityString(
                        R.plurals.transferDownload_dialog_confirm_message,
                        param.second.size,
                        param.second.size,
                    )
                ).apply {
                    eventCancel.observeForever { downloadConfirmViewModel.postValue(null) }
                    eventConfirm.observeForever {
                        downloadConfirmViewModel.postValue(null)
                        downloadActionTriggered.postValue {
                            viewModelScope.launch {

                                val result = transferService.queueTransferForDownload(
                                    param.first,
                                    sessionService.user.value!!.id,
                                    param.second
                                )

                                if (result is Failure) {
                                    result.print()

                                    // Known failures map to a dialog and any other error maps to
                                    // null, which falls through to a generic toast below.
                                    val errorDialog = when (result.error) {
                                        ErrorCode.NotEnoughStorageSpace -> DialogConfirmationViewModel(
                                            appContext.getString(R.string.transferDownload_errrorDialog_insufficientStorage_title),
                                            appContext.getString(R.string.transferDownload_errrorDialog_insufficientStorage_message)
                                        )
                                        ErrorCode.NoInternetConnection -> DialogConfirmationViewModel(
                                            appContext.getString(R.string.general_error_noInternet),
                                            appContext.getString(R.string.transferDownload_errrorDialog_noInternetConnection_message)
                                        )
                                        ErrorCode.MobileDataTransferDisabled -> DialogConfirmationViewModel(
                                            appContext.getString(R.string.transferDownload_errrorDialog_mobileDataDisabled_title),
                                            appContext.getString(R.string.transferDownload_errrorDialog_mobileDataDisabled_message)
                                        )
                                        ErrorCode.FilesDownloadDirectoryNotSet -> DialogDownloadDirSetupViewModel(
                                            appContext.getString(R.string.settings_dialog_downloadDirSetup_title),
                                            appContext.getString(R.string.settings_dialog_downloadDirSetup_message),
                                        )
                                        else -> null
                                    }

                                    if (errorDialog != null) {
                                        // The download-directory dialog goes to its own field,
                                        // separate from the other failure dialogs; both fields are
                                        // cleared when their dialog closes.
                                        if (errorDialog is DialogDownloadDirSetupViewModel) {
                                            (errorDialog.closeEvent).observeForever {
                                                downloadDirSetupViewModel.postValue(null)
                                            }

                                            downloadDirSetupViewModel.postValue(errorDialog)
                                        } else {
                                            (errorDialog.closeEvent).observeForever {
                                                downloadInitFailureViewModel.postValue(null)
                                            }

                                            downloadInitFailureViewModel.postValue(errorDialog)
                                        }
                                    } else {
                                        _toast.postValue(appContext.getString(R.string.transferDownload_unknownError))
                                    }

                                } else if (result is Success) {
                                    // Only a successful queue is logged to analytics.
                                    analyticsService.logEvent(AnalyticsService.Event.DownloadAllFiles)
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    protected fun navigateToDetails(transferId: String) {
        selectedTransferId.postValue(transferId)
    }

    /**
     * A non-empty query keeps items whose title, subject or message contains it, ignoring case.
     * For example, "inv" matches subject "Invoice". An empty query keeps every item.
     */
    protected fun filterAndUpdate(transfers: List<TransferListItemViewModel>, query: String) {
        val filteredTransfers = transfers.filter {
            if (query.isNotEmpty()) {
                return@filter it.title.value?.contains(query, true) == true ||
                        it.transfer.subject?.contains(query, true) == true ||
                        it.transfer.message?.contains(query, true) == true
            }

            true
        }
        val updatedList = ArrayList(filteredTransfers)
        // Computed before the new list is assigned. Going from 10 items to 4, or the first
        // publish, scrolls to the top; refreshing the same 10 items does not.
        val countChangedIndicator =
            _transfers.value == null || _transfers.value?.count() != updatedList.count()

        // Sorts by the items' own natural ordering.
        updatedList.sort()
        _transfers.value = updatedList

        if (countChangedIndicator) {
            scrollToTop.call()
        }

    }

    /**
     * Only raises the refreshing flag here; subclasses that override it do the actual reload.
     */
    open fun refreshRequested() {
        isRefreshing.value = true
    }

    /**
     * Opens the Intercom messenger.
     */
    override fun intercomButtonClicked() {
        intercomService.displayMessenger()
    }

}
