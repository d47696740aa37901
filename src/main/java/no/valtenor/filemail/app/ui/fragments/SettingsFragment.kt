/*
 * Runs the settings page by turning view-model events into platform UI: a directory-picker
 * activity for the file download folder, a reusable dialog for the media download destination, and
 * a confirmation dialog. All observers are registered in onCreateView against the view lifecycle.
 * The chosen values go back to the activity-scoped SettingsViewModel through
 * setFileDownloadDirectory and setMediaDownloadDestination.
 */
package no.valtenor.filemail.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentSettingsBinding
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getMediaDownloadDestinationDialog
import no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel
import no.valtenor.filemail.app.viewmodels.page.SettingsViewModel
import org.koin.android.ext.android.getKoin

/**
 * [BasePageFragment] responsible for showing the settings page.
 */
class SettingsFragment : BasePageFragment<FragmentSettingsBinding, SettingsViewModel>() {
    /**
     * Created through activityViewModel on first access rather than when the fragment is
     * constructed.
     */
    override val viewModel: SettingsViewModel by lazy { activityViewModel(SettingsViewModel::class) }
    override val layoutId: Int = R.layout.fragment_settings
    /**
     * Resolved lazily from Koin's root scope, and it supplies the intent used to pick a directory.
     */
    private val safService: SAFService by lazy { getKoin().rootScope.get<SAFService>() }
    /**
     * Holds the media destination dialog for the current view; null means no dialog has been built
     * yet.
     */
    var mediaDownloadPickerDialog: AlertDialog? = null

    /**
     * Request code that onActivityResult matches to send a picked directory to the view model;
     * results with any other code are ignored.
     */
    private val REQUEST_SET_FILE_DOWNLOAD_DIR = 11001

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Cleared on each new view so that a dialog whose selection observer is tied to an old
        // view lifecycle is not reused.
        mediaDownloadPickerDialog = null

        viewModel.openFileDownloadDirectoryPicker.observe(viewLifecycleOwner, Observer {
            startActivityForResult(safService.directoryPickerIntent, REQUEST_SET_FILE_DOWNLOAD_DIR)
        })

        viewModel.openMediaDownloadDestinationPicker.observe(viewLifecycleOwner, Observer {
            // The dialog is built once per view and reused; later events only show it again.
            if (mediaDownloadPickerDialog == null) {
                // If no host activity is available, nothing is built, and the show call below does
                // nothing because the dialog is still null.
                val activity = getHostActivity()
                if (activity != null) {
                    val viewModel = DialogMediaDownloadDestinationViewModel()
                    viewModel.selectedDestination.observe(viewLifecycleOwner, Observer {
                        // Closes the dialog first, then passes the chosen destination to the
                        // page's own view model rather than to the dialog's local one.
                        mediaDownloadPickerDialog?.dismiss()
                        this@SettingsFragment.viewModel.setMediaDownloadDestination(it)
                    })
                    mediaDownloadPickerDialog = getMediaDownloadDestinationDialog(activity, viewModel)
                }
            }
            mediaDownloadPickerDialog?.show()
        })

        handleDialogControlObservable(viewModel.confirmationDialogVisible) { act, dialogViewModel ->
            getConfirmationDialog(act, dialogViewModel)
        }

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick returns here, so setFileDownloadDirectory is not called.
        if (resultCode != Activity.RESULT_OK)
            return

        if (data != null && requestCode == REQUEST_SET_FILE_DOWNLOAD_DIR) {
            // data.data is the URI of the picked directory, and it may itself be null.
            viewModel.setFileDownloadDirectory(data.data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reports the Settings screen each time the fragment starts, including when the user comes
        // back to it.
        analyticsService.setCurrentScreen(AnalyticsService.Screen.Settings)
    }
}
