/*
 * Carries one transfer id string as the navigation argument, stored under the key transferId, with
 * the Details_Forward sub-page's enum ordinal as action id.
 */
package no.valtenor.filemail.app.services.navigation.directions

import android.os.Bundle

import androidx.navigation.NavDirections

import no.valtenor.filemail.app.services.navigation.NavigationService

class TransferForwardDirection(
        private val transferId: String,
): NavDirections {
    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("transferId", transferId)
        return bundle
    }

    override fun getActionId(): Int =
            NavigationService.SubPage.Details_Forward.ordinal
}
