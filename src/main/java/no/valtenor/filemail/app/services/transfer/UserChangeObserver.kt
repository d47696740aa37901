/*
 * On every user change, clears the cached transfer passwords and reloads the service cache in a
 * background coroutine. For users who are not anonymous, it then fetches that user's sent and
 * received transfers from the backend.
 */
package no.valtenor.filemail.app.services.transfer

import androidx.lifecycle.Observer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.model.dto.UserDto

internal class UserChangeObserver(private val service: TransferService) : Observer<UserDto> {

    override fun onChanged(dto: UserDto) {
        GlobalScope.launch {
            service.transferPasswordCache.clear()
            service.reloadEntireCache()

            if (dto.isAnonymous) return@launch

            service.loadSentTransfersFromBackend(dto.id)
            service.loadReceivedTransfersFromBackend(dto.id)
        }
    }
}
