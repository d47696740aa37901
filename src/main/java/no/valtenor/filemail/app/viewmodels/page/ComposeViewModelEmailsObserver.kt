package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async

internal class ComposeViewModelEmailsObserver(
    private val viewModel: ComposeViewModel
)
    : Observer<java.util.ArrayList<String>> {

    /**
     * Called when the list of e-mail addresses changes. Marks the addresses
     * as not validated and starts a new validation against the server.
     */
    override fun onChanged(list: java.util.ArrayList<String>?) {
        // Reset before the new job starts, so a result from the previous list is not taken for
        // this one.
        viewModel.emailsServerValidationStatus = ComposeViewModel.ValidationStatus.NotValidated
        viewModel.validationJob = viewModel.viewModelScope.async { viewModel.validateEmailsWithServer() }
    }
}
