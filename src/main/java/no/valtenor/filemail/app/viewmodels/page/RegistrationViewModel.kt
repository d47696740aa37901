/*
 * Backs the registration page, which offers no in-app signup. The register button builds an https
 * signup URI tagged with ref=android and hands it to SharingService to open. The Intercom button
 * opens the messenger. Its badge is visible whenever the unread message count is above zero.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel

class RegistrationViewModel(context: Context,
                            private val sharingService: SharingService,
                            private val intercomService: IntercomService
) : BasePageViewModel(context), IntercomButtonViewModel {

    // Observable properties
    override val badgeVisible: LiveData<Boolean> = Transformations.map(intercomService.unreadMessagesCount) { it > 0 }

    // ---- Event Handlers

    override fun intercomButtonClicked() {
        intercomService.displayMessenger()
    }

    /**
     * The URI is rebuilt on every click and takes no input from the page.
     */
    fun registerClicked() {
        // Build register link
        val registerUri = Uri.Builder()
                .scheme("https")
                .authority("www.transferhost.example")
                .appendPath("signup")
                .appendQueryParameter("ref", "android")
                .build()

        // Open link
        sharingService.openLink(registerUri)
    }

}
