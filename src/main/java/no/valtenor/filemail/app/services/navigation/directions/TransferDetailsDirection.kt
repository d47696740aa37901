/*
 * Carries one transfer id string under EXTRA_TRANSFER_ID as the navigation argument, using the
 * Inbox_TransferDetails sub-page's enum ordinal as the action id.
 */
package no.valtenor.filemail.app.services.navigation.directions

import android.os.Bundle

import androidx.navigation.NavDirections

import no.valtenor.filemail.app.services.navigation.NavigationService

class TransferDetailsDirection(private val transferId: String) : NavDirections {
    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("EXTRA_TRANSFER_ID", transferId)
        return bundle
    }

    override fun getActionId(): Int =
        NavigationService.SubPage.Inbox_TransferDetails.ordinal
}
