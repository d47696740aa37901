package no.valtenor.filemail.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.launch

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentSentBinding
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.directions.OutgoingTransferDirection
import no.valtenor.filemail.app.services.navigation.directions.TransferDetailsDirection
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDeletionConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDownloadConfirmationDialog
import no.valtenor.filemail.app.ui.dialogs.getDownloadDirSetupDialog
import no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel
import no.valtenor.filemail.app.viewmodels.page.SentViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * SentFragment:
 *   - List of the sent transfers
 *   - Transfer details and outgoing transfers, embedded when master-details is used
 *   - Download files
 */

class SentFragment: BasePageFragment<FragmentSentBinding, SentViewModel>() {

  /**
   * Must match the check in onActivityResult.
   */
  val REQUEST_PICK_FILE_DOWNLOAD_DIR = 3001

  /**
   * Activity-scoped, so selection and cached scroll position outlive this fragment's view.
   */
  override val viewModel: SentViewModel by activityViewModel()
  /**
   * Scoped to this fragment and started with no transfer. The transfer is set later through
   * setupForTransfer.
   */
  internal val outgoingViewModel  : OutgoingTransferViewModel  by viewModel { parametersOf(null) }

  override val layoutId: Int = R.layout.fragment_sent

  private var downloadDirSetupDialog: AlertDialog? = null

  internal val navigationService: NavigationService by inject()
  internal val safService: SAFService by inject()


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Handle results delivered through the NavigationService.
    navigationService.results.observe(this, { results ->

      // refresh the transfer details and related things
      val transferDetailsResult = navigationService.consumeResult(NavigationService.REQUEST_TRANSFER_DETAILS_ID)
      if (transferDetailsResult != null) {
        if (resources.getBoolean(R.bool.isTablet)) {
          // Only tablets restore the selection from the result. Phones cleared it when navigating.
          viewModel.selectedTransferId.value = transferDetailsResult.getString("EXTRA_TRANSFER_ID")
          viewModel.setupItemSelection(transferId = viewModel.selectedTransferId.value)
        }
      }

      // refresh the outgoing transfer and related things
      val outgoingTransferResult = navigationService.consumeResult(NavigationService.REQUEST_OUTGOING_TRANSFER_ID)
      if (outgoingTransferResult != null) {
        if (resources.getBoolean(R.bool.isTablet)) {
          // A missing extra and the -1 sentinel both become null, which clears the outgoing
          // selection.
          val transferId = outgoingTransferResult.getLong(
              "EXTRA_PENDING_TRANSFER_ID",
              -1)
              .let { if (it != -1L) it else null }
          viewModel.selectedOutgoingId.value = transferId
          viewModel.setupItemSelection(outgoingId = viewModel.selectedOutgoingId.value)
        }
      }
    })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The base class is expected to inflate the view. A null view throws here.
    val ret = super.onCreateView(inflater, container, savedInstanceState)!! // Binding is created, and ViewModels bound

    // copy over reference to ViewModel, if Master-Details is used
    if (resources.getBoolean(R.bool.isMasterDetails))
      binding.outgoingViewModel = outgoingViewModel

    // Hide the navigation button of the embedded toolbar
    if (resources.getBoolean(R.bool.isMasterDetails)) {
      // The embedded layout exists only in some configurations, hence the null-safe chain.
      // Removing the icon and listener stops the embedded page from navigating back.
      binding.outgoingTransferLayout?.toolbarLayout?.toolbar?.navigationIcon = null
      binding.outgoingTransferLayout?.toolbarLayout?.toolbar?.setNavigationOnClickListener(null)
    }

    // setup pull-refresh
    binding.swipeRefreshLayout.setOnRefreshListener {
      viewModel.refreshRequested()
    }

    // Callback for actual download
    viewModel.downloadActionTriggered.observe(viewLifecycleOwner, Observer { callback ->
      requestPermissions(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), callback)
    })

    // hook up to event requesting object detail
    viewModel.selectedTransferId.observe(viewLifecycleOwner, { transferId ->

      val masterDetails = resources.getBoolean(R.bool.isMasterDetails)

      if (masterDetails) {
        // update embedded fragment
        val transferDetailsFragment = childFragmentManager.findFragmentById(R.id.transfer_details_fragment) as? TransferDetailsFragment
        // Only assign when the id differs, so the embedded details are not reset to the same
        // transfer. If the fragment is absent, nothing happens.
        if (transferId != transferDetailsFragment?.transferId)
          transferDetailsFragment?.transferId = transferId
      }
      else {
        if (!transferId.isNullOrBlank()) {
          // navigate, expecting a result
          navigationService.navigateTo(
              destination = NavigationService.SubPage.Sent_TransferDetails,
              arguments = TransferDetailsDirection(transferId),
              requestCode = NavigationService.REQUEST_TRANSFER_DETAILS_ID)

          // reset, if not tablet
          if (!resources.getBoolean(R.bool.isTablet))
            // LiveData hands its current value to each new observer, so clearing it keeps a
            // recreated view from navigating to the same transfer again. Tablets keep it so the
            // list selection stays marked.
            viewModel.selectedTransferId.value = null
        }
      }

      // reset the OutgoingID if there's a new TransferID
      if (!transferId.isNullOrBlank()) {
        // reset the outgoing page, if there's a transfer-id
        viewModel.selectedOutgoingId.postValue(null)
      }
    })


    // hook up to event requesting outgoing transfer detail
    viewModel.selectedOutgoingId.observe(viewLifecycleOwner, { transferId ->

      val masterDetails = resources.getBoolean(R.bool.isMasterDetails)

      if (masterDetails) {
        // setupForTransfer suspends, so it runs in the outgoing view model's scope, which outlives
        // this view. A null id is passed through too.
        outgoingViewModel.viewModelScope.launch {
          outgoingViewModel.setupForTransfer(transferId)
        }

      } else {

        // run the navigation
        if (transferId != null)
          navigationService.navigateTo(
              destination = NavigationService.SubPage.Sent_OutgoingTransfer,
              arguments = OutgoingTransferDirection(transferId),
              requestCode = NavigationService.REQUEST_OUTGOING_TRANSFER_ID)

        // reset, if not tablet
        if (!resources.getBoolean(R.bool.isTablet) && transferId != null)
          // Cleared on phones for the same reason: a kept id would re-trigger navigation when the
          // observer is attached again.
          viewModel.selectedOutgoingId.value = null
      }

    })

    // scrolling triggered by the ViewModel
    viewModel.scrollToTop.observe(viewLifecycleOwner, {
      binding.recyclerView.scrollToPosition(0)
    })

    // show the download-dir setup
    viewModel.downloadDirSetupViewModel.observe(viewLifecycleOwner, Observer { dialog ->

      if (dialog != null) {

        // create if needed
        if (downloadDirSetupDialog == null) {

          // hook up the callback
          dialog.pickDirEvent.observe(viewLifecycleOwner, {
            startActivityForResult(safService.directoryPickerIntent, REQUEST_PICK_FILE_DOWNLOAD_DIR)
          })

          downloadDirSetupDialog = getDownloadDirSetupDialog(getHostActivity()!!, dialog)
        }

        // just show
        showDialog(downloadDirSetupDialog!!)
      }
      else {
        downloadDirSetupDialog?.dismiss()
      }
    })

    // show error
    handleDialogControlObservable(viewModel.downloadInitFailureViewModel) { act, dialog ->
      getConfirmationDialog(act, dialog)
    }

    // Confirm download initialization
    handleDialogControlObservable(viewModel.downloadConfirmViewModel) { act, dialog ->
      getDownloadConfirmationDialog(act, dialog)
    }

    // Confirm delete
    handleDialogControlObservable(viewModel.deleteConfirmationDialog) { act, dialog ->
      getDeletionConfirmationDialog(act, dialog)
    }

    // handle controlling the selection in the list (and reset)
    viewModel.setupItemSelection(viewModel.selectedTransferId.value, viewModel.selectedOutgoingId.value)

    // scroll to position
    ret.post {
      // The posted block can run after the view is destroyed, so the binding is checked first.
      if (isBindingValid()) {
        binding.recyclerView.scrollToPosition(viewModel.cachedScrollPosition)
      }
    }

    return ret
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Ignore cancelled requests
    if (resultCode != Activity.RESULT_OK) return

    // pick download dir handler
    if (data != null && requestCode == REQUEST_PICK_FILE_DOWNLOAD_DIR) {
      // data.data may be null and is passed on unchanged.
      viewModel.setFileDownloadDirectory(data.data)
    }
  }

  override fun onStart() {
    super.onStart()

    // Report screen
    analyticsService.setCurrentScreen(AnalyticsService.Screen.Sent)
  }

  override fun onDestroyView() {

    // cache which has been scrolled to
    viewModel.cachedScrollPosition = (binding.recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

    // the dialog and its observer belong to this view, so they are recreated with the next one
    downloadDirSetupDialog?.dismiss()
    downloadDirSetupDialog = null

    super.onDestroyView()
  }
}
