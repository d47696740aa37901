/*
 * Carries one outgoing transfer id as a Long argument under EXTRA_PENDING_TRANSFER_ID, using the
 * Sent_OutgoingTransfer sub-page's enum ordinal as the navigation action id.
 */
package no.valtenor.filemail.app.services.navigation.directions

import android.os.Bundle

import androidx.navigation.NavDirections

import no.valtenor.filemail.app.services.navigation.NavigationService

class OutgoingTransferDirection(private val transferId: Long) : NavDirections {
    override fun getArguments(): Bundle {
        val bundle = Bundle()
        bundle.putLong("EXTRA_PENDING_TRANSFER_ID", transferId)
        return bundle
    }

    override fun getActionId(): Int =
        NavigationService.SubPage.Sent_OutgoingTransfer.ordinal
}
