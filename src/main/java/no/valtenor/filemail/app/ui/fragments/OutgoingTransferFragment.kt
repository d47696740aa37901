/*
 * Outgoing transfer screen: the view model gets an optional pending transfer id from the fragment
 * arguments, the keyboard is hidden once the view exists, the toolbar's navigation icon acts as
 * back, and each onStart reports the Outgoing screen.
 */
package no.valtenor.filemail.app.ui.fragments

import android.os.Bundle
import android.view.View
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentOutgoingTransferBinding
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.viewmodels.page.OutgoingTransferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OutgoingTransferFragment : BasePageFragment<FragmentOutgoingTransferBinding, OutgoingTransferViewModel>() {

    override val viewModel: OutgoingTransferViewModel by viewModel {
        // -1 marks no id: a missing key or missing arguments yield null, while a stored 42 passes
        // 42L.
        parametersOf(
            if (this.arguments?.getLong(EXTRA_PENDING_TRANSFER_ID, -1L) != -1L) {
                this.arguments?.getLong(EXTRA_PENDING_TRANSFER_ID)
            } else {
                null
            }
        )
    }

    override val layoutId = R.layout.fragment_outgoing_transfer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        binding.toolbarLayout.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()

        analyticsService.setCurrentScreen(AnalyticsService.Screen.Outgoing)
    }

    companion object {
        /**
         * Callers store the id as a Long under this key.
         */
        const val EXTRA_PENDING_TRANSFER_ID = "EXTRA_PENDING_TRANSFER_ID"
    }
}
