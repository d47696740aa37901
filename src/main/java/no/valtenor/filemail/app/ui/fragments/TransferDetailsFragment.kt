/*
 * Shows the details of one transfer as a grid list under a toolbar, passing toolbar taps and
 * activity results to a TransferDetailsViewModel obtained through activityViewModel, and mirroring
 * that model's observable state in menu visibility, grid span count and dialogs. The model is
 * built with the transfer id from the fragment arguments, and the transferId property lets a
 * master-details host point it at another transfer. A download action first goes through a
 * write-storage permission request. The download-directory dialog opens the system directory
 * picker, whose result comes back through onActivityResult. Observers are bound to the view
 * lifecycle, and the dialog created for a view is torn down in onDestroyView.
 */
package no.valtenor.filemail.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentTransferDetailsBinding
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDeletionConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDownloadDirSetupDialog
import no.valtenor.filemail.app.viewmodels.page.TransferDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TransferDetailsFragment: BasePageFragment<FragmentTransferDetailsBinding, TransferDetailsViewModel>() {
    companion object {
        const val EXTRA_TRANSFER_ID = "EXTRA_TRANSFER_ID"
    }

    /**
     * Request code for the directory picker; onActivityResult compares against it to recognise the
     * picker's result.
     */
    val REQUEST_PICK_FILE_DOWNLOAD_DIR = 3001

    /**
     * Lazy, so the arguments are read on first access; if EXTRA_TRANSFER_ID is absent the model
     * gets a null parameter.
     */
    override val viewModel: TransferDetailsViewModel by lazy {
        (activityViewModel(TransferDetailsViewModel::class, null, { parametersOf(this.arguments?.getString(EXTRA_TRANSFER_ID)) }))
    }

    override val layoutId = R.layout.fragment_transfer_details

    /**
     * Kept so one dialog, and one pickDirEvent observer, exists per view; onDestroyView dismisses
     * it and clears the reference.
     */
    private var downloadDirSetupDialog: AlertDialog? = null
    private val safService: SAFService by inject()

    /**
     * Position 0 is the header and gets the view model's header padding on both sides with no top
     * gap. Every other cell gets half the spacing on each side plus a full top gap, so neighbours
     * add up to the full spacing: a spacing of 16 gives 8 + 8. Integer division rounds down, so a
     * spacing of 15 gives 7 + 7.
     */
    inner class DetailsGridDecoration(private val spacing: Int): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val lp = view.layoutParams as RecyclerView.LayoutParams
            if (lp.viewAdapterPosition == 0) {
                outRect.left = viewModel.headerHorizontalPadding.toInt()
                outRect.right = viewModel.headerHorizontalPadding.toInt()
            } else {
                outRect.left = spacing/2
                outRect.right = spacing/2
                outRect.top = spacing
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // configure grid
        binding.recyclerView.addItemDecoration(DetailsGridDecoration(resources.getDimensionPixelSize(R.dimen.default_grid_spacing)))

        setupToolbarMenu()

        binding.recyclerView.let { recyclerView ->
            val layoutMgr = GridLayoutManager(recyclerView.context, viewModel.imagesColumnsNum.value!!).apply {
                // The view model decides per adapter position how many columns an item spans.
                spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return viewModel.getSpanCountForItem(position)
                    }
                }
            }
            binding.layoutManager = layoutMgr
            viewModel.imagesColumnsNum.observe(viewLifecycleOwner) {
                layoutMgr.spanCount = it
            }
        }

        // The emitted action is handed to requestPermissions together with the write-storage
        // permission.
        viewModel.downloadActionTriggered.observe(viewLifecycleOwner) { action ->
            requestPermissions(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), action)
        }

        // The action group is shown only when the selected id is neither null nor blank.
        viewModel.selectedTransferId.observe(viewLifecycleOwner) { selectedId ->
            binding.toolbarLayout.toolbar.menu.setGroupVisible(R.id.actions, !selectedId.isNullOrBlank())
        }

        viewModel.transferRemoved.observe(viewLifecycleOwner) {
            // In a master-details layout the pane stays on screen and is reset to no transfer; in
            // single-pane mode the fragment navigates back instead.
            if (resources.getBoolean(R.bool.isMasterDetails)) {
                this.transferId = null
            } else {
                activity?.onBackPressed()
            }
        }

        viewModel.forwardButtonVisible.observe(viewLifecycleOwner) { visible ->
            binding.toolbarLayout.toolbar.menu.findItem(R.id.action_forward)?.isVisible = visible
        }

        viewModel.openFilesButtonVisible.observe(viewLifecycleOwner) { visible ->
            binding.toolbarLayout.toolbar.menu.findItem(R.id.action_open_files)?.isVisible = visible
        }

        viewModel.thumbnailModeEnabled.observe(viewLifecycleOwner) { 
            // This observer follows the view's lifecycle; the binding is still checked before use.
            if (isBindingValid()) {
                // Setting the same adapter again makes RecyclerView drop and rebind its item
                // views, so every cell redraws for the new thumbnail mode.
                binding.recyclerView.adapter = binding.recyclerView.adapter
            }
        }

        // A non-null model means the dialog should be shown; null means it should be closed.
        viewModel.downloadDirSetupViewModel.observe(viewLifecycleOwner) { downloadDirSetupViewModel ->
            if (downloadDirSetupViewModel != null) {
                // The dialog and its pickDirEvent observer are created once per view and reused;
                // adding the observer again would launch the directory picker more than once per
                // event.
                if (downloadDirSetupDialog == null) {
                    downloadDirSetupViewModel.pickDirEvent.observe(viewLifecycleOwner) {
                        startActivityForResult(
                            safService.directoryPickerIntent,
                            REQUEST_PICK_FILE_DOWNLOAD_DIR
                        )
                    }
                    downloadDirSetupDialog = getDownloadDirSetupDialog(getHostActivity()!!, downloadDirSetupViewModel)
                }
                showDialog(downloadDirSetupDialog!!)
            } else {
                downloadDirSetupDialog?.dismiss()
            }
        }

        handleDialogControlObservable(viewModel.confirmationDialogVisible) { activity, vm ->
            getConfirmationDialog(activity, vm)
        }

        handleDialogControlObservable(viewModel.deleteConfirmationDialog) { activity, vm ->
            getDeletionConfirmationDialog(activity, vm)
        }

        handleDialogControlObservable(viewModel.downloadInitErrorDialog) { activity, vm ->
            getConfirmationDialog(activity, vm)
        }

        return v
    }

    /**
     * In master-details mode the navigation icon and its listener are removed, because the list is
     * already visible beside this pane; otherwise navigation acts as back. Handled menu ids return
     * true, and any other id returns false.
     */
    private fun setupToolbarMenu() {
        // setup toolbar
        if (resources.getBoolean(R.bool.isMasterDetails)) {
            binding.toolbarLayout.toolbar.navigationIcon = null
            binding.toolbarLayout.toolbar.setNavigationOnClickListener(null)
        } else {
            binding.toolbarLayout.toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        binding.toolbarLayout.toolbar.apply {
            inflateMenu(R.menu.transfer_details)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_share -> {
                        viewModel.shareClicked();
                        true
                    }
                    R.id.action_open_files -> {
                        viewModel.openFilesClicked();
                        true
                    }
                    R.id.action_delete -> {
                        viewModel.deleteClicked()
                        true
                    }
                    R.id.action_forward -> {
                        viewModel.forwardClicked();
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * No backing field: both the getter and the setter go to the view model, and assigning null
     * clears the shown transfer.
     */
    var transferId: String?
        get() = viewModel.getTransferId()
        set(value) = viewModel.setupForTransfer(value)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, as are results with no Intent. Only the
        // picker's request code is handled, and its data URI, which may itself be null, is passed
        // on.
        if (resultCode != Activity.RESULT_OK) return

        if (data != null) {
            when (requestCode) {
                REQUEST_PICK_FILE_DOWNLOAD_DIR -> {
                    viewModel.setFileDownloadDirectory(data.data)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen is reported only once the type is known: Sent maps to SentDetails, and any
        // other type maps to InboxDetails.
        val transferType = viewModel.getTransferType()
        if (transferType != null) {
            analyticsService.setCurrentScreen(if (transferType == Transfer.Type.Sent) AnalyticsService.Screen.SentDetails else AnalyticsService.Screen.InboxDetails)
        }
    }

    override fun onDestroyView() {
        // detach the layout manager before the view goes away
        binding.recyclerView.layoutManager = null
        // Clearing the reference makes the next view build a new dialog and register a fresh
        // pickDirEvent observer tied to that view's lifecycle.
        downloadDirSetupDialog?.dismiss()
        downloadDirSetupDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides any soft keyboard still open from a previous screen once the view is ready.
        hideKeyboard()
    }
}
