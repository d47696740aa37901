/*
 * Maps a connection type to whether the device is online.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.arch.core.util.Function
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService

object IsConnectedMapper : Function<InternetConnectionService.ConnectionType?, Boolean> {
    override fun apply(type: InternetConnectionService.ConnectionType?): Boolean {
        // Only None counts as offline, and a null type does not equal None, so it yields true.
        return type != InternetConnectionService.ConnectionType.None
    }
}
