/*
 * Runs the screen that forwards a transfer, whose id must arrive as an intent extra. The id is
 * read before super.onCreate because the Koin-injected ForwardViewModel takes it as a parameter.
 * Recipient input autocompletes from the view model's contacts, and the send button tokenizes the
 * input and then asks the view model to send. Confirmation dialogs go through the base helper, and
 * analytics records the Forward screen on each start.
 */
package no.valtenor.filemail.app.ui.activities

import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.databinding.FragmentTransferForwardBinding
import no.valtenor.filemail.app.model.dto.ContactDto
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.ui.activities.base.BasePageActivity
import no.valtenor.filemail.app.ui.dialogs.getConfirmationDialog
import no.valtenor.filemail.app.utils.FilterAdapter
import no.valtenor.filemail.app.viewmodels.page.ForwardViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TransferForwardActivity :
    BasePageActivity<FragmentTransferForwardBinding, ForwardViewModel>() {
    companion object {
        const val EXTRA_TRANSFER_ID = "transferId"
    }

    override val layoutId: Int = R.layout.fragment_transfer_forward
    lateinit var transferId: String
    override val viewModel: ForwardViewModel by inject { parametersOf(transferId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws if the extra is missing. transferId has to be set here because the inject
        // parameter lambda reads it the first time viewModel is accessed.
        transferId = intent.getStringExtra(EXTRA_TRANSFER_ID)!!

        super.onCreate(savedInstanceState)

        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_close)
        binding.toolbarLayout.toolbar?.title = ""
        // The title is empty and transparent, so the toolbar shows only the close icon.
        binding.toolbarLayout.toolbar?.setTitleTextColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                null
            )
        )

        binding.sendButton.setOnClickListener {
            // Pending input is tokenized before the view model is told to send.
            binding.inputTo?.tokenizeInput()
            viewModel.sendClicked()
        }

        setSupportActionBar(binding.toolbarLayout.toolbar)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.contacts.observe(this) {
            binding.inputTo?.setAdapter(prepareContactsAdapter(it))
            // Each new contact list replaces the adapter, and the current emailsTo value is
            // applied again; the !! throws if emailsTo holds null.
            binding.inputTo?.emails = viewModel.emailsTo.value!!
        }

        handleDialogControlObservable(viewModel.confirmationDialogVisible) { act, vm ->
            getConfirmationDialog(
                act, vm
            )
        }
    }

    private fun prepareContactsAdapter(contacts: List<ContactDto>): FilterAdapter<ContactDto> {
        return object : FilterAdapter<ContactDto>(
            this,
            R.layout.item_contact_suggestion,
            contacts
        ) {
            /**
             * A contact is kept when its name or email starts with the mask, ignoring case: mask
             * "jo" keeps a contact named "John". A null contact or mask is always rejected.
             */
            override fun keepObject(contact: ContactDto?, mask: String?): Boolean {
                if (contact == null || mask == null) return false
                return (contact.name.startsWith(mask, true) || contact.email.startsWith(
                    mask,
                    true
                ))
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs in onStart, so the Forward screen is reported each time the activity becomes
        // visible again.
        analyticsService.setCurrentScreen(AnalyticsService.Screen.Forward)
    }
}
