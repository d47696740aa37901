package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService

internal class ComposeConnectivityObserver(private val viewModel: ComposeViewModel)
    : Observer<InternetConnectionService.ConnectionType> {

    /**
     * Occurs when internet connection type change. When the new
     * type is not None, we check if the e-mail addresses are
     * valid. This is only the case if we previously had validated
     * and it failed. If there's no internet on the phone, it won't be
     * possible to perform validation against the server.
     */
    override fun onChanged(type: InternetConnectionService.ConnectionType?) {
        // Retries only after a failed validation. A null type is not None, so it counts as
        // connected.
        if (viewModel.emailsServerValidationStatus == ComposeViewModel.ValidationStatus.ValidationFailed
            && type != InternetConnectionService.ConnectionType.None) {
            // Uses launch, not async, because this result is not kept in validationJob.
            viewModel.viewModelScope.launch { viewModel.validateEmailsWithServer() }
        }
    }
}
