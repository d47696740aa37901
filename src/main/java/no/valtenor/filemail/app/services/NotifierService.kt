/*
 * Turns transfer and rating events into user feedback: a dialog when a live activity is
 * registered, a system notification otherwise, plus toasts on cancellation. The constructor
 * observes the upload and download queues of TransferService forever. Each newly seen queue entry
 * gets its own progress observer, stored per transfer so it can be detached when the transfer ends
 * or leaves the queue. Completion work runs in a GlobalScope coroutine and switches back to the
 * main thread before choosing between dialog and notification. Activities must call
 * registerActivity and unregisterActivity as they come and go, because every dialog path needs
 * hostActivity set and not finishing.
 */
package no.valtenor.filemail.app.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.LongSparseArray
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.model.dto.ProgressDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.receivers.NotificationBroadcastReceiver
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.directions.FileExplorerDirection
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.ui.activities.base.BaseActivity
import no.valtenor.filemail.app.ui.dialogs.getRatingDialog
import no.valtenor.filemail.app.ui.dialogs.getTransferConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getTransferDownloadCompleteDialog
import no.valtenor.filemail.app.ui.view.showToast
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogRatingViewModel
import no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel

/**
 * Created with all its collaborators; the init block subscribes with observeForever to the queue
 * and rating LiveData and has no matching removeObserver for them, so those subscriptions last as
 * long as the LiveData do.
 */
class NotifierService constructor(
    private val appContext: Context,
    private val transferService: TransferService,
    private val sharingService: SharingService,
    private val settingsService: SettingsService,
    private val sessionService: SessionService,
    private val repository: Repository,
    private val fileUtil: FileUtil,
    private val modelConverter: ModelConverter,
    private val notificationService: NotificationService,
    private val navigationService: NavigationService,
    private val ratingService: RatingService
) {

    /**
     * Activity used for dialogs and for starting the rating screen; null while none is registered,
     * which makes isActivityAlive false and routes completions to notifications.
     */
    private var hostActivity: BaseActivity? = null
    /**
     * Progress LiveData last seen per upload pendingId, compared by reference to spot new or
     * re-queued uploads, and used to find the LiveData to detach when an upload leaves the queue.
     */
    private val transferUploadQueueCache: LongSparseArray<MutableLiveData<ProgressDto<TransferService.UploadStatus>>> =
        LongSparseArray()
    /**
     * Same role as the upload cache for downloads, keyed by the download queue's string id.
     */
    private val transferDownloadQueueCache: HashMap<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>> =
        HashMap()

    /**
     * Observer attached to each upload's progress LiveData, kept so removeUploadObserver can
     * detach exactly that instance; an entry exists only while its observer is attached.
     */
    private val transferUploadQueueObservers: LongSparseArray<Observer<ProgressDto<TransferService.UploadStatus>>> =
        LongSparseArray()

    /**
     * Download counterpart of the upload observer map, keyed like the download cache.
     */
    private val transferDownloadQueueObservers: HashMap<String, Observer<ProgressDto<TransferService.DownloadDetailedStatus>>> =
        hashMapOf()

    /**
     * observeForever delivers the current value at once if one is set, so queue entries present
     * before construction are registered immediately.
     */
    init {
        // Register for transfer upload changes (add & remove event).
        transferService.uploadQueue.observeForever(object :
            Observer<Map<TransferDto, MutableLiveData<ProgressDto<TransferService.UploadStatus>>>> {

            override fun onChanged(obj: Map<TransferDto, MutableLiveData<ProgressDto<TransferService.UploadStatus>>>) {
                // Show keep in foreground tip.
                if (obj.isNotEmpty()) {
                    // Runs on every queue change that has entries, not just when the queue fills;
                    // the timestamp check inside keeps the tip from repeating within the interval.
                    showKeepInForegroundNotificationIfApplicable()
                }

                // Register all the new transfers.
                for (upload in obj) {
                    // Every queued upload must carry a pendingId; a null one throws here.
                    val pendingId: Long = upload.key.pendingId!!

                    // A transfer queued again gets a new progress LiveData, which is observed anew.
                    if (transferUploadQueueCache.get(pendingId) !== upload.value) {
                        transferUploadQueueCache.put(pendingId, upload.value)
                        // Needs a signed-in user: user.value!! throws if the session has none when
                        // a new upload appears.
                        registerNewTransferUploadObserver(
                            transferId = pendingId,
                            userId = sessionService.user.value!!.id,
                            observable = upload.value
                        )
                    }
                }

                // Remove all the old transfers.
                for (i in 0 until transferUploadQueueCache.size()) {
                    // Cache entries are not removed here, only their observers; for an upload
                    // whose observer was already detached on a terminal status,
                    // removeUploadObserver finds nothing and does nothing.
                    val pendingId = transferUploadQueueCache.keyAt(i)
                    val transferProgressObservable = transferUploadQueueCache.valueAt(i)

                    // Remove if the transfer is no longer queued.
                    if (!obj.keys.any { t -> t.pendingId == pendingId }) {
                        removeUploadObserver(
                            transferId = pendingId,
                            observable = transferProgressObservable
                        )
                    }
                }
            }
        })

        // Register for transfer download changes (add & remove event).
        transferService.downloadQueue.observeForever(object :
            Observer<Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>> {
            override fun onChanged(obj: Map<String, MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>>) {
                // Show keep in foreground tip.
                if (obj.isNotEmpty()) {
                    showKeepInForegroundNotificationIfApplicable()
                }

                // Register all the new transfers.
                for (download in obj) {
                    // Reference check as for uploads: a repeated emission carrying the same
                    // LiveData for a key does not attach a second observer.
                    if (transferDownloadQueueCache[download.key] !== download.value) {
                        transferDownloadQueueCache[download.key] = download.value
                        registerNewTransferDownloadObserver(
                            transferId = download.key,
                            userId = sessionService.user.value!!.id,
                            observable = download.value
                        )
                    }
                }

                // TODO: implement removal of the observer.
            }
        })

        // Show rating dialog if required.
        ratingService.displayRatingPopup.observeForever(object : Observer<Void?> {
            override fun onChanged(v: Void?) {
                // With no live activity the request is dropped, not queued for later.
                if (isActivityAlive()) {
                    // A fresh view model and dialog per request; the closeEvent observer holds
                    // that dialog and dismisses it.
                    val viewModel = DialogRatingViewModel(ratingService = ratingService)

                    val dialog = getRatingDialog(
                        activity = hostActivity!!,
                        viewModel = viewModel
                    )
                    viewModel.closeEvent.observeForever(object : Observer<Void?> {
                        override fun onChanged(v: Void?) {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                }
            }
        })

        // Open the rating screen.
        ratingService.openRatingScreen.observeForever(object : Observer<Intent?> {
            override fun onChanged(intent: Intent?) {
                if (isActivityAlive()) {
                    try {
                        // startActivity can throw, for example ActivityNotFoundException when
                        // nothing handles the intent; the catch prints the trace so the observer
                        // keeps receiving later requests.
                        hostActivity?.startActivity(intent)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Posts the tip at most once per DefaultKeepForegroundNotificationIntervalMillis, and never
     * while the Tips channel is disabled.
     */
    private fun showKeepInForegroundNotificationIfApplicable() {
        // Continue only if the notifications are enabled.
        if (!notificationService.areNotificationsEnabled(NotificationService.Channel.Tips)) {
            return
        }

        val lastShownMillis = settingsService.getLastKeepInForegroundNotification()
        if (lastShownMillis != null) {
            // Suppressed while last-shown plus the interval is still in the future: last shown at
            // time T means any call before T plus the interval returns. A null timestamp means
            // never shown, so it proceeds.
            if (lastShownMillis + SettingsService.DefaultKeepForegroundNotificationIntervalMillis > System.currentTimeMillis()) {
                return
            }
        }

        // Stored before posting, so the interval counts from this attempt.
        settingsService.setLastKeepInForegroundNotification(System.currentTimeMillis())

        val title = appContext.getString(R.string.notification_keepInForeground_title)
        val message = appContext.getString(R.string.notification_keepInForeground_message)

        notificationService.showTipNotification(
            title = title,
            message = message
        )
    }

    /**
     * Attaches one observer to an upload's progress and records it under transferId; userId is
     * read at registration, so later notifications use that value even if the session changes.
     */
    private fun registerNewTransferUploadObserver(
        transferId: Long,
        userId: Long,
        observable: MutableLiveData<ProgressDto<TransferService.UploadStatus>>
    ) {
        val o = object : Observer<ProgressDto<TransferService.UploadStatus>> {
            override fun onChanged(obj: ProgressDto<TransferService.UploadStatus>?) {
                // Transfer successful.
                if (obj?.status == TransferService.UploadStatus.Completed) {
                    // Completion work leaves the main thread here; notifyUploadComplete switches
                    // back to Main before touching the activity or notifications.
                    GlobalScope.launch {
                        notifyUploadComplete(
                            pendingTransferId = transferId,
                            userId = userId
                        )
                    }
                }

                // Transfer cancelled.
                if (obj?.status == TransferService.UploadStatus.Cancelled) {
                    showToast(
                        context = appContext,
                        message = appContext.getString(R.string.transferCancellation_uploadCancelled),
                        duration = Toast.LENGTH_SHORT
                    )
                }

                // Any terminal status detaches this observer from inside its own callback, so no
                // further progress arrives; the coroutine launched for Completed above runs on
                // regardless of the removal.
                when (obj?.status) {
                    TransferService.UploadStatus.Cancelled,
                    TransferService.UploadStatus.Failed,
                    TransferService.UploadStatus.Completed -> {
                        removeUploadObserver(
                            transferId = transferId,
                            observable = observable
                        )
                    }
                    else -> {
                        // Ignored.
                    }
                }
            }
        }

        // Recorded before observeForever because observeForever may call onChanged at once with a
        // terminal value, and removeUploadObserver needs this entry to detach it.
        transferUploadQueueObservers.put(transferId, o)
        observable.observeForever(o)
    }

    private fun registerNewTransferDownloadObserver(
        transferId: String,
        userId: Long,
        observable: MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>
    ) {
        val o = object : Observer<ProgressDto<TransferService.DownloadDetailedStatus>> {
            override fun onChanged(obj: ProgressDto<TransferService.DownloadDetailedStatus>?) {
                // Download status is nested: ProgressDto.status is a detailed status whose own
                // status is the DownloadStatus. Unlike uploads, the observer is detached before
                // the toast and completion steps; obj is still used after that.
                when (obj?.status?.status) {
                    TransferService.DownloadStatus.Cancelled,
                    TransferService.DownloadStatus.Failed,
                    TransferService.DownloadStatus.Completed -> {
                        removeDownloadObserver(
                            transferId = transferId,
                            observable = observable
                        )
                    }
                    else -> {
                        // Ignored.
                    }
                }

                // Transfer cancelled.
                if (obj?.status?.status == TransferService.DownloadStatus.Cancelled) {
                    showToast(
                        context = appContext,
                        message = appContext.getString(R.string.transferCancellation_downloadCancelled),
                        duration = Toast.LENGTH_SHORT
                    )
                }

                // Transfer successful.
                if (obj?.status?.status == TransferService.DownloadStatus.Completed) {
                    GlobalScope.launch {
                        // A Completed status must carry downloadedFilesIds, or the !! throws. The
                        // lookup runs on GlobalScope's default dispatcher, off the main thread.
                        val downloadedFiles = repository.getTransferFiles(obj.status.downloadedFilesIds!!)
                        var numOfFiles = 0
                        var numOfImages = 0

                        for (file in downloadedFiles) {
                            // Images and videos both count as pictures: two JPEGs, one MP4 and one
                            // PDF give numOfImages 3 and numOfFiles 1.
                            if (file.mimeType.startsWith("image/") || file.mimeType.startsWith("video/")) {
                                numOfImages++
                            } else {
                                numOfFiles++
                            }
                        }

                        // No notice when no files are found for the ids; this also means
                        // notifyDownloadComplete always gets at least one non-zero count.
                        if (downloadedFiles.isNotEmpty()) {
                            notifyDownloadComplete(
                                numOfFiles = numOfFiles,
                                numOfPictures = numOfImages,
                                transferId = transferId,
                                userId = userId
                            )
                        }
                    }
                }
            }
        }

        transferDownloadQueueObservers.put(transferId, o)
        observable.observeForever(o)
    }

    /**
     * Detaches only the observer stored for transferId; with no entry, as after an earlier
     * terminal status, the call does nothing. The cache entry stays in place.
     */
    private fun removeUploadObserver(
        transferId: Long,
        observable: MutableLiveData<ProgressDto<TransferService.UploadStatus>>
    ) {
        val existingObserver = transferUploadQueueObservers.get(transferId)

        if (existingObserver != null) {
            observable.removeObserver(existingObserver)
            transferUploadQueueObservers.remove(transferId)
        }
    }

    /**
     * Same as removeUploadObserver, keyed by the download's string id.
     */
    private fun removeDownloadObserver(
        transferId: String,
        observable: MutableLiveData<ProgressDto<TransferService.DownloadDetailedStatus>>
    ) {
        val existingObserver = transferDownloadQueueObservers.get(transferId)

        if (existingObserver != null) {
            observable.removeObserver(existingObserver)
            transferDownloadQueueObservers.remove(transferId)
        }
    }

    /**
     * Runs its body on Main because it reads hostActivity, builds a dialog or posts a
     * notification; with no live activity it posts a notification with share and copy-link
     * actions.
     */
    private suspend fun notifyUploadComplete(
        pendingTransferId: Long,
        userId: Long
    ) {
        withContext(Dispatchers.Main) {
            if (isActivityAlive()) {
                showUploadCompleteDialog(
                    viewModel = TransferCompletionViewModel(
                        sharingService = sharingService,
                        transferService = transferService,
                        resources = appContext.resources,
                        transferId = pendingTransferId
                    )
                )
            } else {
                // The pending transfer must still be retrievable by its id; the !! throws if
                // getPendingTransfer returns null.
                val pendingTransfer: TransferDto = transferService.getPendingTransfer(pendingTransferId)!!

                // Both intents target the same receiver and differ only in extras, which Intent
                // equality ignores, so the distinct request codes 1 and 2 below keep the two
                // PendingIntents apart.
                val shareIntent = Intent(appContext, NotificationBroadcastReceiver::class.java)
                // Both actions carry the same download URL.
                shareIntent.putExtra(NotificationBroadcastReceiver.EXTRA_ACTION_ID, NotificationBroadcastReceiver.ACTION_SHARE)
                shareIntent.putExtra(
                    NotificationBroadcastReceiver.EXTRA_DOWNLOAD_URL,
                    pendingTransfer.downloadUrl
                )

                val copyIntent = Intent(appContext, NotificationBroadcastReceiver::class.java)
                copyIntent.putExtra(NotificationBroadcastReceiver.EXTRA_ACTION_ID, NotificationBroadcastReceiver.ACTION_COPY_LINK)
                copyIntent.putExtra(
                    NotificationBroadcastReceiver.EXTRA_DOWNLOAD_URL,
                    pendingTransfer.downloadUrl
                )

                val recipients = pendingTransfer.emailsTo
                // Recipient summary: one address gives the _one text with that address; three
                // addresses give the _more text with the first and the count 2; null or empty
                // gives the link-only text.
                val message = when {
                    !recipients.isNullOrEmpty() -> {
                        if (recipients.size == 1) {
                            appContext.getString(
                                R.string.outgoing_notification_message_uploadComplete_one,
                                recipients.first()
                            )
                        } else {
                            appContext.getString(
                                R.string.outgoing_notification_message_uploadComplete_more,
                                recipients.first(),
                                recipients.count() - 1
                            )
                        }
                    }
                    else -> {
                        appContext.getString(R.string.outgoing_notification_message_uploadComplete_linkOnly)
                    }
                }

                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
                // same request code and intent, so the newest notification's actions carry this
                // transfer's download URL; FLAG_IMMUTABLE keeps the intent from being filled in
                // when it is sent.
                notificationService.showTransferNotification(
                    pendingTransferId = pendingTransferId,
                    userId = userId,
                    title = appContext.getString(R.string.outgoing_notification_title_uploadComplete),
                    message = message,
                    actions = listOf(
                        NotificationService.Action(
                            icon = R.drawable.ic_notification,
                            name = appContext.getString(R.string.outgoing_notification_action_share),
                            pendingAction = PendingIntent.getBroadcast(
                                appContext,
                                1,
                                shareIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        ),
                        NotificationService.Action(
                            icon = R.drawable.ic_notification,
                            name = appContext.getString(R.string.outgoing_notification_action_copyLink),
                            pendingAction = PendingIntent.getBroadcast(
                                appContext,
                                2,
                                copyIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Closing through cancelEvent or any other dismissal, such as back press, goes through o,
     * which drops its cancelEvent subscription, dismisses the dialog and reports a successful
     * upload to the rating service.
     */
    private fun showUploadCompleteDialog(viewModel: TransferCompletionViewModel) {
        val dialog = getTransferConfirmationDialog(hostActivity!!, viewModel)

        val o: Observer<Void?> = object : Observer<Void?> {
            override fun onChanged(t: Void?) {
                viewModel.cancelEvent.removeObserver(this)
                dialog.dismiss()
                ratingService.onSuccessfulUpload()
            }
        }

        // observe is bound to the activity's lifecycle, so the subscription also ends when that
        // activity is destroyed.
        viewModel.cancelEvent.observe(hostActivity!!, o)

        dialog.setOnDismissListener { o.onChanged(null) }

        dialog.show()
    }

    /**
     * Branches the other way round from uploads: with no live activity a notification is posted,
     * otherwise the dialog. The counts come from the caller's mime-type split.
     */
    private suspend fun notifyDownloadComplete(
        numOfFiles: Int,
        numOfPictures: Int,
        transferId: String,
        userId: Long
    ) {
        withContext(Dispatchers.Main) {
            if (!isActivityAlive()) {
                val title = appContext.getString(R.string.transferDownload_notification_title_downloadComplete)
                // Text by counts: 3 files and 0 pictures use the files-only plural; 0 and 2 the
                // pictures-only plural; 1 and 4 join the combined-files plural, combined-pictures
                // plural and suffix with spaces. Both zero would reach the combined branch, but
                // the caller never passes that.
                val message = "${when {
                    numOfFiles > 0 && numOfPictures == 0 -> appContext.resources.getQuantityString(
                        R.plurals.transferDownload_dialog_message_files_only,
                        numOfFiles, numOfFiles)
                    numOfFiles == 0 && numOfPictures > 0 -> appContext.resources.getQuantityString(
                        R.plurals.transferDownload_dialog_message_pictures_only,
                        numOfPictures, numOfPictures)
                    else -> "${appContext.resources.getQuantityString(
                        R.plurals.transferDownload_dialog_message_combined_files,
                        numOfFiles, numOfFiles)} ${appContext.resources.getQuantityString(
                        R.plurals.transferDownload_dialog_message_combined_pictures,
                        numOfPictures, numOfPictures)} ${appContext.resources.getString(
                        R.string.transferDownload_dialog_message_combined_suffix)}"
                }}"
                notificationService.showTransferNotification(
                    transferId = transferId,
                    userId = userId,
                    title = title,
                    message = message
                )
            } else {
                showDownloadCompleteDialog(
                    viewModel = DialogDownloadConfirmationViewModel(
                        resources = appContext.resources,
                        transferService = transferService,
                        settingsService = settingsService,
                        transferId = transferId,
                        numOfFiles = numOfFiles,
                        numOfPictures = numOfPictures
                    )
                )
            }
        }
    }

    /**
     * Dismissal by any route runs o to drop the closeEvent subscription; openFilesEvent dismisses
     * the dialog and, for a non-null direction, opens the file explorer at that direction.
     */
    private fun showDownloadCompleteDialog(viewModel: DialogDownloadConfirmationViewModel) {
        val dialog = getTransferDownloadCompleteDialog(hostActivity!!, viewModel)

        val o: Observer<Void?> = object : Observer<Void?> {
            override fun onChanged(t: Void?) {
                viewModel.closeEvent.removeObserver(this)
                dialog.dismiss()
            }
        }

        viewModel.closeEvent.observe(hostActivity!!, o)

        viewModel.openFilesEvent.observe(
            hostActivity!!,
            object :
                Observer<FileExplorerDirection?> {
                override fun onChanged(direction: FileExplorerDirection?) {
                    dialog.dismiss()
                    if (direction != null) {
                        navigationService.navigateTo(NavigationService.SubPage.FileExplorer, direction)
                    }
                }
            })

        dialog.setOnDismissListener { o.onChanged(null) }

        dialog.show()
    }

    /**
     * A registered activity that is finishing counts as gone, so completions during its teardown
     * go to notifications instead of a dialog on a closing window.
     */
    private fun isActivityAlive(): Boolean {
        return hostActivity != null && !hostActivity!!.isFinishing
    }

    /**
     * Register new activity.
     *
     * @param activity The currently visible activity.
     */
    fun registerActivity(activity: BaseActivity) {
        // Counts as a foreground event only when no activity was held. When B registers before A
        // unregisters, hostActivity never becomes null and nothing is reported; A's later
        // unregister then leaves B in place.
        val onForegroundEvent = hostActivity == null
        hostActivity = activity

        if (onForegroundEvent) {
            ratingService.onForeground()
        }
    }

    /**
     * Unregister old activity.
     *
     * @param activity The activity that is no longer active.
     */
    fun unregisterActivity(activity: BaseActivity) {
        // Clears only when the caller is the held activity, so a late unregister from an older
        // activity does not drop a newer one.
        if (hostActivity == activity) {
            hostActivity = null
        }
    }
}
