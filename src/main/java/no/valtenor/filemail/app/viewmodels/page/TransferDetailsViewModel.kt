/*
 * Backs the transfer details page. It loads one transfer by id, turns its files into a header
 * followed by image and file grid items, keeps that list sorted, and tracks which items the user
 * has checked for download or for removal of local copies. Three id sets (selectedForDownload,
 * selectedForRemoval, notDownloadedFiles) are rebuilt from the items whenever _items changes and
 * are republished through notifyCacheChange. Several MediatorLiveData values (button label and
 * visibility, padding, selection count, selection mode) are derived from those sets and from
 * progressIndicatorVisible. setupForTransfer detaches the previous transfer, then subscribes to
 * the new transfer's file list and to the service's download queue, whose matching entry drives
 * the progress observer. User actions go through the transfer service or navigation, and failures
 * are reported as dialogs or toasts.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.NotificationService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.directions.FileExplorerDirection
import no.valtenor.filemail.app.services.navigation.directions.TransferForwardDirection
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.TextFormatUtil
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDeletionConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadDirSetupViewModel
import no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel
import no.valtenor.filemail.app.viewmodels.view.GridItemViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The constructor's transferId is used only once, by setupForTransfer at the end of the second
 * init block. Any later transfer is switched in by calling setupForTransfer again. The context is
 * handed to the base class and is also read directly for the cancel button label.
 */
class TransferDetailsViewModel(
    context: Context,
    transferId: String?,
    private val safService: SAFService,
    private val transferService: TransferService,
    private val navigationService: NavigationService,
    private val transferDetailsLoader: TransferDetailsLoader,
    internal val sharingService: SharingService,
    private val sessionService: SessionService,
    private val notificationService: NotificationService,
    private val settingsService: SettingsService,
    private val fileUtil: FileUtil,
    internal val analyticsService: AnalyticsService
) : BasePageViewModel(context) {

    /**
     * Null until sortingObserver receives an order, and refreshFilesList then falls back to
     * ascending by name. prepareItems copies it into each new header, so a rebuilt header shows
     * the order already chosen.
     */
    var currentSortingOrder: TransferDetailsHeaderViewModel.SortingOrder? = null
    /**
     * Holds the pending sort. Each refreshFilesList cancels it before launching a new one.
     */
    private var sortJob: Job? = null
    /**
     * Created for each transfer in setupForTransfer and removed from transferService.downloadQueue
     * in onCleared.
     */
    var downloadQueueObserver: Observer<Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>>? = null
    /**
     * Holds the download queue entry of the current transfer, kept so that progressObserver can be
     * detached from it when the download ends or in onCleared.
     */
    private var progress: LiveData<ProgressDto<TransferService.DownloadDetailedStatus>>? = null
    var progressObserver: Observer<ProgressDto<TransferService.DownloadDetailedStatus>>? = null
    /**
     * Null when no id was given or the lookup failed. Most actions below dereference it with !!,
     * so they assume a transfer is loaded.
     */
    internal var transfer: TransferDto? = null

    /**
     * Prints day, month and four-digit year separated by dots, for the sent and expiry dates in
     * the header.
     */
    private val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy")

    /**
     * True only while the download status is Downloading. It starts unset, so the checks below
     * that compare it with false fail until a value arrives. onCleared, which setupForTransfer
     * runs, posts false.
     */
    val progressIndicatorVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set to the requested id before loading, so it holds that id even when the transfer can't be
     * found.
     */
    val selectedTransferId: MutableLiveData<String?> = MutableLiveData()

    val pageTitle: MutableLiveData<String?> = MutableLiveData()

    /**
     * Set to 4 in init. It is the span of the header and file rows in getSpanCountForItem, and it
     * is passed to each grid item.
     */
    val imagesColumnsNum: MutableLiveData<Int> = MutableLiveData()

    /**
     * Carries a closure rather than doing the download here. The observer of this event is
     * expected to run it; see downloadClicked.
     */
    val downloadActionTriggered = SingleLiveEvent<() -> Unit>()

    /**
     * Posted with an empty lambda after a successful deleteTransfer.
     */
    val transferRemoved = SingleLiveEvent<() -> Unit>()

    /**
     * Holds the error dialog from downloadFiles. It is reset to null when that dialog's close
     * event fires.
     */
    val downloadInitErrorDialog: MutableLiveData<DialogConfirmationViewModel?> = MutableLiveData()

    /**
     * Holds the delete confirmation from deleteClicked. It is reset to null on either delete or
     * close.
     */
    val deleteConfirmationDialog: MutableLiveData<DialogDeletionConfirmationViewModel?> = MutableLiveData()

    /**
     * Holds the dialog for the missing download folder case of downloadFiles. It is kept apart
     * from downloadInitErrorDialog and cleared on close.
     */
    val downloadDirSetupViewModel: MutableLiveData<DialogDownloadDirSetupViewModel?> = MutableLiveData()

    val openFilesButtonVisible: MutableLiveData<Boolean> = MutableLiveData()

    val forwardButtonVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Ids of checked files that are not yet downloaded. The set is mutated in place, so observers
     * only see a change after notifyCacheChange reassigns it.
     */
    private val selectedForDownload = MutableLiveData<HashSet<Long>>()

    /**
     * Ids of checked files that are already downloaded, whose local copies deleteFilesClicked
     * removes.
     */
    private val selectedForRemoval = MutableLiveData<HashSet<Long>>()

    /**
     * Ids of every file item that is not downloaded, whether checked or not. downloadButtonVisible
     * and the download-all path of downloadSelectedFiles read it.
     */
    private val notDownloadedFiles = MutableLiveData<HashSet<Long>>()

    fun getTransferId(): String? = transfer?.id

    /**
     * Initialisers and init blocks run in declaration order, so this runs before _items and the
     * derived values below subscribe. Those subscribers then find empty sets instead of null.
     */
    init {
        selectedForDownload.value = HashSet()
        selectedForRemoval.value = HashSet()
        notDownloadedFiles.value = HashSet()
    }

    /**
     * Each new item list rebuilds all three sets from the items' own checked and downloaded flags.
     * For example, a header, file A (checked, not downloaded) and file B (downloaded, unchecked)
     * give selectedForDownload {A}, selectedForRemoval {} and notDownloadedFiles {A}.
     */
    internal val _items = MutableLiveData<List<TransferDetailsFileViewModel>>().apply {
        observeForever(object : Observer<List<TransferDetailsFileViewModel>> {
            override fun onChanged(updatedItems: List<TransferDetailsFileViewModel>?) {
                selectedForDownload.value?.clear()
                selectedForRemoval.value?.clear()
                notDownloadedFiles.value?.clear()
                // Assumes a non-null list. onCleared assigns an empty ArrayList rather than null.
                updatedItems!!.forEach { item ->
                    if (item is GridItemViewModel) {
                        val checked = item.isChecked.value == true
                        val downloaded = item.isDownloaded.value == true
                        cacheItemState(item.fileId, checked, downloaded)
                    }
                }
                // Published once after the loop rather than per item, because cacheItemState
                // defaults to notifyChanged = false.
                notifyCacheChange()
            }
        })
    }
    val items: LiveData<List<TransferDetailsFileViewModel>> get() = _items

    /**
     * With nothing selected the label offers every file, which matches downloadClicked falling
     * back to all files that aren't downloaded.
     */
    val downloadButtonLabel: LiveData<String> = Transformations.map(selectedForDownload) { selectedFiles ->
        if (selectedFiles.isEmpty()) {
            appContext.getString(R.string.transferDetails_button_label_downloadAll)
        } else {
            appContext.getString(R.string.transferDetails_button_label_downloadSelected)
        }
    }

    /**
     * Shown as soon as any downloaded file is checked for removal.
     */
    val filesDeleteButtonVisible: LiveData<Boolean> = Transformations.map(selectedForRemoval) { selectedItems ->
        selectedItems.isNotEmpty()
    }

    /**
     * Shows the larger of the two set sizes, not their sum. With 3 files checked for download and
     * none for removal it shows 3. selectionModeObserver lets only items of the kind that started
     * the selection be checked, so the other size stays zero.
     */
    val selectedFilesCount = MediatorLiveData<String>().apply {
        fun updateSetSize() {
            val numSelectedFilesForDownload = selectedForDownload.value?.size ?: 0
            val numSelectedFilesForRemoval = selectedForRemoval.value?.size ?: 0

            val selectedCount = maxOf(numSelectedFilesForDownload, numSelectedFilesForRemoval)
            value = appContext.getString(R.string.transferDetails_title_selectedItemCount, selectedCount)
        }
        addSource(selectedForDownload) { updateSetSize() }
        addSource(selectedForRemoval) { updateSetSize() }
    }

    /**
     * Visible only when no download is running, nothing is checked for removal, and at least one
     * file is still not downloaded. For example, after every file is downloaded notDownloadedFiles
     * is empty and the button hides. The value is assigned only when it differs, so paddingBottom
     * is not recomputed for repeated equal results.
     */
    val downloadButtonVisible = MediatorLiveData<Boolean>().apply {
        fun updateDownloadButtonVisible() {
            val downloadButtonVisible =
                progressIndicatorVisible.value == false
                        && selectedForRemoval.value?.isEmpty() == true
                        && notDownloadedFiles.value?.isNotEmpty() == true
            if (downloadButtonVisible != value)
                value = downloadButtonVisible
        }
        addSource(progressIndicatorVisible) { updateDownloadButtonVisible() }
        addSource(selectedForRemoval) { updateDownloadButtonVisible() }
        addSource(notDownloadedFiles) { updateDownloadButtonVisible() }
    }

    /**
     * The header gets negative padding of twice the grid spacing and the items get 1.5 times it. A
     * spacing of 8 gives -16 and 12.
     */
    val headerHorizontalPadding: Float = -2 * appContext.resources.getDimension(R.dimen.default_grid_spacing)
    val itemsHorizontalPadding: Float = appContext.resources.getDimension(R.dimen.default_grid_spacing) * 1.5f

    /**
     * A visible progress indicator takes precedence over the download button. So the large padding
     * applies while downloading, the medium padding when only the button shows, and the small
     * padding otherwise.
     */
    val paddingBottom = MediatorLiveData<Float>().apply {
        fun updatePadding() {
            val paddingDimension = when {
                progressIndicatorVisible.value == true -> R.dimen.details_list_bottom_padding_large
                downloadButtonVisible.value == true -> R.dimen.details_list_bottom_padding_medium
                else -> R.dimen.padding_small
            }
            value = appContext.resources.getDimension(paddingDimension)
        }

        addSource(progressIndicatorVisible) { updatePadding() }
        addSource(downloadButtonVisible) { updatePadding() }
    }

    /**
     * True when no download is running and either selection set is non-empty. init registers
     * selectionModeObserver on this value to update every item's check state.
     */
    val selectionModeEnabled = MediatorLiveData<Boolean>().apply {
        fun updateSelectionModeEnabled() {
            val enabled = progressIndicatorVisible.value == false
                    && (selectedForDownload.value?.isNotEmpty() == true
                    || selectedForRemoval.value?.isNotEmpty() == true)
            value = enabled
        }
        addSource(progressIndicatorVisible) { updateSelectionModeEnabled() }
        addSource(selectedForDownload) { updateSelectionModeEnabled() }
        addSource(selectedForRemoval) { updateSelectionModeEnabled() }
    }

    /**
     * The second argument is computed once, at construction. Computing it also records the current
     * time as the last showing when it returns true.
     */
    val cancellableProgressViewModel = CancellableProgressViewModel(
        context.getString(R.string.transferDetails_button_label_cancelDownload),
        showKeepInForegroundNotificationIfApplicable()
    )

    /**
     * When each new header is observed, its current order is delivered at once; prepareItems has
     * copied that order from currentSortingOrder. The equality check ignores such repeats, so only
     * a real change of field or direction stores the order and re-sorts.
     */
    val sortingObserver = object : Observer<TransferDetailsHeaderViewModel.SortingOrder> {
        override fun onChanged(sortingOrder: TransferDetailsHeaderViewModel.SortingOrder) {
            if (currentSortingOrder?.orderBy == sortingOrder.orderBy && currentSortingOrder?.orderAscending == sortingOrder.orderAscending) {
                return
            }

            currentSortingOrder = sortingOrder
            refreshFilesList(sortingOrder = sortingOrder)
        }
    }

    /**
     * Attached to the loaded transfer's observableFiles in setupForTransfer and removed in
     * onCleared.
     */
    internal val filesObserver = FilesObserver(this)

    /**
     * Maps a view type back to Type by ordinal, the reverse of itemViewTypeProvider; an unknown
     * ordinal throws on !!. Image items use the grid layout only in thumbnail mode and the file
     * row layout otherwise.
     */
    val itemLayoutProvider: (Int) -> Int = { viewType ->
        when (TransferDetailsFileViewModel.Type.values().firstOrNull { it.ordinal == viewType }!!) {
            TransferDetailsFileViewModel.Type.Header -> R.layout.item_transfer_details_header
            TransferDetailsFileViewModel.Type.Image -> {
                // Return list or grid item based on thumbnailsModeEnabled value
                if (thumbnailModeEnabled.value == true) {
                    R.layout.item_transfer_details_image
                } else {
                    R.layout.item_transfer_details_file
                }
            }
            else -> R.layout.item_transfer_details_file
        }
    }

    /**
     * Ignored while downloading. A long press starts a selection only when nothing is selected
     * yet: it makes the pressed item checkable and then passes it to itemClickObserver as if it
     * had been clicked.
     */
    internal val itemLongClickObserver = object : Observer<TransferDetailsFileViewModel> {
        override fun onChanged(viewModel: TransferDetailsFileViewModel?) {
            if (progressIndicatorVisible.value == true) {
                return
            }
            val bothSelectedSetsEmpty = selectedForRemoval.value?.isEmpty() == true && selectedForDownload.value?.isEmpty() == true
            if (bothSelectedSetsEmpty) {
                viewModel!!.checkEnabled.value = true
                itemClickObserver.onChanged(viewModel)
            }
        }
    }

    // Toggles selection, opens a downloaded file or downloads one file.
    internal val itemClickObserver: Observer<TransferDetailsFileViewModel> = TransferDetailsItemClickObserver(this, appContext)

    /**
     * Flips the check and then records it with notifyChanged true, so the derived values update at
     * once. For example, checking not-downloaded file 7 adds 7 to selectedForDownload; 7 stays in
     * notDownloadedFiles.
     */
    internal val selectionClickObserver = object : Observer<TransferDetailsFileViewModel> {
        override fun onChanged(viewModel: TransferDetailsFileViewModel?) {
            if (progressIndicatorVisible.value == true || viewModel !is GridItemViewModel) {
                return
            }

            // Only items that can currently be checked toggle their selection
            if (viewModel.checkEnabled.value != true) {
                return
            }

            viewModel.isChecked.value = viewModel.isChecked.value != true

            val checked = viewModel.isChecked.value == true
            val downloaded = viewModel.isDownloaded.value == true
            cacheItemState(viewModel.fileId, checked, downloaded, true)
        }
    }

    /**
     * Starts true, so image items are first shown as grid thumbnails.
     */
    val thumbnailModeEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }

    /**
     * Each header has this observer, and it fires at once with the value just copied from
     * thumbnailModeEnabled. The inequality check stops that echo from re-sorting, so only a real
     * toggle re-sorts.
     */
    internal val thumbnailModeObserver = object : Observer<Boolean> {
        override fun onChanged(newThumbnailModeValue: Boolean?) {
            if (newThumbnailModeValue != thumbnailModeEnabled.value) {
                thumbnailModeEnabled.value = newThumbnailModeValue
                refreshFilesList(thumbnailModeEnabled = newThumbnailModeValue)
            }
        }
    }

    /**
     * Outside selection mode every item becomes uncheckable, enabled and unchecked. Inside it,
     * downloaded items are checkable while the removal set is non-empty, and not-downloaded items
     * while the download set is non-empty. Only checkable items stay enabled. For example, with
     * one downloaded file checked, the other downloaded files can be checked and files not yet
     * downloaded are disabled.
     */
    private val selectionModeObserver = object : Observer<Boolean> {
        override fun onChanged(selectionEnabled: Boolean?) {
            _items.value?.forEach { it ->
                val checkEnabled = when {
                    selectionEnabled!! != true -> false
                    it.isDownloaded.value == true && selectedForRemoval.value != null && selectedForRemoval.value!!.isNotEmpty() -> true
                    it.isDownloaded.value == false -> (selectedForDownload.value != null && selectedForDownload.value!!.isNotEmpty())
                    else -> false
                }

                it.checkEnabled.value = checkEnabled
                it.enabled.value = selectionEnabled != true || it.checkEnabled.value == true
                if (selectionEnabled != true) {
                    // Unchecking uses postValue, so the items' isChecked values are cleared
                    // asynchronously.
                    it.isChecked.postValue(false)
                }
            }
        }
    }

    /**
     * Runs after every property declared above it has been initialised. setupForTransfer comes
     * last because it relies on the observers and on _items already holding a list.
     */
    init {
        pageTitle.value = appContext.getString(R.string.transferDetails_title)
        imagesColumnsNum.value = 4

        // Cancels the download queued under the current transfer's id and does nothing when no
        // transfer is loaded.
        cancellableProgressViewModel.cancelRequested.observeForever(object : Observer<Void> {
            override fun onChanged(p0: Void?) {
                transfer?.let {
                    transferService.cancelDownload(it.id!!)
                }
            }
        })
        // While the cancel button is visible no grid item can be checked. Once it hides, every
        // grid item becomes checkable again.
        cancellableProgressViewModel.cancelButtonVisible.observeForever(object : Observer<Boolean> {
            override fun onChanged(cancelButtonVisible: Boolean?) {
                _items.value!!.forEach { fileActionViewModel: TransferDetailsFileViewModel ->
                    if (fileActionViewModel is GridItemViewModel) {
                        fileActionViewModel.checkEnabled.value = (cancelButtonVisible == false)
                    }
                }
            }
        })
        selectionModeEnabled.observeForever(selectionModeObserver)

        setupForTransfer(transferId)
    }

    /**
     * Gives the ordinal of the item's type, which itemLayoutProvider turns back into a layout.
     */
    val itemViewTypeProvider: (Int) -> Int = { position ->
        _items.value!![position].type.ordinal
    }

    /**
     * Returns true only when Tips notifications are off and the notice was never shown or was last
     * shown 30 or more whole days ago. toDays truncates, so 29.9 days gives 29 and returns false.
     * A true result stores the current time as the new last showing.
     */
    private fun showKeepInForegroundNotificationIfApplicable(): Boolean {
        if (notificationService.areNotificationsEnabled(NotificationService.Channel.Tips)) {
            return false
        }

        val lastShown = settingsService.getLastKeepInForegroundNotification()
        lastShown?.let {
            if (TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastShown) < 30) {
                return false
            }
        }

        settingsService.setLastKeepInForegroundNotification(System.currentTimeMillis())
        return true
    }

    /**
     * Empties both selection sets but keeps notDownloadedFiles, then publishes. Items' check marks
     * are reset through selectionModeObserver once selection mode turns false.
     */
    private fun clearSelection() {
        selectedForDownload.value?.clear()
        selectedForRemoval.value?.clear()
        notifyCacheChange()
    }

    /**
     * A checked item is added to the removal set if downloaded and to the download set otherwise,
     * and unchecking removes it from the matching set. notDownloadedFiles follows only the
     * downloaded flag. Adding an id twice has no effect because these are sets.
     */
    internal fun cacheItemState(fileId: Long, checked: Boolean, downloaded: Boolean, notifyChanged: Boolean = false) {
        if (checked) {
            if (downloaded)
                selectedForRemoval.value?.add(fileId)
            else
                selectedForDownload.value?.add(fileId)
        } else {
            if (downloaded)
                selectedForRemoval.value?.remove(fileId)
            else
                selectedForDownload.value?.remove(fileId)
        }

        if(downloaded)
            notDownloadedFiles.value?.remove(fileId)
        else
            notDownloadedFiles.value?.add(fileId)

        if (notifyChanged)
            notifyCacheChange()
    }

    /**
     * Reassigning the same set instances makes observers fire, which in-place mutation doesn't.
     * setValue must run on the main thread.
     */
    private fun notifyCacheChange() {
        selectedForRemoval.value = selectedForRemoval.value
        selectedForDownload.value = selectedForDownload.value
        notDownloadedFiles.value = notDownloadedFiles.value
    }

    /**
     * A non-null id equal to the loaded transfer's id returns early. A null id tears down the
     * current transfer and leaves the page empty.
     */
    fun setupForTransfer(transferId: String?) {
        if (transferId != null && transferId == transfer?.id) {
            return
        }

        selectedTransferId.value = transferId

        // Runs while transfer still holds the previous transfer, so onCleared detaches from that
        // transfer's files. It also empties _items and hides progress.
        onCleared()
        if (transferId == null) {
            transfer = null
            return
        }

        // Blocks the calling thread until the storage info refresh finishes, so the lookup below
        // runs only after it.
        runBlocking {
            transferService.refreshTransferStorageInfo(transferId)
        }

        val loadedTransfer = transferService.getTransfer(transferId)
        if (loadedTransfer == null) {
            transfer = null
            return
        }

        this.transfer = loadedTransfer
        loadedTransfer.observableFiles?.observeForever(filesObserver)

        // The progress observer must exist before the queue observer is registered, because the
        // queue observer uses progressObserver with !!.
        progressObserver = newDownloadObserver()
        downloadQueueObserver = newDownloadQueueObserver()
        transferService.downloadQueue.observeForever(downloadQueueObserver!!)

        // Requires a signed-in user; sessionService.user with no value throws here.
        transferDetailsLoader.queueForDownload(transfer!!.id!!, sessionService.user.value!!)
    }

    /**
     * When neither recipients nor sender are set, the download url is shown. Otherwise received
     * transfers show the sender and sent transfers show the recipients joined by a comma and a
     * space, so two recipients read as "first, second". Missing fields become empty strings or
     * zero, and a null expiry shows the "never" text.
     */
    private fun prepareHeader(numberOfFiles: Int): TransferDetailsHeaderViewModel {
        val addresses = if (transfer?.emailsTo.isNullOrEmpty() && transfer?.emailFrom.isNullOrEmpty()) {
            transfer?.downloadUrl ?: ""
        } else {
            when (transfer!!.type) {
                Transfer.Type.Received -> transfer?.emailFrom ?: ""
                Transfer.Type.Sent -> transfer?.emailsTo?.joinToString(", ") ?: ""
            }
        }

        val expiryTime = if (transfer?.expiryTime == null) {
            appContext.getString(R.string.transferDetails_label_expirationDate_never)
        } else {
            dateFormat.print(transfer!!.expiryTime!!)
        }

        val resources = appContext.resources
        val transferType = transfer?.type ?: Transfer.Type.Received
        val subject = transfer?.subject ?: ""
        val message = transfer?.message ?: ""
        val downloadUrl = transfer?.downloadUrl ?: ""
        val downloads = transfer?.numberOfDownloads ?: 0
        val sentDate = transfer?.let { dateFormat.print(it.sentTime) } ?: ""
        val size = transfer?.size ?: 0L
        val sizeFormatted = TextFormatUtil.formatFileSize(size, TextFormatUtil.FileSizeFormat.Decimal)

        return TransferDetailsHeaderViewModel(
            resources, transferType, addresses, subject, message, downloadUrl,
            numberOfFiles, downloads, expiryTime, sentDate, sizeFormatted
        )
    }

    /**
     * Files with a custom thumbnail count as images. The next method takes the rest, so each file
     * lands in exactly one of the two lists.
     */
    private suspend fun prepareImages(allFiles: List<TransferFileDto>): List<GridItemViewModel> {
        val imageFiles = allFiles.filter { it.hasCustomThumbnail }
        return prepareItems(imageFiles, TransferDetailsFileViewModel.Type.Image)
    }

    private suspend fun prepareNonImageFiles(allFiles: List<TransferFileDto>): List<GridItemViewModel> {
        val nonImageFiles = allFiles.filter { it.hasCustomThumbnail == false }
        return prepareItems(nonImageFiles, TransferDetailsFileViewModel.Type.File)
    }

    /**
     * Builds the view models on Dispatchers.Default. A file counts as downloaded when it has a
     * local uri. Each file needs a non-null id, and the list is ordered by GridItemViewModel's own
     * sort order before it is returned.
     */
    private suspend fun prepareItems(filteredItems: List<TransferFileDto>, itemType: TransferDetailsFileViewModel.Type): ArrayList<GridItemViewModel> {
        return withContext(Dispatchers.Default) {
            val itemsViewModels = ArrayList<GridItemViewModel>()

            filteredItems.forEach {
                val downloaded = it.uri != null
                itemsViewModels.add(
                    GridItemViewModel(
                        it.id!!,
                        itemType,
                        it.smallThumbnailUri,
                        it.smallThumbnailUri,
                        it.hasCustomThumbnail,
                        imagesColumnsNum.value!!,
                        false,
                        false,
                        downloaded,
                        it.downloadUrl,
                        it.fileName ?: "",
                        TextFormatUtil.formatFileSize(it.size, TextFormatUtil.FileSizeFormat.Decimal),
                        it.size,
                        fileUtil.extensionFromFileName(it.fileName ?: "")
                    )
                )
            }

            itemsViewModels.sort()
            itemsViewModels
        }
    }

    /**
     * Fills items in the order header, images, non-image files, then hands them to
     * refreshFilesList. The item count normally differs from the current _items, so a sort is
     * launched and _items is only replaced when it completes. The expanded state of the previous
     * header is carried over with postValue, so it applies after this call returns.
     */
    internal suspend fun prepareItems(
        files: List<TransferFileDto>,
        existingHeaderViewModel: TransferDetailsHeaderViewModel?,
        items: ArrayList<TransferDetailsFileViewModel>
    ) {

        val imageFiles = prepareImages(files)
        val nonImageFiles = prepareNonImageFiles(files)
        val headerViewModel = prepareHeader(imageFiles.size + nonImageFiles.size)

        // Expanded state
        existingHeaderViewModel?.let {
            it.expanded.value?.let { expanded -> headerViewModel.expanded.postValue(expanded) }
        }

        // Thumbnail mode
        headerViewModel.thumbnailModeEnabled.value = thumbnailModeEnabled.value
        // Observers attached here and on each item stay attached for the life of those view
        // models.
        headerViewModel.thumbnailModeEnabled.observeForever(thumbnailModeObserver)
        headerViewModel.thumbnailSwitchVisible.value = imageFiles.isNotEmpty()

        // Sorting
        currentSortingOrder?.let {
            headerViewModel.sortingOrder.value = it
        }

        headerViewModel.sortingOrder.observeForever(sortingObserver)

        // Combine all items in the list
        items.add(headerViewModel)
        items.addAll(imageFiles)
        items.addAll(nonImageFiles)

        // Item observers
        items.forEach { item ->
            item.clickObservable.observeForever(itemClickObserver)
            item.longPressObservable.observeForever(itemLongClickObserver)
        }

        // Show forward button for sent transfers, or transfers sent from the user's own email
        forwardButtonVisible.postValue(transfer?.type == Transfer.Type.Sent || (transfer?.emailFrom != null && transfer?.emailFrom == (sessionService.user.value as UserDto).email))

        // Show 'open files' button when downloaded files exists
        openFilesButtonVisible.postValue(!fileDownloadDirectoryEmpty())

        refreshFilesList(items)
    }

    /**
     * Initializing shows the progress dialog, and Downloading shows the indicator with a
     * percentage. For example, 250 of 1000 bytes gives 25. Every other status hides the indicator,
     * which re-enables selection and the download button. A length of zero makes the float
     * division infinite or NaN, which toInt turns into Int.MAX_VALUE or 0.
     */
    private fun newDownloadObserver(): Observer<ProgressDto<TransferService.DownloadDetailedStatus>> {
        return object : Observer<ProgressDto<TransferService.DownloadDetailedStatus>> {
            override fun onChanged(downloadStatus: ProgressDto<TransferService.DownloadDetailedStatus>?) {
                downloadStatus?.let {
                    _progressDialogVisible.value = (downloadStatus.status.status == TransferService.DownloadStatus.Initializing)

                    progressIndicatorVisible.value = (downloadStatus.status.status == TransferService.DownloadStatus.Downloading)

                    if (downloadStatus.status.status == TransferService.DownloadStatus.Downloading) {
                        val progress = ((downloadStatus.progress * 100.0f) / downloadStatus.length).toInt()
                        cancellableProgressViewModel.progress.value = progress
                        cancellableProgressViewModel.cancelButtonVisible.value = true
                    }
                    else if (listOf(TransferService.DownloadStatus.Completed, TransferService.DownloadStatus.Failed, TransferService.DownloadStatus.Cancelled)
                            .contains(downloadStatus.status.status)) {

                        // Completed sets the progress to 100, while Failed and Cancelled set it to
                        // 0.
                        val progress = if (downloadStatus.status.status == TransferService.DownloadStatus.Completed) 100 else 0
                        cancellableProgressViewModel.progress.value = progress

                        // Detaches from the finished download's queue entry, so later updates to
                        // it are ignored. The queue observer attaches again if the queue emits
                        // with an entry for this transfer.
                        progressObserver?.let { removableObserver ->
                            this@TransferDetailsViewModel.progress?.removeObserver(removableObserver)
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the current transfer's id in the queue map. A match is remembered as progress, gets
     * progressObserver attached, and has its current value passed on at once, so a download
     * already in progress shows immediately.
     */
    private fun newDownloadQueueObserver(): Observer<Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>> {
        return object : Observer<Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>> {
            override fun onChanged(downloadQueue: Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>?) {
                if (downloadQueue != null && transfer?.id != null) {
                    val downloadInQueue = downloadQueue[transfer!!.id!!]
                    if (downloadInQueue != null) {
                        progress = downloadInQueue
                        downloadInQueue.observeForever(progressObserver!!)
                        if (downloadInQueue.value != null) {
                            progressObserver!!.onChanged(downloadInQueue.value)
                        }
                    }
                }
            }
        }
    }

    private fun refreshFilesList(detailsListItems: List<TransferDetailsFileViewModel> = _items.value!!, sortingOrder: TransferDetailsHeaderViewModel.SortingOrder? = currentSortingOrder, thumbnailModeEnabled: Boolean? = this.thumbnailModeEnabled.value) {
        // Re-sorts when the item count changed, or when both a sorting order and a thumbnail mode
        // are known. The defaults are ascending by name and thumbnail mode on. Sorting runs on
        // Dispatchers.Default; a newer refresh cancels the one before, so an older sort that
        // finishes last can't replace the newer list.
        if (_items.value!!.size != detailsListItems.size || (sortingOrder != null && thumbnailModeEnabled != null)) {
            sortJob?.cancel()
            sortJob = viewModelScope.launch {
                val orderedList = withContext(Dispatchers.Default) { getOrderedListOfFiles(detailsListItems, sortingOrder ?: TransferDetailsHeaderViewModel.SortingOrder(TransferDetailsHeaderViewModel.OrderBy.Name, true), thumbnailModeEnabled ?: true) }
                // viewModelScope runs on the main thread, so this assignment triggers the _items
                // observer, which rebuilds the selection sets.
                _items.value = orderedList
            }
        }
    }

    /**
     * sortedWith returns a new list and leaves the input unchanged. The comparator is built from
     * the thumbnail mode and the sorting order.
     */
    private fun getOrderedListOfFiles(detailsListItems: List<TransferDetailsFileViewModel>,
                                      sortingOrder: TransferDetailsHeaderViewModel.SortingOrder,
                                      thumbnailModeEnabled: Boolean): List<TransferDetailsFileViewModel> {
        return detailsListItems.sortedWith(FileOrderComparator(thumbnailModeEnabled, sortingOrder))
    }

    /**
     * Returns false only when the transfer's download tree resolves and lists at least one entry.
     * A missing directory, an unresolvable uri or any exception while listing all leave it true.
     * The check covers the whole download directory, not the transfer's own subfolder.
     */
    private fun fileDownloadDirectoryEmpty(): Boolean {
        var downloadDirEmpty = true
        if (transfer?.filesDownloadDir != null) {
            try {
                val downloadDir = DocumentFile.fromTreeUri(appContext, transfer!!.filesDownloadDir!!)
                    ?: throw Exception("Failed to resolve dir")

                downloadDirEmpty = downloadDir.listFiles().isEmpty()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        return downloadDirEmpty
    }

    /**
     * Also used by setupForTransfer to detach from a transfer before loading the next. The
     * visibility flags are posted asynchronously, while _items is emptied at once, so the _items
     * observer clears the selection sets.
     */
    override fun onCleared() {
        downloadQueueObserver?.let { transferService.downloadQueue.removeObserver(it) }
        transfer?.observableFiles?.removeObserver(filesObserver)
        progressObserver?.let { progress?.removeObserver(it) }
        progress = null

        progressIndicatorVisible.postValue(false)
        cancellableProgressViewModel.cancelButtonVisible.postValue(false)

        _items.value = ArrayList()

        super.onCleared()
    }

    /**
     * With 4 columns, the header and file rows span 4. Images span 1 in thumbnail mode and 4 in
     * list mode. A position past the end returns 1.
     */
    fun getSpanCountForItem(position: Int): Int {
        if (position >= _items.value!!.size)
            return 1

        if (_items.value!![position].type == TransferDetailsFileViewModel.Type.Header)
            return imagesColumnsNum.value!!

        // A grid item must be stretched in list mode and in between files
        if (_items.value!![position].type == TransferDetailsFileViewModel.Type.File
            || thumbnailModeEnabled.value == false)
            return imagesColumnsNum.value!!

        // General grid position
        return 1
    }

    /**
     * Queues the given file ids under the transfer's id and owner. A failure is mapped to a dialog
     * by error code, and an unknown code posts a generic toast instead. The missing download
     * folder dialog goes to downloadDirSetupViewModel, and the other dialogs go to
     * downloadInitErrorDialog. Each dialog clears its own LiveData when closed.
     */
    internal suspend fun downloadFiles(transferFilesIds: List<Long>) {
        val result = transferService.queueTransferForDownload(transfer!!.id!!, transfer!!.userId, transferFilesIds)
        if (result is Failure) {
            result.print()

            val messageBox: DialogConfirmationViewModel? = when (result.error) {
                ErrorCode.FilesDownloadDirectoryNotSet -> DialogDownloadDirSetupViewModel(
                    appContext.getString(R.string.settings_dialog_downloadDirSetup_title),
                    appContext.getString(R.string.settings_dialog_downloadDirSetup_message)
                )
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
                else -> {
                    null
                }
            }

            if (messageBox == null) {
                _toast.postValue(appContext.getString(R.string.transferDownload_unknownError))
            }
            else if (messageBox !is DialogDownloadDirSetupViewModel) {
                messageBox.closeEvent.observeForever(object : Observer<Void?> {
                    override fun onChanged(v: Void?) {
                        downloadInitErrorDialog.postValue(null)
                    }
                })
                downloadInitErrorDialog.postValue(messageBox)
            } else {
                messageBox.closeEvent.observeForever(object : Observer<Void?> {
                    override fun onChanged(v: Void?) {
                        downloadDirSetupViewModel.postValue(null)
                    }
                })
                downloadDirSetupViewModel.postValue(messageBox)
            }
        }
    }

    /**
     * Opens the file explorer on the download tree only when it contains an entry named after the
     * transfer's relative directory. A null relative name or a missing entry posts the "directory
     * modified" toast. No download directory or any exception falls through to the generic "can't
     * open" toast.
     */
    fun openFilesClicked() {
        if (transfer?.filesDownloadDir != null) {
            try {
                val downloadDir = DocumentFile.fromTreeUri(appContext, transfer!!.filesDownloadDir!!) ?: throw Exception("Failed to resolve dir")

                val rootDir = transfer?.relativeDirName.let { foundRelativeDirName ->
                    if (foundRelativeDirName != null) {
                        downloadDir.listFiles().firstOrNull { it.name == foundRelativeDirName }
                    } else {
                        null
                    }
                }

                if (rootDir == null) {
                    _toast.postValue(appContext.getString(R.string.transferDetails_error_downloadDirModified))
                    return
                }

                navigationService.navigateTo(NavigationService.SubPage.FileExplorer, FileExplorerDirection(downloadDir.uri, transfer?.relativeDirName))
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        _toast.postValue(appContext.getString(R.string.transferDetails_error_downloadDirOpen))
    }

    /**
     * Does nothing without a transfer id; otherwise it navigates to the forward page for that id.
     */
    fun forwardClicked() {
        if (transfer?.id == null) {
            return
        }

        navigationService.navigateTo(NavigationService.SubPage.Details_Forward, TransferForwardDirection(transfer!!.id!!))
    }

    /**
     * Shares the transfer's download url parsed as a Uri, or posts a toast when there is none.
     */
    fun shareClicked() {
        if (transfer?.downloadUrl != null) {
            sharingService.share(Uri.parse(transfer!!.downloadUrl!!))
        } else {
            _toast.postValue(appContext.getString(R.string.transferDetails_share_error_noDownloadUrl))
        }
    }

    /**
     * Each observer removes itself after firing once. Delete hides the dialog and deletes the
     * transfer with the current user's id, while close only hides it. The dialog is posted, so it
     * appears asynchronously.
     */
    fun deleteClicked() {
        val messageBox: DialogDeletionConfirmationViewModel = DialogDeletionConfirmationViewModel(
                appContext.getString(R.string.transferDetails_dialog_confirmTransferDelete_title),
                appContext.getString(R.string.transferDetails_dialog_confirmTransferDelete_message),
                appContext.getString(R.string.general_delete)
        )

        val deleteObserver = object : Observer<Void?> {
            override fun onChanged(v: Void?) {
                messageBox.deleteEvent.removeObserver(this)
                deleteConfirmationDialog.postValue(null)
                deleteTransfer(sessionService.user.value!!.id)
            }
        }

        val closeObserver = object : Observer<Void?> {
            override fun onChanged(v: Void?) {
                messageBox.closeEvent.removeObserver(this)
                deleteConfirmationDialog.postValue(null)
            }
        }

        messageBox.deleteEvent.observeForever(deleteObserver)
        messageBox.closeEvent.observeForever(closeObserver)
        deleteConfirmationDialog.postValue(messageBox)
    }

    /**
     * The progress dialog is shown with setValue, so this must be called on the main thread. The
     * work runs in GlobalScope, so clearing the ViewModel does not cancel it, and results are
     * posted because the coroutine runs off the main thread. An invalid-email error is shown as
     * "not the owner".
     */
    private fun deleteTransfer(userId: Long) {
        _progressDialogVisible.value = true
        GlobalScope.launch {
            val result = transferService.deleteTransfer(transfer!!.id!!, transfer!!.type, userId)
            _progressDialogVisible.postValue(false)
            if (result is Failure) {
                _toast.postValue(
                    appContext.getString(
                        when (result.error) {
                            ErrorCode.General_InvalidEmail -> R.string.transferDetails_delete_error_notAnOwner
                            ErrorCode.NoInternetConnection -> R.string.general_error_noInternet
                            else -> R.string.transferDetails_delete_error_failure
                        }
                    )
                )
            } else {
                transferRemoved.postValue({})
            }
        }
    }

    internal suspend fun notifyTransferRemoved() {
        transferRemoved.call()
    }

    /**
     * The file list is read when the published closure runs, not at click time. It uses the
     * checked files, or when none are checked every grid item not yet downloaded. runBlocking
     * holds the thread running the closure until queueing and any error dialog setup are done.
     */
    fun downloadClicked() {
        downloadActionTriggered.value = {
            val filesToDownload = selectedForDownload.value!!.ifEmpty {
                _items.value!!.filterIsInstance(GridItemViewModel::class.java).filter { it.isDownloaded.value != true }.map { it.fileId }
            }.toList()

            runBlocking {
                downloadFiles(filesToDownload)
            }
        }
    }

    /**
     * Like downloadClicked, but the "all" case uses notDownloadedFiles instead of scanning the
     * items, and an analytics event records which case ran.
     */
    internal suspend fun downloadSelectedFiles() {
        val downloadAll = selectedForDownload.value.isNullOrEmpty()

        downloadFiles((if (downloadAll) notDownloadedFiles.value else selectedForDownload.value)?.toList() ?: listOf())

        // Analytics
        analyticsService.logEvent(
            if (downloadAll) AnalyticsService.Event.DownloadAllFiles else AnalyticsService.Event.DownloadSelectedFiles
        )
    }

    fun getTransferType(): Transfer.Type? = transfer?.type

    /**
     * Deletes the local copies of the files checked for removal, then clears the selection on the
     * main thread after the deletion returns.
     */
    fun deleteFilesClicked() {
        viewModelScope.launch {
            transferService.deleteLocalFiles(selectedForRemoval.value?.toList() ?: listOf())
            clearSelection()
        }
    }

    fun selectionModeClosed() {
        clearSelection()
    }

    /**
     * Only a failure is handled here, by showing an error dialog.
     */
    fun setFileDownloadDirectory(uri: Uri?) {
        val destinationPathResult = safService.setFileDownloadDirectory(uri)
        if (destinationPathResult is Failure) {
            displaySafErrorDialog()
        }
    }

    /**
     * Uses the base page's confirmation dialog LiveData, which is cleared when the dialog closes.
     */
    private fun displaySafErrorDialog() {
        val messageBox = DialogConfirmationViewModel (appContext.getString(R.string.general_error), appContext.getString(R.string.settings_errorMessage_invalidDownloadDir))
        val closeObserver = object: Observer<Void?> {
            override fun onChanged(v: Void?) {
                confirmationDialogVisible.postValue(null)
            }
        }
        messageBox.closeEvent.observeForever(closeObserver)
        confirmationDialogVisible.postValue(messageBox)
    }
}
