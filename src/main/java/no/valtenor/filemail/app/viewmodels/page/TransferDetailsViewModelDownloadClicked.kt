/*
 * Launches downloadSelectedFiles in viewModelScope, so clearing the view model cancels it.
 */
package no.valtenor.filemail.app.viewmodels.page

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun TransferDetailsViewModel.downloadClicked() {
    viewModelScope.launch {
        downloadSelectedFiles()
    }
}
