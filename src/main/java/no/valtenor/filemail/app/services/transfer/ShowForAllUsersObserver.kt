package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.Observer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ShowForAllUsersObserver(private val service: TransferService) : Observer<Boolean> {

    // Reloads the transfer lists only when the setting actually changed and the user is not anonymous
    override fun onChanged(b: Boolean?) {
        if (b == service.lastRememberedShowForAllUsersState) return
        if (service.sessionService.user.value?.isAnonymous != false) return
        // The remembered state is updated only for signed-in users, so a change made while
        // anonymous is later compared against the older value.
        service.lastRememberedShowForAllUsersState = b!!

        GlobalScope.launch {
            service.loadSentTransfersFromBackend(service.sessionService.user.value!!.id)
            service.loadReceivedTransfersFromBackend(service.sessionService.user.value!!.id)
        }
    }

}
