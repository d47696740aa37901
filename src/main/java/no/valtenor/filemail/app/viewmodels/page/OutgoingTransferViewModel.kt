/*
 * Drives the page for one pending outgoing transfer: a header, the attached files and live upload
 * progress with a cancel control. On construction it sets the title, sends cancel requests to the
 * transfer service and loads the transfer in a coroutine. setupForTransfer swaps which
 * upload-progress LiveData is observed, and the observer turns each upload status into visibility
 * flags and a percentage on the progress view model. The attachments list is rebuilt from
 * attachedFiles with the header first, and the two provider lambdas let a list adapter choose
 * layouts from it. The progress observer is registered with observeForever, so it is removed on a
 * terminal status, on a transfer switch and in onCleared.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.services.NotificationService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.TextFormatUtil.Companion.formatFileSize
import no.valtenor.filemail.app.utils.TextFormatUtil.FileSizeFormat
import no.valtenor.filemail.app.viewmodels.view.AttachmentViewModel
import no.valtenor.filemail.app.viewmodels.view.CancellableProgressViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel

/**
 * A null transferId loads no transfer, so the page shows no attachments and cancel does nothing.
 */
class OutgoingTransferViewModel(
        context: Context,
        transferId: Long?,
        private val transferService: TransferService,
        private val notificationService: NotificationService,
        private val settingsService: SettingsService
) : BasePageViewModel(context) {
    val pageTitle: MutableLiveData<String> = MutableLiveData()
    val progressIndicatorVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val attachedFiles: MutableLiveData<List<TransferFileDto>?> = MutableLiveData()
    /**
     * Set only by setupForTransfer; its pendingId identifies the upload for both cancellation and
     * progress.
     */
    private var transfer: TransferDto? = null
    /**
     * Kept so the observer can be detached from the same LiveData instance it was attached to.
     */
    private var progress: LiveData<ProgressDto<TransferService.UploadStatus>>? = null
    val progressObserver = newObserver()

    val attachments: LiveData<List<TransferDetailsFileViewModel>> =
            Transformations.map(attachedFiles) {
                // prepareHeader dereferences transfer with !!, which holds because attachedFiles
                // is assigned only after transfer is found non-null in setupForTransfer.
                mutableListOf<TransferDetailsFileViewModel>(prepareHeader()).apply {
                    // A null file list yields only the header; each file's localUuid and fileName
                    // are asserted non-null.
                    addAll(it?.map { file ->
                        AttachmentViewModel(
                                file.localUuid!!,
                                file.smallThumbnailUri,
                                file.fileName!!,
                                formatFileSize(file.size),
                                true
                        )
                    } ?: emptyList())
                }
            }

    /**
     * The flag is computed once at construction, and because the helper records the current time
     * whenever it returns true, creating this view model uses up the hint's display window.
     */
    val cancellableProgressViewModel =
            CancellableProgressViewModel(
                    context.getString(R.string.outgoing_button_label_cancel),
                    showKeepInForegroundNotificationIfApplicable()
            )

    /**
     * Position 0 always yields the header type; this expects attachments to already hold a value.
     */
    val itemViewTypeProvider: (Int) -> Int = { position ->
        attachments.value!![position].type.ordinal
    }

    /**
     * Converts the ordinal back through Type.values(), so both lambdas rely on the same enum
     * order; every non-header type gets the attachment layout.
     */
    val itemLayoutProvider: (Int) -> Int = { viewType ->
        when (TransferDetailsFileViewModel.Type.values()[viewType]) {
            TransferDetailsFileViewModel.Type.Header -> R.layout.item_transfer_details_header
            else -> R.layout.item_attachment_compose
        }
    }

    init {
        pageTitle.value = appContext.getString(R.string.outgoing_toolbar_title)

        // Until a transfer with a pendingId is loaded, a cancel request has no effect.
        cancellableProgressViewModel.cancelRequested.observeForever {
            viewModelScope.launch {
                transfer?.pendingId?.let {
                    transferService.cancelUpload(it)
                }
            }

        }

        viewModelScope.launch {
            setupForTransfer(transferId)
        }
    }

    suspend fun setupForTransfer(transferId: Long?) {
        // The same id returns early and keeps the existing observer; a null id with nothing loaded
        // also matches, since both sides are null.
        if (transferId == transfer?.pendingId) {
            return
        }

        // Detach from the previous transfer's progress first, otherwise the old source would keep
        // updating this page.
        progress?.removeObserver(progressObserver)

        transfer = transferId?.let { transferService.getPendingTransfer(it) }

        // When the id is null or not found, transfer becomes null while attachedFiles and progress
        // keep their earlier values.
        if (transfer != null) {
            attachedFiles.value = transfer!!.files

            progress = transferService.getTransferUploadProgress(transfer!!.pendingId!!)

            progress?.observeForever(progressObserver)
        }
    }

    private fun prepareHeader(): TransferDetailsHeaderViewModel {
        // With no recipients the text stays empty, which later selects the sending-as-link label;
        // Sent joins recipients, e.g. [a, b] gives "a, b", and Received shows the sender.
        val emails = if (transfer!!.emailsTo == null ||
                transfer!!.emailsTo!!.isEmpty()
        ) {
            ""
        } else when (transfer!!.type) {
                    Transfer.Type.Sent -> transfer?.emailsTo?.joinToString(separator = ", ")
                            ?: ""
                    Transfer.Type.Received -> transfer?.emailFrom ?: ""
                }

        // Sums the file sizes, e.g. 1500 and 500 give 2000, then formats them in decimal units; no
        // files gives 0.
        val totalSize = transfer?.files?.map { it.size }
                ?.sum() ?: 0

        // The header type is always Sent, even though the email text above depends on the
        // transfer's own type.
        val header = TransferDetailsHeaderViewModel(
                appContext.resources,
                Transfer.Type.Sent,
                emails,
                transfer?.subject ?: "",
                transfer?.message ?: "",
                if (emails.isBlank()) appContext.getString(R.string.transferDetails_label_sendingAsLink) else "",
                transfer?.files?.size ?: 0,
                null, null, null, transferSize = formatFileSize(
                        totalSize,
                        FileSizeFormat.Decimal
                )
        )

        // the settings are hidden on outgoing transfer
        header.filterControlsVisible.postValue(false)
        header.thumbnailSwitchVisible.postValue(false)

        return header
    }

    private fun showKeepInForegroundNotificationIfApplicable(): Boolean {
        // When the Tips channel is enabled, no hint is shown and no time is recorded.
        if (notificationService.areNotificationsEnabled(NotificationService.Channel.Tips)) {
            return false
        }

        // Null means the hint was never shown; otherwise it is shown again once the default
        // interval has passed, e.g. last shown at T gives true from T plus the interval onward.
        val lastKeepInForegroundNotification = settingsService.getLastKeepInForegroundNotification()
        // show the hint at most once every 30 days
        return if (lastKeepInForegroundNotification == null ||
            lastKeepInForegroundNotification + SettingsService.DefaultKeepForegroundNotificationIntervalMillis <= System.currentTimeMillis()) {
            // The time is stored whenever true is returned, so returning true counts as showing
            // the hint.
            settingsService.setLastKeepInForegroundNotification(System.currentTimeMillis())
            true
        } else {
            false
        }
    }

    private fun newObserver(): Observer<ProgressDto<TransferService.UploadStatus>> =
            object : Observer<ProgressDto<TransferService.UploadStatus>> {
                override fun onChanged(it: ProgressDto<TransferService.UploadStatus>?) {
                    it?.apply {
                        // The indicator stays visible for every status except Cancelled, Failed
                        // and Completed.
                        progressIndicatorVisible.value =
                                status !in arrayOf(
                                        TransferService.UploadStatus.Cancelled,
                                        TransferService.UploadStatus.Failed,
                                        TransferService.UploadStatus.Completed
                                )

                        // Initializing and Completing report no measurable progress, so an
                        // indefinite bar is shown instead.
                        cancellableProgressViewModel.indefiniteProgressVisible.value =
                                status in arrayOf(
                                        TransferService.UploadStatus.Initializing,
                                        TransferService.UploadStatus.Completing
                                )

                        // Cancelling is offered only while bytes are actually uploading.
                        cancellableProgressViewModel.cancelButtonVisible.value =
                                status == TransferService.UploadStatus.Uploading

                        if (status == TransferService.UploadStatus.Uploading) {
                            // Multiplying by 100f first keeps the division in floating point, e.g.
                            // 250 of 1000 gives 25.
                            cancellableProgressViewModel.progress.value =
                                    ((progress * 100f) / length).toInt()
                        } else if (status in arrayOf(
                                        TransferService.UploadStatus.Cancelled,
                                        TransferService.UploadStatus.Failed,
                                        TransferService.UploadStatus.Completed
                                )
                        ) {
                            // A terminal status detaches the observer, so later emissions are
                            // ignored; the outer progress field is named explicitly because
                            // ProgressDto has its own progress.
                            this@OutgoingTransferViewModel.progress?.removeObserver(progressObserver)
                        }
                    }
                }
            }

    override fun onCleared() {
        // Removes the forever observer so that the progress source stops calling into this view
        // model after it is cleared.
        progress?.removeObserver(progressObserver)
        super.onCleared()
    }
}
