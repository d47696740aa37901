/*
 * Handles each list item click delivered through LiveData, and chooses what the click does from
 * the view model's current state. Clicks are ignored while the progress indicator is shown. When
 * the item's checkbox is enabled, the click flips the check state and caches it on the view model.
 * Otherwise, and only when selection mode is explicitly off, a downloaded file is opened through
 * the sharing service, and a file not yet downloaded gets a download action queued.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.utils.exists
import no.valtenor.filemail.app.viewmodels.view.GridItemViewModel
import no.valtenor.filemail.app.viewmodels.view.TransferDetailsFileViewModel

/**
 * A class responsible for handling item clicks. Clicking item either
 * toggles its selection state, opens a system file viewer or triggers a file download.
 */
internal class TransferDetailsItemClickObserver(
        private val viewModel: TransferDetailsViewModel,
        private val context: Context
) : Observer<TransferDetailsFileViewModel> {

    override fun onChanged(model: TransferDetailsFileViewModel) {
        // No click is handled while a progress indicator is visible.
        if (viewModel.progressIndicatorVisible.value == true) {
            return
        }

        // The checkbox case is checked before selection mode, and the toggle below requires
        // isChecked to already hold a value, or the !! throws.
        if (model.checkEnabled.value == true) {
            // If checkbox is enabled, each click toggles the checkbox state
            model.isChecked.value = !model.isChecked.value!!

            // Only grid items carry a file id, so only they have their checked and downloaded
            // state cached, with notifyChanged set.
            if (model is GridItemViewModel) {
                viewModel.cacheItemState(
                        fileId = model.fileId,
                        checked = model.isChecked.value == true,
                        downloaded = model.isDownloaded.value == true,
                        notifyChanged = true
                )
            }
        } else if (viewModel.selectionModeEnabled.value == false) {
            // This runs only when selectionModeEnabled holds false; if it has no value, the click
            // does nothing.
            if (model is GridItemViewModel) {
                val fileId = model.fileId

                // The file is looked up by id among the transfer's files and opened only if its
                // uri is set and exists on the device; otherwise the click is silently dropped.
                if (model.isDownloaded.value == true) {
                    viewModel.transfer?.observableFiles?.value
                            ?.firstOrNull { it.id == fileId }
                            ?.takeIf { file ->
                                file.uri != null && file.uri!!.exists(context)
                            }
                            ?.let { clickedFile ->
                                viewModel.sharingService.openFile(clickedFile.uri!!, clickedFile.mimeType)
                            }
                } else {
                    // The download is not started here: a lambda is handed to
                    // downloadActionTriggered for its observer to run, and running it launches the
                    // download and logs the event straight away, without waiting for the download
                    // to finish.
                    viewModel.downloadActionTriggered.value = {
                        viewModel.viewModelScope.launch {
                            // Launched in viewModelScope, so the download is cancelled if the view
                            // model is cleared.
                            viewModel.downloadFiles(listOf(fileId))
                        }
                        viewModel.analyticsService.logEvent(AnalyticsService.Event.DownloadSingleFile)
                    }
                }
            }
        }
    }

}
