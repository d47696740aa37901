/*
 * Connects the inbox screen to its view model: swipe-to-refresh, write-permission checks before
 * downloads, password and download-folder dialogs, confirmation dialogs, and the selected
 * transfer. A selection change either updates the embedded TransferDetailsFragment on
 * master-details layouts or opens a details sub-page. Results from that sub-page come back through
 * navigationService.results, which onCreate observes. A chosen download folder returns through
 * onActivityResult. The list's scroll position is saved into the view model in onDestroyView and
 * restored after the view is posted in onCreateView.
 */
package no.valtenor.filemail.app.ui.fragments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentInboxBinding
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.directions.TransferDetailsDirection
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDeletionConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDownloadConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDownloadDirSetupDialog
import no.valtenor.filemail.app.ui.dialogs.getTransferPasswordInputDialog
import no.valtenor.filemail.app.viewmodels.page.InboxViewModel
import org.koin.android.ext.android.inject

class InboxFragment : BasePageFragment<FragmentInboxBinding, InboxViewModel>() {

    /**
     *      PROPERTIES
     */

    val REQUEST_PICK_FILE_DOWNLOAD_DIR = 3001

    override val layoutId = R.layout.fragment_inbox

    /**
     * Lazy, so the view model lookup waits until first use rather than running while the fragment
     * is being constructed.
     */
    override val viewModel by lazy { activityViewModel(InboxViewModel::class) }

    /**
     *      INJECTED DEPENDENCIES
     */


    private val navigationService: NavigationService by inject()
    internal val safService: SAFService by inject()

    /**
     *      DIALOGS
     */

    private var transferPasswordInputDialog: AlertDialog? = null

    /**
     * The same instance is kept across emissions, so the pickDirEvent observer is registered once
     * per view; onDestroyView clears it.
     */
    internal var downloadDirSetupDialog: AlertDialog? = null

    /**
     *      LIFECYCLE METHODS
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as owner, so it lasts across view recreation; the ?.let
        // skips emissions where no transfer-details result is consumed.
        navigationService.results.observe(this, Observer {
            navigationService.consumeResult(NavigationService.REQUEST_TRANSFER_DETAILS_ID)?.let { bundle ->
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.selectedTransferId.value = bundle.getString("EXTRA_TRANSFER_ID")
                    viewModel.setupItemSelection(viewModel.selectedTransferId.value)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshRequested() }

        // The emitted value is the action to run once WRITE_EXTERNAL_STORAGE is granted.
        viewModel.downloadActionTriggered.observe(
            viewLifecycleOwner,
            Observer { onPermissionsGranted ->
                requestPermissions(
                    permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    onGrantedAction = onPermissionsGranted
                )
            })

        /**
         *      SETUP DIALOG HANDLING
         */

        viewModel.transferPasswordInputViewModel.observe(viewLifecycleOwner, Observer { data ->
            if (data != null) {
                transferPasswordInputDialog = getTransferPasswordInputDialog(getHostActivity()!!, data)
                showDialog(transferPasswordInputDialog!!)
            } else {
                // A null emission closes the dialog and drops the reference, so the next non-null
                // emission builds a fresh one.
                transferPasswordInputDialog?.dismiss()
                transferPasswordInputDialog = null
            }
        })

        viewModel.selectedTransferId.observe(viewLifecycleOwner, Observer { transferId ->
            val isMasterDetails = resources.getBoolean(R.bool.isMasterDetails)
            if (isMasterDetails) {
                val fragment =
                    childFragmentManager.findFragmentById(R.id.transfer_details_fragment) as? TransferDetailsFragment
                // The id is only assigned when it differs, and only when the layout actually
                // contains the details fragment.
                if (transferId != fragment?.transferId && fragment != null) {
                    fragment.transferId = transferId
                }
            } else {
                transferId?.let {
                    if (it.isNotBlank()) {
                        navigationService.navigateTo(
                            NavigationService.SubPage.Inbox_TransferDetails,
                            TransferDetailsDirection(transferId),
                            requestCode = NavigationService.REQUEST_TRANSFER_DETAILS_ID
                        )
                        // On phones the selection is cleared after navigating, so the current
                        // value re-delivered to a new view observer does not navigate again and
                        // tapping the same transfer later still triggers.
                        val isTablet = resources.getBoolean(R.bool.isTablet)
                        if (!isTablet) {
                            viewModel.selectedTransferId.value = null
                        }
                    }
                }

            }
        })

        viewModel.scrollToTop.observe(viewLifecycleOwner, Observer {
            binding.recyclerView.scrollToPosition(0)
        })

        viewModel.downloadDirSetupViewModel.observe(viewLifecycleOwner, Observer { data ->
            if (data != null) {
                // The dialog and its pickDirEvent observer are built on the first non-null
                // emission only; later emissions just show it again, and null only dismisses
                // without clearing the reference.
                if (downloadDirSetupDialog == null) {
                    data.pickDirEvent.observe(viewLifecycleOwner, Observer {
                        startActivityForResult(
                            safService.directoryPickerIntent, REQUEST_PICK_FILE_DOWNLOAD_DIR
                        )
                    })
                    downloadDirSetupDialog = getDownloadDirSetupDialog(getHostActivity()!!, data)
                }
                showDialog(downloadDirSetupDialog!!)
            } else {
                downloadDirSetupDialog?.dismiss()
            }

        })

        // Each call pairs one dialog-state LiveData with the builder for its dialog.
        handleDialogControlObservable(
            viewModelLiveData = viewModel.downloadInitFailureViewModel,
            dialogProvider = { act, vm -> getConfirmationDialog(act, vm) }
        )

        handleDialogControlObservable(
            viewModelLiveData = viewModel.confirmationDialogVisible,
            dialogProvider = { act, vm -> getConfirmationDialog(act, vm) }
        )

        handleDialogControlObservable(
            viewModelLiveData = viewModel.downloadConfirmViewModel,
            dialogProvider = { act, vm -> getDownloadConfirmationDialog(act, vm) }
        )

        handleDialogControlObservable(
            viewModelLiveData = viewModel.deleteConfirmationDialog,
            dialogProvider = { act, vm -> getDeletionConfirmationDialog(act, vm) }
        )

        // Applies the current selection to the newly created view.
        viewModel.setupItemSelection(viewModel.selectedTransferId.value)

        // Posting defers the scroll until after the current layout work, and the binding check
        // guards against the view being destroyed before the runnable runs.
        view?.post {
            if (isBindingValid())
                binding.recyclerView.scrollToPosition(viewModel.cachedScrollPosition)
        }

        return view
    }

    /**
     *      EVENTS
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed pick is ignored, as is a result without data.
        if (resultCode != RESULT_OK) return

        data?.let {
            if (requestCode == REQUEST_PICK_FILE_DOWNLOAD_DIR) {
                viewModel.setFileDownloadDirectory(data.data)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        analyticsService.setCurrentScreen(AnalyticsService.Screen.Inbox)
    }

    override fun onDestroyView() {
        // Saved before super.onDestroyView while the binding is still read; the cast assumes the
        // list uses a LinearLayoutManager, and the saved position is the last fully visible item.
        viewModel.cachedScrollPosition =
            (binding.recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        // Clearing it makes the next view build a new dialog and observe pickDirEvent with the new
        // viewLifecycleOwner.
        downloadDirSetupDialog?.dismiss()
        downloadDirSetupDialog = null
        super.onDestroyView()
    }
}
