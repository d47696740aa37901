/*
 * Builds the navigation action from transfer details to the more-info screen. The factory wraps
 * the id in a private NavDirections that reports R.id.transferDetailsToMoreInfo and puts the id in
 * its bundle under "transferId".
 */
package no.valtenor.filemail.app.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import no.valtenor.filemail.app.R

/**
 * The private constructor means the companion factory is the only way to get these directions.
 */
class TransferDetailsFragmentDirections private constructor() {
    private data class TransferDetailsToMoreInfo(
        val transferId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.transferDetailsToMoreInfo

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("transferId", this.transferId)
            return result
        }
    }

    companion object {
        fun transferDetailsToMoreInfo(transferId: String): NavDirections =
                TransferDetailsToMoreInfo(transferId)
    }
}
