/*
 * Turns one TransferDto into the LiveData that a single transfer row binds to: title, subtitle,
 * contact badge, size, date, thumbnails, badges and progress. update fills these fields and
 * subscribes to the transfer's file list. init calls update, then subscribes for good to the
 * service's upload and download queues and to the grid-size and file-preview settings. onCleared
 * undoes those subscriptions. The queue observers find this transfer's progress LiveData by
 * pendingId or id and attach per-transfer observers that drive showProgress and clear. Clicks
 * leave through SingleLiveEvents, and list diffing and sorting go through isTheSameAs,
 * isContentTheSameAs and compareTo.
 */
package no.valtenor.filemail.app.viewmodels.view

import android.content.Context
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.TextFormatUtil
import org.joda.time.format.DateTimeFormat

/**
 * transfer is a var because update swaps in newer data for the same row without building a new
 * view model.
 */
class TransferListItemViewModel(
    private val appContext: Context,
    var transfer: TransferDto,
    private val transferService: TransferService,
    private val settingsService: SettingsService,
    private val attachmentService: AttachmentService
) : ViewModel(), BaseListItemViewModel, SwipeToDeleteCapable, Comparable<TransferListItemViewModel> {
    /**
     * Holds a whole percentage; showProgress fills it and update fixes maxProgress at 100 to
     * match.
     */
    val progress = MutableLiveData<Int>()
    val maxProgress = MutableLiveData<Int>()
    /**
     * Appends a percent sign to each progress value, so 42 becomes "42%".
     */
    val progressText = Transformations.map(progress) { "$it%" }
    val contactIconColor = MutableLiveData<Int>()
    val titleTextColor = MutableLiveData<Int>()
    val contactIconLetter = MutableLiveData<String>()
    val isSelected = MutableLiveData<Boolean>()
    val downloadedBadgeVisible = MutableLiveData<Boolean>()
    val progressIndicatorVisible = MutableLiveData<Boolean>()
    val linkIconVisible = MutableLiveData<Boolean>()
    val cancelButtonVisible = MutableLiveData<Boolean>()
    val progressVisible = MutableLiveData<Boolean>()
    val indefiniteProgressVisible = MutableLiveData<Boolean>()
    val moreFilesBadgeVisible = MutableLiveData<Boolean>()
    val downloadButtonVisible = MutableLiveData<Boolean>()
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val sentTime = MutableLiveData<String>()
    val moreFilesText = MutableLiveData<String>()
    val transferSizeText = MutableLiveData<String>()
    val thumbnails = MutableLiveData<List<GridItemViewModel>>()
    /**
     * These two are the settings' own LiveData objects, not copies, so setting changes reach this
     * row through the observers registered in init.
     */
    val numberOfCols = settingsService.gridSize
    val filePreviewEnabled = settingsService.filePreviewEnabled
    /**
     * Two thumbnail rows for every grid size except 1, including while the grid size is still
     * null.
     */
    val maxRows = Transformations.map(numberOfCols) { if (numberOfCols.value != 1) 2 else 1 }

    /**
     * Rows that are still pending uploads, with a pendingId, cannot be swiped away.
     */
    override val allowSwipeToDelete: Boolean
        get() = transfer.pendingId == null

    /**
     * Carries the transfer id plus the ids of files that have no local uri yet.
     */
    val downloadActionTriggered = SingleLiveEvent<Pair<String, List<Long>>>()
    val itemClickEvent = SingleLiveEvent<TransferDto>()

    /**
     * Uploading shows a determinate bar, the setup and finishing phases show a spinner, and any
     * final state calls clear, which also detaches this observer.
     */
    val pendingTransferObserver = object : Observer<ProgressDto<TransferService.UploadStatus>> {
        override fun onChanged(progressDto: ProgressDto<TransferService.UploadStatus>) {
            when (progressDto.status) {
                TransferService.UploadStatus.Uploading -> showProgress(progressDto.progress, progressDto.length)
                TransferService.UploadStatus.Initializing,
                TransferService.UploadStatus.Completing -> showIndefiniteProgress()
                TransferService.UploadStatus.Completed,
                TransferService.UploadStatus.Cancelled,
                TransferService.UploadStatus.Failed -> clear()
            }
        }
    }

    /**
     * Upload progress is keyed by pendingId, so transfers without one ignore the queue. Matching
     * compares pendingId rather than using the map key, because the queued TransferDto may not
     * equal this row's instance. A second observeForever with the same observer leaves a single
     * registration, so repeated queue updates don't stack observers.
     */
    val uploadQueueObserver = object : Observer<Map<TransferDto, MutableLiveData<ProgressDto<TransferService.UploadStatus>>>> {
        override fun onChanged(list: Map<TransferDto, MutableLiveData<ProgressDto<TransferService.UploadStatus>>>) {
            val pendingItemId = transfer.pendingId ?: return

            // Observe upload progress if this transfer is in the upload queue
            val queuedTransfer = list.keys.firstOrNull { it.pendingId == pendingItemId } ?: return
            val progressLiveData = list[queuedTransfer] ?: return
            progressLiveData.observeForever(pendingTransferObserver)
            if (progressLiveData.value != null)
                pendingTransferObserver.onChanged(progressLiveData.value!!)

        }
    }

    /**
     * Download progress is handled like upload progress, except that downloads have no separate
     * completing phase.
     */
    val downloadObserver = object : Observer<ProgressDto<TransferService.DownloadDetailedStatus>> {
        override fun onChanged(progressDto: ProgressDto<TransferService.DownloadDetailedStatus>) {
            when (progressDto.status.status) {
                TransferService.DownloadStatus.Downloading -> showProgress(progressDto.progress, progressDto.length)
                TransferService.DownloadStatus.Initializing -> showIndefiniteProgress()
                TransferService.DownloadStatus.Completed,
                TransferService.DownloadStatus.Cancelled,
                TransferService.DownloadStatus.Failed -> clear()
            }
        }
    }

    /**
     * The download queue is keyed by the server id, so transfers that are not yet uploaded, with a
     * null id, never match.
     */
    val downloadQueueObserver = object : Observer<Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>> {
        override fun onChanged(list: Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>) {
            val transferId = transfer.id ?: return

            // Observe download progress if this transfer is in the download queue
            val progressLiveData = list[transferId] ?: return
            progressLiveData.observeForever(downloadObserver)
            if (progressLiveData.value != null)
                downloadObserver.onChanged(progressLiveData.value!!)
        }
    }

    override fun isTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        // Throws ClassCastException if the list mixes in another item type.
        otherItem as TransferListItemViewModel
        // Two rows are the same item when their server ids or their pending upload ids are set and equal.
        return (transfer.id != null && transfer.id == otherItem.transfer.id) ||
                (transfer.pendingId != null && transfer.pendingId == otherItem.transfer.pendingId)
    }

    /**
     * Only the text and badge fields are compared; progress, thumbnails and button visibility
     * changes do not make the row count as changed.
     */
    override fun isContentTheSameAs(otherItem: BaseListItemViewModel): Boolean {
        otherItem as TransferListItemViewModel
        return this.downloadedBadgeVisible.value == otherItem.downloadedBadgeVisible.value &&
                this.contactIconColor.value == otherItem.contactIconColor.value &&
                this.contactIconLetter.value == otherItem.contactIconLetter.value &&
                this.title.value == otherItem.title.value &&
                this.subtitle.value == otherItem.subtitle.value &&
                this.transferSizeText.value == otherItem.transferSizeText.value &&
                this.sentTime.value == otherItem.sentTime.value
    }

    /**
     * When exactly one side has a null status, the codes are subtracted with null counted as 0.
     * For example, this status null and the other's code 3 gives 3 - 0 = 3, so this row sorts
     * after it. Otherwise rows sort by sentTime, newest first: this 200 against other 100 returns
     * -1.
     */
    override fun compareTo(other: TransferListItemViewModel): Int {
        if ((transfer.status == null) != ((other.transfer.status == null))) {
            return (other.transfer.status?.code ?: 0) - (transfer.status?.code ?: 0)
        }

        return when {
            other.transfer.sentTime < transfer.sentTime -> -1
            other.transfer.sentTime > transfer.sentTime -> 1
            else -> 0
        }
    }

    /**
     * While a file download for this transfer is running, the download button is left as
     * showProgress set it. Otherwise it shows only if some file has no local uri but does have a
     * non-blank download URL.
     */
    private val filesObserver = object : Observer<List<TransferFileDto>> {
        override fun onChanged(t: List<TransferFileDto>?) {
            if (t == null) return

            if (transfer.id != null && !transferService.isFileDownloadInProgress(transfer.id!!))
                downloadButtonVisible.postValue(t.any { it.uri == null && !it.downloadUrl.isNullOrBlank() })

            thumbnails.postValue(prepareThumbnails(t))
            updateMoreFilesBadge()
        }
    }

    /**
     * The old file list is unsubscribed only when the new DTO differs by equals. The new one is
     * then always subscribed, and re-adding the same observer keeps one registration.
     */
    fun update(transfer: TransferDto) {
        if (this.transfer != transfer) {
            this.transfer.observableFiles.removeObserver(filesObserver)
        }

        this.transfer = transfer
        transfer.observableFiles.observeForever(filesObserver)

        // Label only if we have a contact list, otherwise download url
        val label = if (transfer.type == Transfer.Type.Received)
            transfer.emailFrom else transfer.emailsTo?.joinToString(", ")

        // With no usable label the row shows the download link, a link icon and no letter.
        if (label.isNullOrBlank()) {
            linkIconVisible.value = true
            title.value = transfer.downloadUrl ?: ""

            contactIconColor.value = if (!transfer.contactColorHex.isNullOrEmpty()) {
                Color.parseColor(transfer.contactColorHex)
            } else {
                 ResourcesCompat.getColor(appContext.resources, R.color.anonymous_transfer_badge_default, null)
             }

            contactIconLetter.value = ""
        } else {
            linkIconVisible.value = false
            title.value = label

            contactIconColor.value = if (!transfer.contactColorHex.isNullOrEmpty()) {
                Color.parseColor(transfer.contactColorHex)
            } else {
                ResourcesCompat.getColor(appContext.resources, R.color.accent, null)
            }

            // The label is non-blank here, so it has a first character to take and uppercase, for
            // example "anna@…" gives "A".
            contactIconLetter.value = label.substring(0..0).toUpperCase(Locale.getDefault())
        }

        val currentTime = System.currentTimeMillis()
        // Stays null when there is no expiry time or it has already passed, which keeps the normal
        // subtitle.
        val timeToExpiry = transfer.expiryTime?.let {
            if (it > currentTime) it - currentTime else null
        }

        var hoursRemaining = 0
        // Expiry is shown when less than one day remains
        subtitle.value = if (timeToExpiry != null && timeToExpiry < 86_400_000) {
            // Hours are rounded up and capped at 24. For example, 90 minutes left is 5,400,000 ms,
            // which gives 1 + 1 = 2 hours.
            hoursRemaining = minOf((timeToExpiry / 1000 / 60 / 60).toInt() + 1, 24)
            titleTextColor.value = ResourcesCompat.getColor(appContext.resources, R.color.error, null)
            appContext.resources.getQuantityString(R.plurals.transferItem_label_expiry, hoursRemaining, hoursRemaining)
        } else {
            titleTextColor.value = ResourcesCompat.getColor(appContext.resources, R.color.subtitle, null)
            // Falls back to the message when the subject is null or blank.
            if (transfer.subject.isNullOrBlank()) transfer.message else transfer.subject
        }

        maxProgress.value = 100
        transferSizeText.value = TextFormatUtil.formatFileSize(transfer.size, TextFormatUtil.FileSizeFormat.Decimal)
        // Prints the sent time as a short month name and day of month.
        sentTime.value = DateTimeFormat.forPattern("MMM d").print(transfer.sentTime)
        downloadedBadgeVisible.value = transfer.numberOfDownloads > 0
    }

    /**
     * Both cancellations are tried, each only if its id is set. The upload cancel runs in a
     * GlobalScope coroutine, so it is not tied to this view model's lifetime.
     */
    fun cancelButtonClicked() {
        transfer.id?.let { transferService.cancelDownload(it) }
        GlobalScope.launch { transfer.pendingId?.let { transferService.cancelUpload(it) } }
    }

    fun downloadButtonClicked() {
        val transferId = transfer.id!! // downloadButton is visible ONLY if the transfer is completed, i.e., id is not null
        // File ids are forced non-null here; a null id throws.
        downloadActionTriggered.postValue(Pair(transferId, transfer.files.filter { it.uri == null }.map { it.id!! }))
    }

    fun itemClicked() {
        itemClickEvent.postValue(transfer)
    }

    /**
     * A password-protected transfer gets one lock placeholder with id -1. Otherwise the first few
     * files are taken, and a stable sort moves files with custom thumbnails to the front without
     * reordering the rest.
     */
    private fun prepareThumbnails(files: List<TransferFileDto>): List<GridItemViewModel> {
        // sorted() does NOT modify the parent list
        return if (!transfer.requiresPassword) {
            // Shows one file for a grid size of 1, otherwise twice the grid size, so grid 3 shows
            // 6 files. A null grid size shows none.
            val maxFiles = if (settingsService.gridSize.value == 1) 1 else (settingsService.gridSize.value ?: 0) * 2
            files.subList(0, minOf(files.size, maxFiles))
                .map {
                    GridItemViewModel(
                        it.id!!,
                        TransferDetailsFileViewModel.Type.Image,
                        it.smallThumbnailUri,
                        it.largeThumbnailUri,
                        it.hasCustomThumbnail,
                        numberOfCols.value!!,
                        false,
                        false,
                        it.uri != null,
                        it.downloadUrl,
                        "",
                        "",
                        it.size,
                        ""
                    )
                }
        } else {
            // The same lock drawable serves as both the small and the large thumbnail.
            listOf(
                GridItemViewModel(
                        -1L,
                        TransferDetailsFileViewModel.Type.Image,
                        attachmentService.getThumbnailUriForResource(R.drawable.ic_lock_thumbnail).toString(),
                        attachmentService.getThumbnailUriForResource(R.drawable.ic_lock_thumbnail).toString(),
                        false, numberOfCols.value!!,
                        false,
                        false,
                        false,
                        null, "", "", 0L, ""
                )
            )
        }.sortedWith(Comparator { left, right ->
            return@Comparator if (left.hasCustomThumbnail && !right.hasCustomThumbnail) {
                -1
            } else if (!left.hasCustomThumbnail && right.hasCustomThumbnail) {
                1
            } else {
                0
            }
        })
    }

    /**
     * Counts the files that don't fit in the thumbnail grid. If the grid size is unknown, the
     * badge keeps its last state.
     */
    private fun updateMoreFilesBadge() {
        // If file preview is disabled, then showing only the icon is enough
        if (filePreviewEnabled.value == false) {
            moreFilesBadgeVisible.postValue(false)
            return
        }

        val gridSize = settingsService.gridSize.value ?: return
        val remaining = transfer.files.size - (if (gridSize == 1)
            1
        else
            gridSize * 2 )
        // For example, 10 files with grid size 3 leaves 10 - 6 = 4, so the badge shows 4 more
        // files. A result of zero or less hides the badge and empties the text.
        moreFilesBadgeVisible.postValue(remaining > 0)
        moreFilesText.postValue(if (remaining > 0) appContext.resources.getQuantityString(R.plurals.transferItem_badge_moreFiles, remaining, remaining) else "")
    }

    /**
     * Rebuilds the thumbnails from transfer.files when the column count changes, since the visible
     * file count depends on it.
     */
    private val numOfColsObserver = object : Observer<Int> {
        override fun onChanged(t: Int?) {
            if (t != null){
                thumbnails.postValue(prepareThumbnails(transfer.files))
                updateMoreFilesBadge()
            }
        }
    }

    private val filePreviewSettingObserver = object : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            updateMoreFilesBadge()
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the observer
     * properties it registers or they would still be null. Registering also delivers any current
     * queue and setting values straight away.
     */
    init {
        update(transfer)

        transferService.downloadQueue.observeForever(downloadQueueObserver)
        transferService.uploadQueue.observeForever(uploadQueueObserver)
        numberOfCols.observeForever(numOfColsObserver)
        filePreviewEnabled.observeForever(filePreviewSettingObserver)
    }

    /**
     * Removes the five subscriptions made by init and update. The per-transfer progress observers
     * are detached only by clear.
     */
    override fun onCleared() {
        transfer.observableFiles.removeObserver(filesObserver)
        transferService.downloadQueue.removeObserver(downloadQueueObserver)
        transferService.uploadQueue.removeObserver(uploadQueueObserver)
        numberOfCols.removeObserver(numOfColsObserver)
        filePreviewEnabled.removeObserver(filePreviewSettingObserver)
        super.onCleared()
    }

    /**
     * Null progress hides the determinate bar and the cancel button and shows the spinner.
     */
    private fun showIndefiniteProgress() = showProgress(null, null)

    private fun showProgress(progress: Long?, max: Long?) {
        progressIndicatorVisible.value = true
        progressVisible.value = progress != null
        indefiniteProgressVisible.value = progress == null
        cancelButtonVisible.value = progress != null
        downloadButtonVisible.value = false
        // Multiplying before dividing keeps the whole percentage, so 250 of 1000 bytes gives 25.
        if (max != null && progress != null) this.progress.value = (progress * 100 / max).toInt()
    }

    /**
     * Looks up the current progress LiveData from the service to detach the per-transfer
     * observers. The download button is not reset here; filesObserver decides it on the next file
     * list change.
     */
    private fun clear() {
        progressIndicatorVisible.value = false
        progressVisible.value = false
        indefiniteProgressVisible.value = false
        cancelButtonVisible.value = false
        transfer.pendingId?.let { transferService.getTransferUploadProgress(it)?.removeObserver(pendingTransferObserver)}
        transfer.id?.let { transferService.getTransferDownloadProgress(it)?.removeObserver(downloadObserver) }
    }
}
