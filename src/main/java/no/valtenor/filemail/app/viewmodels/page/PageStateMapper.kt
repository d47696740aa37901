/*
 * Maps the region service state to the compose page state.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.arch.core.util.Function
import no.valtenor.filemail.app.services.RegionService

object PageStateMapper : Function<RegionService.State?, ComposeViewModel.State?> {
    override fun apply(state: RegionService.State?): ComposeViewModel.State {
        // Unknown gives Pending and Blocked gives SignUp; every other value, null included, falls
        // through to Normal.
        return when (state) {
            RegionService.State.Unknown -> ComposeViewModel.State.Pending
            RegionService.State.Blocked -> ComposeViewModel.State.SignUp
            else -> ComposeViewModel.State.Normal
        }
    }
}
